package com.quavator.rm.util;

import android.app.Application;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 生成搜索用的拼音串：全拼每个字前加 "$"（数据库以 like '%$' || ? || '%' 匹配字首），首字母串用于简拼搜索
 */
public class SearchUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 预加载拼音字典，避免首次搜索时卡顿
     */
    public static void init(Application application) {
        new Thread(() -> fullSearchableString("中")).start();
    }

    public static String fullSearchableString(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) return sb.toString();
        for (char c : text.toCharArray()) {
            sb.append('$').append(pinyin(c));
        }
        return sb.toString();
    }

    public static String initialSearchableString(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) return sb.toString();
        for (char c : text.toCharArray()) {
            sb.append(pinyin(c).charAt(0));
        }
        return sb.toString();
    }

    private static String pinyin(char c) {
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (all != null && all.length > 0) {
                return all[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination ignored) {
        }
        return String.valueOf(Character.toLowerCase(c));
    }
}

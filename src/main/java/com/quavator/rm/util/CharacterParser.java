package com.quavator.rm.util;

/**
 * 汉字转拼音（小写、无声调），用于排序与首字母分组；非汉字原样保留。与融云 IMKit 的拼音解析一致
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String chs) {
        return io.rong.imkit.tools.CharacterParser.getInstance().getSelling(chs);
    }

    public String getSpelling(String chs) {
        return getSelling(chs);
    }
}

package com.quavator.rm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.quavator.rm.R;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：fNNN 编码与 [xx] 文字、表情图片之间的转换
 */
public class ExpressionUtil {

    /** 把文字中的表情编码换成 [xx] 形式（map：编码 -> 文字），用于发送 */
    public static String getExpressionStr(Context context, String text, String regex, Map<String, String> iconToStr) {
        Matcher m = Pattern.compile(regex).matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String s = iconToStr.get(m.group());
            m.appendReplacement(sb, Matcher.quoteReplacement(s != null ? s : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** 把文字中的表情编码显示为表情图片 */
    public static SpannableString getExpressionString(Context context, String text, String regex) {
        SpannableString span = new SpannableString(text);
        Matcher m = Pattern.compile(regex).matcher(text);
        int size = (int) context.getResources().getDimension(R.dimen.bar_height);
        while (m.find()) {
            int id = context.getResources().getIdentifier(m.group(), "drawable", context.getPackageName());
            if (id == 0) {
                continue;
            }
            Drawable d = context.getResources().getDrawable(id);
            d.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}

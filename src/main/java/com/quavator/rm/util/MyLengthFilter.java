package com.quavator.rm.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 输入长度限制，超出时提示 “前缀 + 最大长度 + 后缀”
 */
public class MyLengthFilter extends InputFilter.LengthFilter {
    private final Context context;
    private final String tips;

    public MyLengthFilter(Context context, int max, String prefix, String suffix) {
        super(max);
        this.context = context;
        this.tips = prefix + max + suffix;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        if (out != null) Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
        return out;
    }
}

package com.quavator.rm.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示“标题：内容”的文本，标题取自 android:text
 */
public class PartTextView extends TextView {
    private final CharSequence label;

    public PartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void setValue(String value) {
        setText(label + (value == null ? "" : value));
    }
}

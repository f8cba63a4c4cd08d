package com.quavator.rm.MyView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行资料：左侧标题（android:text），右侧内容
 */
public class InfoLinearLayout extends LinearLayout {
    private final TextView msg;

    public InfoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        msg = new TextView(context);
        msg.setPadding(30, 0, 0, 0);
        addView(label);
        addView(msg);
    }

    public void setInfoMsg(String info) {
        msg.setText(info);
    }

    public String getInfoMsg() {
        return msg.getText().toString();
    }
}

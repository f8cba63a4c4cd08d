package com.quavator.rm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 未读消息角标（圆形红底白字，见 UnreadMsgUtils）
 */
public class MsgView extends AppCompatTextView {
    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.quavator.rm.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 聊天中通知、会议、任务等卡片的容器
 */
public class ChatView extends LinearLayout {
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

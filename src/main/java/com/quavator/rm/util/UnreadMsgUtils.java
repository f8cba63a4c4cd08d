package com.quavator.rm.util;

import android.view.View;

import com.quavator.rm.view.MsgView;

/**
 * 底部栏未读数角标：0 隐藏，超过 99 显示 99+
 */
public class UnreadMsgUtils {
    public static void show(MsgView msgView, int num) {
        if (msgView == null) return;
        msgView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}

package com.quavator.rm.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavator.rm.R;

/**
 * 消息页右上角“更多”菜单：发起聊天、发起群聊、扫一扫、添加好友
 */
public class MorePopWindow extends PopupWindow {
    public interface OnPopWindowItemClickListener {
        void onStartChartClick();

        void onCreateGroupClick();

        void onScanClick();

        void onAddFriendClick();
    }

    public MorePopWindow(Activity activity, OnPopWindowItemClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View root = getContentView();
        root.findViewById(R.id.more_start_chat_tv).setOnClickListener(v -> {
            dismiss();
            listener.onStartChartClick();
        });
        root.findViewById(R.id.more_create_group_tv).setOnClickListener(v -> {
            dismiss();
            listener.onCreateGroupClick();
        });
        root.findViewById(R.id.more_scan_tv).setOnClickListener(v -> {
            dismiss();
            listener.onScanClick();
        });
        root.findViewById(R.id.more_add_friend_tv).setOnClickListener(v -> {
            dismiss();
            listener.onAddFriendClick();
        });
    }

    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }
}

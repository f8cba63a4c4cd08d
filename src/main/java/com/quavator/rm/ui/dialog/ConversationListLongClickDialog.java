package com.quavator.rm.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.quavator.rm.R;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * 会话列表长按菜单：置顶/取消置顶、删除聊天
 */
public class ConversationListLongClickDialog extends Dialog {
    private final Activity activity;
    private final TextView topTv;
    private UIConversation uiConversation;
    private onConversationListLongClickListener listener;

    public interface onConversationListLongClickListener {
        void onIsTop(boolean isTopping, String targetId, Conversation.ConversationType conversationType);

        void onClicked(String targetId, Conversation.ConversationType conversationType);
    }

    public ConversationListLongClickDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
        setContentView(R.layout.dialog_conversation_long_click);
        topTv = findViewById(R.id.conversation_top_tv);
        topTv.setOnClickListener(v -> {
            if (listener != null && uiConversation != null) {
                listener.onIsTop(!uiConversation.isTop(), uiConversation.getConversationTargetId(), uiConversation.getConversationType());
            }
        });
        findViewById(R.id.conversation_delete_tv).setOnClickListener(v -> {
            if (listener != null && uiConversation != null) {
                listener.onClicked(uiConversation.getConversationTargetId(), uiConversation.getConversationType());
            }
        });
    }

    public void setPosterDialogOnClickListener(onConversationListLongClickListener listener) {
        this.listener = listener;
    }

    public void setUIConversation(UIConversation uiConversation) {
        this.uiConversation = uiConversation;
        topTv.setText(uiConversation.isTop() ? "取消置顶" : "置顶聊天");
    }

    public void myShow() {
        if (!activity.isFinishing()) show();
    }

    public void myDismiss() {
        if (isShowing()) dismiss();
    }
}

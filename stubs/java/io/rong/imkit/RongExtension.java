/*
 * Stand-in for RongCloud IMKit's RongExtension: the input bar under a conversation (text box,
 * "+" button, send button) and the "+" board with the registered plugins. Built in code.
 */
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final Fragment fragment;
    private final EditText input;
    private final LinearLayout board;
    private IPluginRequestPermissionResultCallback permissionCallback;

    public RongExtension(Context context, Fragment fragment, Conversation.ConversationType type, String targetId) {
        super(context);
        this.fragment = fragment;
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("请输入消息");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        bar.addView(more);
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(send);
        addView(bar);
        board = new LinearLayout(context);
        board.setVisibility(GONE);
        addView(board);
        more.setOnClickListener(v -> board.setVisibility(board.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) return;
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null, null);
            input.setText("");
        });
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(type)) {
                TextView item = new TextView(context);
                item.setText(plugin.obtainTitle(context));
                item.setPadding(24, 16, 24, 16);
                Drawable icon = plugin.obtainDrawable(context);
                item.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                item.setOnClickListener(v -> {
                    board.setVisibility(GONE);
                    plugin.onClick(fragment, this);
                });
                board.addView(item);
            }
        }
    }

    public EditText getInputEditText() {
        return input;
    }

    @SuppressWarnings("deprecation")
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginRequestPermissionResultCallback callback) {
        permissionCallback = callback;
        fragment.requestPermissions(permissions, requestCode);
    }

    /** The fragment hands the permission answer on to the plugin that asked. */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionCallback != null) {
            permissionCallback.onRequestPermissionResult(fragment, this, requestCode, permissions, grantResults);
        }
    }

    public void showRequestPermissionFailedAlter(String message) {
        new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton("确定", null).show();
    }
}

package com.quavator.rm.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavator.rm.R;

/**
 * 通用提示框：标题、内容、取消/确定按钮（single 时只有确定）
 */
public class CommonDialog extends Dialog {
    private TextView titleTv, messageTv, negtiveBn, positiveBn;
    private View line;
    private OnClickBottomListener listener;

    public CommonDialog(Activity context) {
        super(context, R.style.dialog);
        setContentView(R.layout.layout_common_dialog);
        titleTv = findViewById(R.id.tv_common_title);
        messageTv = findViewById(R.id.tv_common_message);
        negtiveBn = findViewById(R.id.tv_common_negtive);
        positiveBn = findViewById(R.id.tv_common_positive);
        line = findViewById(R.id.v_common_line);
        positiveBn.setOnClickListener(v -> {
            if (listener != null) listener.onPositiveClick();
        });
        negtiveBn.setOnClickListener(v -> {
            if (listener != null) listener.onNegtiveClick();
        });
    }

    public CommonDialog setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setMessage(String message) {
        messageTv.setText(message);
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setPositive(String text) {
        positiveBn.setText(text);
        return this;
    }

    public CommonDialog setNegtive(String text) {
        negtiveBn.setText(text);
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        negtiveBn.setVisibility(single ? View.GONE : View.VISIBLE);
        line.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}

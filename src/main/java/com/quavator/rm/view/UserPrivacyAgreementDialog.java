/*
 * Centred modal dialog for the privacy agreement with two buttons and a details link, each
 * reported through one listener as a position code. Back press and outside taps do not close it,
 * so it closes only when the host calls myDismiss. The buttons do not dismiss the dialog
 * themselves; the host decides what each code leads to.
 */
package com.quavator.rm.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quavator.rm.R;
import com.quavator.rm.util.Utils;

public class UserPrivacyAgreementDialog {
    private Activity context;
    private Dialog dialog;
    private bottomDialogOnClickListener mListener;
    private TextView tvLeft, tvRight, tvDetail;

    public UserPrivacyAgreementDialog(Activity context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_privacy_agreement_dialog, null);
        tvLeft = view.findViewById(R.id.tv_privacy_left);
        tvRight = view.findViewById(R.id.tv_privacy_right);
        tvDetail = view.findViewById(R.id.tv_privacy_bottom_detail);


        // Reports code 1 only; the dialog stays open until the host responds.
        tvRight.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onClicked("", 1);
            }
        });
        tvLeft.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onClicked("", 0);
            }
        });
        // Code 2 is the details link. The host usually opens the full text while this dialog stays
        // shown.
        tvDetail.setOnClickListener(view1 -> {
            if (null != mListener) {
                mListener.onClicked("", 2);
            }
        });

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // Non-cancelable, so an answer from the host through myDismiss is the only way out.
        dialog.setCancelable(false);

        // The window is 4/5 of screen width by 2/3 of height. Multiplying before dividing keeps
        // integer precision: a 1080×2340 screen gives 864×1560.
        Window window = dialog.getWindow();
        // 设置宽高
        window.setLayout((Utils.getScreenWidth() * 4 / 5), (Utils.getScreenHeight() * 2 / 3));
        window.setGravity(Gravity.CENTER);
        // The transparent background lets the layout's own shape show without the default dialog
        // frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    public void setBottomDialogOnClickListener(bottomDialogOnClickListener listener) {
        this.mListener = listener;
    }

    public interface bottomDialogOnClickListener {
        // position 1 右侧按钮， 0 左侧按钮， 2 详情
        void onClicked(String type, int position);
    }

}

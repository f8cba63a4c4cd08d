package com.quavator.rm.util;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class Utils {
    /**
     * 头像为空（或服务端返回 "null"）时需生成默认头像
     */
    public static boolean isEmptyAndOldHead(String url) {
        return TextUtils.isEmpty(url) || "null".equals(url);
    }

    /**
     * 两个按钮的提示框，按钮回调可为 null
     */
    public static void showTwoDialog(Activity activity, String msg, String ok, String cancel, Runnable onOk, Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(ok, (dialog, which) -> {
                    if (onOk != null) onOk.run();
                })
                .setNegativeButton(cancel, (dialog, which) -> {
                    if (onCancel != null) onCancel.run();
                })
                .show();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

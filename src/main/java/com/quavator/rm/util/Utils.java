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

    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Base64 文本解码为 UTF-8 字符串（推送 extra）
     */
    public static String decodeBase64(String text) {
        return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8);
    }

    public static void hideKeyboard(android.view.View view) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static android.app.Dialog webProgressDialog;

    /**
     * 网页加载中的进度框
     */
    public static void showWebProgressDialog(Activity activity) {
        dismissWebProgressDialog();
        if (activity.isFinishing()) return;
        webProgressDialog = new android.app.Dialog(activity, com.quavator.rm.R.style.dialog);
        webProgressDialog.setContentView(new android.widget.ProgressBar(activity));
        webProgressDialog.show();
    }

    public static void dismissWebProgressDialog() {
        if (webProgressDialog != null && webProgressDialog.isShowing()) webProgressDialog.dismiss();
        webProgressDialog = null;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(android.content.Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvalible(android.content.Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 弹出或收起软键盘
     */
    public static void keyboardControl(boolean show, Activity activity, android.widget.EditText editText) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (show) imm.showSoftInput(editText, 0);
        else imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 稿件图片地址：完整地址原样返回，文件名拼成 baseUrl + 库/稿件 + "/" + 文件名
     */
    public static String packageArticleImage(String baseUrl, String libAndStory, String name) {
        if (TextUtils.isEmpty(name) || name.startsWith("http")) return name;
        return baseUrl + libAndStory + "/" + name;
    }

    /**
     * packageArticleImage 的逆操作：本库稿件图片取回文件名，其他地址原样返回
     */
    public static String dismantleArticleImage(String libraryId, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || !imageUrl.contains("/mobile/" + libraryId + "/")) return imageUrl;
        return imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
    }
}

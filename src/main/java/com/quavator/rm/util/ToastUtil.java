package com.quavator.rm.util;

import android.widget.Toast;

import com.quavator.rm.MyApp.MyApplication;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg, int duration) {
        Toast.makeText(MyApplication.getInstance(), msg, duration).show();
    }

    public static void showToast(int resId) {
        showToast(MyApplication.getInstance().getString(resId));
    }

    public static void toast(android.content.Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

package com.quavator.rm.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，弱引用持有其宿主，避免泄漏
 */
public class UIHandler<T> extends Handler {
    protected WeakReference<T> ref;

    public UIHandler(T host) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(host);
    }
}

package com.quavator.rm.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 工作线程与主线程切换
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final ExecutorService workExecutor = Executors.newSingleThreadExecutor();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnWorkThread(Runnable runnable) {
        workExecutor.execute(runnable);
    }

    public void runOnUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }
}

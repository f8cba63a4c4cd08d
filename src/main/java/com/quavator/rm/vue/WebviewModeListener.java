package com.quavator.rm.vue;

import android.app.Activity;
import android.view.ViewGroup;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.feature.internal.sdk.SDK;

/**
 * 单 webview 模式下 5+ 内核的启动回调：内核就绪后初始化 SDK 并加载全部扩展
 */
public class WebviewModeListener implements ICore.ICoreStatusListener {
    private final Activity activity;
    private final ViewGroup rootView;

    public WebviewModeListener(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onCoreReady(ICore core) {
        SDK.initSDK(core);
        SDK.requestAllFeature();
    }

    @Override
    public void onCoreInitEnd(ICore core) {
    }

    @Override
    public boolean onCoreStop() {
        return false;
    }
}

package com.base.common;

import android.app.Activity;

import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.ui.WebViewMainActivity;

/**
 * 公共库中的应用基类，这里只保留 JsApi 用到的 haveActivity()
 */
public class BaseApplication {

    /**
     * 任务栈中是否还有主页面（WebViewMainActivity）可以返回
     */
    public static boolean haveActivity() {
        for (Activity activity : MyApplication.getInstance().activityList) {
            if (activity instanceof WebViewMainActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Temporary: the part of com.quavator.rm.MyApp.MyApplication that the compiled screens use, built
 * while the first-commit MyApplication (src/main/java) waits for the old-generation classes it
 * imports. Its members are copied from that file; delete this file when that one compiles.
 */
package com.quavator.rm.MyApp;

import android.app.Activity;
import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private static MyApplication instance;
    public List<Activity> activityList = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        SearchUtils.init(this);
        IMManager.getInstance().init(this);
    }

    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    //添加Activity到容器中
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    //遍历所有Activity并finish
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}

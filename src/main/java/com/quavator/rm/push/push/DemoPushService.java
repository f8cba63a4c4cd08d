package com.quavator.rm.push.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推 SDK 运行所在的服务（由 PushManager.initialize 指定）
 */
public class DemoPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

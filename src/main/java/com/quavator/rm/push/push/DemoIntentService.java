package com.quavator.rm.push.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quavator.rm.R;
import com.quavator.rm.receiver.NotificationClickReceiver;

import org.json.JSONObject;

/**
 * 接收个推透传消息：显示通知，点击通知时由 NotificationClickReceiver 按 pushData 打开对应页面
 */
public class DemoIntentService extends GTIntentService {
    private static final String TAG = "GetuiSdkDemo";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d(TAG, "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        String data = new String(payload);
        Log.d(TAG, "receiver payload = " + data);
        String text = data;
        try {
            text = new JSONObject(data).optString("text", data);
        } catch (Exception ignored) {
        }
        Intent click = new Intent(context, NotificationClickReceiver.class).putExtra("pushData", data);
        int id = (int) System.currentTimeMillis();
        PendingIntent pi = PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("push", "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, "push");
        } else {
            b = new Notification.Builder(context);
        }
        nm.notify(id, b.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(context.getString(R.string.app_name))
                .setContentText(text).setContentIntent(pi).setAutoCancel(true).build());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }
}

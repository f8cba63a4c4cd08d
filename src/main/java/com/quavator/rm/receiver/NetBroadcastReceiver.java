package com.quavator.rm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavator.rm.util.NetUtil;
import com.quavator.rm.vue.MyPandoraEntryActivity;

/**
 * 网络变化时把当前网络状态（1 移动，0 WiFi，-1 无网络）告诉 5+ 主界面
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    public interface NetChangeListener {
        void onChangeListener(int status);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MyPandoraEntryActivity.listener != null) {
            MyPandoraEntryActivity.listener.onChangeListener(NetUtil.getNetWorkState(context));
        }
    }
}

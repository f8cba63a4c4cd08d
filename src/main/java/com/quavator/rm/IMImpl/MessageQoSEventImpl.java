package com.quavator.rm.IMImpl;

import android.content.ContentValues;
import android.util.Log;

import com.quavator.rm.database.MyContentProvider;
import com.quavator.rm.ui.ChatActivity;
import com.quavator.rm.vue.MyPandoraEntryActivity;

import java.util.ArrayList;

import net.openmob.mobileimsdk.android.event.MessageQoSEvent;
import net.openmob.mobileimsdk.server.protocal.Protocal;

/**
 * 消息QoS监听
 *
 */
public class MessageQoSEventImpl implements MessageQoSEvent {
    private final static String TAG = "MessageQoSEventImpl";

    private ChatActivity chartGUI = null;

    private MyPandoraEntryActivity vueGUI = null;

    @Override
    public void messagesLost(ArrayList<Protocal> lostMessages) {
        Log.d(TAG, "消息指纹码：" + lostMessages.get(0).getFp());
        Log.d(TAG, "【DEBUG_UI】收到系统的未实时送达事件通知，当前共有"
                + lostMessages.size() + "个包QoS保证机制结束，判定为【无法实时送达】！");

        // 把丢失消息在数据库中的状态置为2
        for (int i = 0; i < lostMessages.size(); i++) {
            markMessageFailed(lostMessages.get(i).getFp());
        }
    }

    @Override
    public void messagesBeReceived(String theFingerPrint) {
        if (theFingerPrint != null) {
            Log.d(TAG, "【DEBUG_UI】收到对方已收到消息事件的通知，fp=" + theFingerPrint);
        }
    }

    public MessageQoSEventImpl setChartGUI(ChatActivity chartGUI) {
        this.chartGUI = chartGUI;
        return this;
    }

    public MessageQoSEventImpl setVueGUI(MyPandoraEntryActivity mainGUI) {
        this.vueGUI = mainGUI;
        return this;
    }

    public void markMessageSent(String id) {
        ContentValues values = new ContentValues();
        values.put("msgState", 0);
        vueGUI.getContentResolver().update(MyContentProvider.CONTENT_URI, values, id, null);


    }

    public void markMessageFailed(String id) {
        ContentValues values = new ContentValues();
        values.put("msgState", 2);
        vueGUI.getContentResolver().update(MyContentProvider.CONTENT_URI, values, id, null);
    }
}

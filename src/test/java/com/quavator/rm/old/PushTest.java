package com.quavator.rm.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavator.rm.agora.openvcall.ui.GroupVideoChatActivity;
import com.quavator.rm.receiver.NotificationClickReceiver;
import com.quavator.rm.vue.MyPandoraEntry;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;

/** JPush broadcasts (MyReceiver) and Getui notification clicks (NotificationClickReceiver). */
public class PushTest extends OldTestBase {

    private void jpush(String action, String extra) {
        Intent i = new Intent(action).setPackage(app.getPackageName());
        if (extra != null) i.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(i);
    }

    private String click(String pushData) {
        app.sendBroadcast(new Intent(app, NotificationClickReceiver.class).putExtra("pushData", pushData));
        Intent next = nextStarted();
        String url = next.getStringExtra("url");
        return next.getComponent().getShortClassName() + (url == null ? "" : " " + url);
    }

    @Test
    public void callPushOpensTheIncomingCallScreen() throws Exception {
        login("10001");
        jpush("cn.jpush.android.intent.NOTIFICATION_RECEIVED",
                "{\"roomId\":\"10002_1700000000000\",\"fromUserId\":\"10002\",\"fromUserName\":\"李四\",\"contentType\":\"1\"}");
        Intent call = nextStarted();
        assertEquals(GroupVideoChatActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("10002_1700000000000", call.getStringExtra("roomName"));
        assertEquals("10002", call.getStringExtra("friendId"));
        assertEquals("李四", call.getStringExtra("fName"));
        assertTrue(call.getBooleanExtra("isPush", false));
    }

    @Test
    public void otherPushFetchesStoresAndAcknowledgesTheOfflineMessages() throws Exception {
        login("10001");
        long sent = 1700000000000L;
        offline("10002", "10001", 11, "下午开会", sent);
        jpush("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"contentType\":\"2\"}");
        waitUntil(() -> !rows("select msgContent from chart").isEmpty());
        assertEquals(Collections.singletonList("10002|李四|下午开会|" + sent + "|1"),
                rows("select fromUid, fromName, msgContent, timeTamp, isSend from chart"));
        assertEquals(Collections.singletonList("10002|下午开会|1"), rows("select fid, content, num from conversation"));
        waitUntil(() -> locked(() -> server.state().offlineMessages.isEmpty()));
    }

    @Test
    public void offlineGroupMessageGoesToTheGroupsConversationAndIsStoredOnce() throws Exception {
        login("10001");
        offline("10002#2001", "10001", 21, "群里说一声", 1700000000000L);
        locked(() -> {
            server.state().offlineMessages.get(0).addProperty("fingerPrint", fingerprint("10002", 1700000000000L));
            return null;
        });
        JsonObject again = locked(() -> server.state().offlineMessages.get(0).deepCopy());
        exec(shell, "loadOk");
        waitUntil(() -> rows("select id from conversation").size() == 1);
        assertEquals(Collections.singletonList("2001|2|10002|李四|群里说一声"), rows("select conversationID, isGroup, fromUid, fromName, msgContent from chart"));
        assertEquals(Collections.singletonList("2001|编辑部工作群|2|1"), rows("select fid, nickName, isG, num from conversation"));
        waitUntil(() -> locked(() -> server.state().offlineMessages.isEmpty()));

        locked(() -> server.state().offlineMessages.add(again));
        exec(shell, "loadOk");
        waitUntil(() -> locked(() -> server.state().offlineMessages.isEmpty()));
        assertEquals(1, rows("select id from chart").size());
    }

    @Test
    public void messagePushAfterACallPushFetchesMessagesInsteadOfRingingAgain() throws Exception {
        login("10001");
        jpush("cn.jpush.android.intent.NOTIFICATION_RECEIVED",
                "{\"roomId\":\"10002_1\",\"fromUserId\":\"10002\",\"fromUserName\":\"李四\",\"contentType\":\"1\"}");
        assertEquals(GroupVideoChatActivity.class.getName(), nextStarted().getComponent().getClassName());
        offline("10003", "10001", 11, "稿子好了", 1700000000000L);
        jpush("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"contentType\":\"2\"}");
        waitUntil(() -> locked(() -> server.state().offlineMessages.isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notificationClickOpensTheRouteOfItsTypeAndTheShellOtherwise() {
        assertEquals(".vue.SDKWebViewActivity detailmeeting?web=1&m_id=5", click("{\"typeu\":\"51\",\"text\":\"会议\",\"typeId\":\"5\"}"));
        assertEquals(".vue.SDKWebViewActivity checkDetailtask?web=1&t_id=8&taskType=3",
                click("{\"typeu\":\"63\",\"text\":\"审核\",\"typeId\":\"8\",\"taskType\":\"3\",\"detailStatus\":\"1\"}"));
        assertEquals(".vue.SDKWebViewActivity reviewManuscript", click("{\"typeu\":\"71\",\"text\":\"要闻\",\"typeId\":\"1\",\"libraryId\":\"2\"}"));
        assertEquals(".vue.MyPandoraEntryActivity", click("{\"typeu\":\"71\",\"text\":\"要闻\",\"typeId\":\"1\"}"));
        assertEquals(".vue.MyPandoraEntryActivity", click("{\"typeu\":\"99\"}"));
        assertEquals(".vue.MyPandoraEntryActivity", click("not json"));

        jpush("cn.jpush.android.intent.NOTIFICATION_OPENED", null);
        assertEquals(MyPandoraEntry.class.getName(), nextStarted().getComponent().getClassName());
    }
}

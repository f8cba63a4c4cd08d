package com.quavator.rm.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.location.LocationActivity;
import com.quavator.rm.ui.ChatActivity;
import com.quavator.rm.ui.FilesActivity;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.ImLogin;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

/** The old chat (ChatActivity) over MobileIMSDK and Chart.db. */
public class ChatTest extends OldTestBase {

    /** Opens the chat as the page's Helper.toChat does. */
    private ChatActivity openChat(String friendId, String name, int typeu) {
        exec(shell, "toChat", "{\"friendId\":" + friendId + ",\"friendName\":\"" + name + "\",\"friendIcon\":\"\",\"typeu\":" + typeu + "}");
        return Robolectric.buildActivity(ChatActivity.class, nextStarted()).setup().get();
    }

    /** The texts the chat list shows. */
    static List<String> shown(Activity chat) {
        List<String> out = new ArrayList<>();
        collect(chat.findViewById(R.id.chat_recyclerview), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private void type(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.chart_et)).setText(text);
        chat.findViewById(R.id.chart_send).performClick();
    }

    private static void more(ChatActivity chat, int position) {
        chat.findViewById(R.id.chart_more).performClick();
        GridView grid = chat.findViewById(R.id.chart_gv);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private void storedChat(String friend, int n) {
        for (int i = 1; i <= n; i++) {
            ContentValues v = new ContentValues();
            v.put("uid", "10001");
            v.put("conversationID", friend);
            v.put("fromUid", Integer.parseInt(friend));
            v.put("isGroup", 1);
            v.put("msgIdtf", fingerprint(friend, 1700000000000L + i));
            v.put("timeTamp", String.valueOf(1700000000000L + i));
            v.put("msgType", 11);
            v.put("isSend", 1);
            v.put("msgContent", "旧消息" + i);
            MyApplication.getDatabaseHelper().getWritableDatabase().insert("chart", null, v);
        }
        MyApplication.getDatabaseHelper().getWritableDatabase().execSQL("insert into conversation(uid, fid, nickName, timeTamp, content,"
                + " typeu, isG, num) values(?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{"10001", Integer.parseInt(friend), "李四", "1", "旧消息" + n, 11, 1, n});
    }

    /** The text the receiver's app decrypts from what the server keeps for it. */
    private String offlineTextFor(String receiver) {
        JsonObject m = locked(() -> {
            for (JsonObject o : server.state().offlineMessages) if (o.get("receiver").getAsString().equals(receiver)) return o;
            return null;
        });
        try {
            return m == null ? null : DesUtil.decrypt(m.get("content").getAsString(), app.getString(R.string.des_code));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void chatShowsTheLatestTenMessagesOlderOnesOnPullAndClearsTheUnreadCount() throws Exception {
        login("10001");
        storedChat("10002", 12);
        ChatActivity chat = openChat("10002", "李四", 1);
        assertEquals("李四", ((TextView) chat.findViewById(R.id.chart_friend_name)).getText().toString());
        assertEquals(Collections.singletonList("0"), rows("select num from conversation where fid = 10002"));
        RecyclerView list = chat.findViewById(R.id.chat_recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(shown(chat).contains("旧消息3") && !shown(chat).contains("旧消息2"));

        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        waitUntil(() -> shown(chat).contains("旧消息1"));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void sentTextIsStoredSentThroughTheImServerAndMarkedSent() throws Exception {
        login("10001");
        ChatActivity chat = openChat("10002", "李四", 1);
        type(chat, "稿件已改好");
        assertEquals(Collections.singletonList("稿件已改好|1|0"), rows("select msgContent, msgState, isSend from chart"));
        assertEquals("", ((TextView) chat.findViewById(R.id.chart_et)).getText().toString());
        waitUntil(() -> rows("select msgState from chart").equals(Collections.singletonList("0")));
        assertEquals("稿件已改好", offlineTextFor("10002"));
        assertEquals(Collections.singletonList("10002|李四|稿件已改好|0"), rows("select fid, nickName, content, num from conversation"));
        waitUntil(() -> shown(chat).contains("稿件已改好"));

        type(chat, "  ");
        assertEquals(1, rows("select id from chart").size());
    }

    @Test
    public void incomingMessageIsStoredAndShownInTheOpenChatWithoutUnread() throws Exception {
        login("10001");
        ChatActivity chat = openChat("10002", "李四", 1);
        deliver("10002", "10001", "收到请回复", 1700000000123L);
        waitUntil(() -> shown(chat).contains("收到请回复"));
        assertEquals(Collections.singletonList("10002|李四|1700000000123|1"), rows("select fromUid, fromName, timeTamp, isSend from chart"));
        assertEquals(Collections.singletonList("收到请回复|0"), rows("select content, num from conversation where fid = 10002"));
        assertTrue("acknowledged", locked(() -> server.state().imReceipts.size() == 1));
    }

    @Test
    public void messageFromASenderTheServerDoesNotKnowIsStillStored() throws Exception {
        login("10001");
        deliver("10099", "10001", "陌生人来信", 1700000000456L);
        waitUntil(() -> !rows("select id from chart").isEmpty());
        assertEquals(Collections.singletonList("10099||陌生人来信"), rows("select fromUid, fromName, msgContent from chart"));
        assertEquals(Collections.singletonList("陌生人来信|1"), rows("select content, num from conversation where fid = 10099"));
    }

    @Test
    public void messagesAfterSwitchingAccountsAreKeptForTheNewUser() throws Exception {
        login("10001");
        deliver("10002", "10001", "给张三", 1700000000001L);
        waitUntil(() -> rows("select uid from chart").equals(Collections.singletonList("10001")));
        exec(shell, "logout");
        waitUntil(() -> !locked(() -> server.state().imSessions.containsKey("10001")));
        login("10002");
        deliver("10003", "10002", "给李四", 1700000000002L);
        waitUntil(() -> rows("select msgContent from chart").size() == 2);
        assertEquals(rows("select * from chart") + " " + rows("select * from conversation"),
                Collections.singletonList("10002|10003|王五"), rows("select uid, fid, nickName from conversation where content = '给李四'"));
        assertEquals(Collections.singletonList("10002"), rows("select uid from chart where msgContent = '给李四'"));
    }

    @Test
    public void imageFileAndLocationAreUploadedAndSent() throws Exception {
        login("10001");
        ChatActivity chat = openChat("10002", "李四", 1);
        File img = new File(app.getCacheDir(), "现场1.jpg");
        Files.write(img.toPath(), "IMG".getBytes(StandardCharsets.UTF_8));
        more(chat, 0);
        PhotoSelectActivity gallery = Robolectric.buildActivity(PhotoSelectActivity.class, nextStarted()).setup().get();
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(img)));
        waitUntil(() -> offlineTextFor("10002") != null);
        JSONObject sent = new JSONObject(offlineTextFor("10002"));
        assertEquals("现场1.jpg", sent.getString("fileName"));
        assertTrue(sent.getString("url").contains("file/get?id=0"));
        assertEquals("现场1.jpg", Uri.parse(sent.getString("url")).getQueryParameter("name"));
        assertEquals("IMG", new String(java.util.Base64.getDecoder().decode(locked(() -> server.state().oldFiles.get(0).get("data").getAsString()))));

        File doc = new File(app.getCacheDir(), "计划.docx");
        Files.write(doc.toPath(), "DOC".getBytes(StandardCharsets.UTF_8));
        more(chat, 3);
        answer(chat, FilesActivity.class, new Intent().setData(Uri.fromFile(doc)));
        waitUntil(() -> locked(() -> server.state().offlineMessages.size() == 2));
        assertEquals(Arrays.asList("12", "15"), rows("select msgType from chart order by id"));
        assertEquals(Collections.singletonList("[文件]"), rows("select content from conversation"));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.3);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        more(chat, 5);
        ShadowActivity.IntentForResult ask = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), ask.intent.getComponent().getClassName());
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class, ask.intent).setup().get();
        View send = ((ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        waitUntil(send::isEnabled);
        send.performClick();
        shadowOf(chat).receiveResult(ask.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        waitUntil(() -> rows("select msgState from chart where msgType = 17").equals(Collections.singletonList("0")));
        assertEquals(30.5, new JSONObject(rows("select msgContent from chart where msgType = 17").get(0)).getDouble("latitude"), 0);
    }

    /** The picker screen the chat started answers with the data the system picker gave it. */
    private static void answer(Activity caller, Class<? extends Activity> picker, Intent picked) {
        ShadowActivity.IntentForResult ask = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(picker.getName(), ask.intent.getComponent().getClassName());
        Activity p = Robolectric.buildActivity(picker, ask.intent).setup().get();
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        shadowOf(caller).receiveResult(ask.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    @Test
    public void messageThatFailedIsResentFromItsBubble() throws Exception {
        login("10001");
        ChatActivity chat = openChat("10002", "李四", 1);
        LocalUDPDataSender.getInstance(app).sendLoginout();
        type(chat, "断网时写的");
        waitUntil(() -> rows("select msgState from chart").equals(Collections.singletonList("2")));
        assertEquals(null, offlineTextFor("10002"));

        new ImLogin(app).doLogin();
        waitUntil(() -> locked(() -> server.state().imSessions.containsKey("10001")));
        waitUntil(() -> {
            View state = chat.findViewById(R.id.right_send_state);
            return state != null && state.getVisibility() == View.VISIBLE;
        });
        chat.findViewById(R.id.right_send_state).performClick();
        waitUntil(() -> rows("select msgState from chart").equals(Collections.singletonList("0")));
        assertEquals("断网时写的", offlineTextFor("10002"));
        assertFalse(chat.findViewById(R.id.right_send_state).getVisibility() == View.VISIBLE);
    }
}

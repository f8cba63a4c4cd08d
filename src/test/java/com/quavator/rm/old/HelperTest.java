package com.quavator.rm.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.ui.ChatActivity;
import com.quavator.rm.ui.ChatUserInfoActivity;
import com.quavator.rm.vue.SDKWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** The native actions the 5+ page calls through the Helper feature. */
public class HelperTest extends OldTestBase {

    private void chat(String friend, int isGroup, String content) {
        ContentValues v = new ContentValues();
        v.put("uid", "10001");
        v.put("conversationID", friend);
        v.put("isGroup", isGroup);
        v.put("msgContent", content);
        MyApplication.getDatabaseHelper().getWritableDatabase().insert("chart", null, v);
        ContentValues c = new ContentValues();
        c.put("uid", "10001");
        c.put("fid", Integer.parseInt(friend));
        c.put("isG", isGroup);
        c.put("content", content);
        MyApplication.getDatabaseHelper().getWritableDatabase().insert("conversation", null, c);
    }

    @Test
    public void pageOpensChatAndUserCardAndDeletesAChat() throws Exception {
        login("10001");
        exec(shell, "toChat", "{\"friendId\":10002,\"friendName\":\"李四\",\"friendIcon\":\"\",\"typeu\":1,\"topicId\":0}");
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra("friendId"));
        assertEquals(1, chat.getIntExtra("isGroup", 0));
        exec(shell, "toUserInfo", "{\"friendId\":\"10003\"}");
        Intent card = nextStarted();
        assertEquals(ChatUserInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("10003", card.getStringExtra("fid"));
        exec(shell, "chooseFile", 10002); // the page passes the user id as a number
        ChatUserInfoActivity chosen = Robolectric.buildActivity(ChatUserInfoActivity.class, nextStarted()).setup().get();
        waitUntil(() -> "李四".equals(((TextView) chosen.findViewById(R.id.user_nick)).getText().toString()));

        chat("10002", 1, "给李四");
        chat("10003", 1, "给王五");
        exec(shell, "deleteChat", 1, "10002");
        assertEquals(Collections.singletonList("给王五"), rows("select msgContent from chart"));
        assertEquals(Collections.singletonList("10003"), rows("select fid from conversation"));
    }

    @Test
    public void routeOpensInASingleWebviewAndItsPageSendsAGroupNotice() throws Exception {
        login("10001");
        Intent intent = new Intent(app, SDKWebViewActivity.class).putExtra("url", "notices").putExtra("groupId", "2001").putExtra("topicId", 301);
        SDKWebViewActivity page = Robolectric.buildActivity(SDKWebViewActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/apps/H5C260930/www/index.html#/notices", shadowOf(web(page)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web(page).getVisibility());

        exec(page, "sendNotice", "{\"type\":2,\"title\":\"周五例会\"}");
        assertTrue(page.isFinishing());
        waitUntil(() -> rows("select msgState from chart").equals(Collections.singletonList("0")));
        assertEquals(Collections.singletonList("2001|2|26"), rows("select conversationID, isGroup, msgType from chart"));
        assertEquals(Collections.singletonList("编辑部工作群|[会议]|301"), rows("select nickName, content, topicId from conversation"));
        assertEquals(Arrays.asList("10002", "10004"), locked(() -> {
            java.util.List<String> to = new java.util.ArrayList<>();
            for (JsonObject m : server.state().offlineMessages) if (m.get("utype").getAsInt() == 26) to.add(m.get("receiver").getAsString());
            return to;
        }));
    }

    @Test
    public void pageLogoutEndsTheImSignallingAndPushSessions() throws Exception {
        login("10001");
        exec(shell, "logout");
        waitUntil(() -> !locked(() -> server.state().imSessions.containsKey("10001")));
        assertNull(pref("JSESSIONID"));
        assertEquals(0, MyApplication.getmAgoraAPI().getStatus());
        assertEquals("", JPushInterface.getAlias());
    }

    @Test
    public void lookFileDownloadsTheFileAndOpensIt() throws Exception {
        login("10001");
        locked(() -> {
            JsonObject f = new JsonObject();
            f.addProperty("data", Base64.getEncoder().encodeToString("%PDF-1.4".getBytes(StandardCharsets.UTF_8)));
            return server.state().oldFiles.add(f);
        });
        new File(MyApplication.filePath, "plan.pdf").delete();
        exec(shell, "lookFile", "{\"url\":\"http://im.example:9007/commandSys-Im/file/get?id=0\",\"fileName\":\"plan.pdf\"}");
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("%PDF-1.4", new String(java.nio.file.Files.readAllBytes(new File(open.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void lookFileThatCannotBeDownloadedSaysSo() throws Exception {
        login("10001");
        exec(shell, "lookFile", "{\"url\":\"http://im.example:9007/commandSys-Im/file/get?id=9\",\"fileName\":\"gone.pdf\"}");
        waitUntil(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!new File(MyApplication.filePath, "gone.pdf").exists());
    }
}

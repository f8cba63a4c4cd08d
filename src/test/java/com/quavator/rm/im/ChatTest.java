package com.quavator.rm.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.R;
import com.quavator.rm.fragment.MainConversationListFragment;
import com.quavator.rm.ui.ConversationActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.VideoPlayActivity3;
import com.quavator.rm.ui.WGMessageListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.Date;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.State;

/** The chat screens over the IM stand-in. */
public class ChatTest extends ImTestBase {
    private ConversationListActivity main;

    /** Opens the private chat with 李四 the way the app does (RongIM.startConversation → its URI → ConversationActivity). */
    private ConversationActivity openChatWithLisi() {
        main = mainScreen();
        RongIM.getInstance().startConversation(main, Conversation.ConversationType.PRIVATE, "10002", "李四", null);
        return open(nextStarted());
    }

    private ConversationActivity open(Intent chat) {
        assertEquals(ConversationActivity.class.getName(), main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
    }

    private static void send(ConversationActivity chat, String text) {
        View root = chat.findViewById(R.id.container);
        find(root, EditText.class).setText(text);
        clickText(root, "发送");
    }

    private ListView conversationList() {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainConversationListFragment) return find(f.getView(), ListView.class);
        }
        throw new AssertionError("no conversation list");
    }

    private String targetAt(int row) {
        return ((UIConversation) conversationList().getAdapter().getItem(row)).getConversationTargetId();
    }

    @Test
    public void sendATextInAPrivateChat() {
        ConversationActivity chat = openChatWithLisi();
        assertEquals("李四", ((TextView) chat.findViewById(R.id.tv_title_bar_title)).getText().toString());
        send(chat, "明天的选题会改到十点");
        State state = server.state();
        waitUntil(() -> {
            synchronized (state) {
                return state.imMessages.stream().anyMatch(m -> "10002".equals(m.to) && "10001".equals(m.from)
                        && m.content.toString().contains("明天的选题会改到十点"));
            }
        });
        assertNotNull(withText(chat.findViewById(R.id.container), "明天的选题会改到十点"));

        main.findViewById(R.id.linear_main_four).performClick();
        idle();
        ListView list = conversationList();
        assertEquals("10002", targetAt(0));
        View first = list.getAdapter().getView(0, null, list);
        assertNotNull(withText(first, "李四"));
        assertNotNull(withText(first, "明天的选题会改到十点"));
        assertNotNull(withText(first, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date())));
    }

    private View row(String targetId) {
        ListView list = conversationList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (targetId.equals(targetAt(i))) return list.getAdapter().getView(i, null, list);
        }
        return null;
    }

    private void sendTo(Conversation.ConversationType type, String targetId, String text) throws InterruptedException {
        Thread.sleep(5); // distinct send times
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null, null);
        idle();
    }

    private String badge() {
        View tip = main.findViewById(R.id.rtv_msg_tip);
        return tip.getVisibility() == View.VISIBLE ? ((TextView) tip).getText().toString() : "";
    }

    private int sessionFlag(String targetId, String flag) {
        State state = server.state();
        synchronized (state) {
            Map<String, Integer> m = state.sessionStates.get("10001/2/" + targetId);
            return m == null ? 0 : m.get(flag);
        }
    }

    @Test
    public void conversationListOrdersPinsDeletesAndOpensChats() throws Exception {
        main = mainScreen();
        main.findViewById(R.id.linear_main_four).performClick();
        waitUntil(() -> "2".equals(badge()));
        sendTo(Conversation.ConversationType.PRIVATE, "10002", "稿子收到了吗");
        sendTo(Conversation.ConversationType.PRIVATE, "10003", "服务器今晚维护");
        assertEquals(Arrays.asList("10003", "10002", "WG:NoticeMsg"), Arrays.asList(targetAt(0), targetAt(1), targetAt(2)));

        // long press → pin: kept by the server, then first in the list
        row("10002").performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        clickText(menu.getWindow().getDecorView(), "置顶聊天");
        waitUntil(() -> sessionFlag("10002", "isTopping") == 1);
        waitUntil(() -> "10002".equals(targetAt(0)));
        // system senders cannot be pinned
        row("WG:NoticeMsg").performLongClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "置顶聊天");
        assertEquals("该会话消息不支持置顶", ShadowToast.getTextOfLatestToast());
        // long press → delete
        row("10003").performLongClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除聊天");
        assertNull(row("10003"));

        // tap a person → the chat; tap the system sender → its message list, and its unread count goes
        row("10002").performClick();
        assertEquals("李四", Uri.parse(nextStarted().getDataString()).getQueryParameter("title"));
        row("WG:NoticeMsg").performClick();
        Intent wg = started(WGMessageListActivity.class);
        assertEquals("WG:NoticeMsg", wg.getStringExtra("targetId"));
        waitUntil(() -> "".equals(badge()));
    }

    @Test
    public void sendAShortVideoFromThePlusBoard() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ConversationActivity chat = openChatWithLisi();
        View box = chat.findViewById(R.id.container);
        clickText(box, "+");
        clickText(box, "小视频");
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        LocalMedia media = new LocalMedia();
        media.setPath(clip.getPath());
        media.setDuration(12_000);
        media.setMimeType("video/mp4");
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Arrays.asList(media))));

        State state = server.state();
        waitUntil(() -> {
            synchronized (state) {
                return state.imMessages.stream().anyMatch(m -> "10002".equals(m.to) && "RM:VideoMsg".equals(m.objectName));
            }
        });
        synchronized (state) {
            assertEquals(8, state.imFiles.get(state.imFiles.size() - 1).length);
        }
        idle();
        View bubble = find(box, ListView.class).findViewById(R.id.ll_video_message);
        assertEquals("00:12", ((TextView) bubble.findViewById(R.id.tv_video_message)).getText().toString());
        bubble.performClick();
        Intent player = started(VideoPlayActivity3.class);
        assertEquals("file://" + clip.getPath(), player.getStringExtra("videoUrl"));
    }
}

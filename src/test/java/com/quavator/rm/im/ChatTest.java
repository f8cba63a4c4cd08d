package com.quavator.rm.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.fragment.MainConversationListFragment;
import com.quavator.rm.ui.ConversationActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.ConversationSettingActivity;
import com.quavator.rm.ui.CreateGroupActivity;
import com.quavator.rm.ui.GroupInfoActivity;
import com.quavator.rm.ui.PersonCardActivity;
import com.quavator.rm.ui.SearchActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.SubConversationListActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.ui.VideoPlayActivity3;
import com.quavator.rm.ui.WGMessageListActivity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Date;
import java.util.Locale;

import io.rong.callkit.SingleCallActivity;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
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
    public void sendATextInAPrivateChatOpenedFromAPersonCard() {
        main = mainScreen();
        PersonCardActivity.start(main, "10002");
        PersonCardActivity card = Robolectric.buildActivity(PersonCardActivity.class, started(PersonCardActivity.class)).setup().get();
        waitUntil(() -> {
            card.findViewById(R.id.iv_person_card_message).performClick(); // works once the card has loaded
            return shadowOf(main.getApplication()).peekNextStartedActivity() != null;
        });
        ConversationActivity chat = open(nextStarted());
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
        State state = server.state();
        synchronized (state) { // a message from 李四 waits for 张三
            State.ImMessage m = new State.ImMessage();
            m.to = "10001";
            m.from = m.targetId = "10002";
            m.targetType = "private";
            m.objectName = "RC:TxtMsg";
            m.content = JsonParser.parseString("{\"content\":\"在吗\"}");
            m.sentTime = System.currentTimeMillis() - 60_000;
            state.imMessages.add(m);
        }
        main = mainScreen();
        main.findViewById(R.id.linear_main_four).performClick();
        waitUntil(() -> "3".equals(badge()));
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

        // tap a person → the chat, which reads the message; tap the system sender → its message list
        row("10002").performClick();
        ConversationActivity chat = open(nextStarted());
        assertEquals("李四", ((TextView) chat.findViewById(R.id.tv_title_bar_title)).getText().toString());
        assertNotNull(withText(chat.findViewById(R.id.container), "在吗"));
        waitUntil(() -> "2".equals(badge()));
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

    private static void press(CompoundButton toggle) {
        toggle.setPressed(true);
        toggle.performClick();
    }

    @Test
    public void privateChatSettings() throws Exception {
        ConversationActivity chat = openChatWithLisi();
        send(chat, "周五前交稿");
        chat.findViewById(R.id.iv_title_bar_right).performClick();
        Intent open = started(ConversationSettingActivity.class);
        assertEquals("10002", open.getStringExtra("friendId"));
        ConversationSettingActivity settings = Robolectric.buildActivity(ConversationSettingActivity.class, open).setup().get();
        assertEquals("李四", ((TextView) settings.findViewById(R.id.tv_friend_info_name)).getText().toString());

        press(settings.findViewById(R.id.shield_switch));
        waitUntil(() -> sessionFlag("10002", "isDisturb") == 1);
        waitUntil(() -> conversation("10002").getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
        press(settings.findViewById(R.id.switch_friend_info_top));
        waitUntil(() -> sessionFlag("10002", "isTopping") == 1);
        waitUntil(() -> conversation("10002").isTop());
        // opened again, the switches show what the server keeps
        ConversationSettingActivity again = Robolectric.buildActivity(ConversationSettingActivity.class, open).setup().get();
        waitUntil(() -> ((CompoundButton) again.findViewById(R.id.shield_switch)).isChecked()
                && ((CompoundButton) again.findViewById(R.id.switch_friend_info_top)).isChecked());

        settings.findViewById(R.id.tv_friend_info_clear_record).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(withText(chat.findViewById(R.id.container), "周五前交稿"));

        settings.findViewById(R.id.rv_conversation_setting_record).performClick();
        assertEquals(4, started(SearchActivity.class).getIntExtra("type", 0));
        settings.findViewById(R.id.ll_friend_info_person).performClick();
        assertEquals("10002", started(PersonCardActivity.class).getStringExtra("userId"));
        settings.findViewById(R.id.iv_friend_info_add).performClick();
        Intent picker = started(StructureActivity.class);
        assertEquals("10002", picker.getStringExtra("ids"));
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ids",
                new ArrayList<>(Arrays.asList(new Person(10002, "李四", 1, 1, 3, "", ""), new Person(10003, "王五", 1, 1, 4, "", "")))));
        assertEquals(2, started(CreateGroupActivity.class).getParcelableArrayListExtra("ids").size());
    }

    private static Conversation conversation(String targetId) {
        return RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId);
    }

    @Test
    public void systemSenderMessageListOpensEachPage() {
        main = mainScreen();
        main.findViewById(R.id.linear_main_four).performClick();
        waitUntil(() -> row("WG:NoticeMsg") != null);
        row("WG:NoticeMsg").performClick();
        WGMessageListActivity list = Robolectric.buildActivity(WGMessageListActivity.class, started(WGMessageListActivity.class)).setup().get();
        assertEquals("通知公告", ((TextView) list.findViewById(R.id.tv_title_bar_title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv_wg_message);
        idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        View newest = rows.getChildAt(0);
        assertEquals("李四", ((TextView) newest.findViewById(R.id.tv_wg_message_one_item)).getText().toString());
        assertEquals("夜班值班安排调整", ((TextView) newest.findViewById(R.id.tv_wg_message_two_item)).getText().toString());
        newest.findViewById(R.id.tv_wg_message_three_item).performClick();
        Intent web = started(WebViewActivity.class);
        assertEquals("http://server.example:28082/app/zsrm/index.html#/informDetail?n_id=2", web.getStringExtra(WebViewActivity.KEY_URL));
    }

    @Test
    public void subConversationListShowsOneType() throws Exception {
        main = mainScreen();
        sendTo(Conversation.ConversationType.GROUP, "2001", "今晚加班");
        Intent sub = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.quavator.rm/subconversationlist?type=private"));
        assertEquals(SubConversationListActivity.class.getName(), main.getPackageManager().resolveActivity(sub, 0).activityInfo.name);
        SubConversationListActivity screen = Robolectric.buildActivity(SubConversationListActivity.class, sub).setup().get();
        waitUntil(() -> find(screen.findViewById(R.id.container), ListView.class).getAdapter().getCount() == 1);
        ListView list = find(screen.findViewById(R.id.container), ListView.class);
        assertEquals("WG:NoticeMsg", ((UIConversation) list.getAdapter().getItem(0)).getConversationTargetId());
        assertEquals(Arrays.asList("2001", "WG:NoticeMsg"), Arrays.asList(targetAt(0), targetAt(1)));
    }

    @Test
    public void callButtonsStartTheCallScreenAndRefuseASecondCall() {
        ConversationActivity chat = openChatWithLisi();
        chat.findViewById(R.id.iv_title_bar_right_1).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频通话");
        Intent call = nextStarted();
        assertEquals("io.rong.intent.action.voip.SINGLEVIDEO", call.getAction());
        assertEquals("10002", call.getStringExtra("targetId"));
        assertEquals("private", call.getStringExtra("conversationType"));
        assertEquals(SingleCallActivity.class.getName(), chat.getPackageManager().resolveActivity(call, 0).activityInfo.name);
        ActivityController<SingleCallActivity> callScreen = Robolectric.buildActivity(SingleCallActivity.class, call).setup();

        chat.findViewById(R.id.iv_title_bar_right_1).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "语音通话");
        assertEquals("正在视频通话中，无法发起新的通话", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat.getApplication()).getNextStartedActivity());

        // call over, but no network
        callScreen.pause().stop().destroy();
        ConnectivityManager cm = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        chat.findViewById(R.id.iv_title_bar_right_1).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "语音通话");
        assertEquals("当前网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat.getApplication()).getNextStartedActivity());
    }

    @Test
    public void groupChatsArePinnedOnTheGroupAndOnlyMembersGetItsSettings() throws Exception {
        main = mainScreen();
        main.findViewById(R.id.linear_main_four).performClick();
        sendTo(Conversation.ConversationType.GROUP, "2001", "今晚加班");
        row("2001").performLongClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "置顶聊天");
        State state = server.state();
        waitUntil(() -> {
            synchronized (state) {
                return state.group("2001").toppedBy.contains("10001");
            }
        });
        waitUntil(() -> RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, "2001").isTop());

        row("2001").performClick();
        ConversationActivity group = open(nextStarted());
        waitUntil(() -> group.findViewById(R.id.iv_title_bar_right).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, group.findViewById(R.id.iv_title_bar_right_1).getVisibility());
        group.findViewById(R.id.iv_title_bar_right).performClick();
        assertEquals("2001", started(GroupInfoActivity.class).getStringExtra("groupId"));

        // a group 张三 is not in: no settings entry
        RongIM.getInstance().startConversation(main, Conversation.ConversationType.GROUP, "2003", "夜班值班群", null);
        ConversationActivity other = open(nextStarted());
        waitUntil(() -> other.findViewById(R.id.iv_title_bar_right).getVisibility() == View.INVISIBLE);
    }
}

package com.quavator.rm.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.agora.openvcall.ui.GroupVideoChatActivity;
import com.quavator.rm.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** Agora video calls: GroupVideoChatActivity with the signalling callbacks of MyApplication. */
public class VideoCallTest extends OldTestBase {
    private ChatActivity chat;

    @Before
    public void ringtonePlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** The caller's side: the chat's "视频通话" item; returns the call screen. */
    private GroupVideoChatActivity call() throws Exception {
        login("10001");
        exec(shell, "toChat", "{\"friendId\":10002,\"friendName\":\"李四\",\"friendIcon\":\"\",\"typeu\":1}");
        chat = Robolectric.buildActivity(ChatActivity.class, nextStarted()).setup().get();
        chat.findViewById(R.id.chart_more).performClick();
        GridView grid = chat.findViewById(R.id.chart_gv);
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        return Robolectric.buildActivity(GroupVideoChatActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopEngineThread() {
        if (((MyApplication) app).getWorkerThread() != null) ((MyApplication) app).deInitWorkerThread();
    }

    private RtcEngine engine() {
        return ((MyApplication) app).getWorkerThread().getRtcEngine();
    }

    private void joined(String room) {
        waitUntil(() -> room.equals(engine().channel));
    }

    @Test
    public void outgoingCallGetsTheChannelKeyJoinsAndNotifiesThePeer() throws Exception {
        GroupVideoChatActivity screen = call();
        String room = GroupVideoChatActivity.roomName;
        assertTrue(room.startsWith("10001_"));
        joined(room);
        assertEquals(View.GONE, screen.findViewById(R.id.call_layout).getVisibility());
        assertEquals(locked(() -> server.state().channelKeys.get(room)), GroupVideoChatActivity.channelKey);
        waitUntil(() -> locked(() -> server.state().appPushes.size() == 1));
        JsonObject push = locked(() -> server.state().appPushes.get(0));
        assertEquals("10002", push.get("toUserId").getAsString());
        assertEquals("17", push.get("typeu").getAsString());
        assertEquals(room, push.get("roomId").getAsString());
    }

    @Test
    public void incomingCallRingsAnswerJoinsAndRefuseClosesAndTellsThePeer() throws Exception {
        login("10001");
        MyApplication.getICallBack().onInviteReceived("10002_1", "10002", 0, "");
        Intent ring = nextStarted();
        assertFalse(ring.getBooleanExtra("isCall", true));
        ActivityController<GroupVideoChatActivity> first = Robolectric.buildActivity(GroupVideoChatActivity.class, ring).setup();
        GroupVideoChatActivity screen = first.get();
        waitUntil(() -> "李四".equals(((TextView) screen.findViewById(R.id.video_name)).getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.call_layout).getVisibility());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        MyApplication.getICallBack().onInviteReceived("10003_2", "10003", 0, "");
        assertEquals("no second call screen while one is open", null, shadowOf(app).getNextStartedActivity());

        screen.findViewById(R.id.group_video_answer).performClick();
        joined("10002_1");
        assertEquals(View.GONE, screen.findViewById(R.id.call_layout).getVisibility());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        screen.findViewById(R.id.bottom_action_end_call).performClick();
        first.pause().stop().destroy();
        MyApplication.getICallBack().onInviteReceived("10003_2", "10003", 0, "");
        GroupVideoChatActivity second = Robolectric.buildActivity(GroupVideoChatActivity.class, nextStarted()).setup().get();
        waitUntil(() -> "王五".equals(((TextView) second.findViewById(R.id.video_name)).getText().toString()));
        second.findViewById(R.id.group_video_refuse).performClick();
        assertTrue(second.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("AgoraSignal").stream().anyMatch(l -> l.msg.equals("10001 refuses 10003 in 10003_2")));
    }

    @Test
    public void inCallControlsMuteToggleVideoSwitchCameraAndSendText() throws Exception {
        GroupVideoChatActivity screen = call();
        joined(GroupVideoChatActivity.roomName);
        screen.findViewById(R.id.onVoiceMuteClicked).performClick();
        assertTrue(engine().localAudioMuted);
        screen.findViewById(R.id.onVoiceMuteClicked).performClick();
        assertFalse(engine().localAudioMuted);

        screen.findViewById(R.id.onVoiceChatClicked).performClick();
        assertTrue(engine().localVideoMuted);
        assertFalse(engine().videoEnabled);
        screen.findViewById(R.id.customized_function_id).performClick();
        assertTrue("voice only: the button switches the speaker", engine().speakerphone);
        screen.findViewById(R.id.onVoiceChatClicked).performClick();
        assertFalse(engine().localVideoMuted);
        assertTrue("video is on again", engine().videoEnabled);
        screen.findViewById(R.id.customized_function_id).performClick();
        assertTrue(engine().rearCamera);

        screen.findViewById(R.id.onBtn0Clicked).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.msg_input_container).getVisibility());
        EditText text = screen.findViewById(R.id.msg_content);
        text.setText("听得到吗");
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ((MyApplication) app).getWorkerThread().eventHandler().mRtcEventHandler.onStreamMessage(42, 1, "听得到".getBytes(StandardCharsets.UTF_8));
        RecyclerView messages = screen.findViewById(R.id.msg_list);
        waitUntil(() -> messages.getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.btn_keyboard_hide).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_action_container).getVisibility());
    }

    @Test
    public void groupCallShowsEveryRemoteVideoAndEndsWhenTheLastOneLeaves() throws Exception {
        GroupVideoChatActivity screen = call();
        joined(GroupVideoChatActivity.roomName);
        IRtcEngineEventHandler rtc = ((MyApplication) app).getWorkerThread().eventHandler().mRtcEventHandler;
        for (int uid = 10002; uid <= 10004; uid++) rtc.onFirstRemoteVideoDecoded(uid, 640, 480, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup grid = screen.findViewById(R.id.grid_video_view_container);
        assertEquals("own video and three remote ones", 4, grid.getChildCount());
        for (int i = 0; i < 4; i++) assertTrue(((ViewGroup) grid.getChildAt(i)).getChildAt(0) instanceof SurfaceView);

        rtc.onUserOffline(10002, 0);
        rtc.onUserOffline(10003, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        rtc.onUserOffline(10004, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("alone in the call: it ends", screen.isFinishing());
    }

    @Test
    public void hangUpWritesTheCallOutcomeToTheChat() throws Exception {
        GroupVideoChatActivity screen = call();
        joined(GroupVideoChatActivity.roomName);
        screen.findViewById(R.id.bottom_action_end_call).performClick();
        waitUntil(() -> ChatTest.shown(chat).contains("对方未接听"));
        assertTrue(screen.isFinishing());
        assertEquals(Collections.singletonList("10002|对方未接听|9"), rows("select conversationID, msgContent, isSend from chart"));

        GroupVideoChatActivity accepted = Robolectric.buildActivity(GroupVideoChatActivity.class, screen.getIntent()).setup().get();
        MyApplication.getICallBack().onInviteAcceptedByPeer(GroupVideoChatActivity.roomName, "10002", 0, "");
        accepted.findViewById(R.id.bottom_action_end_call).performClick();
        waitUntil(() -> rows("select msgContent from chart").size() == 2);
        assertTrue(rows("select msgContent from chart order by id desc").get(0).matches("通话结束。时长\\d+秒"));

        GroupVideoChatActivity refused = Robolectric.buildActivity(GroupVideoChatActivity.class, screen.getIntent()).setup().get();
        MyApplication.getICallBack().onInviteRefusedByPeer(GroupVideoChatActivity.roomName, "10002", 0, "");
        assertTrue(refused.isFinishing());
        assertEquals("对方已拒绝", rows("select msgContent from chart order by id desc").get(0));
    }
}

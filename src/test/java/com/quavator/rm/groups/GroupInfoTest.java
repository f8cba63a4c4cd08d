package com.quavator.rm.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.quavator.rm.R;
import com.quavator.rm.ui.GroupInfoActivity;
import com.quavator.rm.ui.SearchActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The group's settings screen as the group chat's menu opens it. */
public class GroupInfoTest extends GroupsTestBase {
    private static final Conversation.ConversationType GROUP = Conversation.ConversationType.GROUP;

    /** Logs in, leaves one message in the group chat, opens the screen as ConversationActivity does. */
    static GroupInfoActivity openGroupInfo(GroupsTestBase test, String userId, String groupId, String name) {
        test.login(userId);
        RongIMClient.getInstance().sendMessage(Message.obtain(groupId, GROUP, TextMessage.obtain("你好")), null, null, null);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupInfoActivity.class)
                .putExtra("groupId", groupId).putExtra("groupName", name);
        return Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
    }

    private static void press(View toggle) {
        toggle.setPressed(true);
        toggle.performClick();
    }

    @Test
    public void ownerSeesMembersMutesPinsClearsSearchesAndDismisses() throws Exception {
        GroupInfoActivity screen = openGroupInfo(this, "10001", "2001", "编辑部");
        waitUntil(() -> names(screen, R.id.rv_group_list).size() == 5);
        assertEquals(List.of("张三", "李四", "赵六", "添加", "删除"), names(screen, R.id.rv_group_list));
        waitUntil(() -> "编辑部工作群".equals(text(screen, R.id.tv_group_info_name)));
        assertEquals("解散群组", text(screen, R.id.tv_submit));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_group_info_manager).getVisibility());

        press(screen.findViewById(R.id.shield_switch));
        press(screen.findViewById(R.id.switch_group_info_top));
        Conversation chat = RongIMClient.getInstance().getConversation(GROUP, "2001");
        waitUntil(() -> chat.isTop() && chat.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
        assertEquals(List.of("10001"), state(s -> s.group("2001").disturbBy));
        assertEquals(List.of("10001"), state(s -> s.group("2001").toppedBy));

        screen.findViewById(R.id.tv_group_info_clear_record).performClick();
        confirm();
        assertTrue(chat.messages.isEmpty());

        screen.findViewById(R.id.rl_group_info_record).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(4, search.getIntExtra("type", 0));

        screen.findViewById(R.id.tv_submit).performClick();
        confirm();
        waitUntil(screen::isFinishing);
        assertEquals(2, shadowOf(screen).getResultCode());
        assertNull(state(s -> s.group("2001")));
        assertNull(RongIMClient.getInstance().getConversation(GROUP, "2001"));
        waitUntil(() -> {
            try {
                return db(d -> d.getGroupMemberDao().getGroupMemberList("2001")).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void memberSeesNoRemoveTileNorManagementAndQuits() {
        GroupInfoActivity screen = openGroupInfo(this, "10002", "2001", "编辑部工作群");
        waitUntil(() -> names(screen, R.id.rv_group_list).size() == 4);
        assertEquals(List.of("张三", "李四", "赵六", "添加"), names(screen, R.id.rv_group_list));
        assertEquals("退出群组", text(screen, R.id.tv_submit));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_group_info_manager).getVisibility());

        screen.findViewById(R.id.tv_submit).performClick();
        confirm();
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(List.of("10001", "10004"), state(s -> s.group("2001").members));
        assertNull(RongIMClient.getInstance().getConversation(GROUP, "2001"));
        assertFalse(state(s -> s.group("2001").members.contains("10002")));
    }

    @Test
    public void aRefusedQuitKeepsTheScreenOpen() {
        GroupInfoActivity screen = openGroupInfo(this, "10002", "2001", "编辑部工作群");
        waitUntil(() -> names(screen, R.id.rv_group_list).size() == 4);
        synchronized (server.state()) {
            server.state().group("2001").creatorId = "10002"; // the server now answers 群主不能退出群组
        }
        screen.findViewById(R.id.tv_submit).performClick();
        confirm();
        long end = System.currentTimeMillis() + 2000; // time for the refusal to come back
        waitUntil(() -> screen.isFinishing() || System.currentTimeMillis() > end);
        assertFalse(screen.isFinishing());
        assertTrue(state(s -> s.group("2001").members.contains("10002")));
    }

    @Test
    public void nonMemberIsToldAndAFailedSwitchSaysSo() {
        GroupInfoActivity screen = openGroupInfo(this, "10005", "2001", "编辑部工作群");
        waitUntil(() -> "你不在该群组中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("添加"), names(screen, R.id.rv_group_list));

        server.stop();
        press(screen.findViewById(R.id.switch_group_info_top));
        waitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(RongIMClient.getInstance().getConversation(GROUP, "2001").isTop());
    }
}

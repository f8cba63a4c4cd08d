package com.quavator.rm.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.agora.openvcall.ui.GroupVideoChatActivity;
import com.quavator.rm.ui.AllGroupUsersActivity;
import com.quavator.rm.ui.ChatActivity;
import com.quavator.rm.ui.ChatUserInfoActivity;
import com.quavator.rm.ui.CreatGroupActivity;
import com.quavator.rm.ui.DeleteGroupUsersActivity;
import com.quavator.rm.ui.GroupUsersActivity;
import com.quavator.rm.ui.UpDataGroupNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The old group screens reached from a group chat, and the user card. */
public class GroupTest extends OldTestBase {
    private org.robolectric.android.controller.ActivityController<GroupUsersActivity> membersController;

    private ChatActivity groupChat(String groupId, String name) {
        exec(shell, "toChat", "{\"friendId\":" + groupId + ",\"friendName\":\"" + name + "\",\"friendIcon\":\"\",\"typeu\":2,\"topicId\":0}");
        return Robolectric.buildActivity(ChatActivity.class, nextStarted()).setup().get();
    }

    private GroupUsersActivity members(String groupId, String name) {
        ChatActivity chat = groupChat(groupId, name);
        chat.findViewById(R.id.group_more_tv).performClick();
        membersController = Robolectric.buildActivity(GroupUsersActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        GroupUsersActivity screen = membersController.get();
        waitUntil(() -> labels(screen.findViewById(R.id.group_list_lv)).size() > 2);
        return screen;
    }

    static List<String> labels(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(first(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private static String first(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getVisibility() == View.VISIBLE) return ((TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String t = first(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row that shows this text. */
    static int row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getAdapter().getView(i, null, list).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return i;
        }
        throw new AssertionError("no row " + text);
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private List<String> groupMembers(String groupId) {
        return locked(() -> new ArrayList<>(server.state().group(groupId).members));
    }

    @Test
    public void membersScreenListsTheGroupAllMembersCanBeFilteredAndOpenACard() throws Exception {
        login("10001");
        GroupUsersActivity screen = members("2001", "编辑部工作群");
        assertEquals(Arrays.asList("张三", "李四", "赵六", "添加", "删除"), labels(screen.findViewById(R.id.group_list_lv)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delete_group_btn).getVisibility());

        screen.findViewById(R.id.find_more).performClick();
        AllGroupUsersActivity all = Robolectric.buildActivity(AllGroupUsersActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        AdapterView<?> grid = all.findViewById(R.id.group_list);
        assertEquals(Arrays.asList("张三", "李四", "赵六"), labels(grid));
        ((EditText) all.findViewById(R.id.group_user_name)).setText("赵");
        assertEquals(Collections.singletonList("赵六"), labels(grid));
        click(grid, 0);
        Intent card = shadowOf(all).getNextStartedActivity();
        assertEquals(ChatUserInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("10004", card.getStringExtra("fid"));
    }

    @Test
    public void ownerAddsAndRemovesMembers() throws Exception {
        login("10001");
        GroupUsersActivity screen = members("2001", "编辑部工作群");
        AdapterView<?> grid = screen.findViewById(R.id.group_list_lv);
        click(grid, 3);
        CreatGroupActivity add = Robolectric.buildActivity(CreatGroupActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("添加群成员", ((TextView) add.findViewById(R.id.creat_group_bar)).getText().toString());
        AdapterView<?> people = add.findViewById(R.id.creat_group_lv);
        waitUntil(() -> people.getAdapter().getCount() == 5);
        int wangwu = row(people, "王五");
        click(people, wangwu);
        add.findViewById(R.id.creat_group_ok).performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        assertEquals(Arrays.asList("10001", "10002", "10004", "10003"), groupMembers("2001"));

        click(grid, 4);
        DeleteGroupUsersActivity remove = Robolectric.buildActivity(DeleteGroupUsersActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        AdapterView<?> others = remove.findViewById(R.id.delete_group_user_lv);
        waitUntil(() -> others.getAdapter().getCount() == 3);
        click(others, row(others, "李四"));
        remove.findViewById(R.id.delete_group_user_ok).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("10001", "10004", "10003"), groupMembers("2001"));
    }

    @Test
    public void ownerRenamesTheGroupAndTheOldScreensShowTheNewName() throws Exception {
        login("10001");
        GroupUsersActivity screen = members("2001", "编辑部工作群");
        screen.findViewById(R.id.layout_update_name).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        UpDataGroupNameActivity rename = Robolectric.buildActivity(UpDataGroupNameActivity.class, ask.intent).setup().get();
        EditText name = rename.findViewById(R.id.up_group_et);
        assertEquals("编辑部工作群", name.getText().toString());
        name.setText("编辑部");
        rename.findViewById(R.id.tv_up_group_submit).performClick();
        waitUntil(rename::isFinishing);
        assertEquals("编辑部", locked(() -> server.state().group("2001").groupName));
        shadowOf(screen).receiveResult(ask.intent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        membersController.pause().resume();
        assertEquals("编辑部", ((TextView) screen.findViewById(R.id.up_group_name_into_tv)).getText().toString());
    }

    @Test
    public void removalRetriedAfterANetworkFailureRemovesThePickedMember() throws Exception {
        login("10001");
        GroupUsersActivity screen = members("2001", "编辑部工作群");
        click(screen.findViewById(R.id.group_list_lv), 4);
        DeleteGroupUsersActivity remove = Robolectric.buildActivity(DeleteGroupUsersActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        AdapterView<?> others = remove.findViewById(R.id.delete_group_user_lv);
        waitUntil(() -> others.getAdapter().getCount() == 2);
        click(others, row(others, "李四"));
        String port = System.getProperty("http.proxyPort");
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        remove.findViewById(R.id.delete_group_user_ok).performClick();
        waitUntil(() -> "删除失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("http.proxyPort", port);
        remove.findViewById(R.id.delete_group_user_ok).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("10001", "10004"), groupMembers("2001"));
    }

    @Test
    public void ownerDismissesTheGroupAndAMemberQuitsOneWithTheLocalChatCleared() throws Exception {
        login("10001");
        GroupUsersActivity screen = members("2001", "编辑部工作群");
        MyApplication.getDatabaseHelper().getWritableDatabase().execSQL(
                "insert into chart(uid, conversationID, isGroup, msgContent) values(?, ?, ?, ?)", new Object[]{"10001", "2001", 2, "群消息"});
        screen.findViewById(R.id.delete_group_btn).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定解散该群?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);
        assertFalse(locked(() -> server.state().groups.stream().anyMatch(g -> g.groupId.equals("2001"))));
        assertEquals(Collections.emptyList(), rows("select id from chart where conversationID = '2001'"));
        assertTrue(ChatActivity.DELETE_GROUP_TAG);
        assertTrue(evaluated(shell, "getGroupDatas()"));

        GroupUsersActivity other = members("2002", "全体成员");
        other.findViewById(R.id.exit_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(other::isFinishing);
        assertFalse(groupMembers("2002").contains("10001"));
    }

    @Test
    public void videoCallMemberPickerStartsAGroupCallWithThePickedMembers() throws Exception {
        login("10001");
        ChatActivity chat = groupChat("2001", "编辑部工作群");
        Intent pickerIntent = new Intent(chat, DeleteGroupUsersActivity.class).putExtra("video", true)
                .putExtra("groupId", "2001").putExtra("groupName", "编辑部工作群");
        DeleteGroupUsersActivity picker = Robolectric.buildActivity(DeleteGroupUsersActivity.class, pickerIntent).setup().get();
        assertEquals("选择成员", ((TextView) picker.findViewById(R.id.delete_group_user_bar)).getText().toString());
        AdapterView<?> others = picker.findViewById(R.id.delete_group_user_lv);
        waitUntil(() -> others.getAdapter().getCount() == 2);
        click(others, row(others, "赵六"));
        picker.findViewById(R.id.delete_group_user_ok).performClick();
        assertEquals(105, shadowOf(picker).getResultCode());
        assertEquals("10004", shadowOf(picker).getResultIntent().getStringExtra("userIds"));

        chat.startActivityForResult(pickerIntent, 105); // the chat's group branch of its video-call item
        shadowOf(chat).receiveResult(pickerIntent, 105, shadowOf(picker).getResultIntent());
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupVideoChatActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra("isCall", false));
        assertTrue(call.getStringExtra("roomName").startsWith("10001_"));
        assertTrue(MyApplication.groupVideo);
    }

    @Test
    public void userCardShowsTheServersInfoAndSendMessageOpensTheChat() throws Exception {
        login("10001");
        ChatUserInfoActivity card = Robolectric.buildActivity(ChatUserInfoActivity.class,
                new Intent(app, ChatUserInfoActivity.class).putExtra("fid", "10003")).setup().get();
        waitUntil(() -> "王五".equals(((TextView) card.findViewById(R.id.user_nick)).getText().toString()));
        assertEquals("账号：wangwu", ((TextView) card.findViewById(R.id.user_name)).getText().toString());
        assertEquals(locked(() -> server.state().user("10003").userPhone),
                ((com.quavator.rm.MyView.InfoLinearLayout) card.findViewById(R.id.user_tele)).getInfoMsg());
        card.findViewById(R.id.send_message).performClick();
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10003", chat.getStringExtra("friendId"));
        assertEquals("王五", chat.getStringExtra("friendName"));
        assertTrue(card.isFinishing());
    }
}

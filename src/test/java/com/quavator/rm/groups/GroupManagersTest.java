package com.quavator.rm.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.ui.GroupInfoActivity;
import com.quavator.rm.ui.GroupManagementsActivity;
import com.quavator.rm.ui.GroupManagerActivity;
import com.quavator.rm.ui.SelectMemberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.State;

/** The owner's group management: administrators (at most 5) and owner transfer. */
public class GroupManagersTest extends GroupsTestBase {

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private GroupInfoActivity info;

    private GroupManagerActivity openManagement() {
        info = GroupInfoTest.openGroupInfo(this, "10001", "2001", "编辑部工作群");
        waitUntil(() -> names(info, R.id.rv_group_list).size() == 5);
        info.findViewById(R.id.rl_group_info_manager).performClick();
        return next(info, GroupManagerActivity.class);
    }

    @Test
    public void ownerAddsAndRemovesAnAdministrator() {
        GroupManagerActivity manager = openManagement();
        manager.findViewById(R.id.tv_group_manager_managements).performClick();
        Intent toList = shadowOf(manager).getNextStartedActivity();
        ActivityController<GroupManagementsActivity> controller = Robolectric.buildActivity(GroupManagementsActivity.class, toList).setup();
        GroupManagementsActivity list = controller.get();
        assertEquals("张三", text(list, R.id.tv_single_user_name_item));
        waitUntil(() -> names(list, R.id.lv_managements).equals(List.of("添加管理员")));

        tap(list, R.id.lv_managements, "添加管理员");
        SelectMemberActivity picker = Robolectric.buildActivity(SelectMemberActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        waitUntil(() -> names(picker, R.id.select_user_rv).equals(List.of("李四", "赵六")));
        tap(picker, R.id.select_user_rv, "李四");
        picker.findViewById(R.id.tv_title_bar_right).performClick();
        waitUntil(picker::isFinishing);
        assertEquals(List.of("10002"), state(s -> s.group("2001").managers));

        controller.pause().resume();
        waitUntil(() -> names(list, R.id.lv_managements).equals(List.of("李四", "添加管理员")));
        assertEquals("管理员(1/5)", text(list, R.id.tv_managements));
        tap(list, R.id.lv_managements, "李四");
        confirm();
        waitUntil(() -> names(list, R.id.lv_managements).equals(List.of("添加管理员")));
        assertEquals(List.of(), state(s -> s.group("2001").managers));
    }

    @Test
    public void ownerTransfersTheGroupAndBecomesAMember() {
        GroupManagerActivity manager = openManagement();
        manager.findViewById(R.id.tv_group_manager_transfer).performClick();
        SelectMemberActivity picker = next(manager, SelectMemberActivity.class);
        waitUntil(() -> names(picker, R.id.select_user_rv).size() == 3);
        picker.findViewById(R.id.tv_title_bar_right).performClick();
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());

        tap(picker, R.id.select_user_rv, "赵六");
        picker.findViewById(R.id.tv_title_bar_right).performClick();
        waitUntil(picker::isFinishing);
        assertEquals("10004", state(s -> s.group("2001").creatorId));
        waitUntil(() -> "退出群组".equals(text(info, R.id.tv_submit)));
    }

    @Test
    public void atMostFiveAdministrators() {
        synchronized (server.state()) {
            State.User extra = new State.User();
            extra.userId = "10007";
            extra.userNickName = "周八";
            server.state().users.add(extra);
            server.state().group("2002").members.addAll(List.of("10006", "10007"));
            server.state().group("2002").managers.addAll(List.of("10001", "10002", "10004", "10005"));
        }
        login("10003");
        Person owner = new Person(10003);
        owner.setName("王五");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupManagementsActivity.class)
                .putExtra("groupId", "2002").putExtra("groupOwer", owner);
        GroupManagementsActivity list = Robolectric.buildActivity(GroupManagementsActivity.class, intent).setup().get();
        waitUntil(() -> names(list, R.id.lv_managements).size() == 5);
        assertEquals("管理员(4/5)", text(list, R.id.tv_managements));

        tap(list, R.id.lv_managements, "添加管理员");
        SelectMemberActivity picker = Robolectric.buildActivity(SelectMemberActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        waitUntil(() -> names(picker, R.id.select_user_rv).size() == 6);
        tap(picker, R.id.select_user_rv, "审核账号");
        tap(picker, R.id.select_user_rv, "周八"); // a sixth is not taken
        picker.findViewById(R.id.tv_title_bar_right).performClick();
        waitUntil(picker::isFinishing);
        assertEquals(List.of("10001", "10002", "10004", "10005", "10006"), state(s -> s.group("2002").managers));
    }
}

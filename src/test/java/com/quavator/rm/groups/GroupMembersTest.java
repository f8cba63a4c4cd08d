package com.quavator.rm.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.ui.GroupInfoActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.SubtractMemberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Add members through the structure picker, remove them through SubtractMemberActivity. */
public class GroupMembersTest extends GroupsTestBase {

    /** Opens the picker the remove tile starts, ticks the names, confirms, and hands the result back. */
    static void removeThroughPicker(Activity caller, int gridId, String... picks) {
        tap(caller, gridId, "删除");
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        SubtractMemberActivity picker = Robolectric.buildActivity(SubtractMemberActivity.class, started).setup().get();
        waitUntil(() -> !rows(picker, R.id.select_user_rv).isEmpty());
        for (String name : picks) tap(picker, R.id.select_user_rv, name);
        picker.findViewById(R.id.tv_title_bar_right).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the add tile, checks the picker's intent and hands back what StructureActivity returns. */
    static void addThroughPicker(Activity caller, int gridId, String alreadyChecked, long... ids) {
        tap(caller, gridId, "添加");
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(StructureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(alreadyChecked, started.getStringExtra("ids"));
        ArrayList<Person> picked = new ArrayList<>();
        for (long id : ids) picked.add(new Person(id));
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ids", picked));
    }

    @Test
    public void ownerAddsNewPeopleAndRemovesAMember() {
        GroupInfoActivity screen = GroupInfoTest.openGroupInfo(this, "10001", "2001", "编辑部工作群");
        waitUntil(() -> names(screen, R.id.rv_group_list).size() == 5);

        // the picker returns the members it was given as checked, plus the new picks
        addThroughPicker(screen, R.id.rv_group_list, "10001,10002,10004", 10001, 10002, 10004, 10003, 10005);
        waitUntil(() -> names(screen, R.id.rv_group_list).size() == 7);
        assertEquals(List.of("10001", "10002", "10004", "10003", "10005"), state(s -> s.group("2001").members));

        removeThroughPicker(screen, R.id.rv_group_list, "张三", "王五");
        waitUntil(() -> names(screen, R.id.rv_group_list).size() == 6);
        assertEquals(List.of("张三", "李四", "赵六", "陈七", "添加", "删除"), names(screen, R.id.rv_group_list));
        assertEquals(List.of("10001", "10002", "10004", "10005"), state(s -> s.group("2001").members));
    }

    @Test
    public void managerCannotRemoveTheOwnerOrAnotherManager() {
        synchronized (server.state()) {
            server.state().group("2002").managers.addAll(List.of("10001", "10002"));
        }
        GroupInfoActivity screen = GroupInfoTest.openGroupInfo(this, "10001", "2002", "全体成员");
        waitUntil(() -> names(screen, R.id.rv_group_list).contains("删除"));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_group_info_manager).getVisibility());

        tap(screen, R.id.rv_group_list, "删除");
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(3, started.getIntExtra("userType", 0));
        SubtractMemberActivity picker = Robolectric.buildActivity(SubtractMemberActivity.class, started).setup().get();
        waitUntil(() -> rows(picker, R.id.select_user_rv).size() == 5);
        tap(picker, R.id.select_user_rv, "李四");
        assertEquals("无法删除其他管理员", ShadowToast.getTextOfLatestToast());
        tap(picker, R.id.select_user_rv, "王五");
        tap(picker, R.id.select_user_rv, "赵六");
        picker.findViewById(R.id.tv_title_bar_right).performClick();
        ArrayList<Person> ids = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("ids");
        assertEquals(1, ids.size());
        assertEquals(10004, ids.get(0).getId());
        shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> !state(s -> s.group("2002").members.contains("10004")));
        assertTrue(state(s -> s.group("2002").members.contains("10002")));
    }

    @Test
    public void aRowTappedWhileASearchRunsTicksTheRowThatIsShown() {
        GroupInfoActivity screen = GroupInfoTest.openGroupInfo(this, "10001", "2001", "编辑部工作群");
        waitUntil(() -> names(screen, R.id.rv_group_list).size() == 5);
        tap(screen, R.id.rv_group_list, "删除");
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        SubtractMemberActivity picker = Robolectric.buildActivity(SubtractMemberActivity.class, started).setup().get();
        waitUntil(() -> !rows(picker, R.id.select_user_rv).isEmpty());
        EditText box = picker.findViewById(R.id.et_search_bar);
        box.setText("赵六");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the whole list still shows until the lookup posts its hits
        tap(picker, R.id.select_user_rv, "李四");
        waitUntil(() -> names(picker, R.id.select_user_rv).equals(List.of("赵六")));
        tap(picker, R.id.select_user_rv, "赵六");
        picker.findViewById(R.id.tv_title_bar_right).performClick();
        ArrayList<Person> ids = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("ids");
        assertEquals(List.of(10002L, 10004L), List.of(ids.get(0).getId(), ids.get(1).getId()));
    }
}

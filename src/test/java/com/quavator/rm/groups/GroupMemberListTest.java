package com.quavator.rm.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.quavator.rm.R;
import com.quavator.rm.ui.GroupMemberListActivity;
import com.quavator.rm.ui.PersonCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The "all members" screen: list, local search, add/remove tiles, person card. */
public class GroupMemberListTest extends GroupsTestBase {

    @Test
    public void ownerSearchesOpensACardAddsAndRemoves() {
        login("10001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupMemberListActivity.class)
                .putExtra("groupId", "2001").putExtra("groupName", "编辑部工作群");
        GroupMemberListActivity screen = Robolectric.buildActivity(GroupMemberListActivity.class, intent).setup().get();
        waitUntil(() -> names(screen, R.id.rv_members).size() == 5);
        assertEquals(List.of("张三", "李四", "赵六", "添加", "删除"), names(screen, R.id.rv_members));
        assertEquals("全部群成员（3）", text(screen, R.id.tv_title_bar_title));

        EditText search = screen.findViewById(R.id.et_search_bar);
        search.setText("赵");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = screen.findViewById(R.id.rv_members);
        waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 5000);
            return list.getChildCount() == 1;
        });
        assertEquals("赵六", ((TextView) list.getChildAt(0).findViewById(R.id.tv_search_item_title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("10004", card.getStringExtra("userId"));
        search.setText("");

        // the picker is given the members only as already checked, not the tiles
        GroupMembersTest.addThroughPicker(screen, R.id.rv_members, "10001,10002,10004", 10001, 10002, 10004, 10003);
        waitUntil(() -> names(screen, R.id.rv_members).contains("王五"));
        GroupMembersTest.removeThroughPicker(screen, R.id.rv_members, "李四");
        waitUntil(() -> !names(screen, R.id.rv_members).contains("李四"));
        assertEquals("全部群成员（3）", text(screen, R.id.tv_title_bar_title));
        assertEquals(List.of("10001", "10004", "10003"), state(s -> s.group("2001").members));
    }
}

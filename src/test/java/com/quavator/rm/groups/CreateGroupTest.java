package com.quavator.rm.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.ui.CreateGroupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** People picked on the structure screen become a new group whose chat opens. */
public class CreateGroupTest extends GroupsTestBase {

    private CreateGroupActivity open(long... ids) {
        login("10001");
        ArrayList<Person> picked = new ArrayList<>();
        for (long id : ids) picked.add(new Person(id));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CreateGroupActivity.class).putExtra("ids", picked);
        return Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
    }

    private int groupCount() {
        return state(s -> s.groups.size());
    }

    @Test
    public void namedGroupIsCreatedWithTheOwnerAndItsChatOpens() {
        CreateGroupActivity screen = open(10002, 10003);
        ((EditText) screen.findViewById(R.id.up_group_et)).setText("选题策划群");
        screen.findViewById(R.id.tv_up_group_submit).performClick();

        Uri chat = nextStarted().getData();
        assertEquals("/conversation/group", chat.getPath());
        assertEquals("选题策划群", chat.getQueryParameter("title"));
        State.Group g = state(s -> s.group(chat.getQueryParameter("targetId")));
        assertEquals("选题策划群", g.groupName);
        assertEquals("10001", g.creatorId);
        assertEquals(List.of("10001", "10002", "10003"), g.members);
    }

    @Test
    public void nameRulesAreCheckedBeforeAnyRequest() {
        CreateGroupActivity screen = open(10002, 10003);
        EditText name = screen.findViewById(R.id.up_group_et);
        int before = groupCount();

        screen.findViewById(R.id.tv_up_group_submit).performClick();
        assertEquals("群组名称须为1-15个字", ShadowToast.getTextOfLatestToast());

        name.setText("一二三四五六七八九十一二三四五六");
        assertEquals(15, name.length());
        assertEquals("群组名称不能超过15个字", ShadowToast.getTextOfLatestToast());

        name.setText("群\uD83D\uDE00");
        screen.findViewById(R.id.tv_up_group_submit).performClick();
        assertEquals("含表情的群组名称不能少于4个字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, groupCount());
        assertFalse(screen.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }
}

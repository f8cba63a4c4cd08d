package com.quavator.rm.groups;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.Bean.SearchGroupMember;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.util.Tools;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Tools fills the `group` and `group_member` tables from the server; the DAOs read them. */
public class GroupCacheTest extends GroupsTestBase {

    private static List<String> names(List<GroupMember> members) {
        List<String> out = new ArrayList<>();
        for (GroupMember m : members) out.add(m.getGroupNickName() + ":" + m.getRole());
        return out;
    }

    @Test
    public void groupDetailAndMembersAreCachedAndSearchable() throws Exception {
        login("10001");
        Tools.getGroupInfo(ApplicationProvider.getApplicationContext(), "2001");
        int[] called = new int[1];
        Tools.getGroupMemberInfoList(ApplicationProvider.getApplicationContext(), "2001", m -> called[0] = m.size());
        waitUntil(() -> {
            try {
                return called[0] == 3 && db(d -> d.getGroupDao().getGroupInfoSync("2001")) != null
                        && db(d -> d.getGroupMemberDao().getGroupMemberList("2001")).size() == 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        GroupEntity group = db(d -> d.getGroupDao().getGroupInfoSync("2001"));
        assertEquals("编辑部工作群", group.getName());
        assertEquals("每天17点前交稿", group.getBulletin());
        // the owner first (role 1), then the members in join order
        assertEquals(List.of("张三:1", "李四:2", "赵六:2"), names(db(d -> d.getGroupMemberDao().getGroupMemberList("2001"))));
        assertEquals(List.of("赵六:2"), names(db(d -> d.getGroupMemberDao().getGroupMemberList("2001", "赵"))));
        List<SearchGroupMember> found = db(d -> d.getGroupDao().searchGroup("编辑"));
        assertEquals(1, found.size());
        assertEquals("2001", found.get(0).getGroupEntity().getId());
    }
}

package com.quavator.rm.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.quavator.rm.R;
import com.quavator.rm.ui.ConversationActivity;
import com.quavator.rm.ui.GroupInfoActivity;
import com.quavator.rm.ui.UpDataGroupNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Renaming from group info; the name shows in group info and in the open chat's title. */
public class RenameGroupTest extends GroupsTestBase {

    private UpDataGroupNameActivity openRename(String userId, String groupId, String name) {
        login(userId);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UpDataGroupNameActivity.class)
                .putExtra("name", name).putExtra("id", groupId);
        return Robolectric.buildActivity(UpDataGroupNameActivity.class, intent).setup().get();
    }

    @Test
    public void newNameReachesServerGroupInfoAndChatTitle() {
        login("10001");
        Uri uri = Uri.parse("rong://" + ApplicationProvider.getApplicationContext().getPackageName()
                + "/conversation/group?targetId=2001&title=编辑部工作群");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        chat.findViewById(R.id.iv_title_bar_right).performClick();
        Intent toInfo = shadowOf(chat).getNextStartedActivityForResult().intent;
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, toInfo).setup().get();

        info.findViewById(R.id.rl_group_info_name).performClick();
        Intent toRename = shadowOf(info).getNextStartedActivityForResult().intent;
        UpDataGroupNameActivity rename = Robolectric.buildActivity(UpDataGroupNameActivity.class, toRename).setup().get();
        assertEquals("编辑部工作群", text(rename, R.id.up_group_et));
        ((EditText) rename.findViewById(R.id.up_group_et)).setText("编辑部");
        rename.findViewById(R.id.tv_up_group_submit).performClick();
        waitUntil(rename::isFinishing);
        assertEquals("编辑部", state(s -> s.group("2001").groupName));

        shadowOf(info).receiveResult(toRename, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("编辑部", text(info, R.id.tv_group_info_name));
        waitUntil(() -> "编辑部".equals(text(chat, R.id.tv_title_bar_title)));
    }

    @Test
    public void unchangedOrBlankNamesAreNotSentAndServerRefusalIsShown() {
        UpDataGroupNameActivity rename = openRename("10004", "2003", "夜班值班群");
        EditText name = rename.findViewById(R.id.up_group_et);
        assertFalse(rename.findViewById(R.id.tv_up_group_submit).isEnabled());
        name.setText("夜班");
        name.setText("夜班值班群");
        assertFalse(rename.findViewById(R.id.tv_up_group_submit).isEnabled());

        name.setText("   ");
        rename.findViewById(R.id.tv_up_group_submit).performClick();
        assertFalse(rename.isFinishing());

        // 10004 is not in group 2003: the server refuses and the screen stays
        name.setText("夜班群");
        rename.findViewById(R.id.tv_up_group_submit).performClick();
        waitUntil(() -> "你不在该群组中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rename.isFinishing());
        assertEquals("夜班值班群", state(s -> s.group("2003").groupName));
        assertTrue(rename.findViewById(R.id.tv_up_group_submit).isEnabled());
    }
}

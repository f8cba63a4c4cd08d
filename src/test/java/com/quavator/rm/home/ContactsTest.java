package com.quavator.rm.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.fragment.SearchFragment;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.MainSearchActivity;
import com.quavator.rm.ui.PersonCardActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.TopicGroupActivity;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.util.SearchUtils;
import com.tencent.mmkv.MMKV;

import com.quavator.rm.event.RefreshTopContactsEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

/** The contacts tab, organisation, person card, groups and search, and the user directory cache. */
public class ContactsTest extends HomeTestBase {
    private final Context app = ApplicationProvider.getApplicationContext();

    private static void assertOpens(Class<?> screen, String extra, Object value) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getExtras().get(extra));
    }

    private static void assertChat(String type, String targetId, String title) {
        assertEquals("rong://com.quavator.rm/conversation/" + type + "?targetId=" + targetId + "&title=" + title,
                Uri.decode(nextStarted().getDataString()));
    }

    private static UserDao users() {
        return DbManager.getInstance(ApplicationProvider.getApplicationContext()).getUserDao();
    }

    private static List<String> names(List<UserDetail> rows) {
        List<String> out = new ArrayList<>();
        for (UserDetail row : rows) out.add(row.getName());
        return out;
    }

    private static void search(Activity screen, int id, String text) {
        EditText box = screen.findViewById(id);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void contactsTabShowsEntriesAndTopContactsAndOpensThem() {
        ConversationListActivity main = mainScreen();
        tap(main.findViewById(R.id.linear_main_five), "通讯录");
        View list = main.findViewById(R.id.rv_friend);
        await(Arrays.asList("组织架构", "选题群组", "我的群组", "常用联系人", "李四", "王五"), () -> texts(list));
        tap(list, "李四");
        assertOpens(PersonCardActivity.class, "userId", "10002");
        tap(list, "组织架构");
        assertOpens(StructureActivity.class, "type", 0);
        tap(list, "选题群组");
        assertOpens(TopicGroupActivity.class, "type", 0);
        tap(list, "我的群组");
        assertOpens(TopicGroupActivity.class, "type", 1);
    }

    @Test
    public void mainScreenSyncFillsTheUserDirectoryThatTheLookupsRead() throws Exception {
        mainScreen();
        waitUntil(() -> call(() -> users().getAllUserList().size()) == 11); // 5 departments, 6 users
        assertEquals("赵六", db(() -> users().getUserById("10004").getName()));
        assertEquals(Arrays.asList("审核账号", "张三", "赵六"), db(() -> names(users().searchFriendShip("zh"))));
        assertEquals(Arrays.asList("编辑部"), db(() -> names(users().searchDept("编辑"))));
        assertEquals(Arrays.asList("新媒体组", "张三"), db(() -> names(users().loadUserWithPid(2))));
    }

    @Test
    public void structureBrowsesDepartmentsWithTheBreadcrumbAndOpensAPerson() {
        login();
        StructureActivity tree = open(StructureActivity.class, new Intent(app, StructureActivity.class).putExtra("type", 0));
        View list = tree.findViewById(R.id.rv_structure_content);
        View crumbs = tree.findViewById(R.id.rv_structure_navigation);
        tap(list, "示例融媒体中心 (6人)");
        await(Arrays.asList("编辑部 (2人)", "采访部 (2人)", "技术部 (2人)"), () -> texts(list));
        tap(list, "编辑部 (2人)");
        await(Arrays.asList("新媒体组 (1人)", "张三"), () -> texts(list));
        assertEquals(Arrays.asList("通讯录  >", "示例融媒体中心  >", "编辑部"), texts(crumbs));
        tap(crumbs, "示例融媒体中心  >");
        await(Arrays.asList("编辑部 (2人)", "采访部 (2人)", "技术部 (2人)"), () -> texts(list));
        tap(list, "技术部 (2人)");
        tap(list, "王五");
        assertOpens(PersonCardActivity.class, "userId", "10003");
    }

    @Test
    public void structureWithAnUnknownDepartmentShowsTheRootTree() {
        login();
        StructureActivity tree = open(StructureActivity.class, new Intent(app, StructureActivity.class)
                .putExtra("type", 0).putExtra("detpId", 99999));
        await(Arrays.asList("示例融媒体中心 (6人)"), () -> texts(tree.findViewById(R.id.rv_structure_content)));
    }

    @Test
    public void structurePickerReturnsTheTickedPeopleWithWholeDepartments() {
        login();
        StructureActivity picker = open(StructureActivity.class, new Intent(app, StructureActivity.class)
                .putExtra("type", 1).putExtra("ids", "10001"));
        View list = picker.findViewById(R.id.rv_structure_content);
        tap(list, "下级");
        tap(list, "采访部 (2人)"); // ticks the department and so its people
        tap(picker.getWindow().getDecorView(), "确定(2)");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<Long> ids = new ArrayList<>();
        for (Person p : shadowOf(picker).getResultIntent().<Person>getParcelableArrayListExtra("ids")) ids.add(p.getId());
        assertEquals(Arrays.asList(10001L, 10002L, 10005L), ids);
    }

    @Test
    public void personCardShowsTheUserAndStartsChatCallsAndTheDialer() {
        login();
        PersonCardActivity card = open(PersonCardActivity.class, new Intent(app, PersonCardActivity.class).putExtra("userId", "10004"));
        await(Arrays.asList("赵六", "新媒体组", "示例融媒体中心 > 编辑部", "13900000004", "电话", "zhaoliu@rm.example", "邮箱", "发消息", "打电话"),
                () -> texts(card.getWindow().getDecorView()));
        card.findViewById(R.id.iv_person_card_message).performClick();
        assertChat("private", "10004", "赵六");

        card.findViewById(R.id.iv_person_card_tel).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "普通电话");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL + " tel:13900000004", dial.getAction() + " " + dial.getDataString());
        card.findViewById(R.id.iv_person_card_tel).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频通话");
        Intent call = nextStarted();
        assertEquals("io.rong.intent.action.voip.SINGLEVIDEO 10004", call.getAction() + " " + call.getStringExtra("targetId"));
    }

    @Test
    public void groupListsComeFromTheServerSearchLocallyAndOpenTheGroupChat() throws Exception {
        login();
        TopicGroupActivity topics = open(TopicGroupActivity.class, new Intent(app, TopicGroupActivity.class).putExtra("type", 0));
        await(Arrays.asList("两会专题报道群(3)"), () -> texts(topics.findViewById(R.id.lv_topic_group)));
        TopicGroupActivity mine = open(TopicGroupActivity.class, new Intent(app, TopicGroupActivity.class).putExtra("type", 1));
        View list = mine.findViewById(R.id.lv_topic_group);
        await(Arrays.asList("编辑部工作群(3)", "全体成员(5)"), () -> texts(list));

        db(() -> { // the group cache, as Tools.getGroupInfo writes it (its response shape is an open point, see the report)
            for (String[] g : new String[][] {{"2001", "编辑部工作群"}, {"2002", "全体成员"}}) {
                GroupEntity row = new GroupEntity();
                row.setId(g[0]);
                row.setName(g[1]);
                row.setNameSpelling(SearchUtils.fullSearchableString(g[1]));
                DbManager.getInstance(app).getGroupDao().insertGroup(row);
            }
            return null;
        });
        search(mine, R.id.et_search_bar, "全体");
        await(Arrays.asList("全体成员"), () -> texts(list));
        tap(list, "全体成员");
        assertChat("group", "2002", "全体成员");

        ((EditText) mine.findViewById(R.id.et_search_bar)).setText("");
        await(Arrays.asList("编辑部工作群(3)", "全体成员(5)"), () -> texts(list));
        tap(list, "编辑部工作群(3)");
        assertChat("group", "2001", "编辑部工作群");
    }

    private static View searchPage(MainSearchActivity screen, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment && f.getArguments().getInt("type") == type && f.getView() != null) return f.getView();
        }
        return null;
    }

    @Test
    public void globalSearchGroupsResultsByKindKeepsRecentWordsAndOpensAResult() {
        ConversationListActivity main = mainScreen();
        waitUntil(() -> call(() -> users().getAllUserList().size()) == 11);
        main.findViewById(R.id.ll_index_search).performClick();
        MainSearchActivity screen = open(MainSearchActivity.class, nextStarted());
        await(Arrays.asList("联系人", "群组", "选题群组", "部门", "功能", "聊天记录", "稿件"),
                () -> texts(screen.findViewById(R.id.gv_main_search_classify)));

        search(screen, R.id.et_search, "h");
        await(Arrays.asList("联系人", "审核账号", "功能", "稿件审核", "会议", "审批", "更多功能"), () -> texts(searchPage(screen, 0)));
        assertEquals("h", MMKV.defaultMMKV().decodeString("recent"));
        tap(searchPage(screen, 0), "更多功能");
        assertEquals("功能", screen.<ViewPager>findViewById(R.id.vp_main_search).getAdapter()
                .getPageTitle(screen.<ViewPager>findViewById(R.id.vp_main_search).getCurrentItem()));
        await(Arrays.asList("稿件审核", "会议", "审批", "数据统计", "通知公告", "选题策划"), () -> texts(searchPage(screen, 7)));
        tap(searchPage(screen, 7), "数据统计");
        assertOpens(com.quavator.rm.ui.WebViewMainActivity.class, "key_url", "http://server.example:8088/#/statistics");

        screen.findViewById(R.id.et_search).requestFocus(); // back to the recent words
        View recent = screen.findViewById(R.id.ll_main_search_normal);
        assertEquals(Arrays.asList("h"), texts(recent.findViewById(R.id.rv_recent_search)));
        tap(recent, "清空");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("", () -> MMKV.defaultMMKV().decodeString("recent"));
        assertEquals(Arrays.asList(), texts(recent.findViewById(R.id.rv_recent_search)));
    }

    @Test
    public void chatRecordSearchFindsASystemMessageAndOpensItsList() {
        ConversationListActivity main = mainScreen();
        waitUntil(() -> shows(main.findViewById(R.id.viewpager), "夜班值班安排调整")); // the IM stand-in has pulled it
        main.findViewById(R.id.ll_index_search).performClick();
        MainSearchActivity screen = open(MainSearchActivity.class, nextStarted());
        search(screen, R.id.et_search, "值班");
        await(Arrays.asList("聊天记录", "通知公告", "夜班值班安排调整"), () -> texts(searchPage(screen, 0)));
        tap(searchPage(screen, 0), "通知公告");
        assertOpens(com.quavator.rm.ui.WGMessageListActivity.class, "targetId", "WG:NoticeMsg");
    }

    @Test
    public void withoutTopContactsTheTabListsTheUsersDepartmentFromTheDirectory() {
        ConversationListActivity main = openMain(login("lisi", "ls123456"));
        waitUntil(() -> call(() -> users().getAllUserList().size()) == 11);
        EventBus.getDefault().post(new RefreshTopContactsEvent()); // as the chat screen does when it closes
        await(Arrays.asList("组织架构", "选题群组", "我的群组", "常用联系人", "李四", "陈七"), () -> texts(main.findViewById(R.id.rv_friend)));
    }

    @Test
    public void directorySyncReplacesTheUserTableAndAFailedSyncKeepsTheCachedTree() {
        login();
        Intent tree = new Intent(app, StructureActivity.class).putExtra("type", 0);
        open(StructureActivity.class, tree);
        waitUntil(() -> call(() -> users().getUserById("10006")) != null);
        State state = server.state();
        synchronized (state) {
            state.users.remove(state.user("10006"));
        }
        open(StructureActivity.class, tree);
        waitUntil(() -> call(() -> users().getAllUserList().size()) == 10);
        synchronized (state) {
            state.tenant.tenantId = 99; // the next sync is refused
        }
        StructureActivity offline = open(StructureActivity.class, tree);
        tap(offline.findViewById(R.id.rv_structure_content), "示例融媒体中心 (5人)");
        await(Arrays.asList("编辑部 (2人)", "采访部 (2人)", "技术部 (1人)"), () -> texts(offline.findViewById(R.id.rv_structure_content)));
    }

    @Test
    public void pickerWithAMaximumDrillsIntoDepartmentsAndStopsAtTheLimit() {
        login();
        StructureActivity picker = open(StructureActivity.class, new Intent(app, StructureActivity.class)
                .putExtra("type", 1).putExtra("ids", "").putExtra("max", 1));
        View list = picker.findViewById(R.id.rv_structure_content);
        tap(list, "下级");
        tap(list, "采访部 (2人)"); // with a maximum a department opens instead of being ticked
        tap(list, "李四");
        tap(list, "陈七"); // past the limit: refused
        tap(picker.getWindow().getDecorView(), "确定(1)");
        ArrayList<Person> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("ids");
        assertEquals(1, picked.size());
        assertEquals(10002L, picked.get(0).getId());
    }

    @Test
    public void cardOfAUserWithoutPhoneRefusesTheDialerAndOwnCardHasNoCallButton() {
        login();
        PersonCardActivity card = open(PersonCardActivity.class, new Intent(app, PersonCardActivity.class).putExtra("userId", "10005"));
        waitUntil(() -> shows(card.getWindow().getDecorView(), "陈七"));
        card.findViewById(R.id.iv_person_card_tel).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "普通电话");
        assertEquals("该用户尚未绑定电话", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(card).getNextStartedActivity());

        PersonCardActivity own = open(PersonCardActivity.class, new Intent(app, PersonCardActivity.class).putExtra("userId", "10001"));
        assertEquals(View.GONE, own.findViewById(R.id.iv_person_card_tel).getVisibility());
    }

    @Test
    public void groupListShowsTheEmptyViewWhenTheServerCannotBeReached() {
        login();
        server.stop();
        TopicGroupActivity mine = open(TopicGroupActivity.class, new Intent(app, TopicGroupActivity.class).putExtra("type", 1));
        waitUntil(() -> mine.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList(), texts(mine.findViewById(R.id.lv_topic_group)));
    }

    private static <T> T call(java.util.concurrent.Callable<T> query) {
        try {
            return db(query);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

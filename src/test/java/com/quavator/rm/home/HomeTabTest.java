package com.quavator.rm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.R;
import com.quavator.rm.TestActivity;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.fragment.MainIndexFragment;
import com.quavator.rm.fragment.MainIndexNavFragment;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.EditLightAppActivity;
import com.quavator.rm.ui.MainSearchActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.State;
import stubserver.StubServer;

/** The home tab (shortcuts, nav lists, search and scan entries), the shortcut editor and the workbench tab. */
public class HomeTabTest extends HomeTestBase {

    private static void assertOpens(Class<?> screen, String url) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (url != null) assertEquals(url, next.getStringExtra("key_url"));
    }

    private static UserLimitDao limits() {
        return DbManager.getInstance(androidx.test.core.app.ApplicationProvider.getApplicationContext()).getUserLimitDao();
    }

    @Test
    public void homeGridShowsTheSavedShortcutsInOrderAtMostSevenAndOpensTheirPage() throws Exception {
        Intent main = login();
        db(() -> { // the user put seven apps on the home page, in reverse order
            limits().resetUserLimitStatus(-1);
            for (int id = 2; id <= 8; id++) limits().updateUserLimitStatus("" + id, 8 - id);
            return null;
        });
        ConversationListActivity home = openMain(main);
        View grid = home.findViewById(R.id.rv_main_index_cube);
        await(Arrays.asList("数据统计", "考勤打卡", "选题策划", "审批", "任务", "会议", "通知公告", "全部"), () -> texts(grid));
        tap(grid, "审批");
        assertOpens(WebViewMainActivity.class, "http://server.example:8088/#/approval");
        tap(grid, "全部");
        assertOpens(EditLightAppActivity.class, null);
    }

    private static MainIndexNavFragment navPage(ConversationListActivity home, int navType, int type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MainIndexFragment)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page.getArguments().getInt("navType") == navType && page.getArguments().getInt("type") == type && page.getView() != null) {
                    return (MainIndexNavFragment) page;
                }
            }
        }
        return null;
    }

    @Test
    public void navSubTabLoadsItsListPageByPageAndOpensTheDetailPage() {
        ConversationListActivity home = mainScreen();
        tap(home.findViewById(R.id.tb_layout), "最新通知 11"); // the count comes from the server's total
        waitUntil(() -> navPage(home, 0, 1) != null);
        View page = navPage(home, 0, 1).getView();
        RecyclerView list = page.findViewById(R.id.rv_main_index_nav);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        await(10, () -> list.getAdapter().getItemCount());
        assertTrue(refresh.autoLoadMore());
        await(11, () -> list.getAdapter().getItemCount());
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertFalse("the server has no more", refresh.autoLoadMore());
        TextView footer = refresh.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
        assertEquals(home.getString(R.string.srl_footer_nothing), footer.getText().toString());

        assertTrue(refresh.autoRefresh()); // a pull-down shows page 1 again and releases the list
        waitUntil(() -> refresh.getState() == RefreshState.None && list.getAdapter().getItemCount() == 10);
        assertTrue(refresh.autoLoadMore());
        await(11, () -> list.getAdapter().getItemCount());
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals(home.getString(R.string.srl_footer_nothing), footer.getText().toString());

        tap(list, "关于五一假期值班安排的通知");
        Intent detail = nextStarted();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://server.example:28082/app/zsrm/index.html#/informDetail", detail.getStringExtra("key_url"));
        assertEquals("{\"id\":\"12\"}", detail.getStringExtra("data"));
    }

    @Test
    public void navSubTabWhoseFirstLoadFailedShowsItemsOnLoadMore() throws Exception {
        ConversationListActivity home = mainScreen();
        String path = "/CommandSystem/notice/queryNotice";
        StubServer.Handler notices = server.handler(path);
        AtomicInteger calls = new AtomicInteger();
        server.route(path, (p, st) -> calls.getAndIncrement() == 0 ? StubServer.result("-1", "查询失败", null) : notices.handle(p, st));
        tap(home.findViewById(R.id.tb_layout_nav), "已办"); // the group's pages are new: their first load fails once
        tap(home.findViewById(R.id.tb_layout), "我发布的通知");
        waitUntil(() -> calls.get() == 1 && navPage(home, 2, 1) != null);
        View page = navPage(home, 2, 1).getView();
        RecyclerView list = page.findViewById(R.id.rv_main_index_nav);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        assertEquals(0, list.getAdapter().getItemCount());

        assertTrue(refresh.autoLoadMore());
        await(6, () -> list.getAdapter().getItemCount());
        waitUntil(() -> refresh.getState() == RefreshState.None);
        TextView footer = refresh.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
        assertEquals(home.getString(R.string.srl_footer_nothing), footer.getText().toString());
    }

    private static void drag(SwipeRecyclerView grid, int from, int to) throws Exception {
        Field helper = SwipeRecyclerView.class.getDeclaredField("mItemTouchHelper");
        helper.setAccessible(true);
        ((DefaultItemTouchHelper) helper.get(grid)).getOnItemMoveListener()
                .onItemMove(grid.findViewHolderForAdapterPosition(from), grid.findViewHolderForAdapterPosition(to));
    }

    @Test
    public void editorAddsRemovesAndReordersShortcutsAndTheHomeGridFollows() throws Exception {
        ConversationListActivity home = mainScreen();
        View grid = home.findViewById(R.id.rv_main_index_cube);
        tap(grid, "全部");
        EditLightAppActivity editor = open(EditLightAppActivity.class, nextStarted());
        SwipeRecyclerView shortcuts = editor.findViewById(R.id.rv_edit_light_app_shortcut);
        View all = editor.findViewById(R.id.rv_edit_light_app_all);
        waitUntil(() -> texts(shortcuts).equals(Arrays.asList("稿件审核", "通知公告", "会议")) && shows(all, "数据统计"));

        shortcuts.getChildAt(0).performLongClick(); // edit mode
        tap(shortcuts, "会议");
        assertEquals("首页应用不能少于3个", ShadowToast.getTextOfLatestToast());
        tap(all, "审批");
        waitUntil(() -> texts(shortcuts).equals(Arrays.asList("稿件审核", "通知公告", "会议", "审批")));
        tap(shortcuts, "通知公告");
        await(Arrays.asList("稿件审核", "会议", "审批"), () -> texts(shortcuts));
        drag(shortcuts, 2, 0);
        await(Arrays.asList("审批", "稿件审核", "会议"), () -> texts(shortcuts));
        tap(editor.getWindow().getDecorView(), "完成");

        waitUntil(editor::isFinishing);
        assertEquals(Arrays.asList(0, 1, 2, -1), db(() -> Arrays.asList(limits().getUserById("5").getIndexCube(),
                limits().getUserById("1").getIndexCube(), limits().getUserById("3").getIndexCube(), limits().getUserById("2").getIndexCube())));
        waitUntil(() -> texts(grid).equals(Arrays.asList("审批", "稿件审核", "会议", "全部")));
    }

    @Test
    public void workbenchGroupsTheAppsByClassificationAndOpensOne() {
        ConversationListActivity home = mainScreen();
        tap(home.findViewById(R.id.linear_main_two), "工作台");
        View work = home.findViewById(R.id.work_rv);
        waitUntil(() -> texts(work).equals(Arrays.asList("新闻生产", "稿件审核", "选题策划", "行政办公", "通知公告", "会议", "任务", "审批",
                "其他", "考勤打卡", "数据统计")));
        tap(work, "考勤打卡");
        assertOpens(WebViewMainActivity.class, "http://server.example:8088/#/attendance");
    }

    @Test
    public void searchBarOpensSearchAndScanIconOpensTheH5TestPage() {
        ConversationListActivity home = mainScreen();
        home.findViewById(R.id.ll_index_search).performClick();
        assertOpens(MainSearchActivity.class, null);

        home.findViewById(R.id.iv_index_scan).performClick();
        assertEquals("此处用于H5测试", ShadowToast.getTextOfLatestToast());
        TestActivity test = open(TestActivity.class, nextStarted());
        ((TextView) test.findViewById(R.id.et_url)).setText("http://server.example:28082/app/zsrm/index.html#/h5test");
        test.findViewById(R.id.tv_open).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewMainActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://server.example:28082/app/zsrm/index.html#/h5test", web.getStringExtra("key_url"));
        assertEquals("1", web.getStringExtra("extraMap"));
    }
    @Test
    public void switchingNavGroupShowsThatGroupsOwnPagesAndCounts() {
        ConversationListActivity home = mainScreen();
        tap(home.findViewById(R.id.tb_layout_nav), "已办");
        View subTabs = home.findViewById(R.id.tb_layout);
        await(Arrays.asList("已审稿件 3", "我发布的通知 6", "我发起的会议 1", "我创建的任务 1"), () -> texts(subTabs));
        tap(subTabs, "我发布的通知 6");
        waitUntil(() -> navPage(home, 2, 1) != null);
        await(6, () -> navPage(home, 2, 1).getView().<RecyclerView>findViewById(R.id.rv_main_index_nav).getAdapter().getItemCount());
    }

    @Test
    public void editorRefusesAnEighthAppAndCancellingKeepsTheSavedShortcuts() throws Exception {
        Intent main = login();
        db(() -> {
            limits().resetUserLimitStatus(-1);
            for (int id = 1; id <= 7; id++) limits().updateUserLimitStatus("" + id, id - 1);
            return null;
        });
        tap(openMain(main).findViewById(R.id.rv_main_index_cube), "全部");
        EditLightAppActivity editor = open(EditLightAppActivity.class, nextStarted());
        SwipeRecyclerView shortcuts = editor.findViewById(R.id.rv_edit_light_app_shortcut);
        View all = editor.findViewById(R.id.rv_edit_light_app_all);
        waitUntil(() -> texts(shortcuts).size() == 7 && shows(all, "数据统计"));
        shortcuts.getChildAt(0).performLongClick();
        tap(all, "数据统计");
        assertEquals("首页应用已满7个\n无法再添加更多", ShadowToast.getTextOfLatestToast());
        tap(shortcuts, "审批");
        await(6, () -> texts(shortcuts).size());

        tap(editor.getWindow().getDecorView(), "取消");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(editor::isFinishing);
        assertEquals(4, (int) db(() -> limits().getUserById("5").getIndexCube()));
    }

    @Test
    public void workbenchShowsTheServersRefusal() {
        Intent main = login();
        State state = server.state();
        synchronized (state) {
            state.users.remove(state.user("10001"));
        }
        ConversationListActivity home = Robolectric.buildActivity(ConversationListActivity.class, main).setup().get();
        waitUntil(() -> ShadowToast.showedToast("用户不存在"));
        assertEquals(0, home.<RecyclerView>findViewById(R.id.work_rv).getAdapter().getItemCount());
    }
}

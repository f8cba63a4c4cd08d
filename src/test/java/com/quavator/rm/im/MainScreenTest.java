package com.quavator.rm.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.common.LocationService;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.Bean.User;
import com.quavator.rm.ui.AboutUsActivity;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.CreateGroupActivity;
import com.quavator.rm.ui.FeedbackActivity;
import com.quavator.rm.ui.SetActivity;
import com.quavator.rm.ui.SplashActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.util.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.State;

/** The main screen after login: tabs, drawer, online state, version check, directory sync. */
public class MainScreenTest extends ImTestBase {

    private ConversationListActivity main;

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String title() {
        View bar = main.findViewById(R.id.ll_main_top_bar);
        return bar.getVisibility() == View.VISIBLE ? ((TextView) main.findViewById(R.id.main_title)).getText().toString() : "";
    }

    private int page() {
        return ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem();
    }

    @Test
    public void bottomBarSwitchesPagesAndMiddleSlotOpensAddSheet() {
        main = mainScreen();
        click(R.id.linear_main_two);
        assertEquals(1, page());
        assertEquals("工作台", title());
        click(R.id.linear_main_four);
        assertEquals(2, page());
        assertEquals("消息", title());
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_btn).getVisibility());
        click(R.id.linear_main_five);
        assertEquals(3, page());
        assertEquals("通讯录", title());
        click(R.id.linear_main_one);
        assertEquals(0, page());
        assertEquals("", title());

        click(R.id.linear_main_three);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.main_add_gv);
        assertTrue(grid.getAdapter().getCount() > 0);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("写稿", ((TextView) first.findViewById(R.id.main_add_item_tv)).getText().toString());
        grid.performItemClick(first, 0, 0);
        Intent web = started(WebViewMainActivity.class);
        assertEquals("http://server.example:28082/app/zsrm/index.html#/writeManuscript", web.getStringExtra(WebViewMainActivity.KEY_URL));
    }

    @Test
    public void moreMenuStartsChatOrGroupThroughThePicker() {
        main = mainScreen();
        click(R.id.linear_main_four);
        click(R.id.add_btn);
        PopupWindow more = shadowOf(main.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.more_start_chat_tv).performClick();
        assertEquals(-1, started(StructureActivity.class).getIntExtra("type", 0));

        click(R.id.add_btn);
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_create_group_tv).performClick();
        Intent picker = started(StructureActivity.class);
        // the picked people decide: a group of others, or a private chat with the one other person
        pick(picker, 10002, 10003);
        assertEquals(2, started(CreateGroupActivity.class).getParcelableArrayListExtra("ids").size());
        pick(picker, 10001, 10002);
        assertEquals("rong://com.quavator.rm/conversation/private?targetId=10002&title=p10002", nextStarted().getDataString());
        pick(picker, 10003);
        assertEquals("rong://com.quavator.rm/conversation/private?targetId=10003&title=p10003", nextStarted().getDataString());
        pick(picker, 10001);
        idle();
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    private void pick(Intent picker, long... ids) {
        ArrayList<Person> people = new ArrayList<>();
        for (long id : ids) people.add(new Person(id, "p" + id, 1, 1, 2, "", ""));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ids", people));
    }

    @Test
    public void drawerShowsTheUserAndOpensItsScreens() {
        main = mainScreen();
        assertEquals("张三", ((TextView) main.findViewById(R.id.left_username)).getText().toString());
        assertEquals("编辑部", ((TextView) main.findViewById(R.id.left_department_tv)).getText().toString());
        assertEquals("1.0.0", ((TextView) main.findViewById(R.id.left_current_version_tv)).getText().toString());

        click(R.id.left_account_set_layout);
        Intent set = started(SetActivity.class);
        UserInfoManager.getUser().setNickName("张三丰");
        shadowOf(main).receiveResult(set, Activity.RESULT_OK, null);
        assertEquals("张三丰", ((TextView) main.findViewById(R.id.left_username)).getText().toString());

        click(R.id.left_about_us_layout);
        assertEquals("http://app.example:28082/app/zsrm/index.html#/about", started(WebViewMainActivity.class).getStringExtra(WebViewMainActivity.KEY_URL));
        click(R.id.left_privacy_statement_layout);
        assertEquals(2, started(AboutUsActivity.class).getIntExtra("type", 0));
        click(R.id.left_feedback_layout);
        started(FeedbackActivity.class);
        click(R.id.left_current_version_layout);
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    private String onlineOnServer() {
        State state = server.state();
        synchronized (state) {
            return state.user("10002").userOnlineStatus;
        }
    }

    @Test
    public void onlineToggleIsKeptByTheServerAndLocatesOnlyWhenAccepted() {
        Application app = ApplicationProvider.getApplicationContext();
        main = Robolectric.buildActivity(ConversationListActivity.class, login("lisi", "ls123456")).setup().get();
        click(R.id.on_line_tv);
        waitUntil(() -> "1".equals(onlineOnServer()));
        waitUntil(() -> ShadowToast.showedToast("您的位置将被获取并在大屏端显示"));
        assertEquals("未开启定位权限，请手动到设置去开去权限", ShadowToast.getTextOfLatestToast());
        assertEquals("1", UserInfoManager.getUser().getUserOnlineStatus());
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(R.id.off_line_tv);
        waitUntil(() -> "0".equals(onlineOnServer()));
        waitUntil(() -> "您的位置不会被获取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", UserInfoManager.getUser().getUserOnlineStatus());

        // going online fails: the user stays offline and is not located
        server.stop();
        click(R.id.on_line_tv);
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", UserInfoManager.getUser().getUserOnlineStatus());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void directoryIsSyncedIntoTheUserTable() throws Exception {
        main = mainScreen();
        DbManager dbm = DbManager.getInstance(main);
        waitUntil(() -> {
            try {
                return db(() -> dbm.getUserDao().getUserById("10002")) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        UserDetail lisi = db(() -> dbm.getUserDao().getUserById("10002"));
        assertEquals("李四", lisi.getName());
        assertEquals(3, lisi.getParentId());
    }

    private void seedVersion(int code, String name, int status) {
        State state = server.state();
        synchronized (state) {
            State.Version v = new State.Version();
            v.type = 2;
            v.appPath = "http://app.example:28086/app/apk/rm-" + name + ".apk";
            v.note = "修复若干问题";
            v.versionCode = code;
            v.appVersion = name;
            v.iosUpdate = "NO";
            v.status = status;
            state.versions.add(v);
        }
    }

    private Dialog shownDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionAtStartOffersTheUpdateAndInstallsTheDownload() throws Exception {
        seedVersion(2, "1.1.0", 1);
        main = mainScreen();
        Dialog update = shownDialog();
        assertEquals("当前版本V1.0.0，最新版本V1.1.0", ((TextView) update.findViewById(R.id.tv_app_updata_two)).getText().toString());
        assertEquals("修复若干问题", ((TextView) update.findViewById(R.id.tv_app_updata_three)).getText().toString());
        TextView now = update.findViewById(R.id.tv_app_updata_four);
        now.performClick();
        assertEquals("后台下载中，请稍后...", now.getText().toString());
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://app.example:28086/app/apk/rm-1.1.0.apk",
                shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        // the download manager finishes: the receiver the update registered opens the installer
        File apk = new File(MMKV.defaultMMKV().decodeString("downloadedFile0"));
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
    }

    @Test
    public void disabledAppShowsAnExitOnlyDialog() {
        seedVersion(2, "1.1.0", 0);
        main = mainScreen();
        Dialog disabled = shownDialog();
        assertFalse(shadowOf(disabled).isCancelable());
        disabled.findViewById(R.id.tv_app_close).performClick();
        assertFalse(disabled.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedbackIsStoredAndEmptyTextIsRefused() {
        main = mainScreen();
        click(R.id.left_feedback_layout);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started(FeedbackActivity.class)).setup().get();
        feedback.findViewById(R.id.submit_tv).performClick();
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.opinion_et)).setText("消息页希望能按部门筛选");
        ((TextView) feedback.findViewById(R.id.mobile_et)).setText("13900000001");
        feedback.findViewById(R.id.submit_tv).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        State state = server.state();
        synchronized (state) {
            assertEquals("消息页希望能按部门筛选", state.feedbacks.get(0).get("content"));
            assertEquals("13900000001", state.feedbacks.get(0).get("tell"));
            assertEquals("10001", state.feedbacks.get(0).get("userId"));
        }
    }

    @Test
    public void onlineUserReportsTheDevicePositionAndGoingOfflineStopsIt() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.397);
        here.setLatitude(39.909);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        main = mainScreen();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        State state = server.state();
        waitUntil(() -> {
            synchronized (state) {
                return "116.397".equals(state.user("10001").longitude);
            }
        });
        synchronized (state) {
            assertEquals("39.909", state.user("10001").latitude);
        }
        click(R.id.off_line_tv);
        waitUntil(() -> shadowOf(app).getNextStoppedService() != null);
    }

    private String badge() {
        View tip = main.findViewById(R.id.rtv_msg_tip);
        return tip.getVisibility() == View.VISIBLE ? ((TextView) tip).getText().toString() : "";
    }

    /** The app started by a push whose extras the splash reads, with a stored login. */
    private void startFromPush(String fromUserId, String appData) {
        State state = server.state();
        String token;
        synchronized (state) {
            token = state.issueToken(state.user("10001"));
        }
        UserInfoManager.setsUser(new User("张三", "", "10001", "cb10001", token, "张三", 1, "13900000001", 2,
                "编辑部", "", "1", "T1001", "cbg1", "0"));
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("fromUserId", fromUserId).putExtra("appData", appData);
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        main = Robolectric.buildActivity(ConversationListActivity.class, started(ConversationListActivity.class)).setup().get();
    }

    @Test
    public void pushFromASystemSenderOpensItsPageAndClearsItsUnreadBadge() {
        String bean = "{\"id\":\"WG:NoticeMsg\",\"detailUrl\":\"http://server.example:28082/app/zsrm/index.html#/informDetail?n_id=2\",\"frontEndJson\":\"{\\\"n_id\\\":2}\"}";
        startFromPush("WG:NoticeMsg", Base64.encodeToString(bean.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        waitUntil(() -> "2".equals(badge()));
        Intent web = started(WebViewActivity.class);
        assertEquals("http://server.example:28082/app/zsrm/index.html#/informDetail?n_id=2", web.getStringExtra(WebViewActivity.KEY_URL));
        assertEquals("{\"n_id\":2}", web.getStringExtra("data"));
        assertEquals("", badge());
    }

    @Test
    public void pushFromAPersonOpensTheMessagesTab() {
        startFromPush("10002", null);
        waitUntil(() -> page() == 2);
        assertEquals("消息", title());
    }

    @Test
    public void forcedUpdateCannotBePutOff() {
        seedVersion(2, "1.1.0", 1);
        State state = server.state();
        synchronized (state) {
            state.latestVersion(2).iosUpdate = "YES";
        }
        main = mainScreen();
        Dialog update = shownDialog();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.findViewById(R.id.tv_app_updata_five).getVisibility());
    }

    @Test
    public void feedbackTheServerRefusesOrCannotTakeStaysOpen() {
        main = mainScreen();
        click(R.id.left_feedback_layout);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started(FeedbackActivity.class)).setup().get();
        ((TextView) feedback.findViewById(R.id.opinion_et)).setText("   ");
        feedback.findViewById(R.id.submit_tv).performClick();
        waitUntil(() -> ShadowToast.showedToast("请输入意见"));
        server.stop();
        ((TextView) feedback.findViewById(R.id.opinion_et)).setText("建议增加夜间模式");
        feedback.findViewById(R.id.submit_tv).performClick();
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        State state = server.state();
        synchronized (state) {
            assertTrue(state.feedbacks.isEmpty());
        }
    }
}

package com.quavator.rm.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.database.MyConverContentProvider;
import com.quavator.rm.vue.MyPandoraEntryActivity;
import com.quavator.rm.vue.SDKWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.State;

/** The 5+ shell (MyPandoraEntryActivity), what it tells the page, and the Application's reports. */
public class ShellTest extends OldTestBase {

    @Test
    public void pageLoginStoresTheSessionCachesContactsAndTheShellFeedsTheConversationList() throws Exception {
        login("10001");
        assertEquals("10001", pref("uid"));
        assertEquals(token, pref("JSESSIONID"));
        assertEquals(2, MyApplication.getmAgoraAPI().getStatus());
        assertEquals(6, rows("select uid from user where isGroup = 1").size());
        assertEquals(Arrays.asList("2001|编辑部工作群", "2002|全体成员", "2004|两会专题报道群"),
                rows("select uid, nickName from user where isGroup = 2 order by uid"));
        waitUntil(() -> evaluated(shell, "getNetConnect('true')"));

        MyApplication.getDatabaseHelper().getWritableDatabase().execSQL("insert into conversation(uid, fid, nickName, timeTamp,"
                + " content, typeu, isG, num) values(?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{"10001", 10002, "李四", "1700000000000", "你好", 11, 1, 2});
        exec(shell, "loadOk");
        waitUntil(() -> evaluated(shell, "getData("));
        String js = web(shell).evaluated.stream().filter(s -> s.startsWith("getData(")).findFirst().get();
        assertTrue(js, js.contains("\"friendId\":\"10002\"") && js.contains("\"content\":\"你好\"") && js.contains("\"unread\":2"));

        // a closed shell no longer watches the conversation table
        shellController.pause().stop().destroy();
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(MyConverContentProvider.CONTENT_URI).isEmpty());
    }

    @Test
    public void lostNetworkIsReportedToThePage() {
        startShell(new Intent(app, MyPandoraEntryActivity.class));
        assertFalse(evaluated(shell, "getNetConnect('false')"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> evaluated(shell, "getNetConnect('false')"));
    }

    @Test
    public void newerVersionOnTheServerOffersTheDownloadAndTheHelperCheckSaysWhenThereIsNone() {
        startShell(new Intent(app, MyPandoraEntryActivity.class));
        exec(shell, "checkVersion");
        waitUntil(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        locked(() -> {
            State.Version v = new State.Version();
            v.type = 2;
            v.versionCode = 2;
            v.appPath = "http://app.example:28086/app/apk/rm-2.0.0.apk";
            v.iosUpdate = "YES";
            return server.state().versions.add(v);
        });
        startShell(new Intent(app, MyPandoraEntryActivity.class));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse("a forced update cannot be put off", shadowOf(forced).isCancelable());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf((android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount() == 1);
    }

    @Test
    public void pushDataOpensTheDetailRouteOnceThePageHasLoaded() {
        Intent intent = new Intent(app, MyPandoraEntryActivity.class)
                .putExtra("pushData", "{\"typeu\":\"62\",\"text\":\"新任务\",\"typeId\":\"7\",\"taskType\":\"2\",\"detailStatus\":\"1\"}");
        startShell(intent);
        assertNull(shadowOf(shell).getNextStartedActivity());
        exec(shell, "loadOk");
        Intent route = nextStarted();
        assertEquals(SDKWebViewActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("newDetailtask?web=1&t_id=7&taskType=2&isEdit=1", route.getStringExtra("url"));
    }

    @Test
    public void appReportsForegroundBackgroundAndTheUsersPosition() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        login("10001");
        waitUntil(() -> locked(() -> "39.9".equals(server.state().user("10001").latitude)));
        assertEquals("116.4", locked(() -> server.state().user("10001").longitude));

        shellController.pause().stop();
        waitUntil(() -> "0".equals(locked(() -> server.state().appStatus.get("10001"))));
        shellController.start();
        waitUntil(() -> "1".equals(locked(() -> server.state().appStatus.get("10001"))));
    }

    @Test
    public void presenceIsReportedForTheUserWhoLoggedInInThisProcessEvenWithoutAPositionFix() throws Exception {
        login("10001");
        shellController.pause().stop();
        waitUntil(() -> "0".equals(locked(() -> server.state().appStatus.get("10001"))));
    }
}

package com.quavator.rm.old;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.quavator.rm.AppTestBase;
import com.quavator.rm.R;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.IMImpl.IMClientManager;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.ui.ChatActivity;
import com.quavator.rm.util.SharedPreferenceUtil;
import com.quavator.rm.vue.MyPandoraEntryActivity;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import io.dcloud.feature.internal.sdk.SDK;
import stubserver.State;

/** The old generation: the 5+ shell, its Helper bridge, the Chart.db cache and the MobileIMSDK session. */
public abstract class OldTestBase extends AppTestBase {
    protected Application app;
    protected MyPandoraEntryActivity shell;
    protected ActivityController<MyPandoraEntryActivity> shellController;
    protected String token;

    @Before
    public void oldSetUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // singletons that a real process starts with, but Robolectric keeps from the previous test's application
        Field im = IMClientManager.class.getDeclaredField("instance");
        im.setAccessible(true);
        im.set(null, null);
        Field prefs = SharedPreferenceUtil.class.getDeclaredField("sharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        ChatActivity.DELETE_GROUP_TAG = false;
        MyApplication.aMapLocationClient = null;
        MyPandoraEntryActivity.friendsMap.clear();
        MyPandoraEntryActivity.groupsMap.clear();
    }

    @After
    public void imLogout() {
        LocalUDPDataSender.getInstance(app).sendLoginout();
    }

    protected <T> T locked(Supplier<T> read) {
        State st = server.state();
        synchronized (st) {
            return read.get();
        }
    }

    protected MyPandoraEntryActivity startShell(Intent intent) {
        shellController = Robolectric.buildActivity(MyPandoraEntryActivity.class, intent).setup();
        shell = shellController.get();
        return shell;
    }

    /** The 5+ webview inside the activity. */
    protected static SDK.Webview5 web(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    private static SDK.Webview5 find(View v) {
        if (v instanceof SDK.Webview5) return (SDK.Webview5) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SDK.Webview5 w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The page's plus.bridge.exec("Helper", action, [args]). */
    protected static void exec(Activity page, String action, Object... args) {
        SDK.Webview5 bridge = (SDK.Webview5) shadowOf(web(page)).getJavascriptInterface("plusBridge");
        bridge.exec("Helper", action, new JSONArray(Arrays.asList(args)).toString());
    }

    protected static boolean evaluated(Activity page, String prefix) {
        for (String js : web(page).evaluated) if (js.startsWith(prefix)) return true;
        return false;
    }

    /** Starts the shell and logs the user in through the page's Helper.login, as the 5+ login page does. */
    protected void login(String userId) throws Exception {
        if (shell == null) startShell(new Intent(app, MyPandoraEntryActivity.class));
        State.User u = locked(() -> server.state().user(userId));
        token = locked(() -> server.state().issueToken(u));
        JSONObject result = new JSONObject().put("userId", Integer.parseInt(userId)).put("token", token)
                .put("nickName", u.userNickName).put("userIcon", "").put("userName", u.userName)
                .put("time", System.currentTimeMillis());
        exec(shell, "login", new JSONObject().put("code", 0).put("JSESSIONID", token).put("result", result).toString());
        waitUntil(() -> locked(() -> server.state().imSessions.containsKey(userId))
                && rows("select uid from user where isGroup = 1").size() > 0
                && rows("select uid from user where isGroup = 2").size() > 0);
    }

    /** Rows of Chart.db, columns joined with "|". */
    protected static List<String> rows(String sql, String... args) {
        List<String> out = new ArrayList<>();
        try (Cursor c = MyApplication.getDatabaseHelper().getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 ? "" : "|").append(c.getString(i));
                out.add(b.toString());
            }
        }
        return out;
    }

    /** A fingerprint as the sender's app makes it: its uid, the sending time and "000". */
    protected static String fingerprint(String from, long time) {
        return from + time + "000";
    }

    /** The payload of a message as the sender's app encrypts it. */
    protected String encrypted(String text) throws Exception {
        return DesUtil.encrypt(text, app.getString(R.string.des_code));
    }

    /** A message the server keeps for a receiver who was offline when it was sent. */
    protected void offline(String from, String to, int typeu, String text, long time) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("receiver", to);
        m.addProperty("fingerPrint", fingerprint(from, time));
        m.addProperty("from_user_id", from);
        m.addProperty("utype", typeu);
        m.addProperty("content", encrypted(text));
        locked(() -> server.state().offlineMessages.add(m));
    }

    /** A message the IM server hands to the logged-in receiver (as its send endpoint would queue it). */
    protected void deliver(String from, String to, String text, long time) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("receiver", to);
        m.addProperty("fp", fingerprint(from, time));
        m.addProperty("from", from);
        m.addProperty("typeu", 11);
        m.addProperty("dataContent", encrypted(text));
        locked(() -> server.state().imSenders.put(fingerprint(from, time), from));
        locked(() -> server.state().imInbox.add(m));
    }

    protected String pref(String key) {
        return app.getSharedPreferences("userInfo", 0).getString(key, null);
    }
}

/*
 * Launch screen that decides where the user goes next. With no stored user or token it opens
 * LoginActivity after a fixed delay; otherwise it posts the token to the server, caches the
 * returned profile in MMKV and UserInfoManager, connects to IM and then opens
 * ConversationListActivity with extraMap. extraMap starts as the "extraMap" intent extra and can
 * be overwritten by the two push parsers called at the end of onCreate. Its only read is in a
 * runnable posted with a delay, so it sees the parsers' result. Server errors, non-zero error
 * codes and IM failures send the user to LoginActivity.
 */
package com.quavator.rm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.LoginBean;
import com.quavator.rm.Bean.User;
import com.quavator.rm.R;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.OSUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class SplashActivity extends FragmentActivity {
    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread;
     * nothing here removes them, so they still fire while the activity is in the background.
     */
    private Handler handler;
    /**
     * Default MMKV instance; holds "useruuid" plus the profile fields written after a successful
     * token check.
     */
    private MMKV mmkv;
    /**
     * Milliseconds the splash stays up before opening LoginActivity when no logged-in user is
     * stored.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;
    /**
     * Payload handed to ConversationListActivity; stays null if the launching intent has no
     * "extraMap" extra and neither push parser sets it.
     */
    private String extraMap = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When the app already has a task and the launcher starts this activity again with a
        // MAIN/LAUNCHER intent, it finishes at once, so the existing task comes forward instead of
        // the splash flow restarting.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        StatusBarFontUtil.setStatusBarMode(this, false, R.color.colorBlack);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_splash);
        extraMap = getIntent().getStringExtra("extraMap");
        WgLog.i("SplashActivity", "SplashActivity.onCreate(SplashActivity.java:67):" + extraMap);
        mmkv = MMKV.defaultMMKV();
        handler = new Handler();
        User user = UserInfoManager.getUser();
        // A stored user with a token is revalidated against the server; anything else goes
        // straight to the delayed login redirect.
        if (user == null || user.getToken() == null) {
            initData();
        } else {
            requestUserInfo(user.getToken());
        }
        // Deletes the app-private "webview" directory on a plain background thread; getDir creates
        // it first if absent, and nothing waits for the deletion to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Tools.deleteDir(getApplicationContext().getDir("webview", Context.MODE_PRIVATE).getPath());

            }
        }).start();
        // Order matters: OPPOPushData runs second, so when both launch markers are present its
        // value of extraMap wins.
        HwPushData();
        OPPOPushData();
    }

    /**
     * Acts only when the extras carry a non-empty "fromUserId". Ids containing "WG:" take extraMap
     * from the "appData" extra, which may be null, and every other id sets extraMap to "3".
     * Without that extra, extraMap is left unchanged.
     */
    private void OPPOPushData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && !TextUtils.isEmpty(extras.getString("fromUserId"))) {
            if (Objects.requireNonNull(extras.getString("fromUserId")).contains("WG:")) {
                extraMap = extras.getString("appData");
            } else {
                extraMap = "3";
            }
        }
    }

    /**
     * Acts only when the data URI has scheme "rong" and query isFromPush=true. The JSON in the
     * "options" extra then supplies extraMap from its "appData" field; a missing or empty options
     * string leaves extraMap untouched.
     */
    private void HwPushData() {
        Intent intent = getIntent();
        if (intent.getData() != null && intent.getData().getScheme() != null) {
            if (intent.getData().getScheme().equals("rong") &&
                    intent.getData().getQueryParameter("isFromPush") != null &&
                    intent.getData().getQueryParameter("isFromPush").equals("true")) {

                String options = getIntent().getStringExtra("options");
                WgLog.i("SplashActivity", "SplashActivity.HwPushData(SplashActivity.java:101):" + options);
                if (!TextUtils.isEmpty(options)) {
                    // Set before parsing so that options which fail to parse as JSON still leave
                    // extraMap as "3".
                    extraMap = "3";
                    try {
                        JSONObject jsonObject = new JSONObject(options);
                        if (jsonObject.has("appData")) {
                            extraMap = jsonObject.getString("appData");
                        } else {
                            extraMap = "3";
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /**
     * Posts the token and a device identifier to the server and routes on the reply. errorCode "0"
     * stores the profile and connects IM; any other code shows the server message and opens
     * LoginActivity; a request error opens LoginActivity without a message.
     */
    private void requestUserInfo(String token) {
        final String uuid = mmkv.decodeString("useruuid");
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", token);
        // Uses the stored "useruuid" when present, otherwise OSUtil.getDeviceUUID().
        params.put("uniqueUuid", TextUtils.isEmpty(uuid) ? OSUtil.getDeviceUUID() : uuid);
        NetworkUtil.getInstance().postJson("http://server.example:9118/user/old/getUserByToken", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errorCode = jsonObject.getString("errorCode");
                        if ("0".equals(errorCode)) {
                            mmkv.encode("useruuid", uuid);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                // Keeps the raw JSON of the first element of "data" under
                                // "userinfo"; the same response is then mapped with Gson to read
                                // the individual fields.
                                mmkv.encode("userinfo", jsonArray.get(0).toString());
                            }
                            LoginBean loginBean = GsonUtil.gson2Bean(response, LoginBean.class);
                            if (loginBean != null && loginBean.getData() != null && loginBean.getData().size() > 0) {
                                LoginBean.DataBean dataBean = loginBean.getData().get(0);
                                if (dataBean != null) {
                                    mmkv.encode("userId", dataBean.getUserId());
                                    mmkv.encode("cbuserid", dataBean.getCbUserId());
                                    mmkv.encode("tenantid", dataBean.getTenantId());
                                    mmkv.encode("userName", dataBean.getUserName());
                                    // When Utils.isEmptyAndOldHead accepts the icon, a default
                                    // avatar generated from the user id and nickname replaces it
                                    // before the User is built.
                                    if (Utils.isEmptyAndOldHead(dataBean.getUserIcon())) {
                                        dataBean.setUserIcon(RongGenerate.generateDefaultAvatar(SplashActivity.this, dataBean.getUserId(), dataBean.getUserNickName()));
                                    }
                                    UserInfoManager.setsUser(new User(dataBean.getUserNickName(), dataBean.getUserIcon(), dataBean.getUserId(), dataBean.getCbUserId(), dataBean.getRyUserToken(), dataBean.getUserNickName(), dataBean.getTenantId(), dataBean.getUserPhone(), dataBean.getDepId(), dataBean.getUserDepartment(), dataBean.getUserMailbox(), dataBean.getUserSex() + "", dataBean.getSsoTenantId(), dataBean.getCbUserGroupId(), dataBean.getUserOnlineStatus()));
                                }
                            }
                            // Takes the token from UserInfoManager.getsUser(), which the block
                            // above has just replaced when the response had a non-null first data
                            // element.
                            connectIm(UserInfoManager.getsUser().getToken());
                        } else if ("-4".equals(errorCode)) {
                            ToastUtil.showToast(jsonObject.getString("message"));
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(jsonObject.getString("message"));
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String errorString) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Used only when no logged-in user is stored: waits SPLASH_DISPLAY_LENGHT milliseconds, then
     * replaces the splash with LoginActivity.
     */
    private void initData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, SPLASH_DISPLAY_LENGHT);

    }

    /**
     * Sends the app to the home screen instead of finishing, so the splash stays alive and any
     * posted navigation still runs when its delay ends.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }


    /**
     * Posts the credentials to the login endpoint; on a request error it opens LoginActivity with
     * them as the "username" and "password" extras and finishes.
     */
    public void login(final String userName, final String password) {

        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("passWord", password);
        NetworkUtil.getInstance().postJson("http://server.example:9118/user/old/getUserLogin", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
            }

            @Override
            public void error(String errorString) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.putExtra("username", userName);
                intent.putExtra("password", password);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Connects to IM with the user token. On success it waits a further 2000 ms, then opens
     * ConversationListActivity with extraMap and finishes; on failure it opens LoginActivity at
     * once.
     */
    private void connectIm(String token) {

        IMManager.getInstance().connectIM(token, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(final String s) {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConversationListActivity.start(SplashActivity.this, extraMap);
                        finish();
                    }
                }, 2000);

            }

            @Override
            public void onFail(String errorString) {

                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

}

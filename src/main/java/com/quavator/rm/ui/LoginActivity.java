/*
 * Runs the sign-in screen, where the user logs in either with an 11-character phone number and SMS
 * code or with a username and DES-encrypted password; loginType picks the mode and the switch
 * button toggles it. A successful login response is written to MMKV, SharedPreferences and
 * UserInfoManager, and then connectIm opens the IM connection. If the returned phone is empty, the
 * handler offers a full-screen bind-phone dialog built by showFull; otherwise toMain loads limit
 * data and opens the conversation list. getPhoneCode serves both the login form and the bind
 * dialog, and the shared getCodeType field decides which button and countdown timer its response
 * drives. While the stored agreement value is 0, login shows the privacy agreement dialog again
 * instead of sending a request.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.LoginBean;
import com.quavator.rm.Bean.User;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.NotificationsUtils;
import com.quavator.rm.util.OSUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.UserPrivacyAgreementDialog;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the BaseActivity hooks initLayout, initData and initView, and receives taps through
 * onClick because initView registers the activity as the click listener of the login, get-code,
 * switch and show-password views.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife from activity_login. The username and password controls sit
     * inside accountNumberLoginLayout and the phone and code controls inside phoneLoginLayout, and
     * the code keeps exactly one of those two layouts visible.
     */
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.switch_tv)
    TextView switchTv;
    @BindView(R.id.username_et)
    EditText usernameEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.username_line)
    View usernameLine;
    @BindView(R.id.pwd_line)
    View pwdLine;
    @BindView(R.id.see_pwd_iv)
    ImageView seePwdIv;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.phone_code_et)
    EditText phoneCodeEt;
    @BindView(R.id.phone_number_line)
    View phoneNumberLine;
    @BindView(R.id.phone_code_line)
    View phoneCodeLine;
    @BindView(R.id.phone_login_layout)
    LinearLayout phoneLoginLayout;
    @BindView(R.id.account_number_login_layout)
    LinearLayout accountNumberLoginLayout;


    /**
     * NEW_TASK together with CLEAR_TOP means an existing LoginActivity in the task is brought
     * forward and every activity above it is removed, so a caller can use this to return to
     * sign-in from anywhere.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Backed by the private "userInfo" file; one editor is created in initData and reused for
     * every login, so both stay null until initData runs.
     */
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor = null;
    private Gson gson = null;
    /**
     * initData and initView read this value before any switch tap, so the default decides which
     * form appears first and whether the saved password is prefilled.
     */
    private int loginType = 2;//登录类型 1:手机验证码登录 2:密码登录
    /**
     * Rebuilt by showFull on every call. The bind countdown timer and the error paths in
     * getPhoneCode can reach the dialog's get-code button only through bindGetCodeTv.
     */
    private Dialog bindDialog = null;
    private TextView bindGetCodeTv;
    /**
     * Created lazily on the first successful code request of each kind and restarted on later
     * ones; onDestroy cancels both so that no tick fires on a destroyed screen.
     */
    private CountDownTimer countDownTimer1 = null, countDownTimer2 = null;
    /**
     * getPhoneCode reads this shared field when the response arrives, not when the request was
     * sent. The value set by the most recent tap therefore decides which button and timer react.
     */
    private int getCodeType = 1;//获取验证码类型 1:登录 2:绑定
    /**
     * Built in initData. Its only message, 200, comes from connectIm when the account has no
     * phone, and it opens the bind prompt.
     */
    private Handler handler = null;
    /**
     * Time of the last back press that did not exit; 0 means none yet.
     */
    private long exitTime = 0;
    /**
     * Filled in onCreate. It is sent as uniqueUuid with each login and saved under "useruuid"
     * after a successful login.
     */
    private String uuid = "";
    private String uName, uPwd;//账号登录跳转数据
    private MMKV mmkv = null;
    private UserPrivacyAgreementDialog privacyAgreementDialog = null;//用户隐私协议弹窗

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initData() {
        // MMKV holds the values that login saved earlier, and these are used to prefill the form.
        // The SharedPreferences editor and the Gson instance are created here because the login
        // response handler needs them.
        mmkv = MMKV.defaultMMKV();
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        gson = new Gson();

        // uName is only assigned in initView from the intent extras. When no username is available
        // there, the last saved username and, in password mode, the saved password are restored
        // instead.
        if (TextUtils.isEmpty(uName)) {
            if (!TextUtils.isEmpty(mmkv.decodeString("userName"))) {
                usernameEt.setText(mmkv.decodeString("userName"));
            }
            if (loginType == 2) {
                if (!TextUtils.isEmpty(mmkv.decodeString("passWord"))) {
                    pwdEt.setText(mmkv.decodeString("passWord"));
                }
            }
        }

        // The agreement dialog must exist before login runs, because login re-shows this same
        // instance while the agreement value is still 0.
        showPrivacyAgreementDialog();

        // Runs on the thread that created the handler. Message 200 asks whether to bind a phone
        // now: "绑定" opens the bind dialog and "下次绑定" goes straight to the main screen through
        // toMain.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        Utils.showTwoDialog(LoginActivity.this, getString(R.string.txt_login_bind_phone), "绑定", "下次绑定", new Runnable() {
                            @Override
                            public void run() {
                                showFull();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                toMain();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void initView() {
        // Extras passed by the account login screen take priority over the saved MMKV values; a
        // null extra leaves the field as it was.
        uName = getIntent().getStringExtra("username");//获取到账号登录界面传过来的用户名和密码
        uPwd = getIntent().getStringExtra("password");
        if (uName != null) {
            usernameEt.setText(uName);
        }
        if (uPwd != null) {
            pwdEt.setText(uPwd);
        }
        // Places the caret after any prefilled text, so typing continues at the end; an empty
        // field gives selection 0.
        usernameEt.setSelection(usernameEt.getText().length());
        pwdEt.setSelection(pwdEt.getText().length());

        loginTv.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        switchTv.setOnClickListener(this);
        seePwdIv.setOnClickListener(this);

        // All four input fields follow the same pattern: the underline turns colorOrange while the
        // field has focus and goes back to divider_color when focus leaves.
        usernameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    usernameLine.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                } else {
                    usernameLine.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });
        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pwdLine.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                } else {
                    pwdLine.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

        phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneNumberLine.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                } else {
                    phoneNumberLine.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

        phoneCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneCodeLine.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                } else {
                    phoneCodeLine.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

        // Applies the starting mode. The switch text always names the mode the user would switch
        // to, not the one on screen.
        if (loginType == 2) {
            phoneLoginLayout.setVisibility(View.GONE);
            accountNumberLoginLayout.setVisibility(View.VISIBLE);
            switchTv.setText(getResources().getString(R.string.txt_phone_number_login));
        } else {
            phoneLoginLayout.setVisibility(View.VISIBLE);
            accountNumberLoginLayout.setVisibility(View.GONE);
            switchTv.setText(getResources().getString(R.string.txt_username_pwd_login));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once per activity creation, before the first login can run, so every request
        // from this screen sends the same device id.
        uuid = OSUtil.getDeviceUUID();
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.colorWhite);
    }

    /**
     * 用户协议弹窗
     */
    private void showPrivacyAgreementDialog() {
        // Only the stored value 1 skips the dialog. Any other value, including the default 0,
        // shows it again on the next start.
        int privacyAgreement = MMKV.defaultMMKV().decodeInt("PRIVACY_AGREEMENT", 0);
        if (privacyAgreement == 1) return;
        if (privacyAgreementDialog == null) {
            privacyAgreementDialog = new UserPrivacyAgreementDialog(LoginActivity.this);
            privacyAgreementDialog.setBottomDialogOnClickListener(new UserPrivacyAgreementDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String url, int type) {
                    // Type 2 opens AboutUsActivity with type 2 to show the agreement text and
                    // leaves the dialog up. Any other type is saved as the agreement value and
                    // closes the dialog; for example, type 1 is stored as 1 and the next launch
                    // returns early at the check above.
                    if (type == 2) {
                        Intent intent = new Intent(LoginActivity.this, AboutUsActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else {
                        MMKV.defaultMMKV().encode("PRIVACY_AGREEMENT", type);
                        privacyAgreementDialog.myDismiss();
                    }
                }
            });
        }
        // The dialog is built only once and shown again on later calls, which is how login can
        // bring the same instance back.
        privacyAgreementDialog.myShow();
    }


    private void requestPermission() {
        // RxPermissions emits a single boolean that is true only when every requested permission
        // is granted. Only then does it go on to check whether notifications are enabled.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK).subscribe((Consumer<Boolean>) granted -> {
            if (granted) {
                if (!NotificationsUtils.isNotificationEnabled(this)) {
                    openNotifications();
                }
            } else {
                ToastUtil.showToast("未授予权限,部分功能将受限。");
            }
        });
    }

    private void openNotifications() {
        // Only the positive button has an action, which opens the notification settings through
        // NotificationsUtils; cancelling does nothing.
        Utils.showTwoDialog(this, "是否允许应用发送通知", "允许", "取消", new Runnable() {
            @Override
            public void run() {
                NotificationsUtils.openPush(LoginActivity.this);
            }
        }, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.see_pwd_iv:
                // 129 equals TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), the
                // masked type set in the else branch. So a masked field is unmasked and gets the
                // see_pwd icon, and any other input type is masked again.
                if (pwdEt.getInputType() == 129) {
                    pwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    seePwdIv.setImageDrawable(getResources().getDrawable(R.drawable.see_pwd));
                } else {
                    pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    seePwdIv.setImageDrawable(getResources().getDrawable(R.drawable.hide_pwd));
                }
                // Moves the caret back to the end after the input type changes; an empty field is
                // left alone.
                if (!TextUtils.isEmpty(pwdEt.getText().toString())) {
                    pwdEt.setSelection(pwdEt.getText().toString().length());
                }
                break;
            case R.id.switch_tv://切换登录方式
                // Toggles between the two forms and updates loginType with them, so login sends
                // the fields that match the visible layout.
                if (loginType == 1) {
                    phoneLoginLayout.setVisibility(View.GONE);
                    accountNumberLoginLayout.setVisibility(View.VISIBLE);
                    loginType = 2;
                    switchTv.setText(getResources().getString(R.string.txt_phone_number_login));
                } else {
                    phoneLoginLayout.setVisibility(View.VISIBLE);
                    accountNumberLoginLayout.setVisibility(View.GONE);
                    switchTv.setText(getResources().getString(R.string.txt_username_pwd_login));
                    loginType = 1;
                }
                break;
            case R.id.login_tv:
                // In phone mode the trimmed number must be exactly 11 characters, or tips16 is
                // shown. With a valid length, login runs only if the code field is not blank.
                if (loginType == 1) {
                    if (phoneNumberEt.getText().toString().trim().length() == 11) {
                        if (!phoneNumberEt.getText().toString().trim().isEmpty() && !phoneCodeEt.getText().toString().trim().isEmpty()) {
                            login(phoneNumberEt.getText().toString(), phoneCodeEt.getText().toString());
                        }
                    } else {
                        toast(getResources().getString(R.string.tips16));
                    }
                } else {
                    // In password mode, a blank username or password does nothing and shows no
                    // message.
                    if (!usernameEt.getText().toString().trim().isEmpty() && !pwdEt.getText().toString().trim().isEmpty()) {
                        login(usernameEt.getText().toString(), pwdEt.getText().toString());
                    }
                }
                break;
            case R.id.get_code_tv:
                // The button is disabled before the request so repeated taps cannot send several
                // codes. It becomes clickable again when the 60-second timer finishes or the
                // request fails.
                if (!phoneNumberEt.getText().toString().trim().isEmpty()) {
                    getCodeType = 1;
                    getCodeTv.setClickable(false);
                    getPhoneCode(phoneNumberEt.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    public void login(String username, String pwd) {
        // Guards against logging in before the agreement is accepted. If no dialog instance
        // exists, the check is passed over and the login proceeds.
        if (MMKV.defaultMMKV().decodeInt("PRIVACY_AGREEMENT", 0) == 0) {
            if (privacyAgreementDialog != null) {
                privacyAgreementDialog.myShow();
                return;
            }
        }
        // The loading indicator stays up through the login request, connectIm and toMain. Each
        // failure branch closes it, and so does the handler's bind prompt.
        loading();
        Map<String, String> params = new HashMap<>();
        // The credentials go under different keys by mode: phone and SMS code in mode 1, username
        // and DES-encrypted password in mode 2. If encryption throws, the passWord key is left out
        // of the request.
        if (loginType == 1) {
            params.put("userPhone", username);
            params.put("userPhoneCode", pwd);
        } else {
            params.put("userName", username);
            try {
                params.put("passWord", DesUtil.encrypt(pwd, "CHANGEME"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The device id goes with both login modes.
        params.put("uniqueUuid", uuid);
        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/getUserLogin", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                // An empty body closes the spinner and shows no message.
                if (data == null || data.isEmpty()) {
                    closeLoading();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    // errorCode is compared as a string, so the server value "0" marks success;
                    // otherwise the server's message is shown as a toast.
                    if ("0".equals(json.getString("errorCode"))) {
                        // The first element of the raw "data" array is stored as text under
                        // "userinfo" before Gson parses the same response into LoginBean.
                        mmkv.encode("useruuid", uuid);//记录暂存uuid
                        JSONArray jsonArray = json.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            mmkv.encode("userinfo", jsonArray.get(0).toString());//记录用户信息
                        }
                        LoginBean loginBean = gson.fromJson(data, LoginBean.class);
                        if (loginBean != null && loginBean.getData() != null && loginBean.getData().size() > 0) {
                            LoginBean.DataBean dataBean = loginBean.getData().get(0);
                            if (dataBean != null) {
                                mmkv.encode("userId", dataBean.getUserId());//记录用户id
                                mmkv.encode("cbuserid", dataBean.getCbUserId());
                                // The typed username is always saved for prefilling. The plain
                                // password is saved only in password mode, because in phone mode
                                // the second argument is a one-time SMS code.
                                mmkv.encode("userName", username);
                                if (loginType == 2) {
                                    mmkv.encode("passWord", pwd);
                                }
                                mmkv.encode("tenantid", dataBean.getTenantId());
                                mmkv.encode("ssotenantid", dataBean.getSsoTenantId());
                                // When Utils.isEmptyAndOldHead accepts the icon, RongGenerate
                                // builds a default avatar from the user id and nickname, so the
                                // User built next always carries an icon value.
                                if (Utils.isEmptyAndOldHead(dataBean.getUserIcon())) {
                                    dataBean.setUserIcon(RongGenerate.generateDefaultAvatar(LoginActivity.this, dataBean.getUserId(), dataBean.getUserNickName()));
                                }
                                //保存用户信息到本地
                                User user1 = new User(dataBean.getUserNickName(), dataBean.getUserIcon(),
                                        dataBean.getUserId(), dataBean.getCbUserId(), dataBean.getRyUserToken(),
                                        dataBean.getUserNickName(), dataBean.getTenantId(),
                                        dataBean.getUserPhone(), dataBean.getDepId(), dataBean.getUserDepartment(),
                                        dataBean.getUserMailbox(), dataBean.getUserSex() + "", dataBean.getSsoTenantId(),
                                        dataBean.getCbUserGroupId(), dataBean.getUserOnlineStatus());
                                // The cached User is built from the first data element, with the
                                // nickname passed in two positions and userSex turned into text.
                                // The same ids then go into SharedPreferences, and commit writes
                                // them synchronously before the IM connection starts.
                                UserInfoManager.setsUser(user1);
                                editor.putString("ssoTenantId", dataBean.getSsoTenantId());//租户id
                                editor.putString("cbUserId", dataBean.getCbUserId());//知盟id
                                editor.putString("cbGroupId", dataBean.getCbUserGroupId());//知盟分组
                                editor.putString("userId", dataBean.getUserId());//用户id
                                editor.commit();
                                // The IM token and phone decide what happens next: connectIm
                                // either opens the main screen or asks the user to bind a phone.
                                connectIm(dataBean.getRyUserToken(), dataBean.getUserPhone());
                            }
                            //过期失效
                            if (!TextUtils.isEmpty(dataBean.getCbUserId()) && !"null".equals(dataBean.getCbUserId())) {
                                // Skipped when cbUserId is empty or is the literal text "null".
                                // Otherwise the expired session for that id is cleared on the
                                // server.
                                clearCb(dataBean.getCbUserId());
                            }
                        }
                    } else {
                        // A non-zero errorCode closes the spinner and shows the server's message.
                        // A JSON parse failure below only closes the spinner.
                        closeLoading();
                        toast(json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeLoading();
                }
            }

            @Override
            public void error(String errorMsg) {
                // A network failure shows a generic retry message and leaves the form as it was.
                closeLoading();
                toast("登录失败，请重试");
            }
        });
    }

    /**
     * 清理知盟登录过期session
     */
    private void clearCb(String cbUserId) {
        // Fire-and-forget: no callback is passed, so the result is ignored. The tenant id comes
        // from UserInfoManager, which login has just filled through setsUser, and it is sent under
        // the key "tenentId".
        Map<String, String> params = new HashMap<>();
        params.put("cbUserId", cbUserId);
        params.put("tenentId", UserInfoManager.getSSOTenantId());
        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/clearCbSession", new JSONObject(params), null);
    }

    private void connectIm(String token, String phone) {
        // The phone passed in decides the route after a successful connection. An empty or null
        // phone closes the spinner and posts message 200 for the bind prompt; any other value goes
        // to toMain.
        IMManager.getInstance().connectIM(token, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                WgLog.i("LoginActivity", "LoginActivity.onSuccess(LoginActivity.java:377):" + result);
                if (phone == null || phone.isEmpty()) {
                    closeLoading();
                    handler.sendEmptyMessage(200);
                } else {
                    toMain();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed connection leaves the user on the login screen with the spinner closed
                // and a toast.
                closeLoading();
                toast("连接失败");
            }
        });
    }

    public void toMain() {
        // The spinner covers the limit data request. Success and failure both open the
        // conversation list and finish this activity, so a failed limit request never keeps the
        // user here.
        loading();
        Tools.requestUserLimitData(this, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                closeLoading();
                ConversationListActivity.start(LoginActivity.this, "");
                finish();
            }

            @Override
            public void onFail(String msg) {
                closeLoading();
                ConversationListActivity.start(LoginActivity.this, "");
                finish();
            }
        }, true);
    }

    /**
     * 绑定手机号弹框
     */
    @SuppressLint("NewApi")
    public void showFull() {
        // A new dialog and view tree are built on every call. The window is given a white status
        // bar and the light-status-bar flag so that the system icons stay readable on it.
        bindDialog = new Dialog(LoginActivity.this, R.style.Dialog_Fullscreen);
        Window window = bindDialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorWhite));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The null parent is fine because the view becomes the dialog's content right away. Back
        // presses and taps outside close it, but closing this way does not call toMain.
        @SuppressLint("InflateParams") View viewDialog = LayoutInflater.from(this).inflate(R.layout.bind_phone, null);
        bindDialog.setContentView(viewDialog);
        bindDialog.setCancelable(true);
        bindDialog.setCanceledOnTouchOutside(true);
        // When the dialog closes, the activity window's alpha is reset to 1.
        bindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.setAttributes(params);
            }
        });
        bindDialog.show();

        // These locals shadow the activity fields of the same names. Everything inside this method
        // works on the dialog's own inputs, not on the login form.
        EditText phoneNumberEt = viewDialog.findViewById(R.id.bind_phone_number_et);
        EditText phoneCodeEt = viewDialog.findViewById(R.id.bind_phone_code_et);
        TextView sureTv = viewDialog.findViewById(R.id.sure_tv);
        bindGetCodeTv = viewDialog.findViewById(R.id.bind_get_code_tv);
        TextView closeTv = viewDialog.findViewById(R.id.bind_close_tv);
        View phoneNumberLine = viewDialog.findViewById(R.id.bind_phone_line);
        View phoneCodeLine = viewDialog.findViewById(R.id.bind_code_line);

        phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneNumberLine.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                } else {
                    phoneNumberLine.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

        phoneCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneCodeLine.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                } else {
                    phoneCodeLine.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing and going to the main screen means the user skips binding for now.
                bindDialog.dismiss();
                toMain();
            }
        });

        bindGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number must be non-empty and exactly 11 characters after trimming, or the
                // tap does nothing. getCodeType is set to 2 first, so the response drives
                // countDownTimer2 and bindGetCodeTv.
                if (!phoneNumberEt.getText().toString().trim().isEmpty() && phoneNumberEt.getText().toString().trim().length() == 11) {
                    getCodeType = 2;
                    getPhoneCode(phoneNumberEt.getText().toString().trim());
                    bindGetCodeTv.setClickable(false);
                }
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty after trimming. A blank field does nothing, while
                // a number that is not 11 characters long shows tips16.
                if (!phoneNumberEt.getText().toString().trim().isEmpty() && !phoneCodeEt.getText().toString().trim().isEmpty()) {
                    if (phoneNumberEt.getText().toString().trim().length() == 11) {
                        loading();
                        bindPhoneNumber(phoneNumberEt.getText().toString().trim(), phoneCodeEt.getText().toString().trim());
                    } else {
                        toast(getResources().getString(R.string.tips16));
                    }
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getPhoneCode(String phoneNumber) {
        // The type key tells the server whether the code is for login (1) or for binding (2),
        // taken from getCodeType at send time.
        JSONObject params = new JSONObject();
        try {
            params.put("userPhone", phoneNumber);
            params.put("type", getCodeType);//1:登录 2:绑定
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/getUserMobileCode", params, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                try {
                    // errorCode is read as an int here, unlike the string comparison in login. 0
                    // starts the countdown, and -1 and -2 both show the server's message and
                    // re-enable the button chosen by getCodeType.
                    JSONObject jsonObject = new JSONObject(data);
                    int errorCode = jsonObject.getInt("errorCode");
                    if (errorCode == 0) {
                        toast(getResources().getString(R.string.tips_2));
                        if (getCodeType == 1) {
                            if (countDownTimer1 == null) {
                                // Runs for 60000 ms with a 1000 ms tick. A tick with l = 59999
                                // gives 59 and shows "59秒后重新获取"; a final tick under 1000 ms gives
                                // 0 and is skipped, and onFinish then restores the label and makes
                                // the button clickable.
                                countDownTimer1 = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        int time = (int) (l / 1000);
                                        if (time > 0) {
                                            getCodeTv.setText(time + "秒后重新获取");
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        getCodeTv.setText(getResources().getString(R.string.txt_get_code));
                                        getCodeTv.setClickable(true);
                                    }
                                };
                            }
                            // The cached timer is restarted on each successful request, which
                            // resets the countdown to 60 seconds.
                            countDownTimer1.start();
                        } else {
                            if (countDownTimer2 == null) {
                                // Reads the bindGetCodeTv field on every tick, so it updates
                                // whichever bind dialog showFull built most recently.
                                countDownTimer2 = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        int time = (int) (l / 1000);
                                        if (time > 0) {
                                            bindGetCodeTv.setText(time + "秒后重新获取");
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        bindGetCodeTv.setText(getResources().getString(R.string.txt_get_code));
                                        bindGetCodeTv.setClickable(true);
                                    }
                                };
                            }
                            countDownTimer2.start();
                        }
                    } else if (errorCode == -1) {
                        // The server's message is shown, and the button that was disabled before
                        // the request becomes clickable again so the user can retry.
                        toast(jsonObject.getString("message"));
                        if (getCodeType == 1) {
                            getCodeTv.setClickable(true);
                        } else {
                            bindGetCodeTv.setClickable(true);
                        }
                    } else if (errorCode == -2) {
                        toast(jsonObject.getString("message"));
                        if (getCodeType == 1) {
                            getCodeTv.setClickable(true);
                        } else {
                            bindGetCodeTv.setClickable(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorMsg) {
                // On a network error the same getCodeType check picks which button to re-enable.
                toast(getResources().getString(R.string.common_error_and_retry_after));
                if (getCodeType == 1) {
                    getCodeTv.setClickable(true);
                } else {
                    bindGetCodeTv.setClickable(true);
                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void bindPhoneNumber(String phoneNumber, String code) {
        JSONObject params = new JSONObject();
        try {
            params.put("userPhone", phoneNumber);
            params.put("userPhoneCode", code);
            // The userId comes from the MMKV value saved by the last successful login, so this
            // only works after login has stored it.
            params.put("userId", mmkv.decodeString("userId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/updateUserMobile", params, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                // The spinner started by the confirm button closes before the response is parsed,
                // so a parse failure also leaves it closed.
                closeLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errorCode = jsonObject.getInt("errorCode");
                    if (errorCode == 0) {
                        // The phone number is written into the cached User so the app sees the
                        // binding without logging in again.
                        User user = UserInfoManager.getUser();
                        user.setUserPhone(phoneNumber);
                        UserInfoManager.setsUser(user);
                        // toMain starts its own spinner and navigation before the bind dialog is
                        // dismissed.
                        toMain();
                        if (bindDialog != null) {
                            bindDialog.dismiss();
                        }
                    } else {
                        toast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errorMsg) {
                closeLoading();
                toast(getResources().getString(R.string.common_error_and_retry_after));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each timer exists only after its first successful code request, so each cancel is
        // guarded by a null check.
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        super.onDestroy();
    }

    /**
     * 连点两次退出
     */
    @Override
    public void onBackPressed() {
        // The first press only stores the time and shows nothing. For example, a press at 5000 ms
        // with exitTime 0 gives a gap of 5000 > 1000, so 5000 is stored; a second press at 5600 ms
        // gives a gap of 600 and exits.
        if (System.currentTimeMillis() - exitTime > 1000) {
            exitTime = System.currentTimeMillis();
        } else {
            //退出应用
            MyApplication.getInstance().exit();
            // MyApplication.exit runs first, then the default back handling closes this activity.
            super.onBackPressed();
        }
    }
}

/*
 * Shows the signed-in user's profile (icon, nickname, phone, email, department and sex) and lets
 * the user edit it, change the avatar or log out. Profile fields come from the User cached in
 * onCreate and are redrawn in onResume. Each edit row opens UpdataUserInfoActivity with a numeric
 * type code. An avatar change runs through the popup, then the camera or gallery picker,
 * onActivityResult, upLoadImg, handler and finally updateUserIcon, with upIconUrl carrying the
 * uploaded URL between the last two steps. Both logout paths clear the same preference keys, sign
 * out of RongIM, stop LocationService, open LoginActivity and then end the process through
 * desActivity.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.User;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.common.LocationService;
import com.quavator.rm.event.RefreshLoginUserInfoEvent;
import com.quavator.rm.util.GlideEngine;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.OkHttpUtil;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.view.CommonDialog;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetActivity extends BaseActivity {
    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.userInfo_iv)
    ImageView userInfoIv;
    @BindView(R.id.groupInfo_iv)
    ImageView groupInfoIv;
    @BindView(R.id.logout_tv)
    TextView logoutTv;
    private TextView logout;
    @BindView(R.id.up_pwd_layout)
    RelativeLayout upPwdLayout;
    @BindView(R.id.set_icon_layout)
    RelativeLayout setIconLayout;
    @BindView(R.id.set_icon_iv)
    ImageView setIconIv;
    @BindView(R.id.set_mobile_layout)
    RelativeLayout setMobileLayout;
    @BindView(R.id.set_name_layout)
    RelativeLayout setNameLayout;
    @BindView(R.id.set_email_layout)
    RelativeLayout setEmailLayout;
    @BindView(R.id.set_mobile_tv)
    TextView setMobileTv;
    @BindView(R.id.set_name_tv)
    TextView setNameTv;
    @BindView(R.id.set_email_tv)
    TextView setEmailTv;
    @BindView(R.id.set_department_tv)
    TextView setDepartmentTv;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.set_department_layout)
    RelativeLayout setDepartmentLayout;
    @BindView(R.id.set_sex_layout)
    RelativeLayout setSexLayout;
    @BindView(R.id.set_sex_tv)
    TextView setSexTv;
    /**
     * Created in initData. A message with what 0 carries the uploaded icon URL, and what 1 carries
     * a text to toast.
     */
    private Handler handler;
    /**
     * Confirmation dialog for the local-only logout behind logoutTv, built once in initView and
     * reused on every tap.
     */
    private CommonDialog dialog;
    /**
     * Avatar source popup, created lazily on the first showPopwindow call and reused after that.
     * onKeyDown checks it so a key press can close it.
     */
    private PopupWindow mPop;
    /**
     * Inflated popup layout, which also serves as the anchor view for showAtLocation.
     */
    private View contentView;
    /**
     * Read from UserInfoManager in onCreate. onResume, updateUserIcon and its callback dereference
     * it directly, so it must be set before those run.
     */
    private User user;
    /**
     * URL of the last successful upload. The handler sets it before calling updateUserIcon, and
     * that method's success callback reads this field rather than its argument.
     */
    private String upIconUrl;

    @Override
    protected int initLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void initData() {

        // The upload callback posts here instead of touching views itself, so Glide, the toast and
        // closeLoading run on the thread that created this Handler. closeLoading runs for every
        // message, which ends the spinner started in upLoadImg.
        handler = new Handler() {
            @Override
            public void handleMessage(Message mess) {
                super.handleMessage(mess);
                if (mess.what == 0) {
                    // This must be assigned before updateUserIcon is called, because that method's
                    // success callback stores this field on user.
                    upIconUrl = mess.obj.toString();
                    Glide.with(SetActivity.this)
                            .load(mess.obj.toString())
                            .error(R.drawable.img_add)
                            .into(setIconIv);
                    updateUserIcon(upIconUrl);
                } else if (mess.what == 1 && mess.obj != null) {
                    toast(mess.obj.toString());
                }
                closeLoading();
            }
        };
    }

    @Override
    public void initView() {
        mainTitle.setText(getResources().getString(R.string.txt_myself_info));
        logout = findViewById(R.id.logout_tv1);
        logout.setOnClickListener(this::onClick);
        // The second logout entry appears only for stored user names starting with "hw". It is the
        // entry that also notifies the server, through doLogout.
        logout.setVisibility(MMKV.defaultMMKV().decodeString("userName").startsWith("hw") ? View.VISIBLE : View.GONE);
        logoutTv.setOnClickListener(this);
        finishIv.setOnClickListener(this);
        setMobileLayout.setOnClickListener(this::onClick);
        setNameLayout.setOnClickListener(this::onClick);
        setEmailLayout.setOnClickListener(this::onClick);
        setIconLayout.setOnClickListener(this::onClick);
        setSexLayout.setOnClickListener(this::onClick);
        upPwdLayout.setOnClickListener(this::onClick);
        setIconIv.setOnClickListener(this::onClick);

        dialog = new CommonDialog(this);
        // The dialog cannot be cancelled, so it closes only through its two buttons.
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.txt_logout_tips));
        dialog.setPositive(getResources().getString(R.string.txt_logout));
        dialog.setNegtive(getResources().getString(R.string.txt_cancel));
        dialog.setMessage("");
        dialog.setSingle(false);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();

                // commit writes synchronously, so the keys are already removed before desActivity
                // ends the process a few steps later.
                SharedPreferences.Editor edit = getSP().edit();
                edit.remove("JSESSIONID");
                edit.remove("nickName");
                edit.remove("userIcon");
                edit.remove("userId");
                edit.remove("cbUserId");
                edit.remove("token");
                edit.remove("userName");
                edit.remove("password");
                edit.commit();
                RongIM.getInstance().logout();

                Intent intent = new Intent(SetActivity.this, LocationService.class);
                stopService(intent);

                //退出本次登陆的账号
                try {
                    // Clears the cached user. LoginActivity is then started with
                    // FLAG_ACTIVITY_CLEAR_TOP before desActivity finishes the tracked activities.
                    UserInfoManager.onExit();
                    Intent intent2 = new Intent(SetActivity.this, LoginActivity.class);
                    intent2.setFlags(intent2.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                    desActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Finishes every activity in MyApplication's activityList, logging each one, and then calls
     * System.exit(0). That call does not return, so nothing placed after a call to this method on
     * the same thread will run.
     */
    public void desActivity() {
        List<Activity> allActivity = MyApplication.getInstance().activityList;

        for (Activity activity : allActivity) {
            Log.d("TAGS", activity.toString());
            activity.finish();
        }
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在onCreate方法中获取用户
        user = UserInfoManager.getUser();
        // user is read before super.onCreate so it is already set if the base class's onCreate
        // leads into this class's overrides.
        super.onCreate(savedInstanceState);
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fields are redrawn from user when the screen returns from
        // UpdataUserInfoActivity. A null icon becomes an empty string, which makes Glide show
        // icon_error instead of a picture.
        Glide.with(SetActivity.this)
                .load(user.getUserIcon() == null ? "" : user.getUserIcon())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_error)
                .into(setIconIv);
        setNameTv.setText(user.getNickName());
        setMobileTv.setText(user.getUserPhone() == null ? "" : user.getUserPhone());
        setDepartmentTv.setText(user.getUserDepartment() == null ? "" : user.getUserDepartment());
        setEmailTv.setText(user.getUserMailbox() == null ? "" : user.getUserMailbox());
        // Maps the stored code to a label: an empty value or "0" shows unknown, "1" shows female,
        // and any other value shows male. For example, "2" displays txt_male.
        if (TextUtils.isEmpty(user.getUserSex()) || user.getUserSex().equals("0")) {
            setSexTv.setText(getResources().getString(R.string.txt_unknown));
        } else {
            if (user.getUserSex().equals("1")) {
                setSexTv.setText(getResources().getString(R.string.txt_female));
            } else {
                setSexTv.setText(getResources().getString(R.string.txt_male));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is open, any key press only closes it and is consumed.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            return true;
        }
        // -1 is the value of Activity.RESULT_OK, so the calling screen sees an OK result whenever
        // a key makes this screen leave.
        setResult(-1, getIntent());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Both picker flows come back here. Camera results use REQUEST_CAMERA from openCamera,
            // and gallery results use CHOOSE_REQUEST from initPictureSelector.
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null && result.size() > 0) {
                    LocalMedia media = result.get(0);
                    // getAndroidQToPath is preferred, and getPath is the fallback when it is null
                    // or empty.
                    String path = media.getAndroidQToPath();
                    if (path == null || path.isEmpty()) {
                        path = media.getPath();
                    }
                    String compressPath = media.getCompressPath();
                    String cutPath = media.getCutPath();

                    // Later checks override earlier ones, so the crop path wins, then the
                    // compressed path, then the original path. For example, a shot that was both
                    // cropped and compressed has both paths set, and the crop path is the one
                    // uploaded.
                    if (!TextUtils.isEmpty(compressPath)) {
                        path = compressPath;
                    }
                    if (!TextUtils.isEmpty(cutPath)) {
                        path = cutPath;
                    }
                    // Only the first item is used, which matches the gallery being opened with
                    // maxNum 1.
                    upLoadImg(new File(path));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent = null;
        // Every edit row opens UpdataUserInfoActivity with a "type" extra: 1 for the mobile row, 2
        // for name, 3 for email, 4 for sex and 5 for up_pwd_layout.
        switch (id) {
            case R.id.up_pwd_layout:
                intent = new Intent(this, UpdataUserInfoActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            case R.id.set_icon_layout:
                showPopwindow();
                break;
            case R.id.set_mobile_layout:
                intent = new Intent(this, UpdataUserInfoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.set_name_layout:
                intent = new Intent(this, UpdataUserInfoActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.set_email_layout:
                intent = new Intent(this, UpdataUserInfoActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.set_sex_layout:
                intent = new Intent(this, UpdataUserInfoActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            // Tapping the icon image opens PictureDetailsActivity with no extras, while tapping
            // the surrounding row opens the source popup.
            case R.id.set_icon_iv:
                Intent details = new Intent(this, PictureDetailsActivity.class);
                startActivity(details);
                break;
            case R.id.logout_tv:
                    dialog.show();
                break;
            case R.id.finish_iv:
                // Sets the same RESULT_OK value as onKeyDown before closing.
                setResult(-1, getIntent());
                finish();
                break;
            case R.id.logout_tv1:
                    logoutAcc();
                break;
        }
    }

    private void logoutAcc() {
        // Builds a new dialog on every call instead of using a field. Confirming hands off to
        // doLogout, and cancelling only closes the dialog.
        CommonDialog dialogg = new CommonDialog(this);
        dialogg.setCancelable(false);
        dialogg.setTitle(getResources().getString(R.string.txt_logout_tips1));
        dialogg.setPositive(getResources().getString(R.string.txt_logout1));
        dialogg.setNegtive(getResources().getString(R.string.txt_cancel));
        dialogg.setMessage("");
        dialogg.setSingle(false);
        dialogg.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialogg.dismiss();
                   doLogout();
            }

            @Override
            public void onNegtiveClick() {
                dialogg.dismiss();
            }
        });
        dialogg.show();

    }

    private void doLogout() {
        // Local state is cleared only after the server reports success. On error the user stays
        // signed in and sees a retry toast.
        loading();
        JSONObject jsonObject = new JSONObject();
        try {
            // The name sent comes from MMKV, while the teardown below removes keys only from the
            // SharedPreferences returned by getSP.
            jsonObject.put("userName", MMKV.defaultMMKV().decodeString("userName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://server.example:9118/user/old/userLoginOut", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                // This is the same teardown as the logoutTv dialog, so the two key lists need to
                // change together.
                SharedPreferences.Editor edit = getSP().edit();
                edit.remove("JSESSIONID");
                edit.remove("nickName");
                edit.remove("userIcon");
                edit.remove("userId");
                edit.remove("cbUserId");
                edit.remove("token");
                edit.remove("userName");
                edit.remove("password");
                edit.commit();
                RongIM.getInstance().logout();

                Intent intent = new Intent(SetActivity.this, LocationService.class);
                stopService(intent);

                //退出本次登陆的账号
                try {
                    UserInfoManager.onExit();
                    Intent intent2 = new Intent(SetActivity.this, LoginActivity.class);
                    intent2.setFlags(intent2.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                    desActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String response) {
                closeLoading();
                toast(getResources().getString(R.string.common_error_and_retry_after));

            }
        });

    }

    private void showPopwindow() {
        // The popup and its listeners are built once. Later calls skip straight to dimming and
        // showing it.
        if (mPop == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.select_img_pop,
                    null);

            mPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop.setFocusable(true);
            // Restores full window alpha however the popup closes, undoing the
            // darkenBackground(0.5f) call made below.
            mPop.setOnDismissListener(() -> darkenBackground(1f));
            // On older Android versions a popup only closes on an outside touch when it has a
            // background, which is why an empty BitmapDrawable is set.
            mPop.setBackgroundDrawable(new BitmapDrawable());
            mPop.setOutsideTouchable(true);
            mPop.setTouchable(true);
            // 弹出窗体动画
            mPop.setAnimationStyle(R.style.mypopwindow_anim_style);
            View pop_take = contentView.findViewById(R.id.pop_take); // 打开相机
            pop_take.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openCamera();
                                                mPop.dismiss();
                                            }
                                        }
            );
            View pop_local = contentView.findViewById(R.id.pop_local);
            pop_local.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 // Opens the gallery for one image with cropping on.
                                                 // The value 60 is passed as videoSecond.
                                                 initPictureSelector(1, PictureMimeType.ofImage(), true, 60);
                                                 mPop.dismiss();
                                             }
                                         }
            );
            View pop_cancel = contentView.findViewById(R.id.pop_cancel);  // 取消
            pop_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    mPop.dismiss();
                }
            });

        }
        // Dims the window before showing the popup at the bottom edge. The dismiss listener above
        // brings the alpha back to 1.
        darkenBackground(0.5f);
        // 设置弹出窗体的位置
        mPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Changes the alpha of this activity's whole window: 0.5 while the popup is up and 1 after it
     * closes. FLAG_DIM_BEHIND is added on both calls and never cleared.
     */
    private void darkenBackground(Float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * 打开相机
     */
    public void openCamera() {
        // Crop is enabled and free-form, and the output is compressed. Crop quality is 50 here
        // against 90 in the gallery path, and 10 * 1024 = 10240 is passed as minimumCompressSize.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .isCompress(true)
                .cutOutQuality(50)
                .minimumCompressSize(10 * 1024)
                .scaleEnabled(true)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }


    /**
     * The result comes back through onActivityResult with CHOOSE_REQUEST. openCrop feeds
     * hideBottomControls, and compressQuality is 60 while cutOutQuality is 90.
     */
    public void initPictureSelector(int maxNum, int type, boolean openCrop, int videoSecond) {
        PictureSelector.create(this)
                .openGallery(type)
                .theme(R.style.picture_white_style)
                .isWeChatStyle(false)
                .isCamera(false)
                .maxSelectNum(maxNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .videoMaxSecond(videoSecond)
                .videoMinSecond(1)
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .previewImage(true)  // 是否可预览图片
                .isEnablePreviewAudio(false)
                .isGif(false)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(false)
                .isCompress(true)
                .compressQuality(60)
                .cutOutQuality(90)
                .minimumCompressSize(10 * 1024)
                .scaleEnabled(true)
                .circleDimmedLayer(false)
                .hideBottomControls(openCrop)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    public void upLoadImg(File file) {
        // Starts the spinner and posts the file. The outcome reaches the UI only through handler
        // messages, and the progress listener ignores every update.
        loading();
        OkHttpUtil.postFile("http://server.example:9118/file/fileUpload", new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure is reported as a what 1 message carrying the generic retry text.
                Message mess = Message.obtain();
                mess.what = 1;
                mess.obj = getResources().getString(R.string.common_error_and_retry_after);
                handler.sendMessage(mess);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {

                    // Expects a JSON object with errorCode. When it is 0, the first element of
                    // data is the file URL: {"errorCode":0,"data":["a"]} yields what 0 with obj
                    // "a". Any other code sends the server's message field as what 1.
                    String resultStr = response.body().string();
                    Message mess = Message.obtain();
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        if (jsonObject.getInt("errorCode") == 0) {
                            mess.what = 0;
                            mess.obj = jsonObject.getJSONArray("data").getString(0);
                        } else {
                            mess.what = 1;
                            mess.obj = jsonObject.getString("message");
                        }

                        handler.sendMessage(mess);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mess.what = 1;
                        mess.obj = getResources().getString(R.string.common_error_and_retry_after);
                        handler.sendMessage(mess);
                    }
                }
            }
        }, file);
    }

    /**
     * Sends userId and the new icon URL to the server. The icon is already displayed in setIconIv
     * before this request returns.
     */
    public void updateUserIcon(String fileUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", user.getUserId());
            jsonObject.put("userIcon", fileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://server.example:9118/user/old/updateUser", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                // Updates the cached user only after the server accepts the change. On error the
                // stored user keeps its previous icon.
                user.setUserIcon(upIconUrl);
                UserInfoManager.setsUser(user);
                // Lets subscribers elsewhere in the app reload the login user's info after the
                // icon change.
                EventBus.getDefault().post(new RefreshLoginUserInfoEvent());
            }

            @Override
            public void error(String response) {
                // The failure is shown as the generic retry text, without retrying.
                toast(getResources().getString(R.string.common_error_and_retry_after));
            }
        });
    }
}

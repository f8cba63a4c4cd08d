/*
 * Shows a contact card for the user whose id arrives in the launching intent. initView reads that
 * id and wires the buttons, initData posts a JSON request for the user's details, and the success
 * callback parses the reply into personInfo and organizeList before showData fills the views and
 * refreshes the IM user-info cache. The message button, the call dialog and both call methods read
 * personInfo, so they only act once a reply has been parsed; before that they return or show a
 * toast. Calls go through a bottom dialog that starts a voice call intent, a video call intent or
 * a phone dial.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.Bean.PersonInfo;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.view.BottomSelectDialog;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * function：个人信息名片
 */
public class PersonCardActivity extends BaseActivity {

    /**
     * Id of the shown user, read from the "userId" extra in initView; it is sent in the request
     * and used as the cache key in showData.
     */
    private String userId = "";

    /**
     * Stays null until a successful reply has been parsed; every action checks it before use.
     */
    private PersonInfo personInfo;

    /**
     * Department path names from the reply, kept in the order the server lists them; showData
     * joins them with " > ".
     */
    private List<String> organizeList = new ArrayList<>();

    /**
     * Reused buffer for the joined department path; showData clears it with setLength(0) before
     * each rebuild.
     */
    StringBuffer organizeString = new StringBuffer();
    /**
     * Built lazily on the first tap of the phone icon and reused for later taps.
     */
    private BottomSelectDialog bottomDialog;
    /**
     * The three call choices shown in the dialog, created in initView with ids 0, 1 and 2.
     */
    private List<BottomDataBean> bottomDialogData;


    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.iv_title_bar_right_1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.iv_person_card_icon)
    ImageView ivPersonCardIcon;
    @BindView(R.id.tv_person_card_name)
    TextView tvPersonCardName;
    @BindView(R.id.tv_person_card_cube_one_titel)
    TextView tvPersonCardCubeOneTitel;
    @BindView(R.id.tv_person_card_cube_one_sub)
    TextView tvPersonCardCubeOneSub;
    @BindView(R.id.tv_person_card_cube_three_titel)
    TextView tvPersonCardCubeThreeTitel;
    @BindView(R.id.tv_person_card_cube_three_sub)
    TextView tvPersonCardCubeThreeSub;
    @BindView(R.id.tv_person_card_cube_four_titel)
    TextView tvPersonCardCubeFourTitel;
    @BindView(R.id.tv_person_card_cube_four_sub)
    TextView tvPersonCardCubeFourSub;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.iv_person_card_tel)
    ImageView ivPersonCardTel;
    @BindView(R.id.iv_person_card_message)
    ImageView ivPersonCardMessage;
    @BindView(R.id.ll_person_card_bottom)
    LinearLayout llPersonCardBottom;


    /**
     * Launch helper; the id travels as a string extra under the same key that initView reads back.
     */
    public static void start(Activity aty, String userId) {
        Intent intent = new Intent(aty, PersonCardActivity.class);
        intent.putExtra("userId", userId);
        aty.startActivity(intent);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");

        // Hides the call icon when the card belongs to the logged-in user, so there is no way to
        // call oneself; userId must be non-null here, as equals is called on it.
        ivPersonCardTel.setVisibility(userId.equals(UserInfoManager.getUserId()) ? View.GONE : View.VISIBLE);

        bottomDialogData = new ArrayList<>();
        bottomDialogData.add(new BottomDataBean("语音通话", 0));
        bottomDialogData.add(new BottomDataBean("视频通话", 1));
        bottomDialogData.add(new BottomDataBean("普通电话", 2));
        ivPersonCardTel.setOnClickListener(view -> {
            showBottomDialog();
        });
        ivPersonCardMessage.setOnClickListener(view -> {
            if (personInfo == null) {
                return;
            }
            // Opens a private chat whose target is the numeric user id turned into a string,
            // titled with the nickname.
            RongIM.getInstance().startConversation(PersonCardActivity.this, Conversation.ConversationType.PRIVATE, "" + personInfo.getUserId(), personInfo.getUserNickName(), null);
        });
        ivTitleBarBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    public void initData() {
        requestData();
    }

    /**
     * 获取用户详细信息
     */
    private void requestData() {
        // Each loading() is matched by closeLoading() in both the success and the error callback.
        loading();
        //根据用户id获取用户详细信息
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The logged-in id is sent as a long, so UserInfoManager.getUserId() must hold a numeric
        // string, or parseLong throws before any request is sent.
        params.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        JSONObject object = new JSONObject(params);
        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/getUserDetailById", object, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                closeLoading();
                // An empty or missing body is ignored without any message; only errorCode "0"
                // counts as success, and any other code leaves the card unchanged.
                if (data != null && !data.isEmpty()) {
                    JSONObject jsonReturn = null;
                    try {
                        jsonReturn = new JSONObject(data);
                        if ("0".equals(jsonReturn.getString("errorCode"))) {
                            JSONArray array = null;
                            array = jsonReturn.getJSONArray("data");
                            List<String> list = new ArrayList<>();

                            // Each array entry builds a fresh PersonInfo, so with several entries
                            // the last one is what showData displays.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // The opt getters return 0 or an empty string for missing keys
                                // instead of throwing, so a sparse entry still yields a
                                // PersonInfo.
                                long id = obj.optLong("userId");
                                String nickName = obj.optString("userNickName");
                                String userIcon = obj.optString("userIcon");
                                int departmentId = obj.optInt("depId");
                                String userPhone = obj.optString("userPhone");
                                String email = obj.optString("userMailbox");
                                int gender = obj.optInt("userSex");
                                String userDepartment = obj.optString("userDepartment");
                                if (obj.optJSONArray("organizeList") != null) {
                                    JSONArray organizeArray = obj.optJSONArray("organizeList");
                                    for (int as = 0; as < organizeArray.length(); as++) {
                                        // Each organizeList element is converted with
                                        // String.valueOf, so numbers or nested values become their
                                        // text form.
                                        list.add(String.valueOf(organizeArray.get(as)));
                                    }
                                    organizeList.addAll(list);
                                }
                                // A blank or old-style icon value is replaced by a default avatar
                                // generated from the id and nickname.
                                if (Utils.isEmptyAndOldHead(userIcon)) {
                                    userIcon = RongGenerate.generateDefaultAvatar(PersonCardActivity.this, id + "", nickName);
                                }
                                personInfo = new PersonInfo(id, nickName, userIcon, departmentId, userPhone, email, gender, userDepartment);
                            }
                            // Runs even when the array was empty; showData then returns early
                            // because personInfo is still null.
                            showData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body, or a reply missing the errorCode or data key, lands
                        // here and shows a failure toast.
                        ToastUtil.showToast("获取用户信息失败");
                    }
                }
            }

            @Override
            public void error(String e) {
                // A network error only dismisses the loading view; no message is shown and the
                // card stays empty.
                closeLoading();
            }
        });

    }

    /**
     * 设置用户信息
     */
    private void showData() {
        // Stops if the reply arrives after the activity was destroyed, since Glide.with(this)
        // cannot load into a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        if (personInfo == null) {
            return;
        }
        tvPersonCardName.setText(personInfo.getUserNickName());
        // Loads the icon at 200x200, center-cropped with 16px rounded corners, and stores only the
        // transformed result in the disk cache.
        Glide.with(this).load(personInfo.getUserIcon())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(200, 200)
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_error)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16))).into(ivPersonCardIcon);
        tvPersonCardCubeOneTitel.setText(personInfo.getDetpName());
        //部门名称拼接
        if (organizeList != null && organizeList.size() > 0) {
            organizeString.setLength(0);
            // Joins entries with " > " until it meets the user's own department name, which is
            // left out. Example: with [A, B, C] and department C the text is "A > B"; if C is
            // absent, all three are joined; if A itself matches, the text is empty.
            for (int i = 0; i < organizeList.size(); i++) {
                if (personInfo.getDetpName().equals(organizeList.get(i))) {
                    break;
                }
                if (i != 0) {
                    organizeString.append(" > ");
                }
                organizeString.append(organizeList.get(i));
            }
        }
        // When organizeList is empty the buffer is not cleared, so it shows whatever was last
        // built, which starts out empty.
        tvPersonCardCubeOneSub.setText(organizeString.toString());

        // The literal text "null" is treated like an empty value, because optString can turn a
        // JSON null into that string.
        tvPersonCardCubeThreeTitel.setText((!TextUtils.isEmpty(personInfo.getUserPhone()) && !"null".equals(personInfo.getUserPhone())) ? personInfo.getUserPhone() : "");
        tvPersonCardCubeFourTitel.setText((!TextUtils.isEmpty(personInfo.getUserMailbox()) && !"null".equals(personInfo.getUserMailbox())) ? personInfo.getUserMailbox() : "");

        //更新用户信息缓存
        IMManager.getInstance().updateUserInfoCache(userId, personInfo.getUserNickName(), Uri.parse(personInfo != null ? personInfo.getUserIcon() : ""));
    }

    private void showBottomDialog() {

        // The dialog and its listener are built once; later taps reuse them and only refresh the
        // title.
        if (bottomDialog == null) {
            bottomDialog = new BottomSelectDialog(PersonCardActivity.this, true, 0);
            bottomDialog.setBottomData(bottomDialogData);
            bottomDialog.setBottomDialogOnClickListener(new BottomSelectDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String item, int position) {
                    //语音通话
                    if (getString(R.string.txt_voice_call).equals(item)) {
                        // The tapped label is matched against string resources, not by position,
                        // so a branch runs only when the labels in bottomDialogData equal those
                        // resource texts.
                        startVoice();
                    } else if (getString(R.string.txt_video_call).equals(item)) {
                        startVideo();
                    } else if (getString(R.string.txt_ordinary_call).equals(item)) {
                        // A missing person, an empty phone or the text "null" all lead to a toast
                        // instead of a dial.
                        if (personInfo == null || TextUtils.isEmpty(personInfo.getUserPhone()) || "null".equals(personInfo.getUserPhone())) {
                            ToastUtil.showToast("该用户尚未绑定电话");
                            return;
                        }
                        Tools.callPhone(PersonCardActivity.this, personInfo.getUserPhone());
                    }
                }
            });

        }
        // Without loaded data the dialog keeps its previous or default title.
        if (personInfo != null) {
            bottomDialog.setTitle("呼叫 " + personInfo.getUserNickName());
        }
        bottomDialog.myShow();

    }

    /**
     * 单聊语音通话
     */
    public void startVoice() {

        // Does nothing until the user data has loaded.
        if (personInfo == null) {
            return;
        }
        String targetId = personInfo.getUserId() + "";

        RongCallSession profile = RongCallClient.getInstance().getCallSession();
        // A session whose start time is above zero means a call is already running; the toast
        // names that call's media type, and no new call starts.
        if (profile != null && profile.getStartTime() > 0L) {
            int resId = profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? R.string.rc_voip_call_audio_start_fail : R.string.rc_voip_call_video_start_fail;
            ToastUtil.showToast(getString(resId), Toast.LENGTH_SHORT);
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Needs an active, connected and available network; otherwise a network error toast is
        // shown.
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            // Starts the audio call screen by intent action, limited to this app's package,
            // passing the conversation type in lowercase, the target id and the outgoing-call
            // action.
            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", targetId + "");
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(this.getPackageName());
            this.startActivity(intent);
        } else {
            ToastUtil.showToast(getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 单聊视频通话
     */
    public void startVideo() {
        if (personInfo == null) {
            return;
        }
        String targetId = personInfo.getUserId() + "";

        RongCallSession profile = RongCallClient.getInstance().getCallSession();
        if (profile != null && profile.getStartTime() > 0L) {
            int resId = profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? R.string.rc_voip_call_audio_start_fail : R.string.rc_voip_call_video_start_fail;
            ToastUtil.showToast(getString(resId), Toast.LENGTH_SHORT);
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            // Only the action differs from startVoice; the session and network checks before it
            // are the same.
            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", targetId + "");
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(this.getPackageName());
            this.startActivity(intent);
        } else {
            ToastUtil.showToast(getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_person_card;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any requests in the application queue tagged with this activity, so none
        // complete against it after it is gone.
        if (MyApplication.getQueue() != null) {
            MyApplication.getQueue().cancelAll(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of this activity's layout.
        ButterKnife.bind(this);
    }
}

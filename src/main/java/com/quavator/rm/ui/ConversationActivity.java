/*
 * Hosts a RongIM chat screen for one private or group conversation whose target and title come
 * from the launching intent's data URI. initView reads the URI and sets up the title bar. By
 * conversation type it then fetches either the peer's profile and phone number, or the group
 * detail and member roles, from HTTP JSON endpoints. initData mounts MyConversationFragment,
 * installs the portrait click listener and fills the call-menu entries; the right icons open a
 * settings or group screen and a call menu for voice, video or phone calls. The friendId and type
 * fields set in initView drive every later request, call and video send, while a static context
 * field and the app-wide RongIM click listener are claimed while this screen lives and released in
 * onDestroy.
 */
package com.quavator.rm.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.Bean.GroupUserBean;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.event.RefreshGroupEvent;
import com.quavator.rm.event.RefreshTopContactsEvent;
import com.quavator.rm.fragment.MyConversationFragment;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.im.message.VideoMessage;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.BottomSelectDialog;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends BaseActivity {
    private static final String TAG = "ConversationActivity";

    /**
     * Static handle to the live instance: set in onCreate and again in onResume so the most
     * recently resumed screen owns it, and cleared in onDestroy only while it still points at this
     * instance.
     */
    public static ConversationActivity context;

    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.v_divider)
    View vDivider;
    /**
     * Second right-hand icon; clicking it opens the call menu, and it is hidden for groups and for
     * a chat with oneself.
     */
    @BindView(R.id.iv_title_bar_right_1)
    ImageView ivTitleBarRight1;
    /**
     * Created lazily by showBottomDialog on first use and reused on later clicks.
     */
    private BottomSelectDialog bottomDialog;
    /**
     * Menu entries built in initData; showBottomDialog hands them to the dialog once, when the
     * dialog is created.
     */
    private List<BottomDataBean> bottomDialogData;
    /**
     * Kept so onResume can reinstall it, because RongIM.setConversationClickListener holds a
     * single listener for the whole app and another screen may have replaced it.
     */
    private RongIM.ConversationClickListener clickListener;
    private String friendName;
    /**
     * Starts empty and is overwritten by requestUserData; an empty or "null" value makes the
     * ordinary-call entry show a toast instead of dialling.
     */
    private String phoneNumber = "";
    /**
     * Conversation target id from the URI's targetId parameter; for groups it is the group id sent
     * to the group endpoints and used for the group database lookup.
     */
    String friendId;
    /**
     * 0 for a private chat, 1 for any other conversation type; onClick and sendMINIVideoMessage
     * branch on it.
     */
    private int type;
    /**
     * Last picked media item, set in onActivityResult just before sendMINIVideoMessage reads it.
     */
    private LocalMedia mMedia = null;

    @Override
    protected int initLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initView() {
        // Registered before the early returns below, so refreshInfo receives events even when
        // setup stops; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Without a data URI there is no target to show, so the title bar is left unconfigured and
        // type keeps its default of 0.
        if (getIntent().getData() == null) {
            return;
        }
        friendName = getIntent().getData().getQueryParameter("title");
        friendId = getIntent().getData().getQueryParameter("targetId");
        // Targets containing "WG:" skip all title-bar setup and requests; the same test guards
        // every request method and both icon clicks below.
        if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
            return;

        }
        tvTitleBarBack.setOnClickListener(this);
        ivTitleBarBack.setVisibility(View.GONE);
        tvTitleBarBack.setVisibility(View.VISIBLE);
        ivTitleBarRight.setOnClickListener(this);
        ivTitleBarRight.setVisibility(View.VISIBLE);
        ivTitleBarRight1.setOnClickListener(this);
        ivTitleBarRight.setImageResource(R.mipmap.icon_more);
        ivTitleBarRight1.setImageResource(R.mipmap.icon_video_call);

        // The conversation type comes from the URI's last path segment upper-cased, e.g. a path
        // ending in "private" gives PRIVATE; a segment naming no enum constant makes valueOf throw
        // IllegalArgumentException.
        Conversation.ConversationType conversationType =
                Conversation.ConversationType.valueOf(
                        getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));

        // Private chats fetch the peer's profile and pin the peer as a top contact; every other
        // conversation type is handled as a group.
        if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
            type = 0;
            ivTitleBarRight1.setVisibility(View.VISIBLE);
            // 请求这条用户信息，获取手机号码
            requestUserData();
            // 添加置顶联系人
            addTopContacts();

            // Overrides the visibility set above: the video-call icon is hidden when the target is
            // the logged-in user.
            ivTitleBarRight1.setVisibility(UserInfoManager.getUserId().equals(friendId) ? View.GONE : View.VISIBLE);
        } else {
            type = 1;
            ivTitleBarRight1.setVisibility(View.GONE);
            // 请求群信息
            requestGroupInfo();
        }
        // The initial title is the URI's title parameter; refreshInfo may later replace it with
        // the name from the group database.
        tvTitleBarTitle.setText(friendName);
        WgLog.i(TAG, "initView(ConversationActivity.java:78):");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the static handle is already set while the base
        // class builds the screen.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        if (clickListener != null) {
            // Reinstalls this screen's portrait handler in case another conversation screen set
            // its own while this one was in the background.
            RongIM.setConversationClickListener(clickListener);
        }
    }

    @Override
    public void initData() {
        // The chat content is a MyConversationFragment placed into the container frame, replacing
        // any fragment already there.
        MyConversationFragment fragment = new MyConversationFragment();

        FragmentManager fragManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragManager.beginTransaction();

        transaction.replace(R.id.container, fragment);

        transaction.commit();

        // Stored in clickListener as well as installed, so onResume can restore the same instance
        // later.
        RongIM.setConversationClickListener(clickListener = new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // Users whose id contains "WG" have the portrait tap consumed with no screen
                // opened; all others open PersonCardActivity.
                if (userInfo.getUserId().contains("WG")) {
                    return true;
                }
                PersonCardActivity.start(ConversationActivity.this, userInfo.getUserId());
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // The remaining callbacks return false, leaving these gestures to the kit's
                // default handling.
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });

        // Entry ids are 0, 1 and 2, but showBottomDialog dispatches by comparing the clicked text
        // with string resources, not by id.
        bottomDialogData = new ArrayList<>();
        bottomDialogData.add(new BottomDataBean("语音通话", 0));
        bottomDialogData.add(new BottomDataBean("视频通话", 1));
        bottomDialogData.add(new BottomDataBean("普通电话", 2));
    }

    /**
     * 添加置顶联系人
     */
    private void addTopContacts() {
        if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Both ids go through Long.parseLong, so a non-numeric logged-in or target id throws
        // NumberFormatException here, before any request is sent.
        params.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        params.put("userId", Long.parseLong(friendId));
        JSONObject json = new JSONObject(params);
        // On success a RefreshTopContactsEvent is posted on the EventBus so subscribers can reload
        // the pinned contacts; failures are ignored.
        NetworkUtil.getInstance().postJson("http://im-api.example:9118/contacts/addTopContacts", json, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                // 成功
                EventBus.getDefault().post(new RefreshTopContactsEvent());
            }

            @Override
            public void error(String result) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_bar_back:
                onBackPressed();
                break;
            case R.id.iv_title_bar_right:
                // Same "WG:" guard as initView: such targets open neither the settings screen nor
                // the call menu.
                if(!TextUtils.isEmpty(friendId)&&friendId.contains("WG:")){
                    return;
                }

                // Private chats open ConversationSettingActivity with infoType 2; groups open
                // GroupInfoActivity for a result, which onActivityResult uses to close this
                // screen.
                if (type == 0) {
                    Intent intent = new Intent(ConversationActivity.this, ConversationSettingActivity.class);
                    intent.putExtra("friendId", friendId);
                    intent.putExtra("friendName", friendName);
                    intent.putExtra("infoType", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ConversationActivity.this, GroupInfoActivity.class);
                    intent.putExtra("groupId", friendId);
                    intent.putExtra("groupName", friendName);
                    startActivityForResult(intent, MyApplication.START_ACTIVITY_REQUEST);
                }
                break;
            case R.id.iv_title_bar_right_1:
                if(!TextUtils.isEmpty(friendId)&&friendId.contains("WG:")){
                    return;
                }
                showBottomDialog();
                break;
        }
    }


    private void showBottomDialog() {
        // Built once: the menu data and click listener are attached only when the dialog is first
        // created.
        if (bottomDialog == null) {
            bottomDialog = new BottomSelectDialog(ConversationActivity.this, true, 0);
            bottomDialog.setBottomData(bottomDialogData);
            bottomDialog.setBottomDialogOnClickListener(new BottomSelectDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String value, int id) {
                    // Dispatch matches the clicked text against string resources, so an entry
                    // reacts only if its label equals one of them.
                    if (getString(R.string.txt_voice_call).equals(value)) {
                        startVoice();
                    } else if (getString(R.string.txt_video_call).equals(value)) {
                        startVideo();
                    } else if (getString(R.string.txt_ordinary_call).equals(value)) {
                        // optString can yield an empty string or the text "null", so both are
                        // treated as no phone number on file.
                        if (TextUtils.isEmpty(phoneNumber) || "null".equals(phoneNumber)) {
                            ToastUtil.showToast("该用户尚未绑定电话");
                        } else {
                            Tools.callPhone(ConversationActivity.this, phoneNumber);
                        }

                    }
                }
            });
        }
        // The title is set on every show because refreshInfo can change friendName after the
        // dialog was built.
        if (friendName != null) {
            bottomDialog.setTitle("呼叫 " + friendName);
        }
        bottomDialog.myShow();
    }

    /**
     * 语音通话
     */
    public void startVoice() {
        if (friendId == null)
            return;
        try {
            // A session with a start time above zero means a call is already in progress; the
            // toast text follows that call's media type, not the type being started.
            RongCallSession profile = RongCallClient.getInstance().getCallSession();
            if (profile != null && profile.getStartTime() > 0) {
                ToastUtil.showToast(profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO ?
                        getString(R.string.rc_voip_call_audio_start_fail) :
                        getString(R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT);
                return;
            }

            // No active network, or one that is not connected or not available, aborts with a
            // network-error toast.
            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected() || !ni.isAvailable()) {
                ToastUtil.showToast(getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT);
                return;
            }

            // The call screen is reached through an action intent limited by setPackage to this
            // app's own package, with friendId as targetId and the lower-cased PRIVATE name as
            // conversationType.
            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
            intent.putExtra("conversationType",
                    Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", friendId);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            // NEW_TASK is required because the activity is started from the application context,
            // which is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(getPackageName());
            getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the user sees no message.
            Log.e(TAG, "startVoice failed", e);
        }
    }

    /**
     * 视频通话
     */
    public void startVideo() {
        // Mirrors startVoice step for step; only the intent action differs, single video instead
        // of single audio.
        if (friendId == null)
            return;
        try {
            RongCallSession profile = RongCallClient.getInstance().getCallSession();
            if (profile != null && profile.getStartTime() > 0) {
                ToastUtil.showToast(profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO ?
                        getString(R.string.rc_voip_call_audio_start_fail) :
                        getString(R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT);
                return;
            }

            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected() || !ni.isAvailable()) {
                ToastUtil.showToast(getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT);
                return;
            }

            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
            intent.putExtra("conversationType",
                    Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", friendId);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(getPackageName());
            getApplicationContext().startActivity(intent);

        } catch (Exception e) {
            Log.e(TAG, "startVideo failed", e);
        }
    }

    /**
     * Fetches the group's members and shows the more icon when the logged-in user is a member with
     * groupRole 1; it runs only after requestGroupInfo gets a "0" errorCode.
     */
    public void getGroupUser() {
        if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", UserInfoManager.getUserId());
        params.put("groupId", friendId);
        JSONObject json = new JSONObject(params);
        NetworkUtil.getInstance().postJson("http://im-api.example:9118/group/old/getGroupMemberInfo", json, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                // Member fields are read with getString and getInt, so one missing key throws
                // JSONException, drops the whole list and leaves the icon as it was.
                if (result != null && !result.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if ("0".equals(object.getString("errorCode"))) {
                            JSONArray data = object.getJSONArray("data");
                            List<GroupUserBean> groupUserBeans = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);
                                GroupUserBean bean = new GroupUserBean();
                                bean.id = obj.getInt("id");
                                bean.groupId = obj.getString("groupId");
                                bean.userId = obj.getString("userId");
                                bean.userNickname = obj.getString("userNickName");
                                bean.userIcon = obj.getString("userIcon");
                                bean.groupRole = obj.getInt("groupRole");
                                groupUserBeans.add(bean);
                            }
                            // Stops at the first matching member with role 1; if none matches,
                            // visibility is not changed here.
                            for (GroupUserBean bean : groupUserBeans) {
                                if (bean.userId.equals(UserInfoManager.getUserId())) {
                                    if (bean.groupRole == 1) {
                                        ivTitleBarRight.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                            }
                        } else {
                            // A non-zero errorCode hides the more icon but keeps its layout space,
                            // since INVISIBLE is used rather than GONE.
                            ivTitleBarRight.setVisibility(View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String result) {
            }
        });
    }


    /**
     * 请求群信息
     */
    private void requestGroupInfo() {
        if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", UserInfoManager.getUserId());
        params.put("groupId", friendId);
        JSONObject json = new JSONObject(params);
        // The detail body is not read: a "0" errorCode only triggers getGroupUser, any other code
        // hides the more icon, and an empty body or a failed request leaves the title bar
        // untouched.
        NetworkUtil.getInstance().postJson("http://im-api.example:9118/group/old/getGroupDetail", json, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                if (result == null || result.isEmpty()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("0".equals(jsonObject.getString("errorCode"))) {
                        getGroupUser();
                    }else{
                        ivTitleBarRight.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {
            }
        });
    }


    private void requestUserData() {
        if (!TextUtils.isEmpty(friendId) && friendId.contains("WG:")) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // userId is sent as the raw string while loginUserId is parsed to a long, so the JSON
        // carries one string and one number.
        params.put("userId", friendId);
        params.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        JSONObject json = new JSONObject(params);
        NetworkUtil.getInstance().postJson("http://im-api.example:9118/user/old/getUserDetailById", json, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                if (result == null || result.isEmpty()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //0成功  除0意外都是失败
                    if ("0".equals(jsonObject.getString("errorCode"))) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // Each entry updates IMManager's user cache, and phoneNumber ends up
                        // holding the userPhone of the last entry.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.getJSONObject(i);
                            // optLong and optString fall back to 0 and an empty string when a key
                            // is missing, so a partial entry still reaches the cache instead of
                            // throwing.
                            long userId = obj.optLong("userId");
                            String userNickName = obj.optString("userNickName");
                            String userIcon = obj.optString("userIcon");
                            // When Utils.isEmptyAndOldHead accepts the icon, a default avatar
                            // generated from the id and nickname is used in its place.
                            if (Utils.isEmptyAndOldHead(userIcon)) {
                                userIcon = RongGenerate.generateDefaultAvatar(ConversationActivity.this, userId + "", userNickName);
                            }
                            IMManager.getInstance().updateUserInfoCache(userId + "", userNickName, Uri.parse(userIcon));
                            phoneNumber = obj.optString("userPhone");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A GroupInfoActivity result of START_ACTIVITY_RESULT closes this conversation; the checks
        // below still run afterwards.
        if (requestCode == MyApplication.START_ACTIVITY_REQUEST && resultCode == MyApplication.START_ACTIVITY_RESULT) {
            finish();
        }
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // 选择视频返回
                case 188:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result != null && result.size() > 0) {
                        mMedia = result.get(0);
                        sendMINIVideoMessage();
                    }
                    break;
            }
        }
    }

    /**
     * 发送小视频消息
     */
    private void sendMINIVideoMessage() {
        // Returns early when no media has been picked.
        if (mMedia == null) return;
        Uri uri = TextUtils.isEmpty(mMedia.getAndroidQToPath()) ?
                Uri.parse("file://" + mMedia.getPath()) :
                Uri.parse("file://" + mMedia.getAndroidQToPath());

        // type 0 sends the video as PRIVATE and type 1 as GROUP.
        Conversation.ConversationType type = this.type == 0 ?
                Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP;
        // The cast applies to getDuration before the division, and the int division truncates, so
        // a duration of 15300 gives 15.
        Message message = Message.obtain(friendId, type,
                VideoMessage.obtain(uri,
                        (int) mMedia.getDuration() / 1000));
        // The same text is passed as push content and push data; only success is logged, while
        // errors, progress and cancellation are ignored.
        RongIM.getInstance()
                .sendMediaMessage(message,
                        "您有一条消息，请查收",
                        "您有一条消息，请查收", new IRongCallback.ISendMediaMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                WgLog.i(TAG, "ConversationActivity.onSuccess(ConversationActivity.java:650):" + message.getContent().toString());
                            }

                            @Override
                            public void onProgress(Message message, int i) {
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            }

                            @Override
                            public void onCanceled(Message message) {
                            }
                        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(RefreshGroupEvent event) {
        WgLog.i(TAG, "refreshInfo(ConversationActivity.java:264):======");
        // The group lookup runs on a worker thread and the title change is posted back to the UI
        // thread, where views must be touched.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            GroupEntity groupInfoSync = DbManager.getInstance(this).getGroupDao()
                    .getGroupInfoSync(friendId);
            ThreadManager.getInstance().runOnUIThread(() -> {
                // 这里是主线程
                if (groupInfoSync != null) {
                    // A missing group row leaves the current title; a found one also updates
                    // friendName so the call-dialog title follows on its next show.
                    friendName = groupInfoSync.getName();
                    WgLog.i(TAG, "refreshInfo(ConversationActivity.java:268):" + friendName);
                    tvTitleBarTitle.setText(friendName);
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only the instance still held in context clears it and the global click listener, so a
        // newer conversation screen that already took over keeps its own.
        if (context == this) {
            context = null;
            RongIM.setConversationClickListener(null);
        }
    }

    private void doActionWithWG(){
    }
}

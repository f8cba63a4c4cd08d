/*
 * Shows and edits the settings of a one-to-one chat with the contact whose id, name and icon
 * arrive as intent extras. initView reads the extras and wires the listeners. initData loads the
 * contact's stored record on a worker thread to draw the avatar, and asks the server for the
 * current do-not-disturb and pinning flags, which set the two switches. A tap on a switch posts
 * the new flag to the server; only when the reply carries errorCode "0" is the flag copied into
 * the matching field and the IM layer. The add button opens a picker, and its result either opens
 * group creation or starts a private chat.
 */
package com.quavator.rm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.WgLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationSettingActivity extends BaseActivity {

    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.ll_friend_info_person)
    LinearLayout llFriendInfoPerson;
    @BindView(R.id.iv_friend_info_icon)
    ImageView ivFriendInfoIcon;
    @BindView(R.id.iv_friend_info_add)
    ImageView ivFriendInfoAdd;
    @BindView(R.id.tv_friend_info_name)
    TextView tvFriendInfoName;
    @BindView(R.id.rv_conversation_setting_record)
    RelativeLayout rvConversationSettingRecord;
    @BindView(R.id.tv_friend_info_content_pic)
    TextView tvFriendInfoContentPic;
    @BindView(R.id.tv_friend_info_content_video)
    TextView tvFriendInfoContentVideo;
    @BindView(R.id.tv_friend_info_content_file)
    TextView tvFriendInfoContentFile;
    @BindView(R.id.tv_friend_info_content_link)
    TextView tvFriendInfoContentLink;
    @BindView(R.id.tv_friend_info_clear_record)
    TextView tvFriendInfoClearRecord;
    @BindView(R.id.shield_switch)
    Switch shieldSwitch;
    @BindView(R.id.switch_friend_info_top)
    Switch switchFriendInfoTop;
    @BindView(R.id.tv_friend_info_complain)
    TextView tvFriendInfoComplain;


    /**
     * Contact id from the "friendId" extra, used as the key for the local lookup, both server
     * calls and the IM calls; if the extra is missing it stays null.
     */
    private String friendId;
    private String friendName;
    private String friendIcon;
    /**
     * Read from the "infoType" extra with a default of 1.
     */
    private int infoType;
    /**
     * Pinning state as last reported or confirmed by the server; changed only by requestData or a
     * successful messageIsTopping reply.
     */
    private boolean isTop = false;
    /**
     * Mirrors the server's isDisturb flag (1 gives true); changed only by requestData or a
     * successful messageIsDisturb reply.
     */
    private boolean isNotify;

    /**
     * Written on the worker thread in initData and read in the UI-thread task posted right after
     * that write, so the read sees the loaded record.
     */
    private UserDetail userInfo;

    private UserDao userDao;

    @Override
    protected int initLayout() {
        return R.layout.activity_friend_info;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        friendId = intent.getStringExtra("friendId");
        infoType = intent.getIntExtra("infoType", 1);
        friendName = intent.getStringExtra("friendName");
        friendIcon = intent.getStringExtra("friendIcon");
        // Title and contact name come straight from the extras; no network or database data is
        // needed for them.
        tvTitleBarTitle.setText("聊天信息");

        tvFriendInfoName.setText(friendName);

        ivTitleBarBack.setOnClickListener(this);
        ivFriendInfoAdd.setOnClickListener(this);
        tvFriendInfoContentPic.setOnClickListener(this);
        tvFriendInfoContentVideo.setOnClickListener(this);
        tvFriendInfoContentFile.setOnClickListener(this);
        tvFriendInfoContentLink.setOnClickListener(this);
        tvFriendInfoClearRecord.setOnClickListener(this);
        llFriendInfoPerson.setOnClickListener(this);
        rvConversationSettingRecord.setOnClickListener(this);
        tvFriendInfoComplain.setOnClickListener(this);

        shieldSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setChecked calls made by requestData also fire this listener, but the view is
                // not pressed then, so restoring the server state does not post it back to the
                // server.
                if (!compoundButton.isPressed()) {
                    return;
                }
                messageIsDisturb(b);
            }
        });
        switchFriendInfoTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pressed check as the other switch: only a real user tap sends a pinning
                // request.
                if (!compoundButton.isPressed()) {
                    return;
                }
                WgLog.i("GroupInfoActivity", "onCheckedChanged(GroupInfoActivity.java:185):" + b);
                messageIsTopping(b);
                Log.i("tagg", "会话置顶isChecked" + b);
            }
        });

        // The complaint row is shown only when the user name stored in MMKV starts with "hw": for
        // example "hw123" shows it and "ab12" hides it.
        tvFriendInfoComplain.setVisibility(
                MMKV.defaultMMKV().decodeString("userName").startsWith("hw")?View.VISIBLE:View.GONE
        );

    }

    @Override
    public void initData() {
        // The DAO is fetched here on the calling thread and fetched again inside the worker task
        // if it is still null.
        userDao = DbManager.getInstance(this).getUserDao();
        final ConversationSettingActivity context = this;
        // The database lookup runs off the main thread; drawing the icon is posted back to the UI
        // thread because views may only be touched there.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            if (userDao == null) {
                userDao = DbManager.getInstance(context).getUserDao();
            }
            userInfo = userDao.getUserById(friendId);
            ThreadManager.getInstance().runOnUIThread(() -> {
                if (userInfo != null) {
                    // Loads the portrait at 200x200, center-crops it and then rounds the corners
                    // with a radius of 16, showing the placeholder while loading and the error
                    // image on failure; if no record is found the icon view is left unchanged.
                    Glide.with(context).load(userInfo.getPortraitUri())
                            .override(200, 200)
                            .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                            .placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_error)
                            .into(ivFriendInfoIcon);
                }
            });
        });

        // Started right away, so the server request and the database lookup run with no set order
        // between them.
        requestData();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void requestData() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userId", friendId);
        // loginUserId is sent as a long here; Long.parseLong throws NumberFormatException if the
        // stored user id is not numeric.
        data.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        NetworkUtil.getInstance()
                .postJson("http://api.example:9118/user/old/getUserDetailById", new JSONObject(data), new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String response) {
                        // A null or empty reply is ignored with no message; a reply without
                        // errorCode or data ends in the catch, where the exception is only
                        // printed.
                        if (response != null && !response.isEmpty()) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                                String error = jsonObject.getString("errorCode");
                                if ("0".equals(error)) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    int isDisturb = 0, isTopping = 0;
                                    // Each entry overwrites both flags, so with several entries
                                    // the last one decides the switches; an empty array leaves
                                    // them at their layout defaults.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                                        isDisturb = jsonObj.optInt("isDisturb");
                                        isTopping = jsonObj.optInt("isTopping");
                                        isTop = isTopping == 1;
                                        isNotify = isDisturb == 1;
                                        // This fires the switch listeners, but their pressed check
                                        // stops a new request from being sent.
                                        shieldSwitch.setChecked(isNotify);
                                        switchFriendInfoTop.setChecked(isTop);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // On a network failure only a toast is shown and both switches keep their
                        // initial state.
                        ToastUtil.toast(ConversationSettingActivity.this, "获取失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_back:
                onBackPressed();
                break;
            case R.id.iv_friend_info_add:
                addOtherMemberToGroup();
                break;
            case R.id.tv_friend_info_content_pic:
                break;
            case R.id.tv_friend_info_content_video:
                break;
            case R.id.tv_friend_info_content_file:
                break;
            case R.id.tv_friend_info_content_link:
                break;
            case R.id.tv_friend_info_clear_record:
                // Only the positive button clears the local message history of the private
                // conversation with friendId; the negative button just closes the dialog.
                new AlertDialog.Builder(this)
                        .setMessage("确定删除聊天记录吗")
                        .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                IMManager.getInstance().cleanHistoryMessage(Conversation.ConversationType.PRIVATE, friendId);
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.ll_friend_info_person:
                // Opens the contact's card for the same friendId shown on this screen.
                PersonCardActivity.start(this, friendId);
                break;
            case R.id.rv_conversation_setting_record: {
                SearchActivity.start(this, 4, true, "", true, true);
            }
            break;
            case R.id.tv_friend_info_complain:
                ComplainActivity.start(this);
                break;
        }
    }

    //消息设置为免打扰
    public void messageIsDisturb(boolean b) {
        // Request body for the session-state endpoint: loginUserId is sent as a string here,
        // targetType is 2, and the switch value maps to isDisturb 1 or 0.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("loginUserId", UserInfoManager.getUserId());
        data.put("targetId", friendId);
        data.put("targetType", 2);
        data.put("isDisturb", b ? 1 : 0);
        NetworkUtil.getInstance()
                .postJson("http://api.example:9118/state/addSessionState", new JSONObject(data), new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String response) {
                        if (response != null && !response.isEmpty()) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                                String error = jsonObject.getString("errorCode");
                                // isNotify and the IM notification status change only after a "0"
                                // errorCode; on any other code, an empty reply or a network error
                                // the switch keeps the position the user gave it.
                                if ("0".equals(error)) {
                                    isNotify = b;
                                    IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                                            friendId, isNotify);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtil.toast(ConversationSettingActivity.this, "修改失败");
                    }
                });


    }

    //设置置顶
    public void messageIsTopping(boolean b) {
        // Same body shape as messageIsDisturb, carrying isTopping 1 or 0 instead, sent to the same
        // endpoint.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("loginUserId", UserInfoManager.getUserId());
        data.put("targetId", friendId);
        data.put("targetType", 2);
        data.put("isTopping", b ? 1 : 0);
        NetworkUtil.getInstance()
                .postJson("http://api.example:9118/state/addSessionState", new JSONObject(data), new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String response) {
                        if (response != null && !response.isEmpty()) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                                String error = jsonObject.getString("errorCode");
                                if ("0".equals(error)) {
                                    // isTop and the IM pin state change only after a "0"
                                    // errorCode; a failure only shows a toast.
                                    isTop = b;
                                    IMManager.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, friendId, isTop);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtil.toast(ConversationSettingActivity.this, "修改失败");
                    }
                });
    }

    /**
     * Request code that onActivityResult matches to recognise the picker started by
     * addOtherMemberToGroup.
     */
    private final int REQUEST_START_GROUP = 1000;

    // 将其他人邀请进入群聊
    private void addOtherMemberToGroup() {
        // The picker is started for a result with friendId and REQUEST_START_GROUP; the chosen
        // people come back in the "ids" extra.
        StructureActivity.startForResult(this, 1, friendId, REQUEST_START_GROUP);
    }

    /**
     * Routes the picker result: [A, B] or three or more people open CreateGroupActivity; [me, A]
     * or just [A] starts a private chat with A; [me] alone matches neither branch and nothing
     * happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_START_GROUP:
                    ArrayList<Person> userList = data.getParcelableArrayListExtra("ids");
                    boolean isContainMine = false;
                    // The check runs over the whole list, so isContainMine is true if any entry
                    // has the current user's id.
                    for (Person person : userList) {
                        if (person.getId() == Long.parseLong(UserInfoManager.getUserId())) {
                            isContainMine = true;
                        }
                    }
                    //多于两人，或两人且不含自己时，跳转到创建群聊页面
                    if (userList.size() > 2 || userList.size() == 2 && !isContainMine) {
                        Intent intent = new Intent(ConversationSettingActivity.this, CreateGroupActivity.class);
                        // The list is passed on unchanged under the same "ids" key that
                        // CreateGroupActivity reads.
                        intent.putExtra("ids", userList);
                        startActivity(intent);
                    } else if (userList.size() == 2 || userList.size() == 1 && !isContainMine) {
                        //startPrivateChat
                        String targetId = "";
                        String targetName = "";
                        // Picks the last person who is not the current user; in the [me, A] case
                        // this is always A.
                        for (Person item : userList) {
                            if (item.getId() != Long.parseLong(UserInfoManager.getUserId())) {
                                targetId = item.getId() + "";
                                targetName = item.getName();

                            }
                        }
                        // Guards the case where no entry differs from the current user, such as
                        // [me, me], so no chat is opened with an empty id.
                        if (TextUtils.isEmpty(targetId)) {
                            return;
                        }
                        RongIM.getInstance().startConversation(ConversationSettingActivity.this, Conversation.ConversationType.PRIVATE
                                , targetId, targetName, null);
                    }
                    break;
            }
        }
    }

    // 取消未完成的网络请求
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared request queue is checked for null before use; this activity is passed as the
        // tag whose pending requests are cancelled.
        if (MyApplication.getQueue() != null) {
            MyApplication.getQueue().cancelAll(this);
        }
    }

}

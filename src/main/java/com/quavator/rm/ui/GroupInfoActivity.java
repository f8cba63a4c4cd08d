/*
 * Shows the settings screen for one group chat: a grid of member tiles, the group name, the owner
 * and manager entries, the pin and do-not-disturb switches, and the quit or dismiss action.
 * Members are first read from the local database. A server request then replaces the cached rows,
 * and loadCacheMembersData and showBaseMembersInfoData rebuild the grid on the UI thread. Owner or
 * manager status is found by scanning members, so the tile limits, the remove tile and the submit
 * label all depend on that list being loaded. Add and remove results come back through
 * onActivityResult and lead to server calls that refetch the member list; a rename updates the
 * label and posts RefreshGroupEvent.
 */
package com.quavator.rm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.Bean.UserSimpleInfo;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.adapter.GroupInfoUserListAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.GroupDao;
import com.quavator.rm.db.dao.GroupMemberDao;
import com.quavator.rm.event.RefreshGroupEvent;
import com.quavator.rm.event.RefreshGroupMemberListEvent;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊天信息和群设置信息
 */
public class GroupInfoActivity extends BaseActivity {

    /**
     * Placeholder ids for the two action tiles that showBaseMembersInfoData appends after the
     * member tiles; the adapter click listener routes clicks by comparing against these values.
     */
    public static final String REMOVE_TILE_ID = "-1";
    public static final String ADD_TILE_ID = "0";

    @BindView(R.id.tv_all_group_user)
    TextView tvAllGroupUser;

    @BindView(R.id.v_divider)
    View vDivider;

    @BindView(R.id.rv_group_list)
    RecyclerView rvGroupList;

    @BindView(R.id.rl_group_info_name)
    RelativeLayout rlGroupInfoName;
    @BindView(R.id.tv_group_info_name)
    TextView tvGroupInfoName;

    @BindView(R.id.tv_group_info_name_sign)
    TextView tvGroupInfoNameSign;

    @BindView(R.id.iv_group_info_name_arrow)
    ImageView ivGroupInfoNameArrow;

    @BindView(R.id.rl_group_info_qr)
    RelativeLayout rlGroupInfoQr;
    @BindView(R.id.tv_group_info_qr)
    ImageView tvGroupInfoQr;
    @BindView(R.id.tv_group_info_qr_sign)
    TextView tvGroupInfoQrSign;
    @BindView(R.id.iv_group_info_qr_arrow)
    ImageView ivGroupInfoQrArrow;

    @BindView(R.id.ll_group_info_notice)
    LinearLayout llGroupInfoNotice;
    @BindView(R.id.tv_group_info_notice)
    TextView tvGroupInfoNotice;
    @BindView(R.id.tv_group_info_notice_sign)
    TextView tvGroupInfoNoticeSign;
    @BindView(R.id.iv_group_info_notice_arrow)
    ImageView ivGroupInfoNoticeArrow;

    @BindView(R.id.shield_switch)
    Switch shieldSwitch;

    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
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
    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.switch_group_info_top)
    Switch switchGroupInfoTop;

    @BindView(R.id.rl_group_info_record)
    RelativeLayout rlGroupInfoRecord;
    @BindView(R.id.tv_group_info_content_pic)
    TextView tvGroupInfoContentPic;
    @BindView(R.id.tv_group_info_content_video)
    TextView tvGroupInfoContentVideo;
    @BindView(R.id.tv_group_info_content_link)
    TextView tvGroupInfoContentLink;
    @BindView(R.id.tv_group_info_content_file)
    TextView tvGroupInfoContentFile;

    @BindView(R.id.tv_group_info_clear_record)
    TextView tvGroupInfoClearRecord;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.rl_group_info_manager)
    RelativeLayout rlGroupInfoManager;
    @BindView(R.id.tv_group_info_manager)
    TextView tvGroupInfoManager;
    @BindView(R.id.iv_group_info_manager_arrow)
    ImageView ivGroupInfoManagerArrow;

    /**
     * Built from the member whose role is 1 each time the cache is loaded. It stays null until
     * then, and while it is null a click on the manager row is ignored.
     */
    private Person groupOwer;

    private GroupInfoUserListAdapter adapter;

    /**
     * members mirrors every cached member row for this group and is rebuilt on the UI thread;
     * showData is the trimmed copy, with the action tiles added, that is handed to the adapter.
     */
    private List<UserSimpleInfo> members = new ArrayList<>();
    private List<UserSimpleInfo> showData = new ArrayList<>();

    /**
     * groupId and groupName come from the launching intent; groupId keys every request and
     * database call here, and groupName is later overwritten by a rename result.
     */
    String groupId;
    String groupName;
    String groupUrl;

    /**
     * These flags are written only after the server accepts a pin or do-not-disturb change, so
     * they hold the last confirmed value, not the current switch position.
     */
    boolean isTop = false;
    boolean isDisturb = false;
    /**
     * Role of the current user in this group, overwritten when the cache contains the current
     * user; a value of 1 makes the group manager row visible.
     */
    private int userType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the activity layout; the views used in initView depend
        // on this binding.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Registration pairs with the unregister in onDestroy and lets refreshData receive
        // RefreshGroupMemberListEvent while the screen is alive.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");

        tvTitleBarTitle.setText("聊天设置");
        tvGroupInfoName.setText(groupName);

        ivTitleBarBack.setOnClickListener(this);

        rlGroupInfoName.setOnClickListener(this);
        rlGroupInfoQr.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvSubmit.getLayoutParams();
        // Margins are given in dp and converted to pixels, so the submit button keeps the same
        // spacing on every screen density.
        layoutParams.setMargins(Utils.dp2px(12), Utils.dp2px(10), Utils.dp2px(12), Utils.dp2px(10));
        tvSubmit.setLayoutParams(layoutParams);
        tvSubmit.setOnClickListener(this);

        tvGroupInfoClearRecord.setOnClickListener(this);
        rlGroupInfoManager.setOnClickListener(this);
        rlGroupInfoRecord.setOnClickListener(this);
        tvAllGroupUser.setOnClickListener(this);

        // Five tiles per row; with 16 member tiles plus the add tile, the 17 tiles fill three full
        // rows and a fourth row of two.
        rvGroupList.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new GroupInfoUserListAdapter(this);
        adapter.OnAdapterItemClickListener(new GroupInfoUserListAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position, String userId, String name) {
                // "0" and "-1" are ids for tiles, not users, and match ADD_TILE_ID and
                // REMOVE_TILE_ID. "0" is the add tile and "-1" is the remove tile, so a real
                // user id must never take either value.
                if (userId.equals(ADD_TILE_ID)) {//添加人
                    addMember();
                } else if (userId.equals(REMOVE_TILE_ID)) {//减少人
                    SubtractMemberActivity.startForResult(GroupInfoActivity.this, groupId, userType, 2);
                } else {
                    PersonCardActivity.start(GroupInfoActivity.this, userId);
                }
            }
        });
        rvGroupList.setAdapter(adapter);

        shieldSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed is true only while the user is touching the switch, so a checked-state
                // change made from code returns here and sends no request.
                if (!compoundButton.isPressed()) {
                    return;
                }
                messageIsDisturb(b);
            }
        });

        switchGroupInfoTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same guard as the do-not-disturb switch: only a user toggle reaches
                // messageIsTopping.
                if (!compoundButton.isPressed()) {
                    return;
                }
                WgLog.i("GroupInfoActivity", "onCheckedChanged(GroupInfoActivity.java:185):" +b);
                messageIsTopping(b);
            }
        });
    }

    @Override
    public void initData() {
        // Cached members are shown first. The member request then replaces the cache and reloads
        // it, and the group detail request only updates the name label.
        loadCacheMembersData();
        requestMemberListData();
        requestGroupInfo();
    }

    private void requestGroupInfo() {

        // Only this request shows the loading indicator; both of its callbacks close it.
        loading();
        Map<String, Object> map = new HashMap();

        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);

        NetworkUtil.getInstance().postJson("http://api.example:9118/group/old/getGroupDetail", new JSONObject(map), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("0".equals(jsonObject.getString("errorCode"))) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject info = data.getJSONObject("info");
                            String groupName = info.getString("groupName");
                            // Strips a "(count)" suffix built from groupUserNum, e.g. "Team(12)"
                            // with groupUserNum 12 becomes "Team". The local variable shadows the
                            // field, so only the label changes and the groupName field keeps its
                            // value.
                            groupName = groupName.replace("(" + info.getInt("groupUserNum") + ")", "");
                            tvGroupInfoName.setText(groupName);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });
    }

    /**
     * 请求群成员资料数据
     */
    public void requestMemberListData() {

        Map<String, Object> map = new HashMap();

        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);

        // The server reply is parsed into GroupMember rows on a worker thread, which then replaces
        // the stored rows for this group and reloads the screen from the database.
        NetworkUtil.getInstance().postJson("http://api.example:9118/group/old/getGroupMemberInfo", new JSONObject(map), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("0".equals(jsonObject.getString("errorCode"))) {
                            final JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int size = jsonArray.length();

                            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                                @Override
                                public void run() {
                                    List<GroupMember> list = new ArrayList<>();

                                    // An entry that fails to parse is logged and skipped, so the
                                    // stored list can be shorter than the server array.
                                    for (int i = 0; i < size; i++) {
                                        try {
                                            GroupMember member = new GroupMember();
                                            member.setGroupId(groupId);
                                            member.setGroupNickName(jsonArray.getJSONObject(i).getString("userName"));
                                            member.setPortraitUri(jsonArray.getJSONObject(i).isNull("userIcon") ? null : jsonArray.getJSONObject(i).getString("userIcon"));
                                            member.setUserId(jsonArray.getJSONObject(i).getString("userId"));
                                            member.setRole(jsonArray.getJSONObject(i).getInt("userType"));

                                            list.add(member);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    GroupMemberDao memberDao = DbManager.getInstance(GroupInfoActivity.this).getGroupMemberDao();
                                    // All rows for the group are deleted before the new list is
                                    // inserted, so members that have left disappear from the cache
                                    // instead of lingering beside the new rows.
                                    memberDao.deleteGroupMember(groupId);
                                    memberDao.InsertUserList(list);

                                    // Reading back from the database keeps one path for building
                                    // members, whether the data came from the cache at start or
                                    // from this refresh.
                                    loadCacheMembersData();
                                }
                            });
                        } else {
                            // A non-zero errorCode shows the server errorMsg; the network error
                            // callback below does nothing and leaves the cached grid as it was.
                            ToastUtil.toast(GroupInfoActivity.this, jsonObject.getString("errorMsg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * 加载本地数据
     */
    final void loadCacheMembersData() {
        // Rebuilds members, userType and groupOwer from the local database. members is emptied
        // and refilled together on the UI thread.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            List<GroupMember> groupMembers = DbManager.getInstance(GroupInfoActivity.this).getGroupMemberDao().getGroupMemberList(groupId);
            ThreadManager.getInstance().runOnUIThread(() -> {
                        if (members != null) {
                            members.clear();
                        }
                        // With no cached rows, members stays empty and showBaseMembersInfoData
                        // still runs, so the grid shows only the add tile.
                        if (groupMembers.size() > 0) {
                            for (GroupMember user : groupMembers) {
                                //判断当前人员权限
                                if (UserInfoManager.getUserId().equals(user.getUserId())) {
                                    // userType changes only when the current user is in the list;
                                    // otherwise it keeps its previous value.
                                    userType = user.getRole();
                                }
                                UserSimpleInfo info = new UserSimpleInfo();
                                info.setId(user.getUserId());
                                info.setUserType(user.getRole());
                                info.setName(user.getGroupNickName());
                                info.setPortraitUri(user.getPortraitUri());
                                // If more than one row has role 1, the last one wins, since each
                                // match replaces groupOwer.
                                if (user.getRole() == 1) {//群主
                                    groupOwer = new Person();
                                    // An empty user id gives an owner id of 0 instead of a parse
                                    // of an empty string.
                                    groupOwer.setId(!TextUtils.isEmpty(user.getUserId()) ? Long.parseLong(user.getUserId()) : 0);
                                    groupOwer.setUrl(user.getPortraitUri());
                                    groupOwer.setName(user.getGroupNickName());
                                }
                                members.add(info);
                            }
                        }
                        showBaseMembersInfoData();
                    }
            );

        });
    }

    /**
     * 展示群成员
     */
    private void showBaseMembersInfoData() {

        if (showData != null) {
            showData.clear();
        } else {
            showData = new ArrayList<>();
        }
        //限制显示的成员数量
        for (int i = 0; i < members.size(); i++) {
            showData.add(members.get(i));
            if (i > (!isGroupOwner() && !isGroupManager() ? 14 : 13)) {
                break;
            }
        }
        showData.add(new UserSimpleInfo(ADD_TILE_ID));
        //如果有管理员权限的才显示减号
        if (isGroupOwner() || isGroupManager()) {
            showData.add(new UserSimpleInfo(REMOVE_TILE_ID));
            if (members.size() > 13) {
                tvAllGroupUser.setVisibility(View.VISIBLE);
            } else {
                tvAllGroupUser.setVisibility(View.GONE);
            }
        } else {
            if (members.size() > 14) {
                tvAllGroupUser.setVisibility(View.VISIBLE);
            } else {
                tvAllGroupUser.setVisibility(View.GONE);
            }
        }

        adapter.setData(showData);

        //是否是群主
        tvSubmit.setText(isGroupOwner() ? "解散群组" : "退出群组");
        // This row is shown only for userType 1, although the remove tile above is also given to
        // role 3 members.
        rlGroupInfoManager.setVisibility(userType == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_group_info;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_bar_back) {//屏幕左侧返回事件
            finish();
        } else if (id == R.id.rl_group_info_name) {//群聊名称
            // The rename result returns through onActivityResult with request code 1 and carries
            // the new name in the "name" extra.
            UpDataGroupNameActivity.startForResult(this, groupId, groupName, 0, 1);
        } else if (id == R.id.rl_group_info_qr) {//二维码
            GroupQrActivity.startActivity(this, groupId, groupName, 6);
        } else if (id == R.id.tv_submit) {//退出群组 , 解散群组
            quitOrDeleteGroup();
        } else if (id == R.id.tv_group_info_clear_record) {//清除聊天记录
            // Only the confirm button clears the IM history for this group conversation; the
            // cached member and group rows are left untouched.
            new AlertDialog.Builder(this)
                    .setMessage("确定删除聊天记录吗")
                    .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IMManager.getInstance().cleanHistoryMessage(Conversation.ConversationType.GROUP, groupId);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else if (id == R.id.rl_group_info_manager) {//群管理 , 群主可用
            // The manager screen needs the owner Person, so clicks before the member cache has
            // loaded do nothing.
            if (groupOwer == null) {
                return;
            }
            GroupManagerActivity.startActivity(this, groupId, groupName, groupOwer);
        } else if (id == R.id.rl_group_info_record) {//查找聊天记录

             SearchActivity.start(this,4,true, "",true, true );
        } else if (id == R.id.tv_all_group_user) {
            GroupMemberListActivity.startActivity(this, groupId, groupName);
        }
    }

    /**
     * 退出或者解散群组
     */
    private AlertDialog dialog;

    private void quitOrDeleteGroup() {
        // The dialog is built once and reused, and its message is set from the owner check on
        // each use. The confirm button checks isGroupOwner again at click time.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("提示:")
                    .setMessage(getString(isGroupOwner() ? R.string.profile_confirm_dismiss_group : R.string.profile_confirm_quit_group))
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isGroupOwner()) {
                                dismissGroup();
                            } else {
                                exitGroup();
                            }
                        }
                    })
                    .create();
        }
        dialog.setMessage(getString(isGroupOwner() ? R.string.profile_confirm_dismiss_group : R.string.profile_confirm_quit_group));
        dialog.show();
    }

    /**
     * 添加群成员
     */
    private void addMember() {
        // Collects every current member id into one comma-separated string for the picker, e.g.
        // ids 5 and 7 give "5,7"; an empty members list gives "".
        if (members == null) {
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (UserSimpleInfo item : members) {
            stringBuffer.append(item.getId()).append(",");
        }
        String string = stringBuffer.length() > 0 ? stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1) : "";
        StructureActivity.startForResult(this, 1, string, 0);
    }

    /**
     * 退出群
     */
    public void exitGroup() {

        // Sends the current user as the only id to the same quit endpoint that subtractMember uses
        // for removing others.
        List<Long> userIds = new ArrayList<>();
        userIds.add(Long.parseLong(UserInfoManager.getUserId()));

        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("userIds", userIds);

        NetworkUtil.getInstance().postJson("http://api.example:9118/group/old/quitGroup", new JSONObject(map), new NetworkUtil.RequestResponse() {

            @Override
            public void success(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("0".equals(jsonObject.getString("errorCode"))) {
                            // Local group data is removed only when errorCode is "0", and only
                            // then does the activity close with RESULT_OK.
                            deleteDBwithId();
                            Intent intent = new Intent();
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }


    /**
     * 解散群
     */
    public void dismissGroup() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);

        NetworkUtil.getInstance().postJson("http://api.example:9118/group/old/dismissGroup", new JSONObject(map), new NetworkUtil.RequestResponse() {

            @Override
            public void success(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("0".equals(jsonObject.getString("errorCode"))) {
                            deleteDBwithId();
                            Intent intent = new Intent();
                            // Dismissal finishes with MyApplication.START_ACTIVITY_RESULT instead
                            // of RESULT_OK, which lets the caller tell a dismissed group from a
                            // group the user left.
                            setResult(MyApplication.START_ACTIVITY_RESULT,intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    //退出群或者解散群时 ， 删除群存储的群信息和人员信息
    private void deleteDBwithId() {
        // The two deletes run on a worker thread, while the IM conversation is cleared right away
        // on the calling thread without waiting for them.
        ThreadManager.getInstance().runOnWorkThread(
                () -> {
                    GroupDao groupDao = DbManager.getInstance(this).getGroupDao();
                    if (groupDao != null) {
                        groupDao.deleteGroup(this.groupId);
                    }

                    GroupMemberDao memberDao = DbManager.getInstance(this).getGroupMemberDao();
                    if (memberDao != null) {
                        memberDao.deleteGroupMember(this.groupId);
                    }
                }
        );
        IMManager.getInstance().clearConversationAndMessage(groupId, Conversation.ConversationType.GROUP);
    }

    /**
     * 当前用户是否是群主
     * 1是群主
     */
    private boolean isGroupOwner() {
        // Returns the role check for the first entry whose id matches the current user; before
        // members is loaded, or if the user is absent, the answer is false.
        if (members != null) {
            for (UserSimpleInfo m : members) {
                if (m.getId().equals(UserInfoManager.getUserId())) {
                    return m.getUserType() == 1;
                }
            }
        }
        return false;
    }

    //3是群管理员
    private boolean isGroupManager() {
        // Same scan as isGroupOwner but tests for role 3; the two methods read the same entry, so
        // a user can pass at most one of them.
        if (members != null) {
            for (UserSimpleInfo m : members) {
                if (m.getId().equals(UserInfoManager.getUserId())) {
                    return m.getUserType() == 3;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results without RESULT_OK or without data are ignored. Code 0 is handled as an
        // add-member pick, 1 as a rename, and 2 as a removal.
        if (resultCode == RESULT_OK && intent != null) {
            if (requestCode == 0) {
                ArrayList<Person> newMembers = intent.getParcelableArrayListExtra("ids");
                // Drops picked people who are already members. j is stepped back after each
                // removal so the element that shifted into slot j is still checked. If members
                // hold "5" and the pick is 5 and 9, only 9 is sent.
                for (int i = 0; i < members.size(); i++) {
                    for (int j = 0; j < newMembers.size(); j++) {
                        if (members.get(i).getId().equals(String.valueOf(newMembers.get(j).getId()))) {
                            newMembers.remove(j);
                            j--;
                        }
                    }
                }
                addMemberWithGroupId(newMembers);
            } else if (requestCode == 1) {
                groupName = intent.getStringExtra("name");
                WgLog.i("GroupInfoActivity", "onActivityResult(GroupInfoActivity.java:642): " + groupName);
                tvGroupInfoName.setText(groupName);
                // Other screens that listen for RefreshGroupEvent reload the group, since only the
                // local label was changed here.
                EventBus.getDefault().post(new RefreshGroupEvent());
            } else if (requestCode == 2) {
                ArrayList<Person> userIds = intent.getParcelableArrayListExtra("ids");
                if (userIds == null) {
                    return;
                }

                subtractMember(userIds);
            }
        }
    }

    /**
     * 减少群成员
     *
     * @param userIds
     */
    private void subtractMember(ArrayList<Person> userIds) {
        List<Long> ids = new ArrayList<>();
        // The caller returns early on null already; this check covers any other caller.
        if (userIds == null) {
            return;
        }

        loading();

        for (Person id : userIds) {
            ids.add(id.getId());
        }

        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("userIds", ids);

        NetworkUtil.getInstance().postJson("http://api.example:9118/group/old/quitGroup", new JSONObject(map), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success, the member list is refetched from the server and each
                        // removed id is also deleted from the cached rows for this group on a
                        // worker thread.
                        if ("0".equals(jsonObject.getString("errorCode"))) {
                            // 更新页面
                            requestMemberListData();
                            // 将删除的人移除数据库
                            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                                @Override
                                public void run() {
                                    GroupMemberDao groupMemberDao = DbManager.getInstance(GroupInfoActivity.this).getGroupMemberDao();

                                    if (groupMemberDao != null) {
                                        for (long id : ids) {
                                            // Deletes the removed user from this group only.
                                            groupMemberDao.deleteGroupMember(groupId, Collections.singletonList(String.valueOf(id)));
                                        }
                                    }

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });
    }

    /**
     * 添加群成员
     *
     * @param userIds
     */
    private void addMemberWithGroupId(ArrayList<Person> userIds) {
        loading();

        // Each picked person becomes one map holding only userId, e.g. picks 9 and 11 give relList
        // [{userId:9},{userId:11}].
        List<Map<String, Object>> list = new ArrayList<>();

        for (Person bean : userIds) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", bean.getId());
            list.add(map);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        // The current groupName field is sent, which is the intent value unless a rename result
        // has replaced it.
        map.put("groupName", groupName);
        map.put("relList", list);

        NetworkUtil.getInstance().postJson("http://api.example:9118/group/old/joinGroup", new JSONObject(map), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("0".equals(jsonObject.getString("errorCode"))) {
                            // 更新成员
                            requestMemberListData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });
    }

    /**
     * 消息置顶
     */
    public void messageIsTopping(boolean isTop) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);
        // The server takes the pin state as 1 or 0, not as a boolean.
        map.put("isTopping", isTop ? 1 : 0);
        NetworkUtil.getInstance().postJson("http://api.example:9118/group/old/updateGroup", new JSONObject(map), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("0".equals(jsonObject.getString("errorCode"))) {
                            // The stored flag is set from the isTop parameter on each success, and
                            // that value is sent to the IM conversation. It starts as false.
                            GroupInfoActivity.this.isTop = isTop;
                            IMManager.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, groupId, GroupInfoActivity.this.isTop);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                ToastUtil.toast(GroupInfoActivity.this, "修改失败");
            }
        });
    }

    /**
     * 群消息免打扰
     */
    public void messageIsDisturb(boolean isDisturb) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", UserInfoManager.getUserId());
        map.put("groupId", groupId);
        // Same update endpoint as pinning, but with the isDisturb field as 1 or 0. On success, the
        // IM notification status for the group is set to match.
        map.put("isDisturb", isDisturb ? 1 : 0);
        NetworkUtil.getInstance().postJson("http://api.example:9118/group/old/updateGroup", new JSONObject(map), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("0".equals(jsonObject.getString("errorCode"))) {
                            GroupInfoActivity.this.isDisturb = isDisturb;
                            WgLog.i("GroupInfoActivity", "success(GroupInfoActivity.java:757):" + GroupInfoActivity.this.isDisturb);
                            IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, GroupInfoActivity.this.groupId, GroupInfoActivity.this.isDisturb);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                ToastUtil.toast(GroupInfoActivity.this, "修改失败");
            }
        });
    }

    /**
     * Delivered on the main thread, so the request is started from the UI thread just as on other
     * refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshGroupMemberListEvent event) {
        requestMemberListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels pending requests in the application queue that are tagged with this activity, so
        // none of their callbacks touch views after destroy.
        if (MyApplication.getQueue() != null) {
            MyApplication.getQueue().cancelAll(this);
        }
    }
}

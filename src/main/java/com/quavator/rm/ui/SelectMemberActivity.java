/*
 * Lets the user pick group members, either one new group owner (type 0) or several administrators
 * (type above 0). initData loads the member list from the server into listData. A submitted search
 * filters the members through the local group-member database into searchData. flag records which
 * of the two lists the adapter shows, so a clicked position indexes the right list. searchData
 * reuses the Person objects of listData, so a select value set in either list shows in both. The
 * confirm text sends the owner transfer or the administrator list to the server and closes the
 * screen on success.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.adapter.SelectMemberAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.event.RefreshGroupMemberListEvent;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择成员
 */
public class SelectMemberActivity extends BaseActivity {
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.iv_title_bar_right_1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.select_user_rv)
    RecyclerView selectUserRv;
    @BindView(R.id.iv_refresh_view)
    ImageView ivRefreshView;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.et_search_bar)
    EditText etSearchBar;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_search_bar_search)
    LinearLayout llSearchBarSearch;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    private SelectMemberAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read from the "groupId" extra; sent with every request and used as the key of the local
     * member search.
     */
    private String groupId;
    private Gson gson;
    /**
     * Owner mode only: the clicked member's id as a string; reSetGroupOwer treats null or empty as
     * nothing chosen.
     */
    private String targetUserId;
    /**
     * Ids from the "ids" extra; in administrator mode the matching members are shown selected and
     * locked.
     */
    private List<String> selectIds;
    /**
     * Filled from the "unableId" integer extra, each id mapped to true.
     */
    private Map<Integer, Boolean> unableIdMap = new HashMap<>();
    private int type = 0;//0转让群主 1设置管理员
    private int topicId = 0;
    /**
     * Full member list; the submission and the five-selection limit both read this list, not the
     * visible one.
     */
    private List<Person> listData = new ArrayList<>();
    private List<Person> searchData = new ArrayList<>();
    private int maxSelect = 0;
    /**
     * 0 while listData is shown, 1 after a search has been submitted; refreshData sets it back to
     * 0.
     */
    private int flag = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_select_user;
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getIntExtra("type", 0);
        selectIds = getIntent().getStringArrayListExtra("ids");
        if (type == 0) {
            tvTitleBarTitle.setText(getString(R.string.group_management_select_ower));
        } else {
            tvTitleBarTitle.setText(getString(R.string.group_management_group_managements));
        }
        tvTitleBarRight.setText("确认");
        tvTitleBarRight.setVisibility(View.VISIBLE);

        // A null or empty extra leaves unableIdMap empty.
        List<Integer> unableIds = getIntent().getIntegerArrayListExtra("unableId");

        if (unableIds != null && unableIds.size() > 0) {
            for (int i = 0; i < unableIds.size(); i++) {
                unableIdMap.put(unableIds.get(i), true);
            }
        }
        gson = new Gson();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        selectUserRv.setLayoutManager(layoutManager);
        adapter = new SelectMemberAdapter(this, type);
        selectUserRv.setAdapter(adapter);
        adapter.OnAdapterItemClickListener(new SelectMemberAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                // Administrator mode toggles the clicked row. Owner mode hands off to the
                // single-choice logic in refreshDataWithPosition.
                if (type > 0) {//多选
                    //只有普通成员可以选
                    if (flag == 0) {
                        // Locked rows (is_enable 1), such as members who are already
                        // administrators, ignore clicks.
                        if (listData.get(position).getIs_enable() == 1) {
                            return;
                        }
                        //大于五个不能被选中只需点击选中的消除选中状态
                        if (isSurpassMax() && listData.get(position).getSelect() == 0) {
                            return;
                        }
                        // abs(select - 1) flips 0 to 1 and 1 to 0.
                        listData.get(position).setSelect(Math.abs(listData.get(position).getSelect()-1));
                    } else {
                        if (searchData.get(position).getIs_enable() == 1) {
                            return;
                        }
                        //大于五个不能被选中只需点击选中的消除选中状态
                        if (isSurpassMax() && searchData.get(position).getSelect() == 0) {
                            return;
                        }
                        // The row is one of listData's own objects, so the new value is already
                        // visible in the full list; changeDataWithId also writes it to every entry
                        // with that id.
                        searchData.get(position).setSelect(Math.abs(searchData.get(position).getSelect()-1));
                        changeDataWithId(searchData.get(position).getId(), searchData.get(position).getSelect());

                    }
                    // Only the clicked row is redrawn; the other rows' values did not change.
                    adapter.notifyItemChanged(position);
                } else {
                    refreshDataWithPosition(position);
                }
            }
        });
        etSearchBar.setVisibility(View.VISIBLE);
        tvSearchBar.setVisibility(View.GONE);
        etSearchBar.setOnEditorActionListener(eidtActionListener);
        etSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, or leaving only spaces, restores the full list and resets
                // flag. The clear icon triggers this through setText("").
                if (TextUtils.isEmpty(s.toString().trim())) {
                    refreshData();
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    if (ivClear.getVisibility() != View.VISIBLE)
                        ivClear.setVisibility(View.VISIBLE);
                } else {
                    if (ivClear.getVisibility() != View.GONE)
                        ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing runs the watcher above, which brings back the full list.
        ivClear.setOnClickListener(v -> etSearchBar.setText(""));

    }

    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is handled; any other action falls through to
            // return false.
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    // The search finishes asynchronously, but flag switches to 1 right away, so
                    // later clicks index searchData.
                    searchText(etSearchBar.getText().toString());
                    //让软键盘消失
                    etSearchBar.clearFocus();
                    Utils.hideKeyboard(etSearchBar);
                    flag = 1;
                    break;
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        }
    };

    /**
     * Sets select on every listData entry whose id equals the given id.
     */
    private void changeDataWithId(long id, int select) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getId() == id) {
                listData.get(i).setSelect(select);
            }
        }

    }

    /**
     * Shows the full list again and switches clicks back to indexing listData.
     */
    private void refreshData() {
        flag = 0;
        if (adapter!=null&&listData!=null){
            adapter.setData(listData);
        }
        llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Single choice for owner transfer: the clicked row becomes select 1 and every other row in
     * the shown list becomes 0. Example: rows A, B, C with A preselected; clicking C leaves A 0, B
     * 0, C 1, and targetUserId is C's id.
     */
    private void refreshDataWithPosition(int position) {
        if (listData == null) return;
        if (flag == 0) {
            targetUserId = "" + listData.get(position).getId();
            for (int i = 0; i < listData.size(); i++) {
                if (position == i) {
                    listData.get(i).setSelect(1);
                } else {
                    listData.get(i).setSelect(0);
                }
            }
            adapter.setData(listData);
        } else {
            // In search mode the chosen id comes from searchData, and the whole search list is
            // reset around it.
            targetUserId = "" + searchData.get(position).getId();
            for (int i = 0; i < searchData.size(); i++) {
                if (position == i) {
                    searchData.get(i).setSelect(1);

                } else {
                    searchData.get(i).setSelect(0);
                }
            }
            adapter.setData(searchData);
            // Compares ids as strings so that listData keeps exactly the same single choice when
            // the full list is shown again.
            for (int i = 0; i < listData.size(); i++) {
                if (targetUserId.equals(String.valueOf(listData.get(i).getId()))) {
                    listData.get(i).setSelect(1);
                } else {
                    listData.get(i).setSelect(0);
                }
            }

        }
    }

    /**
     * Requires a member chosen through refreshDataWithPosition; otherwise a prompt is shown and
     * nothing is sent.
     */
    private void reSetGroupOwer() {
        if (TextUtils.isEmpty(targetUserId)) {
            ToastUtil.showToast(getString(R.string.txt_select_member));
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("loginUserId", UserInfoManager.getUserId());
        hashMap.put("groupId", groupId);
        hashMap.put("targetUserId", targetUserId);

        // The body carries the current user's id, the group and the chosen member id.
        NetworkUtil.getInstance().postJson("http://im.example:9118/group/old/updateGroupOwnersTransfer", new JSONObject(hashMap), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                if (data != null && !data.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String errorCode = object.getString("errorCode");
                        // Only errorCode "0" counts as success. Any other code, or JSON that
                        // cannot be parsed, closes nothing and shows no message.
                        if ("0".equals(errorCode)) {
                            ToastUtil.showToast("设置成功");
                            // Other screens listening for this event can reload their member
                            // lists.
                            EventBus.getDefault().post(new RefreshGroupMemberListEvent());
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String error) {
                ToastUtil.toast(SelectMemberActivity.this, "修改失败");
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the @OnClick handler below to this activity's
        // views.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        requestMemberListData();
    }

    /**
     * The back icon behaves like the system back key. The right text submits the administrators or
     * the owner transfer, depending on type.
     */
    @OnClick({R.id.iv_title_bar_back, R.id.tv_title_bar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
                onBackPressed();
                break;
            case R.id.tv_title_bar_right:
                if (type > 0) {
                    showConfirmDialog();
                } else {
                    reSetGroupOwer();
                }
                break;
        }
    }

    /**
     * Shows no dialog: it collects the chosen ids and, if there are any, submits them right away.
     */
    private void showConfirmDialog() {
        List<Long> ids = new ArrayList<>();
        //只有非禁选状态且选中用户才能被选中
        for (Person person : listData) {
            // Locked members, such as existing administrators, are left out, so only newly chosen
            // ids are sent.
            if (person.getSelect() == 1 && person.getIs_enable() == 0) {
                ids.add(person.getId());
            }
        }
        if (ids.size() == 0) {
            ToastUtil.showToast(getString(R.string.txt_select_member));
            return;
        }
        addManager(ids);

    }

    /**
     * Sends the chosen ids as a list together with the group id.
     */
    private void addManager(List<Long> ids) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("targetUserIdList", ids);
        hashMap.put("groupId", groupId);
        // Both callbacks close the loading indicator, so it never outlives the request.
        loading();
        NetworkUtil.getInstance().postJson("http://im.example:9118/group/old/updateGroupAdministrators", new JSONObject(hashMap), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                closeLoading();
                if (data != null && !data.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String errorCode = object.getString("errorCode");
                        // getJSONArray throws when "data" is missing or is not an array, and the
                        // catch then skips the success toast and finish.
                        JSONArray groupArray = object.getJSONArray("data");
                        if ("0".equals(errorCode)) {
                            ToastUtil.showToast(R.string.group_manager_set_manager_toast_set_management_success);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });
    }

    /**
     * Loads every member of the group into listData, marks preset selections, and updates the
     * adapter and the empty view.
     */
    public void requestMemberListData() {
        // Clearing first keeps a repeated call from duplicating members.
        if (listData != null) {
            listData.clear();
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("loginUserId", UserInfoManager.getUserId());
        hashMap.put("groupId", groupId);

        NetworkUtil.getInstance().postJson("http://im.example:9118/group/old/getGroupMemberInfo", new JSONObject(hashMap), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                closeLoading();
                if (data != null && !data.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String errorCode = object.getString("errorCode");
                        // optJSONArray gives null when "data" is absent; the check below then
                        // skips filling the list.
                        JSONArray groupArray = object.optJSONArray("data");
                        if ("0".equals(errorCode)) {
                            if (groupArray != null && groupArray.length() > 0) {
                                for (int i = 0; i < groupArray.length(); i++) {
                                    JSONObject threeObject = groupArray.getJSONObject(i);
                                    int threeType = threeObject.optInt("userType");//成员类型，1：群主
                                    // The owner is dropped in administrator mode, so it can never
                                    // be picked or counted there.
                                    if (threeType == 1 && type > 0) {//群主过滤掉
                                        continue;
                                    }
                                    long threeId = threeObject.optLong("userId");//用户ID
                                    String threeName = threeObject.optString("userName");//用户名称
                                    String icon = threeObject.optString("userIcon");//用户头像
                                    String userPhone = threeObject.optString("userPhone");//用户手机号
                                    // Utils.isEmptyAndOldHead decides whether to replace the
                                    // stored icon with an avatar generated from the member's id
                                    // and name.
                                    if (Utils.isEmptyAndOldHead(icon)) {
                                        icon = RongGenerate.generateDefaultAvatar(SelectMemberActivity.this, threeId + "", threeName);
                                    }
                                    Person searchResultBean = new Person();
                                    searchResultBean.setId(threeId);
                                    searchResultBean.setUserType(threeType);
                                    searchResultBean.setName(threeName);
                                    searchResultBean.setUrl(icon);
                                    searchResultBean.setSelect(0);
                                    // In owner mode the current owner starts highlighted. Clicking
                                    // another member clears this in refreshDataWithPosition.
                                    if (threeType == 1) {
                                        searchResultBean.setSelect(1); //群主高亮，并且不能被选中
                                    }
                                    searchResultBean.setIs_enable(type > 0 && threeType == 1 ? 1 : 0);
                                    listData.add(searchResultBean);
                                }
                                // Members whose ids came in the "ids" extra become selected and
                                // locked, in administrator mode only.
                                if (selectIds != null && selectIds.size() > 0) {
                                    if (type > 0) {
                                        for (String id : selectIds) {
                                            for (Person p : listData) {
                                                //已经是管理员的id设置灰色并且不能被选
                                                if (id.equals(String.valueOf(p.getId()))) {
                                                    p.setSelect(1);
                                                    p.setIs_enable(1);
                                                }
                                            }
                                        }
                                    }
                                }

                                // Runs only for a non-empty array; otherwise the adapter keeps
                                // whatever it already showed.
                                adapter.setData(listData);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every success callback, so the empty view also appears after a non-zero
                // errorCode or unreadable JSON.
                llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });



    }

    /**
     * Counts selected rows across the whole of listData, including locked ones. Five or more
     * returns true.
     */
    private boolean isSurpassMax() {
        int selectNum = 0;
        for (Person person : listData) {
            if (person.getSelect() == 1) selectNum += 1;
        }
        return selectNum >= 5;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes only the group id, so type stays 0 (owner transfer) and there are no preset ids.
     */
    public static void startActivity(Activity activity, String groupId) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    /**
     * Passes type and preset ids; type above 0 opens administrator mode with those ids locked.
     */
    public static void startActivityForResult(Activity activity, String groupId, int type, ArrayList<String> ids, int requestCode) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("type", type);
        intent.putStringArrayListExtra("ids", ids);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Filters listData by querying the local member table for the group and keyword.
     */
    private void searchText(String keyWord) {
        if (searchData != null) {
            // Cleared on the calling thread before the worker runs, so the old results are gone at
            // once.
            searchData.clear();
        }
        ThreadManager.getInstance().runOnWorkThread(() -> {
            // The database query runs on a worker thread; the list and adapter are updated back on
            // the UI thread.
            List<GroupMember> groupMembers = DbManager.getInstance(this).
                    getGroupMemberDao().getGroupMemberList(groupId, keyWord);
            ThreadManager.getInstance().runOnUIThread(() -> {
                // A null query result leaves the adapter and empty view as they were.
                if (groupMembers != null) {
                    // Keeps only members that exist in listData, in the order the database returns
                    // them. A member absent from listData, such as the owner in administrator
                    // mode, is not shown.
                    for (GroupMember groupMember : groupMembers) {
                        for (Person person: listData){
                            if (String.valueOf(person.getId()).equals(groupMember.getUserId())){
                                searchData.add(person);
                            }
                        }
                    }
                    adapter.setData(searchData);
                    llEmptyView.setVisibility(searchData.size()==0?View.VISIBLE:View.GONE);
                }
            });
        });
    }
}

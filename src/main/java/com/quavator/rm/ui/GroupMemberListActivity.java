/*
 * Lists every member of a group in a five-column grid, with a search box, an add tile and, for
 * some roles, a remove tile. Two loaders fill the shared members list: loadCacheMembersData reads
 * the local database on a worker thread, and requestMemberListData fetches from the server,
 * rebuilds the list and writes it back to the database. Searching swaps the RecyclerView to
 * searchAdapter with a linear layout; emptying the search text swaps back through refreshData.
 * Tile taps open selection or removal screens whose results arrive in onActivityResult and lead to
 * a join or quit request, then a refetch and a RefreshGroupMemberListEvent.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.Bean.SearchItemBean;
import com.quavator.rm.Bean.UserSimpleInfo;
import com.quavator.rm.R;
import com.quavator.rm.adapter.GroupInfoUserListAdapter;
import com.quavator.rm.adapter.SearchListItemAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.event.RefreshGroupMemberListEvent;
import com.quavator.rm.util.NetworkUtil;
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

public class GroupMemberListActivity extends BaseActivity {


    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.rv_members)
    RecyclerView rvMembers;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.et_search_bar)
    EditText etSearchBar;
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_search_bar_search)
    LinearLayout llSearchBarSearch;
    @BindView(R.id.iv_refresh_view)
    ImageView ivRefreshView;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;

    /**
     * Role of the logged-in user, copied from whichever member entry matches
     * UserInfoManager.getUserId(); it stays 0 until a load finds that user, and values 1 or 3 add
     * the remove tile.
     */
    private int myType;
    private GroupInfoUserListAdapter adapter;
    String groupId;
    private String groupName;
    private SearchListItemAdapter searchAdapter;
    /**
     * Results of the latest database search; the search click handler indexes into it by adapter
     * position, so it must match what searchAdapter shows.
     */
    private List<SearchItemBean> searchData = new ArrayList<>();
    private DbManager dbManager;
    /**
     * Display list for the grid adapter: after a load it holds real members followed by the add
     * tile and, for roles 1 or 3, the remove tile.
     */
    private List<UserSimpleInfo> members = new ArrayList<>();

    /**
     * Clears old results and switches the RecyclerView to the search adapter and a linear layout
     * before querying, then fills searchData on the UI thread once the database returns.
     */
    private void searchText(String str) {
        if (searchData != null) {
            searchData.clear();
        }
        if (searchAdapter != null) {
            rvMembers.setAdapter(searchAdapter);
            searchAdapter.setSearchKeyWork(str);
        }
        rvMembers.setLayoutManager(new LinearLayoutManager(this));

        ThreadManager.getInstance().runOnWorkThread(() -> {

            // Keyword query for this group, run on a worker thread so the database read stays off
            // the main thread.
            List<GroupMember> memberList = dbManager.getGroupMemberDao().getGroupMemberList(groupId, str);

            ThreadManager.getInstance().runOnUIThread(() -> {
                        // On a null result searchData stays cleared, but the adapter gets no new
                        // data and the empty view keeps its state.
                        if (memberList != null) {

                            for (GroupMember member : memberList) {
                                // Each hit becomes a SearchItemBean of portrait, group nickname,
                                // blank text, user id, the type value 8 and blank text; 8 is the
                                // same value passed to the SearchListItemAdapter constructor.
                                searchData.add(new SearchItemBean(member.getPortraitUri(),
                                        member.getGroupNickName(),
                                        "",
                                        member.getUserId(),
                                        8, ""

                                ));
                            }
                            searchAdapter.setData(searchData);


                            llEmptyView.setVisibility(searchData.size() == 0 ? View.VISIBLE : View.GONE);
                        }


                    }
            );


        });


    }

    /**
     * Runs the search only on the keyboard's search action; returning false lets the default
     * editor handling continue.
     */
    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText(etSearchBar.getText().toString());
                // After a submit the field loses focus and the keyboard is hidden so the results
                // are visible.
                etSearchBar.clearFocus();
                Utils.hideKeyboard(etSearchBar);

            }
            return false;
        }
    };

    /**
     * The "groupId" and "groupName" keys must match what initView reads.
     */
    public static void startActivity(Activity activtiy, String groupId, String groupName) {
        Intent intent = new Intent(activtiy, GroupMemberListActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        activtiy.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_group_member_list;
    }


    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("groupId");
        // groupName is only used later as a field of the join request.
        groupName = getIntent().getStringExtra("groupName");
        ivTitleBarBack.setOnClickListener(this);
        tvTitleBarTitle.setText("全部群成员");
        // Grid of 5 columns; refreshData and searchText swap the layout manager along with the
        // adapter.
        rvMembers.setLayoutManager(new GridLayoutManager(this, 5));

        adapter = new GroupInfoUserListAdapter(this);
        adapter.OnAdapterItemClickListener(new GroupInfoUserListAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position, String id, String name) {


                // The two tile ids are checked first; any other id is treated as a user id and
                // opens that person's card.
                if (id.equals(GroupInfoActivity.ADD_TILE_ID)) {
                    //增加成员
                    addMember();
                } else if (id.equals(GroupInfoActivity.REMOVE_TILE_ID)) {
                    //删除成员
                    SubtractMemberActivity.startForResult(GroupMemberListActivity.this, groupId, myType, 2);

                } else {
                    PersonCardActivity.start(GroupMemberListActivity.this, id);
                }

            }
        });
        rvMembers.setAdapter(adapter);


        // Built once and reattached on each search so its click handler stays bound to searchData.
        searchAdapter = new SearchListItemAdapter(this, true, 8);

        searchAdapter.setOnAdapterItemClickListener(new SearchListItemAdapter.onItemClickListener() {
            @Override
            public void onClick(int position, int subPosition) {

                PersonCardActivity.start(GroupMemberListActivity.this, searchData.get(position).getId());
            }
        });
        dbManager = DbManager.getInstance(this);
        etSearchBar.setVisibility(View.VISIBLE);
        tvSearchBar.setVisibility(View.GONE);
        etSearchBar.setOnEditorActionListener(eidtActionListener);
        etSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty and puts the member grid back.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    refreshData();
                }


                // The clear icon follows the untrimmed text, so " " shows the icon even though the
                // grid has already been restored.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (ivClear.getVisibility() != View.VISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }


                } else {
                    if (ivClear.getVisibility() != View.GONE) {
                        ivClear.setVisibility(View.GONE);

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {



            }
        });
        ivClear.setOnClickListener(v -> {
            // Setting empty text fires onTextChanged, which restores the grid and hides this icon.
            etSearchBar.setText("");

        });

    }

    /**
     * Puts the grid adapter and 5-column layout back with whatever members currently holds.
     */
    private void refreshData() {
        if (adapter != null && members != null) {
            rvMembers.setAdapter(adapter);
            adapter.setData(members);
        }
        rvMembers.setLayoutManager(new GridLayoutManager(this, 5));
        llEmptyView.setVisibility(members.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // Both loads start here; the cache read runs on a worker thread while the server request
        // is in flight, so either may finish first.
        loadCacheMembersData();
        requestMemberListData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_bar_back) {
            onBackPressed();
        }
    }


    /**
     * 加载本地缓存中群成员
     */
    final void loadCacheMembersData() {
        // Cleared on the UI thread before the database read starts.
        if (members != null) {
            members.clear();
        }
        ThreadManager.getInstance().runOnWorkThread(() -> {

            List<GroupMember> memberList = DbManager.getInstance(this).getGroupMemberDao().getGroupMemberList(groupId);
            ThreadManager.getInstance().runOnUIThread(() -> {
                        if (!members.isEmpty()) return; // the server's list came first: keep it
                        if (memberList.size() > 0) {

                            for (GroupMember member : memberList) {
                                //用户信息本地缓存

                                if (UserInfoManager.getUserId().equals(member.getUserId())) {
                                    // Sets the caller's role from the cached entry so the tile
                                    // decision below can use it.
                                    myType = member.getRole();
                                }
                                UserSimpleInfo info = new UserSimpleInfo();
                                info.setId(member.getUserId());

                                info.setUserType(member.getRole());
                                info.setName(member.getGroupNickName());
                                info.setPortraitUri(member.getPortraitUri());

                                members.add(info);
                            }
                        }
                        // Counted before the tiles are added, so 4 cached members give "（4）" while
                        // the list holds 5 or 6 entries.
                        tvTitleBarTitle.setText("全部群成员（" + members.size() + "）");
                        members.add(new UserSimpleInfo(GroupInfoActivity.ADD_TILE_ID));
                        // Roles 1 and 3 also get the remove tile.
                        if (myType == 1 || myType == 3) {
                            members.add(new UserSimpleInfo(GroupInfoActivity.REMOVE_TILE_ID));
                        }
                        adapter.setData(members);
                        // The add tile is always appended just above, so members is never empty
                        // here and the empty view is hidden.
                        llEmptyView.setVisibility(members.size() == 0 ? View.VISIBLE : View.GONE);
                    }
            );
        });

    }

    /**
     * 获取群成员列表
     */
    public void requestMemberListData() {
        // Emptied before the request; the success path clears it again before rebuilding.
        if (members != null) {
            members.clear();
        }
        Map<String, String> params = new HashMap<>();
        params.put("loginUserId", UserInfoManager.getUserId());
        params.put("groupId", groupId);
        NetworkUtil.getInstance().postJson("http://im.example:9118/group/old/getGroupMemberInfo", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any errorCode other than 0 only shows the network error toast and leaves the
                    // list and title as they are.
                    int errorCode = jsonObject.getInt("errorCode");
                    switch (errorCode) {
                        case 0:
                            members.clear();
                            List<GroupMember> memberList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // optInt gives 0 when "userType" is absent, which counts as a
                                    // role without the remove tile.
                                    int role = object.optInt("userType");
                                    if (UserInfoManager.getUserId().equals(object.optString("userId"))) {
                                        myType = role;
                                    }
                                    UserSimpleInfo info = new UserSimpleInfo();
                                    info.setId(object.optString("userId"));
                                    info.setPhone(object.optString("userPhone"));
                                    info.setUserType(role);
                                    info.setName(object.optString("userName"));
                                    info.setPortraitUri(object.optString("userIcon"));
                                    members.add(info);


                                    //用户信息本地缓存

                                    GroupMember member = new GroupMember();
                                    // A matching GroupMember is built from the same fields so the
                                    // server list can be written to the database cache.
                                    member.setRole(role);
                                    member.setGroupId(groupId);
                                    member.setUserId(object.optString("userId"));
                                    member.setUserPhone(object.optString("userPhone"));
                                    member.setGroupNickName(object.optString("userName"));
                                    member.setPortraitUri(object.optString("userIcon"));

                                    memberList.add(member);
                                }
                            }
                            // The database write runs on a worker thread; the UI update below does
                            // not wait for it.
                            ThreadManager.getInstance().runOnWorkThread(() -> {
                                DbManager.getInstance(GroupMemberListActivity.this).getGroupMemberDao().InsertUserList(memberList);
                            });
                            // Tiles are appended after every member so they always render last in
                            // the grid.
                            members.add(new UserSimpleInfo(GroupInfoActivity.ADD_TILE_ID));
                            if (myType == 1 || myType == 3) {
                                members.add(new UserSimpleInfo(GroupInfoActivity.REMOVE_TILE_ID));
                            }
                            adapter.setData(members);
                            llEmptyView.setVisibility(members.size() == 0 ? View.VISIBLE : View.GONE);
                            // The title uses memberList.size(), the number of server entries,
                            // which excludes the tiles.
                            tvTitleBarTitle.setText("全部群成员（" + memberList.size() + "）");
                            break;
                        default:
                            ToastUtil.showToast(getString(R.string.network_error));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
                ToastUtil.showToast(getString(R.string.network_error));

            }
        });
    }


    /**
     * 加人
     */
    private void addMember() {

        if (members == null) {
            return;
        }
        // Joins the real member ids with commas, skipping both tiles, then drops the trailing
        // comma, e.g. [a, b, ADD, REMOVE] gives "a,b,", then "a,b"; with no real members it stays
        // "".
        StringBuffer buffer = new StringBuffer();
        for (UserSimpleInfo member : members) {
            if (GroupInfoActivity.ADD_TILE_ID.equals(member.getId()) || GroupInfoActivity.REMOVE_TILE_ID.equals(member.getId())) continue;
            buffer.append(member.getId()).append(",");
        }

        String string = "";
        if (buffer.length() > 0) {
            string = buffer.toString().substring(0, buffer.toString().length() - 1);
        }


        StructureActivity.startForResult(this, 1, string, 0);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are handled.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 0:
                    // Removes picks that are already members by comparing each member's string id
                    // with the pick's long id as text; j-- keeps the index on the element that
                    // shifted into the removed slot, e.g. members "5","7" and picks [5, 9] leave
                    // [9].
                    ArrayList<Person> list = data.getParcelableArrayListExtra("ids");
                    // 去掉已在群里的成员
                    for (int i = 0; i < members.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (members.get(i).getId().equals(String.valueOf(list.get(j).getId()))) {
                                list.remove(j);
                                j--;
                            }
                        }
                    }

                    // The remaining picks are sent as they are, even if none are left.
                    addMemberWithGroupId(list);
                    break;
                case 2:
                    ArrayList<Person> list1 = data.getParcelableArrayListExtra("ids");
                    // A result without an "ids" list does nothing.
                    if (list1 == null) {
                        return;
                    }
                    subtractMember(list1);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Each picked Person becomes a {"userId": id} entry in relList, sent together with the group
     * id and name.
     */
    private void addMemberWithGroupId(ArrayList<Person> contactsList) {
        loading();
        List<Map<String, Object>> lists = new ArrayList<>();
        for (Person bean : contactsList) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", bean.getId());
            lists.add(map);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("groupName", groupName);
        params.put("relList", lists);

        NetworkUtil.getInstance().postJson("http://im.example:9118/group/old/joinGroup", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                if (response == null || response.isEmpty()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.getString("errorCode");

                    // On success the members are refetched and an event is posted on the EventBus
                    // so subscribers can reload their own member views.
                    if ("0".equals(errorCode)) {
                        requestMemberListData();
                        EventBus.getDefault().post(new RefreshGroupMemberListEvent());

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
     * 减人
     */
    private void subtractMember(ArrayList<Person> list) {
        // Collects the picked ids as longs and sends them as "userIds" with the group id.
        List<Long> listIds = new ArrayList<>();
        if (list == null) {
            return;
        }
        loading();
        for (Person bean : list) {
            listIds.add(bean.getId());
        }


        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("userIds", listIds);
        NetworkUtil.getInstance().postJson("http://im.example:9118/group/old/quitGroup", new JSONObject(map), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                if (response == null || response.isEmpty()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.getString("errorCode");
                    switch (errorCode) {
                        case "0":
                            // The toast counts the ids that were sent, not a number returned by
                            // the server.
                            ToastUtil.showToast("成功移除" + listIds.size() + "人");
                            requestMemberListData();
                            EventBus.getDefault().post(new RefreshGroupMemberListEvent());
                            break;
                        default:
                            ToastUtil.showToast(getString(R.string.network_error));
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

}

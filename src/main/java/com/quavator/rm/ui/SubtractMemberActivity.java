/*
 * Shows the members of one group, loaded from the server, so the user can mark rows for removal,
 * then returns the marked Person objects to the caller as the "ids" extra. initData sends the
 * groupId that initView reads from the intent, so initView must run first. Marks are kept on the
 * Person objects themselves. A search shows searchData, a subset of the same objects matched
 * through the local group-member database. flag records whether listData or searchData is on
 * screen, so a tap indexes the list the adapter is showing.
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
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.adapter.SubtractMemberAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubtractMemberActivity extends BaseActivity {

    // RecyclerView
    @BindView(R.id.select_user_rv)
    RecyclerView selectUserRv;
    // LinearLayout
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    // EditText
    @BindView(R.id.et_search_bar)
    EditText etSearchBar;
    // LinearLayout
    @BindView(R.id.ll_search_bar_search)
    LinearLayout llSearchBarSearch;
    // TextView
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    // ImageView
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    // TextView
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    // TextView
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    // ImageView
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    // TextView
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    // ImageView
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    // ImageView
    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;
    // View
    @BindView(R.id.v_divider)
    View vDivider;
    // LinearLayout
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    // ImageView
    @BindView(R.id.iv_refresh_view)
    ImageView ivRefreshView;

    private SubtractMemberAdapter listAdapter;
    /**
     * Full member list from the last successful response; the returned result is always built from
     * this list, whatever is on screen.
     */
    private List<Person> listData = new ArrayList<>();
    /**
     * Filled only with entries taken from listData, so it holds the same Person objects rather
     * than copies.
     */
    private List<Person> searchData = new ArrayList<>();
    private String groupId;
    /**
     * 0 while the adapter shows listData, 1 after a search has put searchData on screen; the row
     * click handler picks its list by this value.
     */
    private int flag = 0;
    /**
     * The caller's own role from the intent, 0 when absent; when it is 3, rows whose userType is
     * also 3 cannot be marked.
     */
    private int userType;

    /**
     * The caller gets RESULT_OK with the marked members in onActivityResult under requestCode;
     * backing out returns no result from this class.
     */
    public static void startForResult(Activity context, String groupId, int userType, int requestCode) {
        Intent intent = new Intent(context, SubtractMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("userType", userType);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {

        // 拼凑请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", UserInfoManager.getUserId());
        params.put("groupId", groupId);

        NetworkUtil.getInstance().postJson("http://app-server.example:9118/group/old/getGroupMemberInfo", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                closeLoading();
                // A null or empty body leaves the list as it is; a missing "errorCode" key throws
                // JSONException, which is only printed.
                if (json != null && !json.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String errorCode = jsonObject.getString("errorCode");
                        JSONArray dataJson = jsonObject.optJSONArray("data");
                        // 先清除原来的数据
                        if (listData != null) {
                            listData.clear();
                        }
                        // If errorCode is not "0" or data is empty, listData stays cleared but the
                        // adapter is not handed it, while the empty-view check below still sees
                        // zero entries.
                        if ("0".equals(errorCode) && dataJson != null && dataJson.length() > 0) {
                            for (int i = 0; i < dataJson.length(); i++) {
                                JSONObject data = dataJson.getJSONObject(i);
                                long id = data.optLong("userId");
                                String name = data.optString("userName");
                                String url = data.optString("userIcon");
                                data.optString("userPhone");
                                int userType = data.optInt("userType");
                                // When Utils.isEmptyAndOldHead accepts the url, it is replaced by
                                // a default avatar generated from the user id and name.
                                if (Utils.isEmptyAndOldHead(url)) {
                                    url = RongGenerate.generateDefaultAvatar(SubtractMemberActivity.this, "" + id, name);
                                }
                                Person person = new Person();
                                person.setId(id);
                                // Per-member role read by the click handler: 1 is never toggled,
                                // and 3 is blocked when the viewer is also 3.
                                person.setUserType(userType);
                                person.setName(name);
                                person.setUrl(url);
                                listData.add(person);
                            }
                            listAdapter.setData(listData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void error(String errorMsg) {
                closeLoading();
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_subtract_member;
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("groupId");
        userType = getIntent().getIntExtra("userType", 0);
        tvTitleBarTitle.setText("删除成员");
        ivTitleBarBack.setOnClickListener(this::onClick);
        tvTitleBarRight.setOnClickListener(this::onClick);
        tvTitleBarRight.setVisibility(View.VISIBLE);
        tvTitleBarRight.setText(getString(R.string.txt_sure));

        // 添加分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recycle_onepx));
        selectUserRv.addItemDecoration(itemDecoration);
        selectUserRv.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new SubtractMemberAdapter(this, userType);
        // position indexes listData or searchData, chosen by flag, because the adapter shows
        // whichever list was set last. Rows of type 1 are ignored silently, and admin rows give a
        // toast instead of toggling.
        listAdapter.OnAdapterItemClickListener((position) -> {
            if (flag == 0) {
                if (listData.get(position).getUserType() == 1) {
                    return;
                }
                if (this.userType == 3 && listData.get(position).getUserType() == 3) {
                    ToastUtil.showToast("无法删除其他管理员");
                    return;
                }
                int select = listData.get(position).getSelect();
                // Math.abs(select - 1) flips 0 to 1 and 1 to 0; any other stored value, such as 2,
                // becomes 1.
                listData.get(position).setSelect(Math.abs(select - 1));
            } else {
                if (searchData.get(position).getUserType() == 1) {
                    return;
                }
                if (this.userType == 3 && searchData.get(position).getUserType() == 3) {
                    ToastUtil.showToast("无法删除其他管理员");
                    return;
                }
                int select = searchData.get(position).getSelect();
                searchData.get(position).setSelect(Math.abs(select - 1));
                // Copies the new mark onto every listData entry with the same id, so a toggle made
                // while searching appears in the result built from listData.
                changeDataWithId(searchData.get(position).getId(), searchData.get(position).getSelect());
            }
            listAdapter.notifyItemChanged(position);
        });
        selectUserRv.setAdapter(listAdapter);
        etSearchBar.setVisibility(View.VISIBLE);
        tvSearchBar.setVisibility(View.GONE);
        etSearchBar.setOnEditorActionListener(eidtActionListener);
        etSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text that trims to empty, whitespace included, puts the full list back on
                // screen; a non-empty query runs only on the keyboard search action.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    refreshData();
                }
                // The clear icon follows the raw text, so whitespace alone still shows it.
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
        // Setting empty text triggers onTextChanged, which restores the full list and hides this
        // icon.
        ivClear.setOnClickListener(v -> etSearchBar.setText(""));


    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_title_bar_back) {
            onBackPressed();
        } else if (vId == R.id.tv_title_bar_right) {
            // The confirm button in the title bar ends the screen with the current marks.
            filterSelectUserFromData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    // 从数据中筛选确定被选中的联系人
    private void filterSelectUserFromData() {
        // Unmarked members are skipped; with nothing marked, the caller still gets RESULT_OK with
        // an empty list.
        ArrayList<Person> list = new ArrayList<>();
        for (Person person : listData) {
            if (person.getSelect() == 1) {
                list.add(person);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("ids", list);
        setResult(RESULT_OK, intent);
        finish();
    }

    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText(etSearchBar.getText().toString());
                etSearchBar.clearFocus();
                Utils.hideKeyboard(etSearchBar);
            }
            // Returning false leaves the keyboard's default action handling in place.
            return false;
        }
    };


    /**
     * Resetting flag to 0 makes taps index listData again, matching the list handed to the
     * adapter.
     */
    private void refreshData() {
        flag = 0;
        if (listAdapter != null && listData != null) {
            listAdapter.setData(listData);
        }
        llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * The database lookup runs on a worker thread and the results are applied on the UI thread.
     * Members are matched by comparing each Person id, as a decimal string, with
     * GroupMember.getUserId(), so only users already loaded from the server can appear. A null
     * result leaves the current list and flag unchanged.
     */
    private void searchText(String text) {
        ThreadManager.getInstance().runOnWorkThread(() -> {
            final List<GroupMember> list = DbManager.getInstance(SubtractMemberActivity.this).getGroupMemberDao().getGroupMemberList(groupId, text);
            ThreadManager.getInstance().runOnUIThread(() -> {
                if (list != null) {
                    // searchData and flag change together with the adapter, so a row tapped while
                    // the lookup runs still indexes the list that is shown.
                    if (searchData != null) {
                        searchData.clear();
                    }
                    flag = 1;
                    for (GroupMember groupMember : list) {
                        for (Person person : listData) {
                            if (String.valueOf(person.getId()).equals(groupMember.getUserId())) {
                                searchData.add(person);
                            }
                        }
                    }
                    listAdapter.setData(searchData);
                    llEmptyView.setVisibility(searchData.size() == 0 ? View.VISIBLE : View.GONE);
                }

            });
        });
    }

    /**
     * Updates every entry with the given id, not only the first one.
     */
    private void changeDataWithId(long id, int select) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getId() == id) {
                listData.get(i).setSelect(select);
            }
        }
    }


}

/*
 * Lists groups of one of two kinds, chosen by the type extra: type 0 keeps groups with a non-zero
 * taskId, and type 1 keeps those whose taskId is 0. initData fetches the groups from the server,
 * filters them into listData and copies that list into backUpsData, which the adapter shows and
 * refreshData puts back on screen when the search text is cleared. A search started from the
 * keyboard queries the local group database and keeps only the matches that fit the current type.
 * Tapping a row opens a RongIM group conversation for the group at that position in listData.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.SearchGroupMember;
import com.quavator.rm.Bean.TopicGroupBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.TopicGroupAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicGroupActivity extends BaseActivity {
    TopicGroupAdapter adapter;
    /**
     * The list that row taps index; after a load, a refresh or a search it holds the same entries,
     * in the same order, as the adapter.
     */
    List<TopicGroupBean> listData = new ArrayList<>();
    /**
     * Last full server result, kept apart so that clearing the search can restore it without a new
     * request.
     */
    List<TopicGroupBean> backUpsData = new ArrayList<>();

    public static final int KEY_TYPE_ONE = 0;   // 0 为 选题群组
    public static final int KEY_TYPE_TWO = 1;   // 1 为 我的群组

    private int type;     //   0 为 选题群组   1 为 我的群组
    /**
     * Intent extra key shared by start and initView.
     */
    private static final String KEY_MG_TYPE = "type";
    @BindView(R.id.lv_topic_group)
    ListView lvTopicGroup;
    @BindView(R.id.et_search_bar)
    EditText etSearchBar;
    @BindView(R.id.ll_search_bar_search)
    LinearLayout llSearchBarSearch;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.iv_refresh_view)
    ImageView ivRefreshView;

    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, TopicGroupActivity.class);
        intent.putExtra(KEY_MG_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // A missing extra defaults to 0, the task-group list.
        type = getIntent().getIntExtra(KEY_MG_TYPE, 0);
        tvTitleBarTitle.setText(type == KEY_TYPE_TWO ? "我的群组" : "选题群组");
        ivTitleBarBack.setOnClickListener(v -> onBackPressed());
        adapter = new TopicGroupAdapter(this);
        lvTopicGroup.setAdapter(adapter);
        lvTopicGroup.setOnItemClickListener((parent, view, position, id) -> {
            Utils.hideKeyboard(etSearchBar);
            // Rows without a group id are ignored; otherwise the conversation opens under that id
            // and the group name as its title.
            if (TextUtils.isEmpty(listData.get(position).getGroupId())) {
                return;
            }
            RongIM.getInstance().startConversation(TopicGroupActivity.this, Conversation.ConversationType.GROUP, listData.get(position).getGroupId() + "", listData.get(position).getGroupName(), null);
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
                // Text that trims to empty restores the full list; the clear icon below follows
                // the raw text, so whitespace alone still shows it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    refreshData();
                }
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
        ivClear.setOnClickListener(v -> etSearchBar.setText(""));

    }

    private void refreshData() {
        listData = new ArrayList<>(backUpsData); // taps read listData, which the last search had replaced
        // listData gets its own copy so that a later search, which clears and refills listData in
        // place, leaves backUpsData intact.
        adapter.setDataList(backUpsData);
        llEmptyView.setVisibility(backUpsData.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // Starts from an empty list, so a first response with no usable data leaves both lists
        // empty.
        listData = new ArrayList<>();
        requestListDataWithType();

    }

    private void requestListDataWithType() {
        loading();

        // 拼凑请求参数
        Map<String, Object> params = new HashMap<>();
        // Long.parseLong throws NumberFormatException if the stored user id is not a decimal
        // number. groupType is 3 for type 0 and 2 for type 1, and the taskId filter below is still
        // applied on the client.
        params.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        if (type == 0) {
            params.put("groupType", 3);
        } else if (type == 1) {
            params.put("groupType", 2);
        }

        NetworkUtil.getInstance().postJson("http://app-server.example:9118/group/old/getGroupInfo", new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                closeLoading();
                if (json != null && !json.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String errorCode = jsonObject.getString("errorCode");
                        // getJSONArray throws when "data" is missing or is not an array, which
                        // falls through to the catch and restores the backup list.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // When errorCode is not "0" or the array is empty, listData keeps its
                        // earlier entries, and those are copied into backUpsData below.
                        if ("0".equals(errorCode) && jsonArray != null && jsonArray.length() > 0) {
                            if (listData == null) {
                                listData = new ArrayList<>();
                            } else {
                                listData.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject job = jsonArray.getJSONObject(i);
                                long groupId = job.optLong("id");
                                String groupName = job.optString("groupName");
                                String url = job.optString("portraitUrl");
                                int userCount = job.optInt("userCount");

                                TopicGroupBean bean = new TopicGroupBean(groupId, groupName, "", url, userCount);
                                // Example: an entry with taskId 7 is kept for type 0, and one with
                                // taskId 0 or no taskId (optInt gives 0) is kept for type 1.
                                if (type == KEY_TYPE_ONE) {
                                    if (job.optInt("taskId") != 0) {
                                        listData.add(bean);
                                    }
                                } else if (type == KEY_TYPE_TWO) {
                                    if (job.optInt("taskId") == 0) {
                                        listData.add(bean);
                                    }
                                }
                            }
                        }

                        backUpsData = new ArrayList<>(listData);
                        adapter.setDataList(backUpsData);

                        // listData has the same size as backUpsData here, so the empty view
                        // matches what the adapter shows.
                        showEmptyView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        refreshData();
                    }

                }
            }

            @Override
            public void error(String errorMsg) {
                closeLoading();
                // Uses the current listData, so the screen stays as it was before the failed
                // request.
                showEmptyView();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_search_bar_search:
                // Opens SearchActivity with 2 for the my-groups list and 3 otherwise; every other
                // view id is ignored.
                SearchActivity.start(this, type == KEY_TYPE_TWO ? 2 : 3, true, "", true, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_topic_group;
    }

    final void showEmptyView() {
        // A null listData leaves the empty view's visibility unchanged.
        if (listData != null) {
            llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requestCacheDataWithSearchText(etSearchBar.getText().toString());
                Utils.hideKeyboard(etSearchBar);
                etSearchBar.clearFocus();
            }
            // Returning false leaves the keyboard's default action handling in place.
            return false;
        }
    };

    /**
     * The list on screen is emptied at once, then refilled in place on the UI thread once the
     * worker-thread database search returns. A null result leaves it empty with the empty view
     * shown, and backUpsData is never touched.
     */
    private void requestCacheDataWithSearchText(String text) {
        if (listData != null) {
            listData.clear();
            adapter.setDataList(listData);
        }
        ThreadManager.getInstance().runOnWorkThread(() -> {
            final List<SearchGroupMember> list = DbManager.getInstance(TopicGroupActivity.this).getGroupDao().searchGroup(text);
            ThreadManager.getInstance().runOnUIThread(() -> {
                List<TopicGroupBean> normalList = new ArrayList<>();
                List<TopicGroupBean> taskList = new ArrayList<>();
                if (list != null) {
                    WgLog.i("SearchActivity", "searchText(SearchActivity.java:150):" + list.size());
                    for (SearchGroupMember member : list) {
                        // The subtitle shows the matched nickname with a prefix, unless the
                        // nickname is empty or the literal text "null", in which case it is blank.
                        TopicGroupBean bean = new TopicGroupBean(member.getGroupEntity().getId(), member.getGroupEntity().getName(), !TextUtils.isEmpty(member.getNickName()) && !"null".equals(member.getNickName()) ? "包含:" + member.getNickName() : "", member.getGroupEntity().getPortraitUri(), member.getGroupEntity().getMemberCount());
                        // A negative taskId counts as a normal group here, while the server-side
                        // filter treats any non-zero taskId as a task group.
                        if (member.getGroupEntity().getTaskId() > 0) {
                            taskList.add(bean);
                        } else {
                            normalList.add(bean);
                        }
                    }

                    // Only the half that fits the type is added: type 1 takes the normal groups,
                    // type 0 the task groups, and any other type adds nothing.
                    if (type == 1 && normalList.size() != 0) {
                        listData.addAll(normalList);
                    } else if (type == 0 && taskList.size() != 0) {
                        listData.addAll(taskList);
                    }
                    adapter.setDataList(listData);
                }
                llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
            });
        });
    }

}

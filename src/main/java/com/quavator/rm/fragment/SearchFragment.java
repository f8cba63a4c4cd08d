/*
 * Builds a search screen that looks up people, groups, work groups, chat history, departments and
 * web entries, and can show a panel of recently used items. Launch arguments fix a section type
 * and which panels are visible; the view setup then either loads the recent panel or runs the
 * first search at once. Each search clears the shared listData and starts queries on worker
 * threads or through the IM client; each reply returns to the UI thread and appends its own
 * section to listData. Every reply checks a sequence number taken when its search began, so
 * replies from an older query are dropped. Clicked items are recorded, newest first, in MMKV under
 * a key built from the section type.
 */
package com.quavator.rm.fragment;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.SearchBean;
import com.quavator.rm.Bean.SearchGroupMember;
import com.quavator.rm.Bean.SearchItemBean;
import com.quavator.rm.Bean.WGMessageBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MainSearchRecentAdapter;
import com.quavator.rm.adapter.SearchListAdapter;
import com.quavator.rm.adapter.SearchListItemAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.GroupDao;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.event.ChangeTabFromSearch;
import com.quavator.rm.event.RefreshSearch;
import com.quavator.rm.ui.PersonCardActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.WGMessageListActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.FileMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    private SearchListAdapter adapter;

    /**
     * Sections shown in the results list; each SearchBean carries one section type and its items.
     * All search callbacks append to this one list on the UI thread, and searchText clears it, so
     * sections appear in the order their queries finish.
     */
    private List<SearchBean> listData = new ArrayList<>();
    /**
     * Current query text; the worker lambdas read this field when they run, not a copy taken at
     * launch.
     */
    private String data;
    /**
     * Section type this screen searches: 0 runs every search, and 1, 2, 3, 4, 6 and 7 each select
     * one search in searchText. The same value picks the MMKV key for recent items and the layout
     * of the recent panel.
     */
    int type;
    /**
     * Only read when type is 0: the permission (web) search runs when this is 0, which is also the
     * value when the launch arguments did not set it.
     */
    private int pType;
    /**
     * Passed to SearchListAdapter; when false the results list also gets a divider between rows.
     */
    private boolean showAll;
    /**
     * When true the screen opens on the recent panel and waits for a query; when false it searches
     * the launch text straight away.
     */
    private boolean showRecent;
    private boolean showSearch;
    /**
     * Generation counter for searches. searchText increments it and every async search captures it
     * first, so a callback whose captured value no longer matches belongs to an older query and
     * returns without touching listData.
     */
    private int searchSeq;
    private ThreadManager threadManager;
    private DbManager dbManager;
    private UserDao userDao;
    private UserLimitDao userLimitDao;
    private GroupDao groupDao;
    /**
     * Holds the last call dialog created; showCallDialogFragment replaces it with a new instance
     * on every call.
     */
    private CallDialogFragment callDialogFragment;
    // 最近访问--------------------------------------------------------------------
    @BindView(R.id.ll_search_recent)
    LinearLayout llSearchRecent;
    @BindView(R.id.ll_main_search_bar)
    LinearLayout llMainSearchBar;
    @BindView(R.id.rv_recent_search)
    RecyclerView rvRecentSearch;
    @BindView(R.id.tv_recent_clear)
    TextView tvRecentClear;
    /**
     * Recent items for every type except 4, built from ids stored in MMKV and resolved through the
     * DAOs in loadData.
     */
    List<SearchItemBean> recentData = new ArrayList<>();
    SearchListItemAdapter recentAdapter;
    /**
     * Recent query strings, used only when type is 4; index 0 is the newest and at most 21 are
     * persisted under the key "recent".
     */
    List<String> recordData = new ArrayList<>();
    MainSearchRecentAdapter recordAdapter;

    Unbinder unbinder;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_refresh_view)
    ImageView ivRefreshView;

    /**
     * Full variant: the only factory that stores pType. It does not store showSearch, so the
     * search bar starts hidden.
     */
    public static SearchFragment newInstance(String data, int type, int pType, boolean showAll, boolean showRecent) {

        Bundle args = new Bundle();
        args.putString("data", data);
        args.putInt("type", type);
        args.putInt("pType", pType);
        args.putBoolean("showAll", showAll);
        args.putBoolean("showRecent", showRecent);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建实例
     *
     * @param showRecent 是否显示最近访问
     */
    public static SearchFragment newInstance(String data, int type, boolean showAll, boolean showRecent) {

        // Stores neither pType nor showSearch; onCreate then reads 0 and false, so the permission
        // search joins a type 0 search and the search bar is hidden.
        Bundle args = new Bundle();
        args.putString("data", data);
        args.putInt("type", type);
        args.putBoolean("showAll", showAll);
        args.putBoolean("showRecent", showRecent);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the four-argument factory but also stores showSearch, which makes the search bar
     * visible and focused.
     */
    public static SearchFragment newInstance(String data, int type, boolean showAll, boolean showRecent, boolean showSearch) {

        Bundle args = new Bundle();
        args.putString("data", data);
        args.putInt("type", type);
        args.putBoolean("showAll", showAll);
        args.putBoolean("showRecent", showRecent);
        args.putBoolean("showSearch", showSearch);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WgLog.i("SearchFragment", "SearchFragment.onCreate(SearchFragment.java:89):");
        // Missing keys come back as null, 0 or false from the Bundle getters, which is why the
        // factories can leave pType or showSearch out.
        if (getArguments() != null) {
            data = getArguments().getString("data");
            type = getArguments().getInt("type");
            pType = getArguments().getInt("pType");
            showAll = getArguments().getBoolean("showAll");
            showRecent = getArguments().getBoolean("showRecent");
            showSearch = getArguments().getBoolean("showSearch");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragemnt_search, container, false);
        // The Unbinder returned here is kept in a field; the bound views are only valid between
        // this call and the view's destruction.
        unbinder = ButterKnife.bind(this, v);
        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered per view so that RefreshSearch events can rerun the search; onDestroyView
        // unregisters, keeping the two calls paired across view recreation.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        WgLog.i("SearchFragment", "SearchFragment.onViewCreated(SearchFragment.java:108):" + "======");

        // The text next to the bar closes the host activity rather than starting a search.
        tvSearch.setOnClickListener(v -> getActivity().finish());
        ivClear.setOnClickListener(v -> etSearch.setText(""));
        etSearch.setOnEditorActionListener(eidtActionListener);
        // Typing only shows or hides the clear icon; a search starts only from the keyboard search
        // action, a click on a recent query, or a RefreshSearch event.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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
        // 清空最近记录
        tvRecentClear.setOnClickListener(v ->
                new AlertDialog.Builder(getContext()).setMessage("确定删除最近记录吗")
                        .setPositiveButton("清空", (dialog, which) -> {
                            // Type 4 keeps query strings under the plain key "recent"; every other
                            // type keeps ids under "recent" plus the type, for example "recent2"
                            // for groups. The branch clears the matching key, list and adapter.
                            if (type == 4) {
                                recordData.clear();
                                recordAdapter.setData(recordData);
                                MMKV.defaultMMKV().remove("recent");
                            } else {
                                MMKV.defaultMMKV().remove("recent" + type);
                                recentData.clear();
                                recentAdapter.setData(recentData);
                            }
                            llSearchRecent.setVisibility(View.GONE);
                        })
                        .setNegativeButton("取消", null)
                        .show());
        rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows get the 14px divider drawable only when showAll is false.
        if (!showAll) {
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayout.VERTICAL);
            decoration.setDrawable(getResources().getDrawable(R.drawable.divider_recycle_14px));
            rvSearch.addItemDecoration(decoration);
        }

        // Panel visibility comes from the launch flags; searchText later hides the recent panel
        // and shows the results list when showRecent was set.
        llSearchRecent.setVisibility(showRecent ? View.VISIBLE : View.GONE);
        llMainSearchBar.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        if(showSearch){
            etSearch.requestFocus();
        }
        // The recent panel and the results list start out exclusive: one is visible and the other
        // gone.
        rvSearch.setVisibility(showRecent ? View.GONE : View.VISIBLE);
        adapter = new SearchListAdapter(getActivity(), type, showAll);
        // The lambda parameter named type shadows the field: inside, type is the click style (0
        // open, 1 call, 2 card, -1 breadcrumb), while the section comes from
        // listData.get(groupPosition).getType().
        adapter.setOnAdapterItemClickListener((groupPosition, itemPosition, type) -> {
            Utils.hideKeyboard(etSearch);
            if (type == 0) {// 点击样式 0 item
                // A section type picks how the item opens: 1 a private chat, 2 to 4 a conversation
                // or message page, 6 the structure screen, 7 a web page.
                switch (listData.get(groupPosition).getType()) {
                    case 1: // 人
                        String touserId = listData.get(groupPosition).getData().get(itemPosition).getId();
                        String userName = listData.get(groupPosition).getData().get(itemPosition).getTitle();
                        RongIM.getInstance()
                                .startConversation(getContext(), Conversation.ConversationType.PRIVATE, touserId, userName, null);
                        break;
                    case 2: // 群组
                    case 3:
                    case 4:// 聊天记录

                        // Starts as a private chat and switches to a group chat only when the
                        // item's searchType is 2; conversation search results carry 1 for private
                        // and 2 for group chats.
                        Conversation.ConversationType ct = Conversation.ConversationType.PRIVATE;
                        if (listData.get(groupPosition).getData() != null
                                && listData.get(groupPosition).getData().get(itemPosition).getSearchType() == 1) {
                            ct = Conversation.ConversationType.PRIVATE;
                        } else if (listData.get(groupPosition).getData() != null
                                && listData.get(groupPosition).getData().get(itemPosition).getSearchType() == 2) {
                            ct = Conversation.ConversationType.GROUP;
                        }
                        // Returning here, or at the empty web URL check below, also skips the
                        // saveDataWithType call after the switch, so such clicks are not recorded.
                        if (listData.get(groupPosition).getData() == null) {
                            return;
                        }
                        String toId = listData.get(groupPosition).getData().get(itemPosition).getId();
                        String toDataName = listData.get(groupPosition).getData().get(itemPosition).getTitle();
                        // Ids containing "WG:" open an in-app page instead of an IM chat. The
                        // exact id "WG:SentimentMsg" opens the item's web URL, or a fixed page
                        // when that is empty; any other such id opens WGMessageListActivity with
                        // the item's receive time and title.
                        if (toId.contains("WG:")) {
                            if ("WG:SentimentMsg".equals(toId)) {// 舆情消息
                                if (TextUtils.isEmpty(listData.get(groupPosition).getData().get(itemPosition).getWebUrl())) {
                                    WebViewMainActivity.start(getContext(), "http://source.example/app/index.html#/publicOpinionAlarm");
                                } else {
                                    WebViewMainActivity.start(getContext(), listData.get(groupPosition).getData().get(itemPosition).getWebUrl());
                                }

                            } else {
                                WGMessageListActivity.start(getActivity(), toId, listData.get(groupPosition).getData().get(itemPosition).getReceiveTime(), listData.get(groupPosition).getData().get(itemPosition).getTitle()); // 点击是标题，已经包含了
                            }

                        } else {
                            // Passes the matched message's receive time to startConversation,
                            // unlike the people case, which passes null.
                            RongIM.getInstance()
                                    .startConversation(getContext(), ct, toId,
                                            toDataName, listData.get(groupPosition).getData().get(itemPosition).getReceiveTime());
                        }
                        break;
                    case 6: //部门
                        // Department ids are parsed as ints here, so the id stored for a section 6
                        // item must be a decimal number or parseInt throws.
                        StructureActivity.start(getActivity(), 0, Integer.parseInt(listData.get(groupPosition).getData().get(itemPosition).getId()));
                        break;
                    case 7: // webview
                        if (TextUtils.isEmpty(listData.get(groupPosition).getData().get(itemPosition).getWebUrl())) {
                            return;
                        }
                        WebViewMainActivity.start(getContext(), listData.get(groupPosition).getData().get(itemPosition).getWebUrl());
                        break;
                }
                // Moves the clicked id to the front of the recent list for its section. For
                // section 4 saveDataWithType returns at once, so chat hits are not recorded here.
                saveDataWithType(listData.get(groupPosition).getData().get(itemPosition).getId(), listData.get(groupPosition).getType());
            } else if (type == 1) {// 点击样式1 item拨打电话
                // 人
                saveDataWithType(listData.get(groupPosition).getData().get(itemPosition).getId(), listData.get(groupPosition).getType());
                showCallDialogFragment(listData.get(groupPosition).getData().get(itemPosition).getId(), listData.get(groupPosition).getData().get(itemPosition).getPhone(),
                        listData.get(groupPosition).getData().get(itemPosition).getTitle());

            } else if (type == 2) {// 团队名片
                saveDataWithType(listData.get(groupPosition).getData().get(itemPosition).getId(), listData.get(groupPosition).getType());
                PersonCardActivity.start(getActivity(), listData.get(groupPosition).getData().get(itemPosition).getId());
            } else if (type == -1) { //面包屑事件
                // The breadcrumb click posts the section type and records nothing.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeTabFromSearch(listData.get(groupPosition).getType()));
            }
        });

        rvSearch.setAdapter(adapter);

        // 最近访问-------------------------------------------------------------

        rvRecentSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        // For type 4 the recent panel lists past query strings: style 0 puts the text back in the
        // box and searches for it, style 1 deletes the entry at that position.
        if (type == 4) {
            recordAdapter = new MainSearchRecentAdapter(getActivity());
            recordAdapter.OnAdapterItemClickListener((position, type) -> {
                Utils.hideKeyboard(etSearch);
                if (type == 0) {
                    // Setting the text only updates the clear icon through the watcher; the search
                    // itself runs through the explicit searchText call below.
                    etSearch.setText(recordData.get(position));
                    searchText(recordData.get(position));
                } else if (type == 1) {
                    saveRecentSearch("", position);
                }
            });
            rvRecentSearch.setAdapter(recordAdapter);
        } else {
            // For the other types the panel lists resolved items. The click handler switches on
            // this.type because its own type parameter is the click style.
            recentAdapter = new SearchListItemAdapter(getActivity(), true, type);
            recentAdapter.setOnAdapterItemClickListener((position, type) -> {
                Utils.hideKeyboard(etSearch);
                if (type == 0) {
                    // 这里解析参数
                    switch (this.type) {
                        case 1://人
                            String touserId = recentData.get(position).getId();
                            String userName = recentData.get(position).getTitle();
                            RongIM.getInstance()
                                    .startConversation(getContext(), Conversation.ConversationType.PRIVATE, touserId, userName, null);
                            break;
                        case 2:
                        case 3:
                        // Recent items for types 2 to 4 always open as group conversations,
                        // whatever kind of item they are.
                        case 4:
                            String toId = recentData.get(position).getId();
                            String toDataName = recentData.get(position).getTitle();
                            RongIM.getInstance()
                                    .startConversation(getContext(), Conversation.ConversationType.GROUP, toId,
                                            toDataName);
                            break;
                        case 6: //部门
                            StructureActivity.start(getActivity(), 0, Integer.parseInt(recentData.get(position).getId()));
                            break;
                        case 7: // webview
                            if (TextUtils.isEmpty(recentData.get(position).getWebUrl())) {
                                return;
                            }
                            WebViewMainActivity.start(getContext(), recentData.get(position).getWebUrl());
                            break;
                    }
                    // Writes the new order to MMKV only; recentData keeps its current order until
                    // the panel is loaded again.
                    saveDataWithType(recentData.get(position).getId(), this.type);
                } else if (type == 1) {
                    // Unlike the results list, the call and card styles here open their screens
                    // without calling saveDataWithType.
                    showCallDialogFragment(recentData.get(position).getId(), recentData.get(position).getPhone(),
                            recentData.get(position).getTitle());
                } else if (type == 2) {
                    PersonCardActivity.start(getActivity(), recentData.get(position).getId());
                }
            });
            rvRecentSearch.setAdapter(recentAdapter);
        }

        // The DAOs must be set before loadData or searchText run below, since both send work to
        // threads that read these fields.
        threadManager = ThreadManager.getInstance();
        dbManager = DbManager.getInstance(getContext());
        userDao = dbManager.getUserDao();
        groupDao = dbManager.getGroupDao();
        userLimitDao = dbManager.getUserLimitDao();
        // The adapter and the DAOs are ready by this point; searchText needs the adapter and
        // loadData needs the recent adapters.
        if (showRecent) {
            loadData();
        } else {
            searchText(data); // 直接搜索
        }
    }

    /**
     * 加载最近访问数据
     */
    private void loadData() {
        // Stored as one comma-joined string, for example "foo,bar" becomes the entries foo and
        // bar; the panel stays hidden when nothing is stored.
        if (type == 4) {// 聊天记录
            String recent = MMKV.defaultMMKV().decodeString("recent");
            if (!TextUtils.isEmpty(recent)) {
                List<String> arrayData = Arrays.asList(recent.split(","));
                recordData.addAll(arrayData);
            }
            recordAdapter.setData(recordData);
            llSearchRecent.setVisibility(recordData.size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            // For other types the stored string holds item ids, for example "recent1" might hold
            // "u3,u1", and these are looked up on a worker thread.
            String recent = MMKV.defaultMMKV().decodeString("recent" + type);
            List<String> listData;
            if (!TextUtils.isEmpty(recent)) {
                List<String> arrayData = Arrays.asList(recent.split(","));
                listData = new ArrayList(arrayData);
            } else {
                listData = null;
            }
            // Visibility is settled from the stored id count before the async lookup, so the panel
            // can be visible while the rows are still loading.
            llSearchRecent.setVisibility(listData == null || listData.size() == 0 ? View.GONE : View.VISIBLE);
            if (listData == null) {
                return;
            }
            // Each case queries its DAO off the main thread and then, on the UI thread, turns the
            // rows into SearchItemBean entries and appends them to recentData. Types with no case
            // here show the panel but load nothing.
            switch (type) {
                case 1:// 人
                    threadManager.runOnWorkThread(() -> {
                        // Rows come back in whatever order the DAO returns them; nothing here
                        // reorders them to match the stored sequence.
                        List<UserDetail> users = userDao.searchFriendWithIds(listData);
                        threadManager.runOnUIThread(() -> {
                            if (users != null) {
                                for (UserDetail userDetail : users) {
                                    SearchItemBean item = new SearchItemBean(userDetail.getPortraitUri(),
                                            userDetail.getName(), "",
                                            userDetail.getId(), 0, userDetail.getPhoneNumber());
                                    recentData.add(item);
                                }
                                recentAdapter.setData(recentData);
                            }
                        });
                    });
                    break;
                case 2: // 群组
                    threadManager.runOnWorkThread(() -> {
                        List<GroupEntity> groups = groupDao.getGroupInfoList(listData);
                        threadManager.runOnUIThread(() -> {
                            if (groups != null) {
                                WgLog.i("SearchActivity", "searchText(SearchActivity.java:150):" + groups.size());
                                for (GroupEntity groupEntity : groups) {
                                    SearchItemBean item = new SearchItemBean(groupEntity.getPortraitUri(),
                                            groupEntity.getName(),
                                            "", groupEntity.getId(), 0);
                                    recentData.add(item);
                                }
                                recentAdapter.setData(recentData);
                            }
                        });
                    });
                    break;
                case 3:// 工作群
                    threadManager.runOnWorkThread(() -> {
                        // Work groups come from a separate topic query, but they share the group
                        // layout.
                        List<GroupEntity> groups = groupDao.getGroupInfoTopicList(listData);
                        threadManager.runOnUIThread(() -> {
                            if (groups != null) {
                                WgLog.i("SearchActivity", "searchText(SearchActivity.java:150):" + groups.size());
                                for (GroupEntity groupEntity : groups) {
                                    SearchItemBean item = new SearchItemBean(groupEntity.getPortraitUri(),
                                            groupEntity.getName(),
                                            "", groupEntity.getId(), 0);
                                    recentData.add(item);
                                }
                                recentAdapter.setData(recentData);
                            }
                        });
                    });
                    break;
                case 6:// 部门
                    threadManager.runOnWorkThread(() -> {
                        List<UserDetail> usersResult = userDao.searchFriendDeptWithIds(listData);
                        threadManager.runOnUIThread(() -> {
                            List<UserDetail> users = new ArrayList<>();
                            WgLog.i("SearchActivity", "searchText(SearchActivity.java:130):" + usersResult.size());
                            if (usersResult != null) {
                                for (UserDetail userDetail : usersResult) {
                                    WgLog.i("SearchActivity", "searchText(SearchActivity.java:141):" + userDetail.toString());
                                    SearchItemBean item = new SearchItemBean(userDetail.getPortraitUri(), userDetail.getName(), "", userDetail.getId(), 0);
                                    recentData.add(item);
                                }
                                recentAdapter.setData(recentData);
                            }
                        });
                    });
                    break;
                case 7://webview
                    threadManager.runOnWorkThread(() -> {
                        // Without a permission DAO the worker returns early and the recent panel
                        // stays empty.
                        if (userLimitDao == null) {
                            return;
                        }
                        List<UserLimit> defutLimits = userLimitDao.searchUserLimitWithIds(listData);
                        threadManager.runOnUIThread(() -> {

                            List<UserDetail> users = new ArrayList<>();
                            if (defutLimits != null) {
                                for (UserLimit defutLimitsDep : defutLimits) {
                                    WgLog.i("SearchActivity", "searchText(SearchActivity.java:141):" + defutLimitsDep.toString());
                                    SearchItemBean item = new SearchItemBean(defutLimitsDep.getPermIcon(), defutLimitsDep.getName(), defutLimitsDep.getId(), 0, defutLimitsDep.getPermUrl());
                                    recentData.add(item);
                                }
                                recentAdapter.setData(recentData);
                            }
                        });
                    });
                    break;
            }
        }
    }

    /**
     * 根据类型保存
     */
    private void saveDataWithType(String key, int type) {
        // Chat record queries are stored by saveRecentSearch as text, not as ids, so nothing is
        // written here for type 4.
        if (type == 4) { // 聊天记录
            return;
        }
        // Runs on a worker thread, so the read-modify-write of the MMKV string happens off the UI
        // thread, and two quick clicks can each start one.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            String recent = MMKV.defaultMMKV().decodeString("recent" + type);
            List<String> listData;
            if (!TextUtils.isEmpty(recent)) {
                List<String> arrayData = Arrays.asList(recent.split(","));
                listData = new ArrayList(arrayData);
            } else {
                listData = new ArrayList<>();
            }
            // Removing the key before inserting it keeps each id once. For example, "a,b,c" with
            // key b becomes [b, a, c] and is saved as "b,a,c".
            listData.remove(key);
            listData.add(0, key); // 添加到第一个
            StringBuilder builder = new StringBuilder();
            // The loop stops once i passes 20, so indices 0 to 20 are kept. A list of 25 ids is
            // cut to the 21 newest and the oldest four are dropped.
            for (int i = 0; i < listData.size(); i++) {
                if (i > 20) {
                    break;
                }
                builder.append(listData.get(i));
                builder.append(",");
            }
            // The builder always holds at least the new key, so the trailing comma is cut and the
            // empty-string branch of the encode below is not reached here.
            String result = null;
            if (builder.length() > 0) {
                result = builder.substring(0, builder.toString().length() - 1);
            }
            MMKV.defaultMMKV().encode("recent" + type, result == null ? "" : result);
        });
    }

    /**
     * 保存用户最近收搜索记录
     *
     * @param position 删除的索引 -1 为直接搜素
     */
    private void saveRecentSearch(String newText, int position) {
        // A position of -1 or less means a new query: it is moved to the front without duplicates,
        // so [x, y] plus y becomes [y, x]. A position of 0 or more deletes that entry.
        if (position > -1) {
            recordData.remove(position);
        } else {
            recordData.remove(newText);
            recordData.add(0, newText);
        }
        // The adapter is refreshed before the write. Unlike saveDataWithType this runs on the
        // calling thread and edits recordData, the list the panel shows.
        recordAdapter.setData(recordData);
        // Both paths join at most 21 entries, without a trailing comma.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MMKV.defaultMMKV().encode("recent", String.join(",", recordData.subList(0, Math.min(recordData.size(), 21))));
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < recordData.size(); i++) {
                if (i > 20) {
                    break;
                }
                builder.append(recordData.get(i));
                builder.append(",");

            }
            String result = null;
            if (builder.length() > 0) {
                result = builder.substring(0, builder.toString().length() - 1);
            }
            MMKV.defaultMMKV().encode("recent", result == null ? "" : result);
        }

    }

    public void searchText(String data) {

        // The literal text "null" is rejected as well as an empty string; both show a toast and
        // leave the current results in place.
        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            ToastUtil.showToast("请输入搜索关键字");
            return;
        }
        // Gives the adapter the new keyword before any results arrive.
        adapter.setSearchKeyWork(data);
        // The first search on a screen that opened on the recent panel swaps that panel out for
        // the results list.
        if (showRecent) {
            llEmptyView.setVisibility(View.GONE);
            llSearchRecent.setVisibility(View.GONE);
            rvSearch.setVisibility(View.VISIBLE);
        }
        WgLog.i("SearchFragment", "SearchFragment.searchText(SearchFragment.java:155):" + data);
        // Stored before the searches start because each worker reads the data field, not a
        // parameter.
        this.data = data;
        // Incrementing here invalidates every reply still pending from the previous query before
        // listData is cleared below.
        searchSeq++;
        if (listData != null) {
            // The adapter is not notified here; the old rows stay on screen until the first new
            // reply calls setData.
            listData.clear();
        }
        switch (type) {
            // Several queries run at once; each reply adds its own section, so the section order
            // varies with timing.
            case 0: // 全部
                searchStructureData();
                searchGroupData();
                searchConversation();
                searchDept();
                // The permission search joins "all" only when pType is 0, which includes the
                // factories that never set it.
                if (pType == 0)
                    searchUserLimit();
                break;
            case 1: // 通讯录
                searchStructureData();
                break;
            case 2: //群组
            case 3:
                searchGroupData();
                break;
            case 4:// 聊天记录

                searchConversation();
                break;
            case 6:// 部门
                searchDept();
                break;
            case 7: // webview
                searchUserLimit();
                break;
        }
    }

    /**
     * 群组匹配
     */
    private void searchGroupData() {
        // Captured before the worker starts; the UI-thread check compares it against the counter
        // as it is when the reply arrives.
        final int seq = searchSeq;
        threadManager.runOnWorkThread(() -> {
            List<SearchGroupMember> groupMembers = groupDao.searchGroup(data);
            threadManager.runOnUIThread(() -> {
                if (seq != searchSeq) return;
                List<SearchItemBean> group = new ArrayList<>();
                List<SearchItemBean> topic = new ArrayList<>();
                if (groupMembers != null) {
                    WgLog.i("SearchActivity", "searchText(SearchActivity.java:150):" + groupMembers.size());
                    for (SearchGroupMember groupEntity : groupMembers) {
                        // The subtitle reads "包含:" plus the matched member nickname only when that
                        // nickname is non-empty and not the text "null"; otherwise it is empty.
                        SearchItemBean item = new SearchItemBean(groupEntity.getGroupEntity().getPortraitUri(),
                                groupEntity.getGroupEntity().getName(),
                                !TextUtils.isEmpty(groupEntity.getNickName()) && !"null".equals(groupEntity.getNickName()) ?
                                        "包含:" + groupEntity.getNickName() : "", groupEntity.getGroupEntity().getId(), 2);
                        // A positive taskId puts the group among the work groups (section 3); all
                        // others are ordinary groups (section 2).
                        if (groupEntity.getGroupEntity().getTaskId() > 0) {
                            topic.add(item);
                        } else {
                            group.add(item);
                        }

                    }
                    WgLog.i("SearchFragment", "SearchFragment.searchGroupData(SearchFragment.java:593):" + "======" + type);
                    // Type 2 adds only the group section and type 3 only the work-group section;
                    // type 0 adds whichever of the two are non-empty, groups first.
                    if (type == 2 && group.size() != 0) {
                        SearchBean bean = new SearchBean(2, group);
                        listData.add(bean);
                    } else if (type == 3 && topic.size() != 0) { // 工作群
                        SearchBean bean = new SearchBean(3, topic);
                        listData.add(bean);
                    } else if (type == 0) {
                        if (group.size() != 0) {
                            SearchBean bean = new SearchBean(2, group);
                            listData.add(bean);
                        }
                        if (topic.size() != 0) {
                            SearchBean bean = new SearchBean(3, topic);
                            listData.add(bean);
                        }
                    }
                    adapter.setData(listData);
                }
                // In type 0 every reply updates the empty view, so it reflects the sections that
                // have arrived so far and can flip as later replies come in.
                llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
            });
        });
    }

    /**
     * 组织架构（通讯录）匹配
     */
    private void searchStructureData() {
        final int seq = searchSeq;
        threadManager.runOnWorkThread(() -> {
            // The contacts search keeps the phone number on each item so that the call style can
            // dial it.
            List<UserDetail> usersResult = userDao.searchFriendShip(data);
            threadManager.runOnUIThread(() -> {
                if (seq != searchSeq) return;
                List<SearchItemBean> users = new ArrayList<>();
                WgLog.i("SearchActivity", "searchText(SearchActivity.java:130):" + usersResult.size());
                if (usersResult != null) {
                    for (UserDetail userDetail : usersResult) {
                        WgLog.i("SearchActivity", "searchText(SearchActivity.java:141):" + userDetail.toString());
                        SearchItemBean item = new SearchItemBean(userDetail.getPortraitUri(), userDetail.getName(), "", userDetail.getId(), 0, userDetail.getPhoneNumber());
                        users.add(item);
                    }
                    if (users.size() != 0) {
                        SearchBean bean = new SearchBean(1, users);
                        listData.add(bean);
                    }
                    adapter.setData(listData);
                }
                llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
            });
        });
    }

    /**
     * Asks the IM client to search private and group conversations across text, rich content and
     * file messages. onError does nothing, so a failed search leaves listData and the empty view
     * as they were.
     */
    public void searchConversation() {
        final int seq = searchSeq;
        RongIMClient.getInstance()
                .searchConversations(data,
                                    new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP},
                                    new String[]{"RC:TxtMsg", "RC:ImgTextMsg", "RC:FileMsg"},
                                    new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                                        @Override
                                        public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                                            // Stale replies stop here, before any worker thread is
                                            // started for them.
                                            if (seq != searchSeq) return;
                                            convertConversationAndSetValue(searchConversationResults);
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                        }
                                    });
    }

    /**
     * 转换最近聊天数据
     */
    private void convertConversationAndSetValue(List<SearchConversationResult> searchConversationResults) {
        List<SearchItemBean> people = new ArrayList<>();
        // A second capture: the conversion runs on a worker thread, so a newer query can still
        // start before its result is posted.
        final int seq = searchSeq;
        threadManager.runOnWorkThread(() -> {
            for (int i = 0; i < searchConversationResults.size(); i++) {
                SearchConversationResult conversation = searchConversationResults.get(i);
                String title = "";
                String icon = "";
                String id = "";
                int chaType = 0; // 是人还是群
                if (conversation.getConversation().getConversationType() == Conversation.ConversationType.PRIVATE) {// 人员
                    String targetId = conversation.getConversation().getTargetId();
                    // For such ids the latest message is cast to TextMessage, and its extra JSON
                    // is parsed into WGMessageBean to get the title, icon and id.
                    if (targetId.contains("WG:")) {
                        MessageContent content = conversation.getConversation().getLatestMessage();
                        TextMessage textMessage = (TextMessage) content;
                        String extra = textMessage.getExtra();
                        WGMessageBean wgMessageBean = GsonUtil.gson2Bean(extra, WGMessageBean.class);
                        title = wgMessageBean.getName();
                        icon = wgMessageBean.getIcon();
                        id = wgMessageBean.getId();
                    } else {
                        // Looked up synchronously, which works because this loop already runs on a
                        // worker thread. An unknown user keeps an empty title and icon, and the
                        // raw target id.
                        UserDetail user = dbManager.getUserDao().getUserByIdSync(targetId);
                        if (user != null) {
                            title = user.getName();
                            icon = user.getPortraitUri();
                            id = user.getId();
                        } else {
                            id = conversation.getConversation().getTargetId();
                        }
                    }
                    // 1 marks a private chat and 2 a group chat; the click handler reads this back
                    // to pick the conversation type.
                    chaType = 1;

                } else if (conversation.getConversation().getConversationType() == Conversation.ConversationType.GROUP) {// 群组

                    GroupEntity group = dbManager.getGroupDao().getGroupInfoSync(conversation.getConversation().getTargetId());
                    if (group != null) {
                        title = group.getName();
                        icon = group.getPortraitUri();
                        id = group.getId();
                    } else {
                        id = conversation.getConversation().getTargetId();
                    }
                    chaType = 2;
                }
                // summary 展示内容
                String summary = "";
                // With several matches the summary is the string resource formatted with the
                // count, for example 3; with one match it is the latest message's text, rich
                // content title or file name.
                if (conversation.getMatchCount() > 1) { // 包含多条聊天记录
                    summary = String.format(getString(R.string.txt_main_search_chat_records), conversation.getMatchCount());
                } else {
                    MessageContent messageContent = conversation.getConversation().getLatestMessage();
                    if (messageContent instanceof TextMessage) {
                        TextMessage txtMessage = (TextMessage) messageContent;
                        summary = txtMessage.getContent();
                    }
                    if (messageContent instanceof RichContentMessage) {
                        RichContentMessage imgMessage = (RichContentMessage) messageContent;
                        summary = imgMessage.getTitle();
                    }
                    if (messageContent instanceof FileMessage) {
                        FileMessage fileMessage = (FileMessage) messageContent;
                        summary = fileMessage.getName();
                    }
                }

                // Passed into the item and later returned as the receive time when a conversation
                // is opened from the results.
                long time = conversation.getConversation().getSentTime();
                SearchItemBean person = new SearchItemBean(icon, title, summary, id, chaType, time);
                people.add(person);
            }
            threadManager.runOnUIThread(() -> {
                if (seq != searchSeq) return;
                // Unlike the other searches, setData is only called when this reply has items.
                if (people.size() != 0) {
                    SearchBean bean = new SearchBean(4, people);
                    listData.add(bean);
                    adapter.setData(listData);
                }
                llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
            });
        });
    }

    /**
     * 部门匹配
     */
    private void searchDept() {
        final int seq = searchSeq;
        threadManager.runOnWorkThread(() -> {
            // The department search creates items without a phone number, and their ids are parsed
            // as ints when clicked.
            List<UserDetail> usersDeptResult = userDao.searchDept(data);
            threadManager.runOnUIThread(() -> {
                if (seq != searchSeq) return;
                List<SearchItemBean> users = new ArrayList<>();
                WgLog.i("SearchActivity", "searchText(SearchActivity.java:130):" + usersDeptResult.size());
                if (usersDeptResult != null) {
                    for (UserDetail userDetail : usersDeptResult) {
                        WgLog.i("SearchActivity", "searchText(SearchActivity.java:141):" + userDetail.toString());
                        SearchItemBean item = new SearchItemBean(userDetail.getPortraitUri(), userDetail.getName(), "", userDetail.getId(), 0);
                        users.add(item);
                    }
                    if (users.size() != 0) {
                        SearchBean bean = new SearchBean(6, users);
                        listData.add(bean);
                    }
                    adapter.setData(listData);
                }
                llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
            });
        });
    }

    private void searchUserLimit() {
        final int seq = searchSeq;
        threadManager.runOnWorkThread(() -> {
            // With no permission DAO the worker returns before posting, so neither listData nor
            // the empty view is updated for this search.
            if (userLimitDao == null) {
                return;
            }
            List<UserLimit> defutLimits = userLimitDao.searchUserLimit(data);
            threadManager.runOnUIThread(() -> {
                if (seq != searchSeq) return;
                List<SearchItemBean> users = new ArrayList<>();
                if (defutLimits != null) {
                    for (UserLimit defutLimitsDep : defutLimits) {
                        WgLog.i("SearchActivity", "searchText(SearchActivity.java:141):" + defutLimitsDep.toString());
                        // Permission rows keep their URL in the item; a click opens it in
                        // WebViewMainActivity, and an empty URL does nothing.
                        SearchItemBean item = new SearchItemBean(defutLimitsDep.getPermIcon(), defutLimitsDep.getName(), defutLimitsDep.getId(), 0, defutLimitsDep.getPermUrl());
                        users.add(item);
                    }
                    if (users.size() != 0) {
                        SearchBean bean = new SearchBean(7, users);
                        listData.add(bean);
                    }
                    adapter.setData(listData);
                }
                llEmptyView.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
            });
        });
    }

    private void showCallDialogFragment(String id, String phone, String title) {
        if (callDialogFragment != null) {
            callDialogFragment = null;
        }
        // Every call creates a new dialog, which is shown with the tag "share".
        callDialogFragment = CallDialogFragment.newInstance(id, phone, title);
        callDialogFragment.show(getFragmentManager(), "share");
    }

    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard search action starts a search, but true is returned for every
            // action, so all of them are consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = etSearch.getText().toString();
                searchText(text);
                // Saved after searchText and with the same empty or "null" check, so rejected
                // queries never reach the type 4 recent list.
                if (type == 4 && !TextUtils.isEmpty(text) && !"null".equals(text)) {
                    saveRecentSearch(text, -1);
                }
                Utils.hideKeyboard(etSearch); // 收起键盘
            }
            return true;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSearch(RefreshSearch event) {
        data = event.getData();
        searchText(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onViewCreated, so each view lifetime registers once and
        // unregisters once.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}

/*
 * Runs a search screen with a query field, a grid of search categories cached from the server, a
 * persisted list of recent queries, and a tabbed pager of result fragments. The "type" extra read
 * at launch decides which tabs exist and whether the category grid is fetched and shown.
 * Submitting a query moves it to the front of the recent list stored in MMKV, shows the results
 * area and posts it on EventBus. ChangeTabFromSearch events coming back move the pager to the tab
 * with the matching title. titleDatas is shared by the pager adapter and tab switching, so
 * initTitleData runs before the adapter is attached.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.SearchClassifyBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MainSearchRecentAdapter;
import com.quavator.rm.adapter.SearchClassifyAdapter;
import com.quavator.rm.event.ChangeTabFromSearch;
import com.quavator.rm.event.RefreshSearch;
import com.quavator.rm.fragment.SearchFragment;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search activity whose widgets are bound by ButterKnife and whose listeners, adapters and
 * EventBus registration are set up in initView.
 */
public class MainSearchActivity extends BaseActivity {
    /**
     * MMKV key that holds the raw JSON of the last successful category response. It is written
     * only when the response errorCode is "0".
     */
    public static final String SEARCH_CACHE = "search_cache";
    /**
     * Search types passed to SearchActivity or used as the launch type. Zero means the full screen
     * with the category grid and seven tabs.
     */
    public static final int KEY_SEARCH_TYPE_ONE = 1;
    public static final int KEY_SEARCH_TYPE_TWO = 2;
    public static final int KEY_SEARCH_TYPE_ZERO = 0;
    public static final int KEY_SEARCH_TYPE_THREE = 3;
    public static final int KEY_SEARCH_TYPE_FOUR = 4;
    public static final int KEY_SEARCH_TYPE_SIX = 6;
    public static final int KEY_SEARCH_TYPE_SEVEN = 7;
    public static final int KEY_SEARCH_TYPE_Eight = 8;
    /**
     * Tab selectors carried by ChangeTabFromSearch events, matched in changeTab together with the
     * literal values 3, 4, 6 and 7.
     */
    public static final int KEY_TYPE_ZERO = 0;
    public static final int KEY_TYPE_ONE = 1;
    public static final int KEY_TYPE_TWO = 2;
    /**
     * MMKV key for the recent queries, stored as one comma-joined string with the newest query
     * first.
     */
    public static final String KEY_RECENT = "recent";

    @BindView(R.id.ll_main_search_bar)
    LinearLayout llMainSearchBar;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_recent_search)
    RecyclerView rvRecentSearch;
    @BindView(R.id.tv_recent_clear)
    TextView tvRecentClear;
    @BindView(R.id.rl_recent_data)
    RelativeLayout rlRecentData;
    @BindView(R.id.gv_main_search_classify)
    MyGridView gvMainSearchClassify;
    @BindView(R.id.ll_main_search_classify)
    LinearLayout llMainSearchClassify;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tb_layout)
    TabLayout tbLayout;
    @BindView(R.id.vp_main_search)
    ViewPager vpMainSearch;
    @BindView(R.id.ll_main_search_normal)
    LinearLayout llMainSearchNormal;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.ll_recent_data)
    LinearLayout llRecentData;
    /**
     * Stays null until cached JSON has been parsed. Grid click positions index into it, so it must
     * be the same list the adapter was given.
     */
    private List<SearchClassifyBean.DataBean> classifyData;
    private SearchClassifyAdapter searchClassifyAdapter;
    /**
     * Launch type read from the intent extra, defaulting to zero.
     */
    private int type;
    /**
     * Tab titles in pager order. They are read by position in getItem and getPageTitle and
     * searched by text in changeTabWithName.
     */
    private List<String> titleDatas = new ArrayList<>();
    private MainSearchRecentAdapter recentAdapter;
    /**
     * Mutable list whose index 0 is the most recent query. It is replaced on every load from MMKV.
     */
    private List<String> recentData;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainSearchActivity.class));
    }


    /**
     * Launches with a given type and turns off the transition animation. finish turns it off again
     * for any type above zero, so the screen opens and closes without animation.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, MainSearchActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, and every view access in this class depends on that binding.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", KEY_SEARCH_TYPE_ZERO);
        initTitleData();
        EventBus.getDefault().register(this);
        searchClassifyAdapter = new SearchClassifyAdapter(this);
        gvMainSearchClassify.setAdapter(searchClassifyAdapter);
        gvMainSearchClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Category ids 1, 4, 7, 22, 25 and 28 open the native SearchActivity with their
                // search type. For example, id 28 maps to KEY_SEARCH_TYPE_THREE. Any other id
                // opens a web view using that item's search URL and JSON.
                int id1 = classifyData.get(position).getId();

                switch (id1) {
                    case 1:
                        SearchActivity.start(MainSearchActivity.this, KEY_SEARCH_TYPE_ONE, true, true, true);
                        break;
                    case 4:
                        SearchActivity.start(MainSearchActivity.this, KEY_SEARCH_TYPE_TWO, true, true, true);
                        break;
                    case 7:
                        SearchActivity.start(MainSearchActivity.this, KEY_SEARCH_TYPE_FOUR, true, true, true);
                        break;
                    case 22:
                        SearchActivity.start(MainSearchActivity.this, KEY_SEARCH_TYPE_SIX, true, true, true);
                        break;
                    case 25:
                        SearchActivity.start(MainSearchActivity.this, KEY_SEARCH_TYPE_SEVEN, true, true, true);
                        break;
                    case 28:
                        SearchActivity.start(MainSearchActivity.this, KEY_SEARCH_TYPE_THREE, true, true, true);
                        break;
                    default:
                        WebViewMainActivity.start(MainSearchActivity.this,
                                classifyData.get(position).getSearchUrl(),
                                classifyData.get(position).getSearchJson());
                        break;
                }
            }
        });

        etSearch.setOnEditorActionListener(eidtActionListener);

        // Focusing the field again hides the results area and shows the recents and categories, so
        // the user can edit the query before submitting it again.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llMainSearchNormal.setVisibility(View.VISIBLE);
                    llSearchResult.setVisibility(View.GONE);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while there is text, and changes the visibility only
                // when it actually differs.
                if (!TextUtils.isEmpty(s.toString())) {
                    int visibility = ivClear.getVisibility();
                    if (visibility != View.VISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    int visibility = ivClear.getVisibility();
                    if (visibility != View.GONE) {
                        ivClear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The text labelled tv_search hides the keyboard and leaves the screen rather than running
        // a search.
        tvSearch.setOnClickListener(view -> {
            Utils.hideKeyboard(tvSearch);
            MainSearchActivity.this.onBackPressed();
        });

        ivClear.setOnClickListener(view -> etSearch.setText(""));

        rvRecentSearch.setLayoutManager(new LinearLayoutManager(this));
        recentAdapter = new MainSearchRecentAdapter(this);

        // Tapping a recent entry fills the field and searches with it. Deleting an entry goes
        // through saveRecentSearch, which removes it by position.
        recentAdapter.OnAdapterItemClickListener(new MainSearchRecentAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position, int action) {
                // 0: search with the item, 1: delete the item
                if (action == 0) {
                    etSearch.setText(recentData.get(position));
                    searchText(recentData.get(position));
                } else if (action == 1) {
                    // The key is ignored when a position is given, so an empty string is passed.
                    saveRecentSearch("", position);
                }
            }
        });

        rvRecentSearch.setAdapter(recentAdapter);
        tvRecentClear.setOnClickListener(this::onClick);

        // Each fragment is built from the field's text at the moment it is created. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to the resumed
        // state.
        vpMainSearch.setAdapter(new SearchFragmentAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        tbLayout.setupWithViewPager(vpMainSearch);
        tbLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a custom TextView in the main text colour. applyDimension
                // with the PX unit returns 16 unchanged, so the size works out to 16sp.
                TextView textView = new TextView(getBaseContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16,
                                getResources().getDisplayMetrics()));
                textView.setTextColor(getResources().getColor(R.color.txt_main_color));
                textView.setText(tab.getText());
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view puts the unselected tab back to the TabLayout's default
                // label style.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Category grid is shown only for launch type zero, which is also the only type that
        // fetches category data in initData.
        llMainSearchClassify.setVisibility(type > KEY_SEARCH_TYPE_ZERO ? View.GONE : View.VISIBLE);
        // Focusing the field at start also fires the focus listener, so the normal panel is
        // visible and the results area is hidden.
        etSearch.requestFocus();
    }

    /**
     * Five tabs are always present. Type zero adds the category and record tabs to make seven,
     * type one adds only record to make six, and any other type keeps five. For example, a
     * ChangeTabFromSearch with type 4 on a type 2 screen finds no record title and falls back to
     * tab 0.
     */
    private void initTitleData() {
        titleDatas.add(getString(R.string.txt_main_search_total));
        titleDatas.add(getString(R.string.txt_main_search_contacts));
        titleDatas.add(getString(R.string.txt_main_search_my_group));
        titleDatas.add(getString(R.string.txt_main_search_topic_group));
        titleDatas.add(getString(R.string.txt_main_search_dept));

        switch (type) {
            case KEY_SEARCH_TYPE_ZERO:
                titleDatas.add(getString(R.string.txt_main_search_cube));
                titleDatas.add(getString(R.string.txt_main_search_record));
                break;
            case KEY_SEARCH_TYPE_ONE:
                titleDatas.add(getString(R.string.txt_main_search_record));
                break;
        }
    }

    /**
     * A field initializer, so it is assigned while the activity is constructed, before initView
     * attaches it to the field.
     */
    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Clearing focus first keeps the focus listener from hiding the results area that
                // searchText is about to show.
                etSearch.clearFocus();
                String key = etSearch.getText().toString();
                searchText(key);
            }
            // Returning false lets the input method finish its default handling of the search
            // action.
            return false;
        }
    };

    @Override
    public void initData() {
        // The cached categories load straight away while the network request runs. If the request
        // succeeds, it overwrites the cache and calls loadClassifyData again, so the grid
        // refreshes.
        if (type == KEY_SEARCH_TYPE_ZERO) {
            requestClassifyData();
            loadClassifyData();
        }
        loadRecentData();
    }

    private void loadClassifyData() {
        String search_cache = MMKV.defaultMMKV().decodeString(SEARCH_CACHE);
        // If nothing is cached, the adapter is left empty and classifyData stays null.
        if (!TextUtils.isEmpty(search_cache)) {
            SearchClassifyBean searchClassifyBean = GsonUtil.gson2Bean(search_cache, SearchClassifyBean.class);
            classifyData = searchClassifyBean.getData();
            searchClassifyAdapter.setData(classifyData);
        }
    }

    private void loadRecentData() {
        String recent = MMKV.defaultMMKV().decodeString(KEY_RECENT);

        if (TextUtils.isEmpty(recent)) {
            recentData = new ArrayList<>();
        } else {
            // Splitting on commas mirrors how saveRecentSearch joins the list. A stored "a,b"
            // becomes the two entries "a" and "b".
            String[] split = recent.split(",");
            recentData = new ArrayList<>(Arrays.asList(split));
        }

        recentAdapter.setData(recentData);

        // The whole recent block is hidden whenever the list is empty.
        llRecentData.setVisibility(recentData.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void requestClassifyData() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("tenantId", UserInfoManager.getTenantId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api_search_main = "http://search.example:9118/search/getSearchModuleInfo";
        NetworkUtil.getInstance().postJson(api_search_main, jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                // On a successful response, only errorCode "0" updates the cache. The error
                // callback does nothing, so the previous cache stays in use.
                SearchClassifyBean searchClassifyBean = GsonUtil.gson2Bean(result, SearchClassifyBean.class);
                String errorCode = searchClassifyBean.getErrorCode();
                if ("0".equals(errorCode)) {
                    MMKV.defaultMMKV().encode(SEARCH_CACHE, result);
                    loadClassifyData();
                }
            }

            @Override
            public void error(String result) {

            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main_search;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recent_clear:
                // After confirmation, the stored string is set to empty and reloaded, which gives
                // an empty list and hides the recent block.
                new AlertDialog.Builder(this)
                        .setMessage("确定删除最近记录吗")
                        .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MMKV.defaultMMKV().encode(KEY_RECENT, "");
                                loadRecentData();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;

        }
    }

    private void searchText(String key) {
        WgLog.i("MainSearchActivity", "MainSearchActivity.searchText(MainSearchActivity.java:253):" + key);
        Utils.hideKeyboard(etSearch);
        // Position -1 selects the "move to front" branch of saveRecentSearch.
        saveRecentSearch(key, -1);
        llSearchResult.setVisibility(View.VISIBLE);
        // Any subscriber to RefreshSearch on the default EventBus receives the submitted key.
        EventBus.getDefault().post(new RefreshSearch(key));
    }

    private void saveRecentSearch(String key, int currentPosition) {
        // A non-negative position deletes that entry. Otherwise the key's first existing
        // occurrence is removed and the key is inserted at index 0, so repeating a query moves it
        // to the top instead of adding a duplicate. For example, [b, a, c] searched with "a"
        // becomes [a, b, c].
        if (currentPosition > -1) {
            recentData.remove(currentPosition);
        } else {
            recentData.remove(key);
            recentData.add(0, key);
        }

        recentAdapter.setData(recentData);
        llRecentData.setVisibility(recentData.size() == 0 ? View.GONE : View.VISIBLE); // the first word shows the list

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both branches store at most the first 21 entries. With 25 queries, subList(0, 21)
            // keeps the newest 21, and the pre-O loop stops after i = 20 for the same count.
            MMKV.defaultMMKV().encode(KEY_RECENT, String.join(",", recentData.subList(0, Math.min(recentData.size(), 21))));
        } else {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < recentData.size() && i <= 20; i++) {
                stringBuilder.append(recentData.get(i));
                stringBuilder.append(",");
            }

            String substring = null;
            if (stringBuilder.length() > 0) {
                // Drops the trailing comma added by the loop, so ["a","b"] builds "a,b," and
                // stores "a,b". An empty list stores "".
                substring = stringBuilder.substring(0, stringBuilder.toString().length() - 1);
            }

            MMKV.defaultMMKV().encode(KEY_RECENT, substring == null ? "" : substring);
        }

        // After a deletion, the list is reread from MMKV so the in-memory list matches the stored
        // one, which is capped at 21 entries.
        if (currentPosition > -1) {
            loadRecentData();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (type > KEY_SEARCH_TYPE_ZERO) {
            overridePendingTransition(0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(ChangeTabFromSearch changeTabFromSearch) {
        // Event types map to tab titles rather than positions, because the set of tabs depends on
        // the launch type.
        switch (changeTabFromSearch.getType()) {
            case KEY_TYPE_ONE:
                changeTabWithName(getString(R.string.txt_main_search_contacts));
                break;
            case KEY_TYPE_TWO:
                changeTabWithName(getString(R.string.txt_main_search_my_group));
                break;
            case 3:
                changeTabWithName(getString(R.string.txt_main_search_topic_group));
                break;
            case 4:
                changeTabWithName(getString(R.string.txt_main_search_record));
                break;
            case 6:
                changeTabWithName(getString(R.string.txt_main_search_dept));
                break;
            case 7:
                changeTabWithName(getString(R.string.txt_main_search_cube));
                break;
            default:
                break;
        }
    }

    private void changeTabWithName(String name) {
        int currentItem = 0;
        // Keeps the last matching index. If no title matches, it stays 0 and the first tab is
        // selected.
        for (int i = 0; i < titleDatas.size(); i++) {
            if (name.equals(titleDatas.get(i))) {
                currentItem = i;
            }
        }

        vpMainSearch.setCurrentItem(currentItem);
    }

    private class SearchFragmentAdapter extends FragmentStatePagerAdapter {

        public SearchFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Fragments are chosen by comparing the title against literal labels. These must equal
            // the string resources used in initTitleData for a case to match. The first tab also
            // passes the launch type, and the others pass their own category number.
            String txtName = titleDatas.get(position);
            Fragment searchFragment = null;
            switch (txtName) {
                case "全部":
                    searchFragment = SearchFragment.newInstance(etSearch.getText().toString(), 0, type, false, false);
                    break;
                case "联系人":
                    searchFragment = SearchFragment.newInstance(etSearch.getText().toString(), 1, true, false);
                    break;
                case "我的群组":
                    searchFragment = SearchFragment.newInstance(etSearch.getText().toString(), 2, true, false);
                    break;
                case "选题群组":
                    searchFragment = SearchFragment.newInstance(etSearch.getText().toString(), 3, true, false);
                    break;
                case "聊天记录":
                    searchFragment = SearchFragment.newInstance(etSearch.getText().toString(), 4, true, false);
                    break;
                case "功能":
                    searchFragment = SearchFragment.newInstance(etSearch.getText().toString(), 7, true, false);
                    break;
                case "部门":
                    searchFragment = SearchFragment.newInstance(etSearch.getText().toString(), 6, true, false);
                    break;

            }

            return searchFragment;
        }

        @Override
        public int getCount() {
            return titleDatas.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleDatas.get(position);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so events are no longer delivered to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows an organization tree of departments and people one level at a time, and in selection mode
 * returns the chosen people to the caller. The full flat list lives in listData. childList holds
 * the rows of the level on screen, and navigationListData is the breadcrumb path whose last entry
 * is that level. initView wires the views and adapters, then initData fills listData from the
 * local database cache and posts a network request; UserListResponse rewrites the cache and calls
 * loadCacheData again. Selection flags are stored on the Person objects in listData, so counting
 * and returning the selection read listData rather than the visible rows.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.adapter.StructureContentListAdapter;
import com.quavator.rm.adapter.StructureNavigationAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.util.JSONUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 组织架构控制器
 */
@Route(path = "/app/StructureActivity")
public class StructureActivity extends BaseActivity {
    /**
     * Views bound from the layout by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.tv_title_bar_close)
    TextView tvTitleBarClose;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.et_search_bar)
    EditText etSearchBar;
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_search_bar_search)
    LinearLayout llSearchBarSearch;
    @BindView(R.id.iv_structure_content_select)
    ImageView ivStructureContentSelect;
    @BindView(R.id.ll_structure_select_all)
    LinearLayout llStructureSelectAll;
    @BindView(R.id.rv_structure_navigation)
    RecyclerView rvStructureNavigation;
    @BindView(R.id.rv_structure_content)
    RecyclerView rvStructureContent;
    /**
     * Mode from the intent. Above 0 shows the select-all row and the confirm button and lets
     * person rows toggle; 0 opens a person card when a person row is tapped.
     */
    private int type;
    /**
     * Comma-separated ids picked earlier by the caller. These people start selected and locked,
     * and their count is subtracted from the confirm total.
     */
    private String checkedIds;
    /**
     * Tag returned unchanged in the result intent.
     */
    private String sCallBack;
    /**
     * Department to open at; -1 starts at the root.
     */
    private long detpId = -1L;
    private Person defaultPerson;
    private Person detpPerson;
    /**
     * Selection limit; 0 means unlimited. When positive, select-all is disabled and checking a
     * department row drills into it instead of toggling it.
     */
    private int max;
    /**
     * Every department and person in one flat list, linked by parent id; null until initData runs.
     */
    private ArrayList<Person> listData;
    private ArrayList<Person> childList = new ArrayList<>();
    /**
     * Breadcrumb path; the first entry is the root placeholder and the last is the level being
     * shown.
     */
    private ArrayList<Person> navigationListData = new ArrayList<>();
    private StructureContentListAdapter listAdapter;
    private StructureNavigationAdapter navigationAdapter;
    ThreadManager threadManager;
    /**
     * State of the select-all toggle. It is reset when the search text is cleared.
     */
    private boolean allSelect = false;
    DbManager dbManager;

    /**
     * Opens in the given mode without expecting a result.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, StructureActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens directly inside a department. The id is put as an int, matching the getIntExtra read
     * in initView.
     */
    public static void start(Activity activity, int type, int detpId) {
        Intent intent = new Intent(activity, StructureActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("detpId", detpId);
        activity.startActivity(intent);
    }

    /**
     * Opens for a result with preselected ids and no limit, because max is read as 0.
     */
    public static void startForResult(Activity activity, int type, String ids, int resultCode) {
        Intent intent = new Intent(activity, StructureActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ids", ids);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * @param max       限制最大
     * @param sCallBack 随结果回传的回调标识
     */
    public static void startForResult(Activity activity, int type, String ids, int max, String sCallBack, int resultCode) {
        // A max of 0 leaves the selection unlimited; sCallBack is handed back with the result.
        Intent intent = new Intent(activity, StructureActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ids", ids);
        intent.putExtra("max", max);
        intent.putExtra("sCallBack", sCallBack);
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_organizational_structure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        checkedIds = getIntent().getStringExtra("ids");
        WgLog.i("StructureActivity", "StructureActivity.initView(StructureActivity.java:171):"+checkedIds);
        sCallBack = getIntent().getStringExtra("sCallBack");
        // A missing extra gives -1, so the root level is shown.
        detpId = getIntent().getIntExtra("detpId", -1);
        max = getIntent().getIntExtra("max", 0);
        llStructureSelectAll.setVisibility(type > 0 ? View.VISIBLE : View.GONE);
        llStructureSelectAll.setOnClickListener(this);
        // While a limit is set, select-all is disabled and its icon shows the disabled state.
        llStructureSelectAll.setEnabled(max <= 0);
        ivStructureContentSelect.setImageResource(max > 0 ? R.mipmap.icon_round_radiobutton_disenable :
                R.mipmap.icon_round_radiobutton_normal);
        // Back moves up one breadcrumb level through onBackPressed; close finishes the screen
        // outright.
        tvTitleBarBack.setOnClickListener(v -> {
            Utils.hideKeyboard(etSearchBar);
            onBackPressed();
        });
        tvTitleBarBack.setText("通讯录");
        tvTitleBarClose.setOnClickListener(v -> finish());
        tvTitleBarTitle.setText("组织架构");
        tvTitleBarRight.setText("确定");
        tvTitleBarRight.setVisibility(View.VISIBLE);
        tvTitleBarRight.setOnClickListener(v -> backData());
        // The confirm button starts disabled. checkSelectedWithMax enables it once more people are
        // selected than were preselected.
        tvTitleBarRight.setEnabled(false);
        etSearchBar.setVisibility(View.VISIBLE);
        tvSearchBar.setVisibility(View.GONE);
        etSearchBar.setOnEditorActionListener(eidtActionListener);
        etSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search text resets select-all and redraws the current breadcrumb
                // level, which replaces any search results.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    allSelect=false;
                    ivStructureContentSelect.setImageResource(R.mipmap.icon_round_radiobutton_normal);
                    refreshData();
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    if (ivClear.getVisibility() != View.VISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                } else if (ivClear.getVisibility() != View.GONE) {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Emptying the field fires the watcher above, which redraws the level and hides this icon.
        ivClear.setOnClickListener(v -> etSearchBar.setText(""));
        // Browse mode (type 0) hides the confirm button again, overriding the earlier
        // setVisibility call.
        tvTitleBarRight.setVisibility(type > 0 ? View.VISIBLE : View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStructureNavigation.setLayoutManager(linearLayoutManager);
        navigationAdapter = new StructureNavigationAdapter(this, type);
        rvStructureNavigation.setAdapter(navigationAdapter);
        // A breadcrumb tap trims the path after the tapped entry and then shows that entry's
        // children. get(position) is still valid after trimming because entries up to position are
        // kept.
        navigationAdapter.OnAdapterItemClickListener(new StructureNavigationAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                Utils.hideKeyboard(etSearchBar);
                delNavigationList(position);
                loadShowData(navigationListData.get(position));
                reSetTitle();
            }
        });
        rvStructureContent.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new StructureContentListAdapter(this, type, max);
        // Every branch reads childList.get(position), so position must index the list last passed
        // to listAdapter.setData.
        listAdapter.OnAdapterItemClickListener(new StructureContentListAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position, boolean isCheck) {
                Utils.hideKeyboard(etSearchBar);
                if (isCheck) {
                    // is_enable of 1 marks a locked row. Preselected people are locked this way,
                    // and so are unselected people once max is reached, so taps on them are
                    // ignored.
                    if (childList.get(position).getIs_enable() == 1) {
                        return;
                    }
                    // With a limit set, a department does not toggle but opens like a breadcrumb
                    // step. If it has no children, a toast is shown and the level stays.
                    if (childList.get(position).getOrganizeType() == 0 && max > 0) {
                        if (JSONUtil.childDataWithType(listData, childList.get(position)).size() < 1) {
                            ToastUtil.showToast("无数据");
                        } else {
                            navigationListData.add(childList.get(position));
                            navigationAdapter.setData(navigationListData);
                            childList = JSONUtil.childDataWithType(listData, childList.get(position));
                            listAdapter.setData(childList);
                        }
                        reSetTitle();
                    } else {
                        // Math.abs(select - 1) flips 0 to 1 and 1 to 0.
                        childList.get(position).setSelect(Math.abs(childList.get(position).getSelect() - 1));
                        // For a non-person row, the new flag is pushed to its descendants in
                        // listData.
                        if (childList.get(position).getOrganizeType() != 1) {
                            JSONUtil.childAllSelectData(listData, childList.get(position).getId(),
                                    childList.get(position).getSelect());
                        }
                        listAdapter.notifyDataSetChanged();
                        checkSelectedWithMax();
                    }
                } else {
                    // organizeType 1 marks a person; any other value is treated as a department to
                    // drill into.
                    if (childList.get(position).getOrganizeType() == 1) {
                        if (type > 0) {
                            if (childList.get(position).getIs_enable() == 1) {
                                return;
                            }
                            childList.get(position).setSelect(Math.abs(childList.get(position).getSelect() - 1));
                            listAdapter.notifyDataSetChanged();
                            checkSelectedWithMax();
                        } else {
                            // In browse mode, the person's card is opened with the id as a string.
                            PersonCardActivity.start(StructureActivity.this, childList.get(position).getId() + "");
                        }
                    } else {
                        // Drills into the department only when it has children, pushing it onto
                        // the breadcrumb and showing those children.
                        if (JSONUtil.childDataWithType(listData,
                                childList.get(position)).size() < 1) {
                            ToastUtil.showToast("无数据");
                        } else {
                            navigationListData.add(childList.get(position));
                            navigationAdapter.setData(navigationListData);
                            childList = JSONUtil.childDataWithType(listData,
                                    childList.get(position));
                            listAdapter.setData(childList);
                        }
                        reSetTitle();
                    }
                }
            }
        });
        rvStructureContent.setAdapter(listAdapter);
        // Root placeholder, built with the same argument order as cache rows: id 0, type -1,
        // organizeType 0, parent -1. loadCacheData may replace it.
        defaultPerson = new Person(0L, "通讯录", -1, 0, -1L, "", "");
        navigationListData.add(defaultPerson);
        threadManager = ThreadManager.getInstance();
        dbManager=DbManager.getInstance(this);
    }

    /**
     * 筛选最大可选数量
     */
    private void checkSelectedWithMax() {
        // Counts selected people in all of listData, not only the rows on screen.
        int total = 0;
        int i;
        for (Person bean : listData) {
            if (bean.getOrganizeType() == 1) {
                if (bean.getSelect() == 1)
                    total += 1;
            }
        }
        // Preselected ids are already counted in total, so they are subtracted. For example, with
        // checkedIds "3,7" and 5 people selected, the button is enabled and shows the count 3.
        int hanTotal = 0;
        if (!TextUtils.isEmpty(checkedIds)) {
            List<String> hasList = Arrays.asList(checkedIds.split(","));
            hanTotal = hasList.size();
        }
        tvTitleBarRight.setEnabled(total > hanTotal);
        if (total - hanTotal > 0) {
            tvTitleBarRight.setText("确定(" + (total - hanTotal) + ")");
        } else {
            tvTitleBarRight.setText("确定");
        }
        // Without a limit, the locking step below is skipped.
        if (max == 0) return;
        // total includes preselected people. With max 5 and 2 preselected, 3 new picks lock every
        // unselected person. Dropping below max unlocks them, but selected rows keep their flag,
        // so preselected ones stay locked.
        if (total >= max) {
            for (i = 0; i < listData.size(); i++) {
                if (listData.get(i).getSelect() == 0 && listData.get(i).getOrganizeType() == 1) {
                    listData.get(i).setIs_enable(1);
                }
            }
        } else {
            for (i = 0; i < listData.size(); i++) {
                if (listData.get(i).getSelect() == 0 && listData.get(i).getOrganizeType() == 1) {
                    listData.get(i).setIs_enable(0);
                }
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 返回选中的人员
     */
    private void backData() {
        // Returns every selected person, preselected ones included, both as a parcelable list
        // under "ids" and as Gson JSON under "sData".
        ArrayList<Person> backList = new ArrayList<>();
        // Before initData there is no list, so nothing is returned and the screen stays open.
        if (listData == null) return;
        for (Person bean : listData) {
            if (bean.getOrganizeType() == 1 && bean.getSelect() == 1) {
                backList.add(bean);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("ids", backList);
        intent.putExtra("sCallBack", sCallBack);
        Gson gson = new Gson();
        String sData = gson.toJson(backList);
        intent.putExtra("sData", sData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 删除不用的列表
     */
    private void delNavigationList(int position) {
        // Removes every entry after position. i-- keeps the index on the slot that just shifted
        // in. For [A,B,C,D] with position 1: C is removed at i=2, i returns to 1 and advances to
        // 2, D is removed, and [A,B] is left.
        for (int i = 0; i < navigationListData.size(); i++) {
            if (i > position) {
                navigationListData.remove(i);
                i--;
            }
        }
        navigationAdapter.setData(navigationListData);
    }

    /**
     * 加载视图数据
     */
    private void loadShowData(Person bean) {
        // Shows the children of the given entry and makes them the current rows.
        childList = JSONUtil.childDataWithType(listData, bean);
        listAdapter.setData(childList);
    }

    @Override
    public void initData() {
        // Shows the cached tree first, then refreshes it from the server.
        listData = new ArrayList<>();
        navigationAdapter.setData(navigationListData);
        loadCacheData();
        requestListData();
    }

    /**
     * Clears listData at once, reads the cache on a worker thread and rebuilds the lists on the UI
     * thread. Each call creates new Person objects, so the only selection flags reapplied are
     * those from checkedIds.
     */
    final void loadCacheData() {
        if (listData != null) {
            listData.clear();
        }
        detpId = getIntent().getIntExtra("detpId", -1);
        threadManager.runOnWorkThread(() -> {
            UserDao userDao = dbManager.getUserDao();
            // Without a DAO nothing is loaded and listData stays empty.
            if (userDao!=null) {
                List<UserDetail> cacheList = userDao.getAllUserList();
                UserDetail deptDetail = detpId > -1 ? userDao.getUserById(detpId+"") : null;
                threadManager.runOnUIThread(() -> {
                if (cacheList.size() > 0) {
                    for (UserDetail detail : cacheList) {
                        // Ids are stored as strings and parsed back to long; UserListResponse
                        // writes them from a long.
                        listData.add(new Person(Long.parseLong(detail.getId()), detail.getName(),
                                detail.getType(), detail.getOrganizeType(), detail.getParentId(),
                                detail.getPortraitUri(), detail.getTotal()));
                    }

                }
                // Preselection is applied before the first page is built, so locked rows show at
                // once.
                changeDataWithCheck();
                // If JSONUtil.findTenant returns an entry, the root placeholder is rebuilt from
                // that entry's parent id with a type one lower, keeping the root label.
                Person person = JSONUtil.findTenant(listData);
                if (person != null) {
                    defaultPerson = new Person(person.getParent_id());
                    defaultPerson.setType(person.getType() - 1);
                    defaultPerson.setName("通讯录");
                }
                // Opening at a department rebuilds the breadcrumb from the department, its
                // ancestors from parentDataWithType and the root, and then orders it with
                // Tools.listSort.
                if (detpId > -1 && deptDetail != null) {
                    UserDetail detail=deptDetail;
                    detpPerson = new Person(Long.parseLong(detail.getId()), detail.getName(),
                            detail.getType(), detail.getOrganizeType(), detail.getParentId(),
                            detail.getPortraitUri(), detail.getTotal());
                    if (navigationListData != null) navigationListData.clear();
                    navigationListData.add(detpPerson);
                    navigationListData = JSONUtil.parentDataWithType(listData, navigationListData, detpPerson);
                    navigationListData.add(defaultPerson);
                    navigationListData = Tools.listSort(navigationListData);
                    threadManager.runOnUIThread(()->{
                        navigationAdapter.setData(navigationListData);
                    });
                    childList = JSONUtil.childDataWithType(listData, detpPerson);
                } else {
                    childList = JSONUtil.childDataWithType(listData, defaultPerson);
                }
                threadManager.runOnUIThread(()->{
                    listAdapter.setData(childList);
                });
                });
            }
        });
    }

    /**
     * Posts the tenant id. UserListResponse replaces the cache with the reply and calls
     * loadCacheData again.
     */
    private void requestListData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", UserInfoManager.getTenantId());
        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/getUserMailList",
                new JSONObject(paramsMap),
                new UserListResponse(StructureActivity.this));
    }


    /**
     * 加载已选中状态
     */
    private void changeDataWithCheck() {
        // Marks each preselected person both selected and locked, so the person cannot be unticked
        // and is not counted as a new pick. Ids are compared as strings: "12" matches a person
        // whose id is 12L.
        if (listData == null) return;
        if (TextUtils.isEmpty(checkedIds))
            return;
        List<String> hasList = Arrays.asList(checkedIds.split(","));
        if (hasList.size() > 0) {
            for (String id : hasList) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getOrganizeType() == 1 && id.equals(String.valueOf(listData.get(i).getId()))) {
                        listData.get(i).setSelect(1);
                        listData.get(i).setIs_enable(1);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the select-all row is handled here.
        switch (v.getId()) {
            case R.id.ll_structure_select_all:
                selectAllData();
                break;
            default:
                break;
        }
    }

    /**
     * 全选择
     */
    private void selectAllData() {
        // Applies the toggle to every row on the current page and, through allSelectData, to
        // matching entries in listData, then recounts. allSelect is one flag shared by all pages.
        if (childList == null) return;
        listAdapter.setData(childList);
        if (allSelect) {
            allSelect = false;
            ivStructureContentSelect.setImageResource(R.mipmap.icon_round_radiobutton_normal);
            for (Person bean : childList) {
                JSONUtil.allSelectData(listData, bean.getId(), 0);
            }
        } else {
            allSelect = true;
            ivStructureContentSelect.setImageResource(R.mipmap.icon_round_radiobutton_select);
            for (Person bean : childList) {
                JSONUtil.allSelectData(listData, bean.getId(), 1);
            }
        }
        checkSelectedWithMax();
    }

    /**
     * When the breadcrumb is deeper than the root, the back label changes and the close button
     * appears.
     */
    private void reSetTitle() {
        if (navigationListData.size() > 1) {
            tvTitleBarBack.setText("返回");
            tvTitleBarClose.setVisibility(View.VISIBLE);
        } else {
            tvTitleBarBack.setText("通讯录");
            tvTitleBarClose.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Any search is cleared first, so going back always returns to tree browsing.
        etSearchBar.setText("");
        etSearchBar.clearFocus();
        Utils.hideKeyboard(etSearchBar);
        // Pops one level and shows the new last entry's children. At the root, the activity is
        // left.
        if (navigationListData.size() > 1) {
            navigationListData.remove(navigationListData.size() - 1);
            navigationAdapter.setData(navigationListData);
            if (navigationListData.size() > 1) {
                childList = JSONUtil.childDataWithType(listData, navigationListData.get(navigationListData.size() - 1));
            } else {
                childList = JSONUtil.childDataWithType(listData, defaultPerson);
            }
            listAdapter.setData(childList);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. Returned people are marked selected in listData, and a
        // returned department also has its descendants selected before the current level is
        // redrawn.
        if (resultCode == RESULT_OK && data != null && requestCode == 0) {
            ArrayList<Person> list = data.getParcelableArrayListExtra("ids");
            if (list != null) {
                for (Person bean : list) {
                    for (int i = 0; i < listData.size(); i++) {
                        if (bean.getId() == listData.get(i).getId()) {
                            listData.get(i).setSelect(1);
                        }
                        if (bean.getOrganizeType() != 1) {
                            JSONUtil.childAllSelectData(listData, bean.getId(), 1);
                        }
                    }
                }
            }
            refreshData();
        }
    }

    /**
     * On the keyboard's search action, the cache is searched. Returning false lets the default
     * action handling still run.
     */
    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requestCacheDataWithSearchText(etSearchBar.getText().toString());
                Utils.hideKeyboard(etSearchBar);
                etSearchBar.clearFocus();
            }
            return false;
        }
    };

    /**
     * Resets the breadcrumb to the root and empties childList in place, then fills it on the UI
     * thread. Results come from the DAO search.
     */
    private void requestCacheDataWithSearchText(String searchText) {
        if (childList != null) childList.clear();
        if (navigationListData != null) navigationListData.clear();
        navigationListData.add(defaultPerson);
        navigationAdapter.setData(navigationListData);
        threadManager.runOnWorkThread(() -> {
            List<UserDetail> cacheList = dbManager.getUserDao().searchDeptAndUser(searchText);
            threadManager.runOnUIThread(()->{
                WgLog.i("StructureSearchActivity", "requestCacheDataWithSearchText(StructureSearchActivity.java:224):"+cacheList.size());
                if (cacheList!=null) {
                    for (UserDetail ud : cacheList) {
                        // Adds the matching objects from listData, not copies, so toggling a
                        // search result changes the shared selection state. Rows keep the
                        // database's order.
                        for (Person data : listData) {
                            if (String.valueOf(data.getId()).equals(ud.getId())) {
                                childList.add(data);
                            }
                        }
                    }
                    listAdapter.setData(childList);
                }
            });
        });
    }

    /**
     * Redraws the children of the last breadcrumb entry, or of the root when only the root is
     * left.
     */
    private void refreshData() {
        if (navigationListData.size() > 1) {
            childList = JSONUtil.childDataWithType(listData, navigationListData.get(navigationListData.size() - 1));
        } else {
            childList = JSONUtil.childDataWithType(listData, defaultPerson);
        }
        listAdapter.setData(childList);
    }

}

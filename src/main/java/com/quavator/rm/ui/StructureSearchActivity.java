/*
 * Search screen over the locally cached organisation structure, used to pick people and return
 * them to the caller. It loads every cached UserDetail into allData at start and shows recent
 * keywords stored in MMKV. A search swaps the RecyclerView from the recent-keyword adapter to a
 * result list filled from userDao.searchDeptAndUser. In that list, rows with organizeType 1 toggle
 * their select flag, while other rows are opened and pushed onto navigationListData so Back can
 * step out again. The title bar's confirm button returns the selected rows of listData as the
 * "ids" result.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MainSearchRecentAdapter;
import com.quavator.rm.adapter.StructureContentListAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.util.JSONUtil;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StructureSearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_recent_clear)
    TextView tvRecentClear;
    @BindView(R.id.rv_structure_search)
    RecyclerView rvStructureSearch;
    @BindView(R.id.rl_structure_search_recent)
    RelativeLayout rlStructureSearchRecent;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.ll_structure_select_all)
    LinearLayout llStructureSelectAll;
    @BindView(R.id.iv_structure_content_select)
    ImageView ivStructureContentSelect;


    /**
     * MMKV key holding recent keywords as one comma-joined string, newest first.
     */
    private static final String KEY_RECENT = "key_structure_search";
    private MainSearchRecentAdapter recentAdapter;
    private StructureContentListAdapter listAdapter;
    /**
     * State of the select-all toggle; searchText resets it to false for each new search.
     */
    private boolean allSelect;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.iv_refresh_view)
    ImageView ivRefreshView;
    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.ll_main_search_bar)
    LinearLayout llMainSearchBar;
    private UserDao userDao;
    private ThreadManager threadManager;
    private DbManager dbManager;
    /**
     * Backs recentAdapter; saveRecentSearch edits it, and loadRecentData appends the stored
     * entries to it.
     */
    private List<String> recentData = new ArrayList<>();
    /**
     * Rows currently shown by listAdapter; opening a department replaces this reference with a new
     * list.
     */
    private List<Person> listData = new ArrayList<>();
    /**
     * Every cached user and department, filled once from initData and passed to
     * JSONUtil.childDataWithType when a department is opened.
     */
    private ArrayList<Person> allData = new ArrayList<>();
    /**
     * Stack of department rows opened from the results; the last element is the most recently
     * opened one.
     */
    private ArrayList<Person> navigationListData = new ArrayList<>(); // 导航数据源
    /**
     * The caller gets RESULT_OK with the selected Person list under "ids" in onActivityResult for
     * requestCode.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, StructureSearchActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_structure_search;
    }

    @Override
    public void initView() {
        ivTitleBarBack.setOnClickListener(v -> finish());
        tvTitleBarRight.setText("确定");
        tvTitleBarRight.setVisibility(View.VISIBLE);
        tvTitleBarTitle.setText("搜索");
        tvTitleBarRight.setOnClickListener(v -> backData());
        rvStructureSearch.setLayoutManager(new LinearLayoutManager(this));
        recentAdapter = new MainSearchRecentAdapter(this);
        // type 0 puts the tapped keyword in the field and searches it; type 1 deletes the keyword
        // at that position.
        recentAdapter.OnAdapterItemClickListener(new MainSearchRecentAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position, int type) {
                if (type == 0) {
                    etSearch.setText(recentData.get(position));
                    searchText(recentData.get(position));
                } else if (type == 1) {
                    saveRecentSearch("", position);
                }
            }
        });
        rvStructureSearch.setAdapter(recentAdapter);



        listAdapter = new StructureContentListAdapter(this, 1,0);
        listAdapter.OnAdapterItemClickListener(new StructureContentListAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position,boolean isCheck) {
                // Rows with is_enable 1 cannot be toggled. Math.abs(select - 1) flips 0 to 1 and 1
                // to 0.
                if(isCheck){
                    if(listData.get(position).getIs_enable()==1){
                        return;
                    }
                    listData.get(position).setSelect(Math.abs(listData.get(position).getSelect()-1));
                    listData.get(position).getOrganizeType();
                    listAdapter.notifyDataSetChanged();
                }else{
                    // Without the checkbox, a person row (organizeType 1) toggles as above, and
                    // any other row is opened as a department.
                    if(listData.get(position).getOrganizeType() ==1){
                        if(listData.get(position).getIs_enable()==1){
                            return;
                        }
                        //选人
                        listData.get(position).setSelect(Math.abs(listData.get(position).getSelect()-1));
                        listAdapter.notifyDataSetChanged();
                    }else{
                        navigationListData.add(listData.get(position));
                       // listData.get(position) is evaluated before the assignment, so it is the
                       // tapped row of the old list; the new list is whatever
                       // JSONUtil.childDataWithType builds from allData and that row.
                       listData  = JSONUtil.childDataWithType(allData,listData.get(position));
                        listAdapter.setData(listData);
                    }
                }


            }
        });

        etSearch.setOnEditorActionListener(eidtActionListener);
        ivClear.setOnClickListener(v-> etSearch.setText(""));
        // The separate search button is hidden; searches start from the keyboard's search action
        // or from a recent keyword.
        tvSearch.setVisibility(View.GONE);

        tvRecentClear.setOnClickListener(v-> {
            // Asks for confirmation; the positive button calls saveRecentSearch with index -2 and
            // shows the empty view.
            new AlertDialog.Builder(StructureSearchActivity.this)
                    .setMessage("确定删除最近记录吗")
                    .setPositiveButton("清空", (dialog, which) -> {
                        saveRecentSearch("",-2);
                        llEmptyView.setVisibility(View.VISIBLE);
                    })
                    .setNegativeButton("取消", null)
                    .show();});
        //全选某个部门的个人
        llStructureSelectAll.setOnClickListener(v->{
            selectAllDataWithPid();
        });
        // Stays hidden until searchText shows results.
        llStructureSelectAll.setVisibility(View.GONE);

        threadManager = ThreadManager.getInstance();
        dbManager = DbManager.getInstance(this);
        userDao = dbManager.getUserDao();
    }

    @Override
    public void initData() {
        loadAllUserData();
        loadRecentData();
    }

    /**
     * Runs the DB query on a worker thread and builds Person objects on the UI thread, so allData
     * is changed only on the UI thread. Each id must parse as a long, or Long.parseLong throws.
     */
    private void loadAllUserData(){
        threadManager.runOnWorkThread(() -> {
            final List<UserDetail> allUserList = userDao.getAllUserList();
            threadManager.runOnUIThread(() -> {
                if (allUserList!=null) {
                    for (UserDetail next : allUserList) {
                        WgLog.i("SearchActivity", "searchText(SearchActivity.java:141):" + next.toString());
                        Person person = new Person(Long.parseLong(next.getId()),next.getName(),next.getType(),next.getOrganizeType(),next.getParentId(),next.getPortraitUri(),next.getTotal());
                        allData.add(person);
                    }
                }
            });
        });
    }

    /**
     * A null or empty stored string adds nothing; "a,b" appends "a" and "b". The empty view is
     * shown when recentData ends up empty.
     */
    void loadRecentData() {
        String string = MMKV.defaultMMKV().decodeString(KEY_RECENT);
        if (!TextUtils.isEmpty(string)){
            String[] split = string.split(",");
            List<String> strings = Arrays.asList(split);
            recentData.addAll(strings);
        }
        recentAdapter.setData(recentData);
        llEmptyView.setVisibility(recentData.size()==0?View.VISIBLE:View.GONE);
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Flips allSelect and sets select to 1 or 0 on every row in listData, switching the radio icon
     * to match; a null listData does nothing.
     */
    private void selectAllDataWithPid(){
        if (listData==null)return;
        if (allSelect) {
            allSelect = false;
            ivStructureContentSelect.setImageResource(R.mipmap.icon_round_radiobutton_normal);
            for (Person person : listData) {
                person.setSelect(0);
            }
        } else {
            allSelect = true;
            ivStructureContentSelect.setImageResource(R.mipmap.icon_round_radiobutton_select);
            for (Person person : listData) {
                person.setSelect(1);
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Records the keyword, switches the screen from recent keywords to results and resets
     * select-all. It then queries with the field's current text, which the recent-keyword path has
     * just set to the same keyword.
     */
    private void searchText(String keyWord){
        Utils.hideKeyboard(etSearch);
        saveRecentSearch(keyWord,-1);
        rlStructureSearchRecent.setVisibility(View.GONE);
        llStructureSelectAll.setVisibility(View.VISIBLE);
        allSelect = false;
        ivStructureContentSelect.setImageResource(R.mipmap.icon_round_radiobutton_normal);
        llEmptyView.setVisibility(View.GONE);
        rvStructureSearch.setAdapter(listAdapter);
        requestCacheDataWithSearchText(etSearch.getText().toString());
    }

    private void requestCacheDataWithSearchText(String keyWord) {
        WgLog.i("StructureSearchActivity", "StructureSearchActivity.requestCacheDataWithSearchText(StructureSearchActivity.java:219):"+keyWord);
        // Cleared at once, so the old rows are gone before the worker query returns; results are
        // appended to this same list on the UI thread.
        if (listData!=null){
            listData.clear();
        }
        threadManager.runOnWorkThread(() -> {
            final List<UserDetail> searchResult = userDao.searchDeptAndUser(keyWord);
            threadManager.runOnUIThread(() -> {
                WgLog.i("StructureSearchActivity", "requestCacheDataWithSearchText(StructureSearchActivity.java:224):"+searchResult.size());

                if (searchResult==null){
                    return;
                }
                for (UserDetail next : searchResult) {
                    WgLog.i("SearchActivity", "searchText(SearchActivity.java:141):" + next.toString());
                    Person person = new Person(Long.parseLong(next.getId()),next.getName(),next.getType(),next.getOrganizeType(),next.getParentId(),next.getPortraitUri(),next.getTotal());
                    listData.add(person);
                }

                listAdapter.setData(listData);
                llEmptyView.setVisibility(listData.size()==0?View.VISIBLE:View.GONE);
            });
        });
    }


    /**
     * A non-negative index deletes that entry. Any negative index moves keyWord to the front,
     * removing an earlier copy first, so searching "b" in ["a","b"] gives ["b","a"]. The list is
     * then saved to MMKV.
     */
    private void saveRecentSearch(String keyWord,int index){
        if (index>-1) {
            recentData.remove(index);
        }else {
            recentData.remove(keyWord);
            recentData.add(0,keyWord);
        }
        recentAdapter.setData(recentData);
        // From API 26, String.join stores the whole list. Below that, the loop stops once i
        // exceeds 20, keeping at most 21 entries, and the trailing comma is cut, so ["x","y"]
        // becomes "x,y".
        if (Build.VERSION.SDK_INT>=26){
            MMKV.defaultMMKV().encode(KEY_RECENT,String.join(",",recentData));
        }else {
            StringBuilder recentBuild = new StringBuilder();
            for (int i = 0; i < recentData.size(); i++) {
                if (i>20){
                    break;
                }
                recentBuild.append(recentData.get(i));
                recentBuild.append(",");
            }
            String record = null;
            if (recentBuild.length()>0){
                record = recentBuild.substring(0, recentBuild.toString().length() - 1);
            }
            MMKV.defaultMMKV().encode(KEY_RECENT, record==null?"":record);
        }

        // Only the deletion path reloads from storage.
        if (index>-1)
            loadRecentData();
    }

    /**
     * Collects rows whose select flag is 1; remove-then-add keeps one entry per row under
     * Person.equals. Person must be Parcelable to go into the result extra.
     */
    private void backData(){
        ArrayList<Person> ids = new ArrayList<>();
        if (listData==null)return;
        for (Person person : listData) {
            if (person.getSelect()==1){
                ids.remove(person);
                ids.add(person);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("ids",ids);
        setResult(RESULT_OK,intent);
        finish();
    }

    private TextView.OnEditorActionListener eidtActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // 3：键盘上的搜索键
            if (3 == actionId) {
                searchText(etSearch.getText().toString());
                etSearch.clearFocus();
            }
            //返回false，不拦截，可以处理多个回调
            return false;
        }
    };

    /**
     * With departments on the stack, shows only the last opened department row and pops it, so
     * stack [D1, D2] leaves the list [D2] and the stack [D1]. With an empty stack, an empty search
     * field closes the screen; otherwise the search reruns from the field's text before the field
     * is cleared.
     */
    @Override
    public void onBackPressed() {
        if (listData!=null)
            listData.clear();
        if (navigationListData.size()>0){
            listData.add(navigationListData.get(navigationListData.size()-1));
            listAdapter.setData(listData);
            navigationListData.remove(navigationListData.size()-1);
        }else{
            if (TextUtils.isEmpty(etSearch.getText().toString())){
                finish();
                return;
            }
            searchText( etSearch.getText().toString());
            etSearch.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the superclass onCreate.
        ButterKnife.bind(this);
    }

}

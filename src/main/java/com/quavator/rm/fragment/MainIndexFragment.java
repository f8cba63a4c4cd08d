/*
 * Builds a home screen with a grid of shortcut tiles, a row of group tabs, and a pager of sub-tabs
 * for the selected group, all read from the local user-permission tables. Database reads run on a
 * worker thread and are posted back to the UI thread, where each result is dropped if the views
 * are already unbound. Choosing a group tab rebuilds the sub-tab titles and the pager for that
 * group. EventBus events reload the tiles and groups, update one sub-tab title with a count, or
 * reload the avatar. A three-second timer retries the load once if the grid is still empty.
 */
package com.quavator.rm.fragment;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.quavator.rm.Bean.MainIndexNavBean;
import com.quavator.rm.R;
import com.quavator.rm.TestActivity;
import com.quavator.rm.adapter.MainIndexCubeAdapter;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.event.RefreshAddDataEvent;
import com.quavator.rm.event.RefreshIndexCube;
import com.quavator.rm.event.RefreshIndexNav;
import com.quavator.rm.event.RefreshLoginUserInfoEvent;
import com.quavator.rm.ui.EditLightAppActivity;
import com.quavator.rm.ui.MainSearchActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainIndexFragment extends BaseFragment {
    @BindView(R.id.ll_main_index_nav)
    LinearLayout llMainIndexNav;
    @BindView(R.id.tv_main_index_nav_one)
    TextView tvMainIndexNavOne;
    @BindView(R.id.tv_main_index_nav_two)
    TextView tvMainIndexNavTwo;
    @BindView(R.id.tv_main_index_nav_three)
    TextView tvMainIndexNavThree;
    @BindView(R.id.tb_layout_nav)
    TabLayout tbLayoutNav;
    @BindView(R.id.tb_layout)
    TabLayout tbLayout;
    @BindView(R.id.vp_main_index)
    ViewPager vpMainIndex;
    @BindView(R.id.ll_index_search)
    LinearLayout llIndexSearch;
    @BindView(R.id.ll_index_top_search)
    LinearLayout llIndexTopSearch;
    @BindView(R.id.iv_index_user)
    ImageView ivIndexUser;
    @BindView(R.id.iv_index_scan)
    ImageView ivIndexScan;
    @BindView(R.id.rv_main_index_cube)
    RecyclerView rvMainIndexCube;
    Unbinder unbinder;
    @BindView(R.id.v_main_index_cube_bg)
    View vMainIndexCubeBg;
    @BindView(R.id.appBarIndexLayout)
    AppBarLayout appBarIndexLayout;

    private MainIndexCubeAdapter cubeAdapter;
    /**
     * Null until the first load finishes; after that it holds the loaded tiles plus one appended
     * entry with id "0" that opens the tile editor.
     */
    List<UserLimit> cubeData;
    /**
     * Page titles for the current group; the pager adapter takes its page count and titles from
     * this list.
     */
    private List<String> titleDatas = new ArrayList<>();
    /**
     * Only groups that have at least one entry, added in the order id 0, then 2, then 1, so a
     * tab's position is not its group id.
     */
    private List<MainIndexNavBean> navDatas = new ArrayList<>();
    /**
     * Index into navDatas of the selected group tab, not the group's id; the pager adapter reads
     * it to pick the group.
     */
    private int navPos;
    private DbManager dbManager;
    private UserLimitDao userLimitDao;

    private onUserClickListener mListener;
    CountDownTimer mCustomCountDownTimer = null;

    /**
     * The listener is set on the instance, not stored in the Bundle, so a fragment the system
     * recreates from its arguments has mListener null; the avatar click handler checks for that.
     */
    public static MainIndexFragment newInstance(onUserClickListener listener) {
        Bundle args = new Bundle();
        MainIndexFragment fragment = new MainIndexFragment();
        fragment.setArguments(args);
        fragment.onUserInfoClickListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_index, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration is matched by unregister in onDestroyView; events posted while the view is
        // gone are not delivered to this fragment.
        EventBus.getDefault().register(this);
        // The top padding adds the status bar height so the search bar sits below it.
        llIndexTopSearch.setPadding(0, Utils.getStatusBarHeight(getContext()) + Utils.dp2px(6f), 0, Utils.dp2px(8f));
        cubeAdapter = new MainIndexCubeAdapter(getActivity());

        llIndexSearch.setOnClickListener(v -> MainSearchActivity.start(getActivity()));
        ivIndexScan.setOnClickListener(v -> {
            ToastUtil.showToast("此处用于H5测试");
            TestActivity.start(getActivity());
        });

        rvMainIndexCube.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvMainIndexCube.setAdapter(cubeAdapter);

        cubeAdapter.OnAdapterItemClickListener(new MainIndexCubeAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                // The grid can show items before the first load sets cubeData, so a click at that
                // point is ignored.
                if (cubeData == null) {
                    return;
                }

                // Tile ids are compared as strings; "0" is the synthetic entry that loadCubeCache
                // appends at the end of the list.
                if ("0".equals(cubeData.get(position).getId())) {
                    //全部
                    EditLightAppActivity.startActivity(getActivity());
                } else if ("35".equals(cubeData.get(position).getId()) || "74".equals(cubeData.get(position).getId())) {
                    //权限申请
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    // The screen opens only when every requested permission is granted, because
                    // RxPermissions emits true only in that case.
                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {//已经授权
                                    //相机
                                    videoRecorder();
                                } else {//未授权
                                    Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                }
                            });
                    return;

                } else if ("36".equals(cubeData.get(position).getId()) || "75".equals(cubeData.get(position).getId())) {
                    //权限申请
                    RxPermissions rxPermissions1 = new RxPermissions(getActivity());
                    rxPermissions1.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {//已经授权
                                    //视频编辑
                                    videoEditor();

                                } else {//未授权
                                    Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();

                                }
                            });
                    return;

                } else if ("37".equals(cubeData.get(position).getId()) || "76".equals(cubeData.get(position).getId())) {
                    //权限申请
                    RxPermissions rxPermissions2 = new RxPermissions(getActivity());
                    rxPermissions2.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {//已经授权
                                    //剪辑
                                  videoCrop();
                                } else {//未授权
                                    Toast.makeText(getActivity(), "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();

                                }
                            });
                    return;

                } else {
                    // Any tile that matches none of the ids above opens its permUrl in the web
                    // view.
                    WebViewMainActivity.start(getContext(), cubeData.get(position).getPermUrl());

                }
            }
        });


        tbLayoutNav.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // navPos is set before initTab runs, because the new pager adapter reads navPos
                // when it builds pages.
                navPos = tab.getPosition();
                WgLog.i("MainIndexFragment", "MainIndexFragment.onTabSelected(MainIndexFragment.java:130):navPos=" + navPos);
                // The position is turned into a group id through navDatas. For example, if group 0
                // has no entries, navDatas is [id 2, id 1], and tab 0 loads group 2.
                initTab(navDatas.get(navPos).getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tbLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected sub-tab gets a bold custom view. Unselecting it clears the custom
                // view, so the tab goes back to the default style.
                TextView textView = new TextView(getActivity());
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(getResources().getColor(R.color.txt_main_color));
                textView.setText(tab.getText());
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // titleDatas is empty at this point, so the pager starts with no pages until a group tab
        // is selected.
        vpMainIndex.setAdapter(new NavFragmentAdapter(getChildFragmentManager()));
        vpMainIndex.setOffscreenPageLimit(titleDatas.size());
        // Once tbLayout is linked to the pager, it rebuilds its tabs from the adapter's page
        // titles whenever the adapter is replaced or notified. That is why titles are changed
        // through titleDatas.
        tbLayout.setupWithViewPager(vpMainIndex);

        ivIndexUser.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.clickInfo();
            }
        });

        initData();
        // Waits 3000 ms; the 1000 ms ticks do nothing. If the grid is still empty after that, the
        // tiles and groups are loaded again and a RefreshAddDataEvent is posted once.
        mCustomCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (cubeData == null || cubeData.size() == 0) {
                    WgLog.i("MainIndexFragment", "MainIndexFragment.onFinish(MainIndexFragment.java:258):");
                    loadCubeCache();
                    loadNavData();
                    EventBus.getDefault().post(new RefreshAddDataEvent());
                }

            }
        }.start();

    }

    /**
     * Adds one tab per current title, tagged with its index.
     */
    private void initTab() {

        for (int i = 0; i < titleDatas.size(); i++) {
            TabLayout.Tab tab = tbLayout.newTab();
            tab.setTag(i);
            tab.setText(titleDatas.get(i));
            tbLayout.addTab(tab);
        }
    }

    /**
     * Rebuilds the sub-tabs and pager for the group whose id matches navId. If no group matches,
     * titleDatas stays cleared and the tabs and pager are left as they were.
     */
    private void initTab(int navId) {

        if (titleDatas != null) {
            titleDatas.clear();
        }

        List<UserLimit> subTitles = null;
        // The loop does not stop at a match, so if two groups share an id, the last one wins.
        for (MainIndexNavBean b : navDatas) {
            if (b.getId() == navId) {
                subTitles = b.getSubTitles();
            }
        }

        if (subTitles == null) {
            return;
        }

        tbLayout.removeAllTabs();

        for (int i = 0; i < subTitles.size(); i++) {
            TabLayout.Tab tab = tbLayout.newTab();
            tab.setTag(i);
            // The title field depends on the group: id 0 uses the stay-detail name, 2 uses the
            // done name, and 1 uses the stay-hair name.
            if (navId == 0) {
                tab.setText(subTitles.get(i).getStayDetailName());
            } else if (navId == 2) {
                tab.setText(subTitles.get(i).getDoneName());
            } else if (navId == 1) {
                tab.setText(subTitles.get(i).getStayHairName());
            }
            tbLayout.addTab(tab);


            // An empty or null tab text is stored as "", so titleDatas always has one entry per
            // tab.
            titleDatas.add(TextUtils.isEmpty(tab.getText()) ? "" : tab.getText().toString());
            vpMainIndex.getAdapter().notifyDataSetChanged();
        }

        WgLog.i("MainIndexFragment", "MainIndexFragment.initTab(MainIndexFragment.java:191):" + titleDatas.toString());
        // A new adapter makes the pager drop the pages of the previous group. The offscreen limit
        // equals the number of pages, so all of them stay alive; ViewPager raises any limit below
        // 1 to 1.
        vpMainIndex.setAdapter(new NavFragmentAdapter(getChildFragmentManager()));
        vpMainIndex.setOffscreenPageLimit(titleDatas.size());


    }

    /**
     * The DAO must be set before the loads below, because both worker tasks return early while
     * userLimitDao is null.
     */
    private void initData() {
        dbManager = DbManager.getInstance(getContext());
        userLimitDao = dbManager.getUserLimitDao();

        // 设置圆角
        Glide.with(getContext()).load((UserInfoManager.getsUser() != null && UserInfoManager.getsUser().getUserIcon() != null) ? UserInfoManager.getsUser().getUserIcon() : "")
                .placeholder(R.mipmap.icon_user_info)
                .error(R.mipmap.icon_error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                .into(ivIndexUser);

        loadCubeCache();
        loadNavData();

    }

    /**
     * Builds the group list on a worker thread and hands it to the UI thread. Groups with no
     * entries are left out, so navDatas can end up empty and show no group tabs.
     */
    private void loadNavData() {
        ThreadManager.getInstance().runOnWorkThread(() -> {
            if (userLimitDao == null) {
                return;
            }
            List<UserLimit> dataOne = userLimitDao.loadUserLimitStayDetailWithType(0);
            List<UserLimit> dataTwo = userLimitDao.loadUserLimitDoneWithType(2);
            List<UserLimit> dataThree = userLimitDao.loadUserLimitStayHairWithType(1);

            List<MainIndexNavBean> newNavDatas = new ArrayList<>();
            if (dataOne != null && dataOne.size() > 0) {
                newNavDatas.add(new MainIndexNavBean(getString(R.string.txt_main_index_nav_one), 0, dataOne));
            }

            if (dataTwo != null && dataTwo.size() > 0) {
                newNavDatas.add(new MainIndexNavBean(getString(R.string.txt_main_index_nav_two), 2, dataTwo));
            }

            if (dataThree != null && dataThree.size() > 0) {
                newNavDatas.add(new MainIndexNavBean(getString(R.string.txt_main_index_nav_three), 1, dataThree));
            }

            ThreadManager.getInstance().runOnUIThread(() -> {
                // A null view field means the view was unbound before the query finished, so the
                // result is dropped.
                if (tbLayoutNav == null) {
                    return;
                }
                navDatas = newNavDatas;
                refreshNavTitle();
            });
        });
    }

    /**
     * Adding the first tab to an empty TabLayout selects it, which fires onTabSelected. That
     * builds the sub-tabs of the first group without a separate call.
     */
    private void refreshNavTitle() {
        tbLayoutNav.removeAllTabs();
        for (int i = 0; i < navDatas.size(); i++) {
            TabLayout.Tab tab = tbLayoutNav.newTab();
            tab.setTag(i);
            tab.setText(navDatas.get(i).getTitle());
            tbLayoutNav.addTab(tab);
        }
    }

    /**
     * 加载cube参数
     */
    private void loadCubeCache() {
        WgLog.i("MainIndexFragment", "MainIndexFragment.loadCubeCache(MainIndexFragment.java:350):");
        // Picks the tile list: if the index-cube query for -1 returns nothing, the base list is
        // used; otherwise the user's own list is used. If that list is null or empty, it falls
        // back to the base list again.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            if (userLimitDao == null) {
                return;
            }
            List<UserLimit> data;
            if (userLimitDao.getUsersWithIndexCube(-1).size() == 0) {
                data = userLimitDao.getUserMainIndexCubeBaseList();
            } else {
                data = userLimitDao.getUserMainIndexCubeList();
            }
            if (data == null || data.size() <= 0) {
                data = userLimitDao.getUserMainIndexCubeBaseList();
            }
            final List<UserLimit> loadedData = data;

            ThreadManager.getInstance().runOnUIThread(() -> {
                // Skips the update if the view was unbound while the query ran.
                if (vMainIndexCubeBg == null) {
                    return;
                }
                UserLimit l = new UserLimit();
                l.setId("0");
                l.setName("全部");
                cubeData = loadedData;
                // The extra "0" entry is added to the loaded list itself, so it always comes last
                // in the grid.
                cubeData.add(l);

                cubeAdapter.setData(cubeData);
                ViewGroup.LayoutParams params = vMainIndexCubeBg.getLayoutParams();
                // The count includes the appended entry, and the grid has 4 columns. For example,
                // 3 loaded tiles + 1 = 4 fills one row, so the short 64 dp background is used; 4
                // loaded tiles make 5 items, two rows, and the 101 dp background.
                if (cubeData.size() <= 4) {
                    params.height = Utils.dp2px(64);
                    vMainIndexCubeBg.setBackgroundResource(R.mipmap.bg_index_top_mini);
                } else {
                    params.height = Utils.dp2px(101);
                    vMainIndexCubeBg.setBackgroundResource(R.mipmap.bg_index_top);
                }
                vMainIndexCubeBg.setLayoutParams(params);
            });
        });
    }

    /**
     * Reloads both the tiles and the group tabs. Reloading the groups also rebuilds the sub-tabs
     * through the first tab's selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIndexCubeData(RefreshIndexCube info) {
        WgLog.i("MainIndexFragment", "MainIndexFragment.refreshIndexCubeData(MainIndexFragment.java:440):");
        loadCubeCache();
        loadNavData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIndexNavData(RefreshIndexNav info) {
        if (navDatas.size() == 0) {
            return;
        }
        // Ignores a position beyond the current group's entries, so no index past the list is
        // read.
        if (info == null || info.getPos() >= navDatas.get(navPos).getSubTitles().size()) {
            return;
        }
        WgLog.i("MainIndexFragment", "MainIndexFragment.refreshIndexNavData(MainIndexFragment.java:366):" + info.getPos() + "===" + info.getTotal());
        String s = "";
        // The name is read again from the group entry each time, not from the current title, so
        // repeated events replace the count instead of adding to it.
        if (navDatas.get(navPos).getId() == 0) {
            s = navDatas.get(navPos).getSubTitles().get(info.getPos()).getStayDetailName();
        } else if (navDatas.get(navPos).getId() == 2) {
            s = navDatas.get(navPos).getSubTitles().get(info.getPos()).getDoneName();
        } else if (navDatas.get(navPos).getId() == 1) {
            s = navDatas.get(navPos).getSubTitles().get(info.getPos()).getStayHairName();
        }

        // For example, a name "A" with total 12 becomes "A 12".
        s = s + " " + info.getTotal();
        titleDatas.remove(info.getPos());
        titleDatas.add(info.getPos(), s);
        // Notifying the adapter makes the linked tbLayout rebuild its tabs from getPageTitle,
        // which shows the new title.
        vpMainIndex.getAdapter().notifyDataSetChanged();
    }

    /**
     * Reloads the avatar with the same rounded-corner request as initData, after the logged-in
     * user changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoginUserIcon(RefreshLoginUserInfoEvent info) {
        // 设置圆角
        Glide.with(getContext()).load((UserInfoManager.getsUser() != null && UserInfoManager.getsUser().getUserIcon() != null) ? UserInfoManager.getsUser().getUserIcon() : "")
                .placeholder(R.mipmap.icon_user_info)
                .error(R.mipmap.icon_error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                .into(ivIndexUser);

    }


    /**
     * Implemented by the host to handle a click on the avatar.
     */
    public interface onUserClickListener {
        void clickInfo();
    }

    public void onUserInfoClickListener(onUserClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Opens the capture screen through its ARouter route. This runs only after the permission
     * request succeeds.
     */
    public void videoRecorder() {
        ARouter.getInstance().build("/ms/CaptureActivity").navigation();
    }

    /**
     * Opens the media picker route with visitMethod 1001 and limitMediaCount -1.
     */
    public void videoEditor() {
        Bundle bun = new Bundle();
        bun.putInt("visitMethod", 1001);
        bun.putInt("limitMediaCount", -1);

        ARouter.getInstance().build("/ms/SelectMediaActivity").with(bun).navigation();
    }

    /**
     * Passes the same route and the same two extras as videoEditor.
     */
    public void videoCrop() {
        Bundle bun = new Bundle();
        bun.putInt("visitMethod", 1001);
        bun.putInt("limitMediaCount", -1);

        ARouter.getInstance().build("/ms/SelectMediaActivity").with(bun).navigation();
    }


    @Override
    public void onDestroyView() {
        // The timer is cancelled first so its onFinish cannot run against views that have been
        // unbound. Unregistering from EventBus stops events from reaching a fragment with no view.
        super.onDestroyView();
        if (mCustomCountDownTimer != null) {
            mCustomCountDownTimer.cancel();
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Page count and titles come from titleDatas, and page contents from the group at navPos. Both
     * must describe the same group when the adapter is set or notified.
     */
    private class NavFragmentAdapter extends FragmentPagerAdapter {
        public NavFragmentAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titleDatas.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            // Only group ids 0 and 2 set a URL; for any other group id, url stays "".
            String url = "";
            if (navDatas.get(navPos).getId() == 0) {
                url = navDatas.get(navPos).getSubTitles().get(position).getStayDetailUrl();
            } else if (navDatas.get(navPos).getId() == 2) {
                url = navDatas.get(navPos).getSubTitles().get(position).getDoneUrl();
            }

            WgLog.i("NavFragmentAdapter", "NavFragmentAdapter.getItem(NavFragmentAdapter.java:399):" + url);
            // Each page gets the group id, the entry's unique type, its position and the URL
            // chosen above.
            return MainIndexNavFragment.newInstance(navDatas.get(navPos).getId(), navDatas.get(navPos).getSubTitles().get(position).getPermUniqueType(), position, url);
        }

        @Override
        public int getCount() {
            return titleDatas.size();
        }

        // Pages are keyed by nav group too, so a group switch does not reuse the previous group's pages.
        @Override
        public long getItemId(int position) {
            // For example, group 2 at position 3 gives 2003. Group ids stay below 1000 in the code
            // shown, so the ids of different groups do not collide.
            return navDatas.get(navPos).getId() * 1000L + position;
        }
    }

}

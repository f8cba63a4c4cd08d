/*
 * Screen for editing the home page's shortcut apps. It shows a draggable four-column grid of
 * shortcut apps (shortCutData, which ends in an "add" slot whose id is "0") above a grouped list
 * of every app (listData). Data loads in a fixed order: initData runs loadCubeCache on a worker,
 * which fills shortCutData, hands it to the grid adapter on the UI thread, and then starts
 * loadAllLimitData. That builds the grouped list and marks apps already on the shortcut bar. In
 * edit mode, adding from the list flies a bitmap copy into the grid, and only when that animation
 * ends is the item inserted. submit writes each shortcut's position back through UserLimitDao.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.quavator.rm.Bean.EditLightListBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.EditLightAppListAdapter;
import com.quavator.rm.adapter.EditLightAppShortcutAdapter;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.event.RefreshIndexCube;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UIHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uses two adapters whose click callbacks carry a type code. Shortcut grid: 0 enters edit mode, 1
 * deletes, 3 opens. App list: 3 opens when not editing, 2 removes, and any other code adds.
 * indexCube on list items is set to 0 when the app is on the shortcut bar and to -1 when it is
 * not.
 */
public class EditLightAppActivity extends BaseActivity {

    /**
     * Plain launcher that passes no extras, because the screen reloads everything from the
     * database in initData.
     */
    public static void startActivity(Activity activity){
        activity.startActivity(new Intent(activity,EditLightAppActivity.class));
    }

    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;

    @BindView(R.id.tv_edit_light_app_sub)
    TextView tvEditLightAppSub;
    @BindView(R.id.rv_edit_light_app_shortcut)
    SwipeRecyclerView rvEditLightAppShortcut;
    @BindView(R.id.tv_edit_light_app_all)
    TextView tvEditLightAppAll;
    @BindView(R.id.tv_edit_light_app_title)
    TextView tvEditLightAppTitle;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.rv_edit_light_app_all)
    RecyclerView rvEditLightAppAll;
    @BindView(R.id.nsv_edit_light_app)
    NestedScrollView nsvEditLightApp;


    /**
     * Shortcut grid adapter. It is created with type 0 (view mode) and switched to 1 when edit
     * mode starts.
     */
    EditLightAppShortcutAdapter shortcutAdapter;
    EditLightAppListAdapter listAdapter;
    /**
     * Groups shown in the lower list, one EditLightListBean per classify value. loadAllLimitData
     * clears it and packageListData refills it.
     */
    List<EditLightListBean> listData = new ArrayList<>();
    /**
     * True once the user starts editing by tapping or long-pressing a shortcut. While it is false,
     * taps on list items open apps instead of adding them.
     */
    boolean isEditStatus = false;

    /**
     * Counts fly-in animations that have started but not ended. When it drops to 0, the overlay is
     * cleared through myHandler.
     */
    int number = 0;//设置 正在执行动画的数目
    /**
     * Full-window transparent overlay created by createAnimLayout. The flying bitmap copies are
     * added here so they can cross both RecyclerViews.
     */
    private ViewGroup animation_viewGroup;
    private int AnimationDuration = 200;
    /**
     * Set to true once all running animations have finished. doAnim then empties the overlay
     * before starting the next animation, so finished ghost views do not pile up.
     */
    private boolean isClean = false;


    /**
     * The list item most recently chosen for adding. It is used to reject a second tap on the same
     * app while its animation is still running (number != 0).
     */
    UserLimit userLimit;
    /**
     * Items waiting for their animation to end, in FIFO order. Each onAnimationEnd inserts and
     * removes element 0, so the order of taps is the order of insertion.
     */
    List<UserLimit> animationUserLimits = new ArrayList<>();
    /**
     * The shortcut apps in display order plus a trailing "add" placeholder. It stays null until
     * loadCubeCache's worker assigns it, which is why several methods check it for null.
     */
    List<UserLimit> shortCutData;

    private DbManager dbManager;
    UserLimitDao userLimitDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_light_app;
    }

    @Override
    public void initView() {
        tvTitleBarTitle.setText(R.string.txt_main_index_my_app);
        tvTitleBarRight.setTextColor(getResources().getColor(R.color.colorOrange));
        tvTitleBarRight.setText(R.string.txt_submit);
        tvTitleBarRight.setOnClickListener(this);
        tvTitleBarBack.setOnClickListener(this);
        ivTitleBarBack.setOnClickListener(this);
        // The overlay is created here, once per activity, and reused for every animation.
        animation_viewGroup = createAnimLayout();


        // Four columns, so a bar holding 7 apps plus the add slot fills exactly two rows.
        rvEditLightAppShortcut.setLayoutManager(new GridLayoutManager(this,4));
        shortcutAdapter = new EditLightAppShortcutAdapter(this,0);
        rvEditLightAppShortcut.setAdapter(shortcutAdapter);
        // Slower add and remove animations, so the grid visibly changes when notifyDataSetChanged
        // or notifyItemMoved fires.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        rvEditLightAppShortcut.setItemAnimator(animator);
        shortcutAdapter.OnAdapterItemClickListener(new EditLightAppShortcutAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position, int type,Bitmap bitmap,int[] animLocation) {
                // Delete from the grid. shortCutData.size() counts the add slot, so size 4 means
                // three real apps. Blocking at size <= 4 keeps at least three, which matches the
                // toast.
                if (1==type){
                    if (shortCutData.size()<=4){
                        ToastUtil.showToast("首页应用不能少于3个");
                    }else {
                        //从快捷区域删除
                        recoverListWithIndex(shortCutData.get(position).getId());
                        shortCutData.remove(position);
                        shortcutAdapter.notifyDataSetChanged();
                    }
                }else if (0==type){
                    // Entering edit mode switches both adapters: the grid to type 1 and the list
                    // to type 2. The null check covers listAdapter, which is assigned further down
                    // in initView.
                    if (isEditStatus){

                    }else {
                        isEditStatus = true;
                        refreshTitleBar();
                        shortcutAdapter.setType(1);
                        if (listAdapter!=null){
                            listAdapter.setType(2);
                        }

                    }


                }else if (type == 3) {  //点击

                    // Ids are matched as strings. The ids that the existing comments mark as video
                    // recording, editing and cropping each start a media screen only after the
                    // camera and storage permissions are granted. Any other id opens its
                    // getPermUrl in WebViewMainActivity.
                    if (!"35".equals(shortCutData.get(position).getId()) && !"74".equals(shortCutData.get(position).getId())){  //视频录制
                        if ("36".equals(shortCutData.get(position).getId()) || "75".equals(shortCutData.get(position).getId())) {   //视频编辑
                            // Each branch makes a new RxPermissions for this activity. The
                            // subscription runs the action only when all requested permissions are
                            // granted, and otherwise shows a toast.
                            RxPermissions rxPermissions = new RxPermissions(EditLightAppActivity.this);
                            rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) { //用户授权
                                            videoEditor();    //微视频编辑
                                        } else {
                                            Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                        }else if ("37".equals(shortCutData.get(position).getId()) || "76".equals(shortCutData.get(position).getId())) {   //视频裁切
                            RxPermissions rxPermissions = new RxPermissions(EditLightAppActivity.this);
                            rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) { //用户授权
                                            videoCrop();    //微视频裁切
                                        } else {
                                            Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                        } else {
                            WebViewMainActivity.start(EditLightAppActivity.this, shortCutData.get(position).getPermUrl());
                        }
                    }else {
                        RxPermissions rxPermissions = new RxPermissions(EditLightAppActivity.this);
                        rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(granted -> {
                                    if (granted) { //用户授权
                                        videoRecorder();    //微视频录制
                                    } else {
                                        Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }

                }
            }
            @Override
            public void onLongClick(int position) {
                // A long press enters edit mode the same way a type-0 tap does. When already
                // editing, it leaves the state unchanged so the long-press drag can proceed.
                if (isEditStatus){

                }else {
                    isEditStatus = true;
                    refreshTitleBar();
                    shortcutAdapter.setType(1);
                    if (listAdapter!=null){
                        listAdapter.setType(2);
                    }

                }


            }
        });


        // Long-press dragging reorders shortCutData in place, and submit later saves that order as
        // each app's position.
        rvEditLightAppShortcut.setLongPressDragEnabled(true);
        rvEditLightAppShortcut.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Both positions come from the holders and index straight into shortCutData,
                // because the adapter shows that list one to one, add slot included.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();

                // 最后一项是添加按钮，不参与拖拽
                if (fromPosition == shortCutData.size()-1 || toPosition == shortCutData.size()-1){

                    // Refusing any move that touches the last position keeps the add slot at the
                    // end, which addShortCutData and setAnim rely on.
                    return false;
                }
                // 数据交换。
                if (fromPosition < toPosition) {
                    // 分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        // Adjacent swaps shift every item in between by one. For example, moving 1
                        // to 3 swaps (1,2) and then (2,3), so the item at 1 ends at 3 and the
                        // items at 2 and 3 move up one place.
                        Collections.swap(shortCutData, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(shortCutData, i, i - 1);
                    }
                }

                // Only the move is reported, so the dragged view animates instead of the whole
                // grid rebinding.
                shortcutAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;// 返回true，表示数据交换成功，ItemView可以交换位置。
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });

        listAdapter = new EditLightAppListAdapter(this);
        listAdapter.OnAdapterItemClickListener(new EditLightAppListAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(final int groupPosition, final int childPosition, int type, Bitmap bitmap, int[] animLocation) {
                // A group position of -1 carries no item and is ignored.
                if (groupPosition==-1){
                }else {
                    // Outside edit mode, a type-3 tap opens the app using the same id dispatch as
                    // the grid, and the method returns before any edit logic.
                    if (!isEditStatus&&type==3){

                        //点击
                        if (!"35".equals(listData.get(groupPosition).getList().get(childPosition).getId()) && !"74".equals(listData.get(groupPosition).getList().get(childPosition).getId())){ //视频录制
                            if ("36".equals(listData.get(groupPosition).getList().get(childPosition).getId()) || "75".equals(listData.get(groupPosition).getList().get(childPosition).getId())) {   //视频编辑
                                RxPermissions rxPermissions = new RxPermissions(EditLightAppActivity.this);
                                rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(granted -> {
                                            if (granted) { //用户授权
                                                videoEditor();    //微视频编辑
                                            } else {
                                                Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                            }else if ("37".equals(listData.get(groupPosition).getList().get(childPosition).getId()) || "76".equals(listData.get(groupPosition).getList().get(childPosition).getId())) {   //视频裁切
                                RxPermissions rxPermissions = new RxPermissions(EditLightAppActivity.this);
                                rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(granted -> {
                                            if (granted) { //用户授权
                                                videoCrop();    //微视频裁切
                                            } else {
                                                Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                            } else {
                                WebViewMainActivity.start(EditLightAppActivity.this, listData.get(groupPosition).getList().get(childPosition).getPermUrl());
                            }
                        }else {
                            RxPermissions rxPermissions = new RxPermissions(EditLightAppActivity.this);
                            rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) { //用户授权
                                            videoRecorder();    //微视频录制
                                        } else {
                                            Toast.makeText(EditLightAppActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }

                        return;
                    }
                    //正在删除
                    if (type==2){

                        // Removal from the list marks the item -1, refreshes its group row, and
                        // then drops every shortcut with the same id from the grid.
                        listData.get(groupPosition).getList().get(childPosition).setIndexCube(-1);
                        listAdapter.notifyItemChanged(groupPosition);
                        removeShortCutDataWithId(listData.get(groupPosition).getList().get(childPosition).getId());
                        return;
                    }

                    //添 加操作
                    if (shortCutData.size()+animationUserLimits.size()>7){
                        // The limit counts the add slot and the items still flying. For example,
                        // six apps plus the slot plus one pending item gives 8, which is over 7
                        // and so refused.
                        ToastUtil.showToast("首页应用已满7个\n无法再添加更多");
                        return;
                    }
                    // Pending items are not yet in shortCutData, so this check catches a repeated
                    // tap on the app that is still animating. The loop below catches apps that are
                    // already placed.
                    if (userLimit!=null){
                        if (userLimit.getId().equals(listData.get(groupPosition).getList().get(childPosition).getId())){
                            if (number!=0){
                                ToastUtil.showToast("已添加至首页应用区");
                                return;
                            }
                        }
                    }

                    // userLimit is reassigned before the duplicate scan, so a refused tap still
                    // becomes the remembered last choice.
                    userLimit=listData.get(groupPosition).getList().get(childPosition);
                    for (UserLimit item : shortCutData){
                        if (userLimit.getId().equals(item.getId())){
                            ToastUtil.showToast("已添加至首页应用区");
                            return;
                        }
                    }

                    // The item is queued before the animation starts, and onAnimationEnd takes it
                    // from the front of the queue.
                    animationUserLimits.add(listData.get(groupPosition).getList().get(childPosition));

                    // The bitmap and the on-screen location of the tapped icon come from the
                    // adapter callback and become the start point of the flight.
                    doAnim(bitmap,animLocation);

                }
            }
        });


        rvEditLightAppAll.setAdapter(listAdapter);
        rvEditLightAppAll.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_recycle_transparent_16px);
        itemDecoration.setDrawable(drawable);
        rvEditLightAppAll.addItemDecoration(itemDecoration);

        // The DAO is fetched last in initView. The worker in loadCubeCache reads it, and its null
        // check returns early when the DAO is missing.
        dbManager = DbManager.getInstance(this);
        userLimitDao = dbManager.getUserLimitDao();
    }

    /**
     * Removes the grid entries whose id matches and refreshes the whole grid. It returns without
     * effect if the shortcut data has not loaded yet.
     */
    final void removeShortCutDataWithId(String id){
        if (shortCutData==null){
            return;
        }
        for (int i = 0; i < shortCutData.size(); i++) {
            if (shortCutData.get(i).getId().equals(id)){
                shortCutData.remove(i);
            }
        }
        shortcutAdapter.notifyDataSetChanged();

    }
    /**
     * Edit mode hides the back arrow and shows a cancel text and the submit button, and it swaps
     * the hint text. View mode reverses this. The cancel text is set in both branches, so only its
     * visibility changes.
     */
    final void refreshTitleBar(){
        if (isEditStatus){
            ivTitleBarBack.setVisibility(View.GONE);
            tvTitleBarBack.setText(R.string.txt_cancel);
            tvTitleBarBack.setVisibility(View.VISIBLE);
            tvTitleBarRight.setVisibility(View.VISIBLE);
            tvEditLightAppSub.setText(getString(R.string.txt_main_index_light_app_limit));
        }else {
            ivTitleBarBack.setVisibility(View.VISIBLE);
            tvTitleBarBack.setText(R.string.txt_cancel);
            tvTitleBarBack.setVisibility(View.GONE);
            tvTitleBarRight.setVisibility(View.GONE);
            tvEditLightAppSub.setText(getString(R.string.txt_main_index_light_app_sub));
        }
    }


    /**
     * Inserts just before the add slot. For example, [A, B, +] plus C gives [A, B, C, +]. It then
     * re-marks list items so C shows as already added.
     */
    private void addShortCutData(UserLimit userLimit){
        shortCutData.add(shortCutData.size() - 1,userLimit);

        shortcutAdapter.setData(shortCutData);
        reSetListWithIndex();
    }

    @Override
    public void initData() {
        // Only the cached shortcuts are loaded here. The full list is loaded from inside
        // loadCubeCache after shortCutData exists, because reSetListWithIndex needs both lists.
        loadCubeCache();

    }




    /**
     * The list is cleared on the calling thread before the worker reads the database. If the table
     * is empty, the data is requested from the network first and then read again from the
     * database. A failed request leaves the list empty.
     */
    private void loadAllLimitData(){
        if (listData != null) {
            listData.clear();
        }
        ThreadManager.getInstance().runOnWorkThread(() -> {
            List<UserLimit> allUserLimits = userLimitDao.getAllUserList();
            if (allUserLimits == null || allUserLimits.size() <= 0) {
                Tools.requestUserLimitData(EditLightAppActivity.this, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ThreadManager.getInstance().runOnWorkThread(() -> {
                            // The database is read twice, once for the null test and once for the
                            // list used.
                            if (userLimitDao == null || userLimitDao.getAllUserList() == null) {
                                return;
                            }
                            List<UserLimit> allList = userLimitDao.getAllUserList();

                            packageListData(allList);
                        });

                    }

                    @Override
                    public void onFail(String errorCode) {

                    }
                }, true);
            } else {
                packageListData(allUserLimits);
            }
        });
    }

    /**
     * 主线程执行 耗时操作！
     * @param allList
     */
    final void packageListData(List<UserLimit> allList){
        // Despite its name, the grouping runs on the UI thread. It also mutates listData, which
        // the list adapter displays.
        ThreadManager.getInstance().runOnUIThread(() ->{
            for (int i = 0; i < allList.size(); i++) {
                // Every item starts as "not on the bar". reSetListWithIndex then sets the ones
                // found in shortCutData to 0.
                allList.get(i).setIndexCube(-1);
                boolean hasSameTag = false;
                // Items are grouped by permission classify in first-seen order. For example,
                // classify values 1, 2, 1 produce two groups: group 1 with two items and group 2
                // with one. Each new group takes its title from the first item in it.
                for (EditLightListBean item : listData){
                    if (item.getClassify()==allList.get(i).getPermClassify()){
                        item.getList().add(allList.get(i));
                        hasSameTag=true;
                    }
                }
                if (!hasSameTag){
                    EditLightListBean editLightListBean = new EditLightListBean();
                    editLightListBean.setClassify(allList.get(i).getPermClassify());
                    editLightListBean.setTitle(allList.get(i).getPermClassifyName());
                    List<UserLimit> itemData = new ArrayList<>();
                    itemData.add(allList.get(i));
                    editLightListBean.setList(itemData);
                    listData.add(editLightListBean);
                }
            }


            reSetListWithIndex();

        });


    }

    /**
     * If no rows have indexCube -1, the base list from getUserMainIndexCubeBaseList is used.
     * Otherwise the saved main list is used, and the base list is the fallback when that list is
     * empty or null. The add slot with id "0" is then appended.
     */
    private void loadCubeCache(){

        ThreadManager.getInstance().runOnWorkThread(()->{
            if (userLimitDao==null){
                return;
            }

            List<UserLimit> alllist = userLimitDao.getUsersWithIndexCube(-1);
            if (alllist.size()==0){
                shortCutData = userLimitDao.getUserMainIndexCubeBaseList();
            }else {
                shortCutData = userLimitDao.getUserMainIndexCubeList();
            }

            if (shortCutData==null||shortCutData.size()<=0){
                shortCutData = userLimitDao.getUserMainIndexCubeBaseList();
            }

            UserLimit addUserLimit = new UserLimit();
            addUserLimit.setId("0");
            addUserLimit.setName("");
            shortCutData.add(addUserLimit);
            // The grid gets its data first. The full list is loaded only after shortCutData is
            // set, so reSetListWithIndex can mark shortcuts.
            ThreadManager.getInstance().runOnUIThread(()->{
                shortcutAdapter.setData(shortCutData);
                loadAllLimitData();
            });

        });
    }




    @Override
    public void onClick(View v) {
        // The back arrow leaves directly. The cancel text asks whether to save: "save" runs submit
        // and "cancel" finishes without writing. The right-hand text saves immediately.
        switch (v.getId()) {
            case R.id.iv_title_bar_back:
                onBackPressed();
                break;
            case R.id.tv_title_bar_back:
                new AlertDialog.Builder(this).setMessage("是否保存已编辑的内容")
                        .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submit();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                }).show();
                break;
            case R.id.tv_title_bar_right:
                submit();
                break;

        }
    }

    /**
     * Only sets matching items to 0 and never back to -1. Removals must go through
     * recoverListWithIndex. Every shortcut id is compared with every item in every group.
     */
    private void reSetListWithIndex(){
        if (shortCutData==null || listData==null){
            return;
        }
        for (UserLimit c:shortCutData){
            for (int i=0;i<listData.size();i++){
                for (int j=0;j<listData.get(i).getList().size();j++){
                    if (c.getId().equals(listData.get(i).getList().get(j).getId())){
                        listData.get(i).getList().get(j).setIndexCube(0);
                    }
                }
            }
        }
        listAdapter.setData(listData);
    }

    /**
     * Flags every list item with this id as -1 and rebinds the whole list.
     */
    final void recoverListWithIndex(String id){

        for (int i=0;i<listData.size();i++){
            for (int j=0;j<listData.get(i).getList().size();j++){
                if (id.equals(listData.get(i).getList().get(j).getId())){
                    listData.get(i).getList().get(j).setIndexCube(-1);
                }
            }
        }
        listAdapter.setData(listData);
    }



    /**
     * Resets every row's status to -1 and then stores each shortcut's index as its status, the add
     * slot included. It then notifies listeners with RefreshIndexCube, leaves edit mode, and
     * closes the screen on the UI thread.
     */
    private void submit() {
        ThreadManager.getInstance().runOnWorkThread(()-> {


            if (shortCutData == null) {
                return;
            }

            userLimitDao.resetUserLimitStatus(-1);
            for (int i = 0; i < shortCutData.size(); i++) {
                userLimitDao.updateUserLimitStatus(shortCutData.get(i).getId(), i);
            }

            ThreadManager.getInstance().runOnUIThread(()->{
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshIndexCube());
                isEditStatus = false;
                refreshTitleBar();
                shortcutAdapter.setType(0);
                if (listAdapter!=null){
                    listAdapter.setType(0);
                }
                ToastUtil.showToast("已保存");
                finish();
            });



        });
    }


    /**
     * 将view添加到动画层
     *
     * @param vg       动画层
     * @param view     要移动的View
     * @param location 坐标
     * @return 返回新添加的view.
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        // The copy is placed at the source icon's window coordinates using margins. This works
        // because the overlay is a FrameLayout filling the decor view.
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        // The copy's size is fixed at 65 by 56 dp, whatever the bitmap's own size.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(com.quavator.rm.util.Utils.dp2px(65),
                com.quavator.rm.util.Utils.dp2px(56));
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        view.setBackgroundColor(getResources().getColor(R.color.white));

        return view;
    }

    //动画效果
    @SuppressLint("HandlerLeak")
    private UIMyHandler myHandler = new UIMyHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns without action once the activity is gone or finishing, so the overlay is not
            // touched after close.
            EditLightAppActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            // Message 0 is sent when the last animation ends. It removes every ghost view, resets
            // isClean, and drops any leftover pending items.
            if (msg.what == 0) {
                try {
                    animation_viewGroup.removeAllViews();
                } catch (Exception e) {

                }
                isClean = false;
                if (animationUserLimits!=null){
                    animationUserLimits.clear();
                }
            }

        }
    };

    /**
     * Binds the generic UIHandler to this activity. myHandler reads the activity back through ref.
     */
    private static class UIMyHandler extends UIHandler<EditLightAppActivity> {
        public UIMyHandler(EditLightAppActivity activity) {
            super(activity);
        }
    }

    /**
     * When isClean is set, the overlay is emptied before the new animation. The finally block sets
     * isClean back to true even after a successful start.
     */
    final void doAnim(Bitmap bitmap,int[] animLocation) {
        if (!isClean) {
            setAnim(bitmap,animLocation);
        } else {
            try {
                animation_viewGroup.removeAllViews();
                isClean = false;
                setAnim(bitmap,animLocation);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isClean = true;
            }
        }
    }

    private void setAnim( Bitmap bitmap,int[] animLocation) {
        // The scale runs from 1 to 1, so the set only moves the copy. The scale keeps its
        // fill-after behaviour in the combined set.
        Animation animation = new ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
        animation.setDuration(AnimationDuration);
        animation.setFillAfter(true);

        // Returns early, before the add-slot lookup below, when the shortcut data is missing or
        // empty.
        if (shortCutData==null||shortCutData.size()==0){
            return;
        }
        // The target is the grid child at the add slot's index. The new app will appear there, so
        // the copy flies onto that slot.
        int[] targetLocation = new int[2];
        ((GridLayoutManager)rvEditLightAppShortcut.getLayoutManager()).getChildAt(shortCutData.size()-1).getLocationInWindow(targetLocation);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(bitmap.getWidth(),bitmap.getHeight());
        imageView.setLayoutParams(params);

        // The copy is semi-transparent so the real icons stay visible under it.
        final View view = addViewToAnimLayout(animation_viewGroup, imageView,animLocation);
        view.setAlpha(0.6f);

        // The offset is the target minus the source, plus 15 dp on each axis. For example, a
        // target at (300, 100) and a source at (120, 800) with 15 dp = 45 px gives a translation
        // of (225, -655).
        int x = targetLocation[0]- animLocation[0]+com.quavator.rm.util.Utils.dp2px(15f);
        int y = targetLocation[1]-animLocation[1]+com.quavator.rm.util.Utils.dp2px(15f);
        Animation translateAnimation = new TranslateAnimation(0, x, 0, y);
        translateAnimation.setDuration(AnimationDuration);
        //执行动画
        AnimationSet set = new AnimationSet(false);
        // Fill-after keeps the copy at the target until message 0 removes it, so it does not jump
        // back to its start point.
        set.setFillAfter(true);
        set.addAnimation(animation);
        set.addAnimation(translateAnimation);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Counted at start rather than at creation, so number reflects animations actually
                // running.
                number++;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationUserLimits==null){
                    return;
                }
                // Insertion happens only here, after the flight. Until then the app is counted
                // only through animationUserLimits in the limit check.
                addShortCutData(animationUserLimits.get(0));
                animationUserLimits.remove(0);
                number--;
                // Only the last of several overlapping animations clears the overlay, so copies
                // still in flight are not removed.
                if (number==0){
                    isClean=true;
                    myHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(set);
    }

    private void setListenerToRootView() {
    }

    /**
     * Frees the overlay's bitmap copies under memory pressure and leaves isClean false afterwards.
     */
    @Override
    public void onLowMemory () {
        isClean = true;
        try {
            animation_viewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isClean = false;
        super.onLowMemory();
    }

    /**
     * 创建动画层
     *
     * @return
     */
    private ViewGroup createAnimLayout() {
        // The layer is added to the window's decor view, above the content, so a copy can pass
        // over both lists and the scroll view.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(frameLayout);
        return frameLayout;
    }

    /**
     * 录制
     */
    public void videoRecorder() {
        // Opens the capture screen through ARouter by path, with no extras.
        ARouter.getInstance().build("/ms/CaptureActivity").navigation();
    }

    /**
     * 微视频编辑
     */
    public void videoEditor() {
        // Passes visitMethod 1001 and limitMediaCount -1 to the media picker route. videoCrop
        // sends exactly the same route and bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("visitMethod", 1001);
        bundle.putInt("limitMediaCount", -1);  //可选视频个数
        ARouter.getInstance().build("/ms/SelectMediaActivity").with(bundle).navigation();
    }

    /**
     * 微视频裁切
     */
    public void videoCrop() {
        Bundle bundle = new Bundle();
        bundle.putInt("visitMethod", 1001);
        bundle.putInt("limitMediaCount", -1);  //可选视频个数
        ARouter.getInstance().build("/ms/SelectMediaActivity").with(bundle).navigation();
    }
}

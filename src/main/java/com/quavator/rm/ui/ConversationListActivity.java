/*
 * Runs the app's main screen: a four-page ViewPager, a bottom bar that drives it, and a left
 * drawer with the user's profile, online-status switch and settings entries. Setup runs in
 * initView, which registers for EventBus, styles the drawer from the cached user and builds the
 * pager, and then in initData, which hooks RongIM conversation-list clicks, syncs the tenant user
 * list into the local database and loads the add-menu limits. The currentItem field is shared by
 * tab clicks, page swipes, notification routing and saved state, and every path funnels into
 * selectTab to restyle the bars. Notification extras arrive through the launch intent, onNewIntent
 * or a sticky EventBus event, and each reaches doAction after a 500 ms delay. Server calls for the
 * online status and for pinning conversations update the UI and local state only when the response
 * reports error code 0.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.Bean.User;
import com.quavator.rm.Bean.WGMessageBean;
import com.quavator.rm.R;
import com.quavator.rm.common.LocationService;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.event.NotificationMessageExtraEvent;
import com.quavator.rm.event.RefreshAddDataEvent;
import com.quavator.rm.event.RefreshIndexCube;
import com.quavator.rm.event.RefreshIndexDataWithPosition;
import com.quavator.rm.event.RefreshLoginUserInfoEvent;
import com.quavator.rm.event.UnReadCount;
import com.quavator.rm.fragment.MainContactsFragment;
import com.quavator.rm.fragment.MainConversationListFragment;
import com.quavator.rm.fragment.MainIndexFragment;
import com.quavator.rm.fragment.WorkbenchFragment;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.ui.dialog.ConversationListLongClickDialog;
import com.quavator.rm.ui.dialog.MorePopWindow;
import com.quavator.rm.util.CharacterParser;
import com.quavator.rm.util.CheckUpdate;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.SearchUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.UnreadMsgUtils;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.MainAddDialog;
import com.quavator.rm.view.MsgView;
import com.quavator.rm.view.ScrollableControlViewPager;

import io.reactivex.rxjava3.functions.Consumer;
import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pager listener, so swipes and tab clicks both end in selectTab. It is also the
 * item listener of the top-bar "more" popup.
 */
public class ConversationListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MorePopWindow.OnPopWindowItemClickListener {
    @BindView(R.id.view_divider)
    View vDivider;

    @BindView(R.id.ll_main_bottom)
    LinearLayout llMainBottom;

    @BindView(R.id.linear_main_one)
    LinearLayout linearMainOne;

    @BindView(R.id.rdo_main_one)
    TextView rdoMainOne;

    @BindView(R.id.linear_main_two)
    LinearLayout linearMainTwo;

    @BindView(R.id.linear_main_three)
    LinearLayout linearMainThree;

    @BindView(R.id.rdo_main_three)
    TextView rdoMainThree;

    @BindView(R.id.linear_main_four)
    RelativeLayout linearMainFour;

    @BindView(R.id.rdo_main_four)
    TextView rdoMainFour;

    @BindView(R.id.rtv_msg_tip)
    MsgView rtvMsgTip;

    @BindView(R.id.linear_main_five)
    LinearLayout linearMainFive;

    @BindView(R.id.rdo_main_five)
    TextView rdoMainFive;

    @BindView(R.id.viewpager)
    ScrollableControlViewPager viewpager;

    @BindView(R.id.layout_left)
    LinearLayout leftLayout;

    @BindView(R.id.left_user_icon_iv)
    ImageView leftUserIconIv;

    @BindView(R.id.left_username)
    TextView leftUsername;

    @BindView(R.id.left_current_version)
    TextView leftCurrentVersion;

    @BindView(R.id.left_account_set_layout)
    RelativeLayout leftAccountSetLayout;

    @BindView(R.id.left_account_set_tv)
    TextView leftAccountSetTv;

    @BindView(R.id.on_line_tv)
    TextView onLineTv;

    @BindView(R.id.off_line_tv)
    TextView offLineTv;

    @BindView(R.id.left_theme_set_layout)
    RelativeLayout leftThemeSetLayout;

    @BindView(R.id.left_theme_set_tv)
    TextView leftThemeSetTv;

    @BindView(R.id.left_status_layout)
    RelativeLayout leftStatusLayout;

    @BindView(R.id.left_status_set_tv)
    TextView leftStatusSetTv;

    @BindView(R.id.left_current_version_layout)
    RelativeLayout leftCurrentVersionLayout;

    @BindView(R.id.left_current_version_tv)
    TextView leftCurrentVersionTv;

    @BindView(R.id.left_about_us_layout)
    RelativeLayout leftAboutUsLayout;

    @BindView(R.id.left_about_us_tv)
    TextView leftAboutUsTv;

    @BindView(R.id.left_privacy_statement_layout)
    RelativeLayout leftPrivacyStatementLayout;

    @BindView(R.id.left_privacy_statement_tv)
    TextView leftPrivacyStatementTv;

    @BindView(R.id.left_feedback_layout)
    RelativeLayout leftFeedbackLayout;

    @BindView(R.id.left_feedback_tv)
    TextView leftFeedbackTv;

    @BindView(R.id.left_department_tv)
    TextView leftDepartmentTv;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.ll_main_top_bar)
    LinearLayout llMainTopBar;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.add_btn)
    ImageButton addBtn;

    @BindView(R.id.main_icon)
    ImageView mainIcon;

    @BindView(R.id.main_title)
    TextView mainTitle;

    private ConversationListLongClickDialog longClickDialog;

    private MainAddDialog addDialog;

    /**
     * Pager pages in adapter order. Position i here must match the PAGE_ constants, because tab
     * clicks, doAction and selectTab all pass those constants straight to the pager.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Time of the last back press seen by exit(). A second press within 2000 ms of it ends the
     * app.
     */
    private long mExitTime;

    /**
     *  Tab 位置
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    /**
     * There are four pager pages but five bottom-bar children. The extra child is the add button,
     * which selectTab skips.
     */
    public static final int PAGE_FOUR = 3;

    DbManager dbManager;
    private UserLimitDao userLimitDao;

    /**
     * Current pager index. It is written by onPageSelected, doAction and onCreate's restore, and
     * is saved in onSaveInstanceState so the same page comes back after recreation.
     */
    private int currentItem = 0;
    public static final String CURRENT_ITEM = "currentItem";
    public static final String CURRENT_TAB = "currentTab";
    public static final String EXTRAMAP = "extraMap";
    /**
     * Last notification extra taken from an intent. It is either the literal "3" or a Base64 text
     * that doAction decodes.
     */
    private String extraMap = "";


    /**
     * Menu entries for the add dialog. loadAddShowData always refills this same list object on the
     * UI thread, and the dialog click handler reads it by position.
     */
    private List<UserLimit> userLimits = new ArrayList<>();

    private SharedPreferences sharedPreferences;
    private CheckUpdate checkUp = null;
    private int upLoadNum;
    private MorePopWindow morePopWindow;
    /**
     * Request codes at or above this value are treated by onActivityResult as index refresh
     * results and forwarded unchanged inside a RefreshIndexDataWithPosition event.
     */
    public static final int REQUESTCODE = 10000;

    /**
     * Snapshot of the logged-in user taken in initOther. Online-status changes are applied to it
     * and then stored back through UserInfoManager.setsUser.
     */
    private User user;


    @Override
    protected int initLayout() {
        return R.layout.activity_conversation_list;

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the selected page across recreation; onCreate reads it back under the same key
        // with a default of 0.
        outState.putInt(CURRENT_ITEM,currentItem);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces any earlier extra. An empty or missing extra skips routing, so reusing the
        // activity without a payload leaves the current page as it is.
        extraMap = intent.getStringExtra(EXTRAMAP);
        WgLog.i("ConversationListActivity","ConversationListActivity.onNewIntent(ConversationListActivity.java:225):" + extraMap);
        if (!TextUtils.isEmpty(extraMap)){
            // The no-argument Handler posts to the calling thread's looper, here the main thread,
            // so doAction runs on the UI thread 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doAction(extraMap);
                }
            },500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null){
            // Without saved state currentItem stays 0, so a fresh start opens the first page.
            currentItem = savedInstanceState.getInt(CURRENT_ITEM,0);
        }
        WgLog.i("ConversationListActivity","ConversationListActivity.onCreate(ConversationListActivity.java:214):");
        // Stores this activity's class name under "ACTIVITIY_ACTION_MAIN" in the private "info"
        // preferences. commit() writes synchronously before onCreate returns.
        sharedPreferences = getSharedPreferences("info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("ACTIVITIY_ACTION_MAIN", "com.quavator.rm.ui.ConversationListActivity");
        edit.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the foreground, all RongIM push notifications are
        // cleared from the tray.
        RongPushClient.clearAllNotifications(this);
        RongCallKit.onViewCreated();
    }

    /**
     *  入口
     *
     * @param context
     * @param extraMap
     */
    public static void start(Context context,String extraMap) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        // NEW_TASK lets callers without an activity context start this screen. CLEAR_TOP finishes
        // any activities stacked above an existing instance, and the extra is then read by
        // initData on a new instance or by onNewIntent on a reused one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRAMAP,extraMap);
        context.startActivity(intent);
    }

    private void initOther() {
        user = UserInfoManager.getUser();
        // Marks the first bottom-bar child selected before selectTab applies the restored index.
        // The fragments are attached afterwards, by initMainViewPager.
        llMainBottom.getChildAt(0).setSelected(true);
        viewpager.setCurrentItem(currentItem);
        selectTab(currentItem);
        initMainViewPager();
    }

    @Override
    public void initData() {
        //初始化会话列表
        init();
        //请求所有用户数据
        requestTenantUserListData();
        //请求添加栏目数据
        Tools.requestUserLimitData(this, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // After the server refresh the add-menu list is reloaded from the database, and
                // the index page is told through RefreshIndexCube to rebuild from the new limits.
                loadAddShowData(false);
                EventBus.getDefault().post(new RefreshIndexCube());
            }

            @Override
            public void onFail(String response) {

            }
        },true);
        // Loads whatever limits are already stored, so the add menu works before the network
        // request above finishes.
        loadAddShowData(false);
        // false marks a check that was not started by the user; the drawer's version row passes
        // true.
        checkUpdate(false);

        // Same extra handling as onNewIntent, but for the intent that created this instance.
        extraMap = getIntent().getStringExtra(EXTRAMAP);
        WgLog.i("ConversationListActivity","ConversationListActivity.initData(ConversationListActivity.java:308):" + extraMap);
        if (!TextUtils.isEmpty(extraMap)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doAction(extraMap);
                }
            },500);
        }
    }

    /**
     * Routes a notification extra. The literal "3" selects the conversation page, pager index 2.
     * Any other value is decoded with Utils.decodeBase64 and parsed into WGMessageBean.
     * "WG:SentimentMsg" opens its detail URL, or a fixed alarm page when that URL is empty. Ids
     * without "WG:" switch to the conversation page. Other "WG:" ids open a web view with the
     * detail URL and front-end JSON. Any exception while decoding or routing is swallowed, so a
     * bad extra leaves the screen unchanged.
     */
    private void doAction(String extraMap) {
        WgLog.i("ConversationListActivity","ConversationListActivity.doAction(ConversationListActivity.java:326):" + extraMap);
        if (TextUtils.isEmpty(extraMap)){return;}
        if ("3".equals(extraMap)){
            currentItem = PAGE_THREE;
            selectTab(currentItem);
            viewpager.setCurrentItem(currentItem,true);
            return;
        }
        try {
            // Only this Base64 path can fail; the "3" shortcut above never reaches the decoder or
            // the try block.
            String s = Utils.decodeBase64(extraMap);
            WgLog.i("ConversationListActivity","ConversationListActivity.doAction(ConversationListActivity.java:330):" + s);
            WGMessageBean wgMessageBean = GsonUtil.gson2Bean(s, WGMessageBean.class);
            // The unread state of the private conversation with that id is cleared before routing,
            // including on the path that only switches to the conversation page.
            RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE,wgMessageBean.getId(),null);
            if ("WG:SentimentMsg".equals(wgMessageBean.getId())){
                if (!TextUtils.isEmpty(wgMessageBean.getDetailUrl())){
                    WebViewActivity.start(this, wgMessageBean.getDetailUrl());
                }else{
                    WebViewActivity.start(this,"http://source.example/app/zsrm/index.html#/publicOpinionAlarm");
                }
                return;
            }
            // A null id would throw here, and the catch below turns that into no action.
            if (!wgMessageBean.getId().contains("WG:")){
                currentItem = PAGE_THREE;
                selectTab(currentItem);
                viewpager.setCurrentItem(currentItem,true);
                return;
            }
            // Regular "WG:" ids open the detail URL together with the front-end JSON. The
            // sentiment branch above passes the URL alone.
            WebViewActivity.start(this, wgMessageBean.getDetailUrl(),wgMessageBean.getFrontEndJson());
        } catch (Exception e) {

        }

    }

    /**
     * The limit list is read on a work thread, then userLimits is cleared and refilled in one step
     * on the UI thread. The material-library URL comes from limit ("25", "64")
     * permUrl unless that is null or the literal string "null". Otherwise the built-in default is
     * kept. The result is written to MMKV under "material_library" on the UI thread.
     */
    private void loadAddShowData(boolean flag) {
        // Depends on dbManager being set, which initView does; the DAO is fetched lazily in case
        // the field was not set yet.
        if (userLimitDao == null) {
            userLimitDao = dbManager.getUserLimitDao();
        }
        // The database reads stay off the UI thread. getUserAddLimitList is called twice, first
        // for the null check and then for the copy.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            List<UserLimit> loadedLimits = new ArrayList<>();
            if (userLimitDao != null){
                if (userLimitDao.getUserAddLimitList() != null) {
                    loadedLimits.addAll(userLimitDao.getUserAddLimitList());
                }
            }
            // The list is swapped only on the UI thread, so the dialog and its click handler never
            // see it half filled from the work thread.
            ThreadManager.getInstance().runOnUIThread(() -> {
                if(userLimits!=null) {
                    userLimits.clear();
                    userLimits.addAll(loadedLimits);
                }
            });
            /**
             * 物资库
             */
            if (userLimitDao != null){
                // Looks up the limit row keyed by "25" and "64" to get the URL stored under
                // "material_library".
                UserLimit singleLimitData = userLimitDao.getSingleLimitData("25", "64");
                String materialLibraryUrl = "http://app.example:9116/h5/index.html#/h5/index";
                if (singleLimitData != null){
                    if (singleLimitData.getPermUrl() != null){
                        if (!"null".equals(singleLimitData.getPermUrl())) {
                            materialLibraryUrl = singleLimitData.getPermUrl();
                        }
                    }
                }
                String finalMaterialLibraryUrl = materialLibraryUrl;
                ThreadManager.getInstance().runOnUIThread(() -> {
                    MMKV.defaultMMKV().encode("material_library", finalMaterialLibraryUrl);
                });
            }
            // true is passed only by showBottomAddDialog when the list was empty. The dialog is
            // then shown from a UI runnable posted after the refill runnable above, so it gets the
            // loaded entries.
            if (flag){
                ThreadManager.getInstance().runOnUIThread(() -> {
                    if (addDialog != null){
                        addDialog.setData(userLimits);
                        addDialog.myShow();
                    }
                });
            }
        });
    }

    private void checkPermission() {
        // Asks for both location permissions together. RxPermissions emits true only when every
        // requested permission is granted, so partial grants count as denial.
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe((Consumer<Boolean>) aBoolean -> {
                    if (aBoolean) {
                        // The location service starts only after the permission check. Both
                        // callers reach it only when the user is, or has just become, online.
                        startLocationService();
                    } else {
                        Toast.makeText(this, "未开启定位权限，请手动到设置去开去权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void initView() {
        WgLog.i("ConversationListActivity","ConversationListActivity.initView(ConversationListActivity.java:424):" + "3333333333");
        // Registers for the @Subscribe methods below, including the sticky notification event;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        WgLog.i("ConversationListActivity","initView(ConversationListActivity.java:183):" + UserInfoManager.getUserId());
        // The top bar is padded by the status-bar height because selectTab lays the content out
        // under a transparent status bar.
        llMainTopBar.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
        linearMainOne.setOnClickListener(this);
        linearMainTwo.setOnClickListener(this);
        linearMainThree.setOnClickListener(this);
        linearMainFour.setOnClickListener(this);
        linearMainFive.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        mainIcon.setVisibility(View.INVISIBLE);
        // The drawer rows share the activity's onClick switch, where each view id picks its
        // action.
        leftLayout.setOnClickListener(this::onClick);
        leftAccountSetLayout.setOnClickListener(this::onClick);
        onLineTv.setOnClickListener(this::onClick);
        offLineTv.setOnClickListener(this::onClick);
        leftAboutUsLayout.setOnClickListener(this::onClick);
        leftPrivacyStatementLayout.setOnClickListener(this::onClick);
        leftFeedbackLayout.setOnClickListener(this::onClick);
        // Must run after the click wiring, because selectTab inside it touches the top bar and the
        // bottom-bar children.
        initOther();
        // 设置当前版本
        PackageManager pm = getPackageManager();
        String versionName;
        try {
            // Shows the installed versionName on the drawer's version row. A lookup failure only
            // logs, leaving the text unset.
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
            leftCurrentVersionTv.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        leftCurrentVersionLayout.setOnClickListener(this::onClick);
        if (user != null){
            // Falls back to the user name when there is no nickname, and to an empty department
            // when there is none. The avatar gets a center-crop with 16-pixel rounded corners.
            leftUsername.setText(user.getNickName() == null ? user.getUserName() : user.getNickName());
            leftDepartmentTv.setText(user.getUserDepartment() == null ? "" : user.getUserDepartment());
            Glide.with(this)
                    .load(user.getUserIcon())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(16)))
                    .placeholder(R.mipmap.icon_user_info)
                    .error(R.mipmap.icon_error)
                    .into(leftUserIconIv);
        }

        // Both the database manager and the limit DAO must be set before initData calls
        // loadAddShowData.
        dbManager = DbManager.getInstance(this);
        userLimitDao = dbManager.getUserLimitDao();
        //userOnlineStatus：0离线  1在线  获取本地登录user信息 修改状态样式
        if (user == null||user.getUserOnlineStatus()==null||user.getUserOnlineStatus().equals("0")){
            onLineTv.setTextColor(getResources().getColor(R.color.txt_main_three));
            onLineTv.setBackground(getResources().getDrawable(R.drawable.on_line_bg2));
            offLineTv.setTextColor(getResources().getColor(R.color.white));
            offLineTv.setBackground(getResources().getDrawable(R.drawable.off_line_bg1));
        }else {
            checkPermission();
            onLineTv.setTextColor(getResources().getColor(R.color.white));
            onLineTv.setBackground(getResources().getDrawable(R.drawable.on_line_bg1));
            offLineTv.setTextColor(getResources().getColor(R.color.txt_main_three));
            offLineTv.setBackground(getResources().getDrawable(R.drawable.off_line_bg2));
        }
        // Resets the launcher badge and then asks IMManager for a fresh unread count, which comes
        // back through refreshUnReadCount.
        clearBadgeStatu();
        IMManager.onMessageUnReadCount();
    }

    private void clearBadgeStatu(){
        // Only runs when the manufacturer string matches the one checked here. Other devices leave
        // their badge unchanged.
        if(Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")){
            try {
                String packageName = getPackageName();
                // If the package has no launch intent this throws a NullPointerException, which
                // the catch below absorbs.
                String launcherClassName = this.getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName();
                Bundle bundle = new Bundle();
                bundle.putString("package", packageName);
                bundle.putString("class", launcherClassName);
                bundle.putInt("badgenumber", 0);
                // Sets the badge count to 0 through the launcher's content provider, naming this
                // package and its launcher class.
                this.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startLocationService() {
        WgLog.i("ConversationListActivity","ConversationListActivity.startLocationService(ConversationListActivity.java:321):");
        Intent intent = new Intent(this, LocationService.class);
        // From API 26 a background app must start this service with startForegroundService.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    private void stopLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        stopService(intent);
    }

    /**
     * PAGE_ONE only hides the top bar, leaving the title and add button as the last page set them.
     * Indices outside 0 to 3 change nothing.
     */
    private void changeSelectedTabState(int position) {
        switch (position) {
            case PAGE_ONE:
                llMainTopBar.setVisibility(View.GONE);
                break;
            case PAGE_TWO:
                llMainTopBar.setVisibility(View.VISIBLE);
                mainTitle.setText(getString(R.string.txt_main_bottom_two));
                addBtn.setVisibility(View.GONE);
                break;
            case PAGE_THREE:
                llMainTopBar.setVisibility(View.VISIBLE);
                // On the conversation page the top-right button shows the "more" icon and opens
                // MorePopWindow through onClick.
                mainTitle.setText(getString(R.string.txt_main_bottom_four));
                addBtn.setVisibility(View.VISIBLE);
                addBtn.setImageResource(R.mipmap.icon_more);
                break;
            case PAGE_FOUR:
                llMainTopBar.setVisibility(View.VISIBLE);
                mainTitle.setText(getString(R.string.txt_main_bottom_five));
                addBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * fragment初始化
     */
    private void initMainViewPager() {
        // The adding order defines the pager positions, and it must stay index, workbench,
        // conversations, contacts to match PAGE_ONE to PAGE_FOUR.
        mFragment.add(MainIndexFragment.newInstance(clickListener));
        mFragment.add(new WorkbenchFragment());
        mFragment.add(MainConversationListFragment.newInstance());
        mFragment.add(MainContactsFragment.newInstance());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED; the
        // other attached pages stay STARTED.
        FragmentPagerAdapter fppa = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return mFragment.get(i);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };
        viewpager.setAdapter(fppa);
        viewpager.addOnPageChangeListener(this);
        // 左右预加载页面的个数
        viewpager.setOffscreenPageLimit(4);
    }

    private void init() {
        // Sets a static RongIM hook for conversation-list clicks. Returning true means the app has
        // handled the gesture, and false lets RongIM do its default.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            // 点击头像事件
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String s) {
                // Portrait taps on system "WG:" conversations are consumed so RongIM opens no
                // profile. Ordinary ids return false.
                return !TextUtils.isEmpty(s)&&s.contains("WG:");
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String s) {
                return !TextUtils.isEmpty(s)&&s.contains("WG:");
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                // The dialog and its listener are built once and reused. Each long press only
                // swaps in the new conversation before showing it.
                if (longClickDialog == null){
                    longClickDialog = new ConversationListLongClickDialog(ConversationListActivity.this);
                    longClickDialog.setPosterDialogOnClickListener(new ConversationListLongClickDialog.onConversationListLongClickListener() {
                        @Override
                        public void onIsTop(boolean isTopping, String targetId,Conversation.ConversationType conversationType) {
                            // Every type other than PRIVATE is sent as 1, the group form of
                            // messageIsTopping.
                            messageIsTopping(targetId,isTopping,conversationType == Conversation.ConversationType.PRIVATE ? 0 : 1);
                        }

                        @Override
                        public void onClicked(String targetId,Conversation.ConversationType conversationType) {
                            // Deleting removes the list entry first and then the stored messages,
                            // both without a callback, and closes the dialog without waiting for
                            // either.
                            RongIM.getInstance().removeConversation(conversationType,targetId,null);
                            RongIM.getInstance().deleteMessages(conversationType,targetId,null);
                            longClickDialog.myDismiss();
                        }
                    });
                }
                WgLog.i("ConversationListActivity","ConversationListActivity.onConversationLongClick(ConversationListActivity.java:388):" + uiConversation.isTop());
                longClickDialog.setUIConversation(uiConversation);
                longClickDialog.myShow();
                // Long presses are always consumed, so RongIM's own long-press menu never appears.
                return true;
            }

            /**
             * 点击事件
             *
             * @param context       上下文。
             * @param view          触发点击的 View。
             * @param uiConversation 点击的会话条目。
             */
            @Override
            public boolean onConversationClick(Context context, View view, final UIConversation uiConversation) {
                // Only conversations whose sender id contains "WG:" are handled here; any other
                // conversation, or a null one, falls through to RongIM.
                if (uiConversation != null && !TextUtils.isEmpty(uiConversation.getConversationSenderId())&&uiConversation.getConversationSenderId().contains("WG:")) {
                    //先清除未读数
                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE,
                            uiConversation.getConversationSenderId(), null);
                    if ("WG:SentimentMsg".equals(uiConversation.getConversationSenderId())){
                        // The sentiment conversation reads its route from the extra of the latest
                        // message. This assumes that content is a TextMessage; the cast throws for
                        // any other type.
                        WGMessageBean wgMessageBean = GsonUtil.gson2Bean(((TextMessage) uiConversation.getMessageContent()).getExtra(), WGMessageBean.class);
                        if (!TextUtils.isEmpty(wgMessageBean.getDetailUrl())){
                            WebViewActivity.start(ConversationListActivity.this, wgMessageBean.getDetailUrl(),wgMessageBean.getFrontEndJson());
                        }else{
                            WebViewActivity.start(ConversationListActivity.this,"http://source.example/app/zsrm/index.html#/publicOpinionAlarm");
                        }
                        return true;
                    }
                    // Other "WG:" senders open a dedicated message list keyed by sender id, with
                    // the conversation title.
                    WGMessageListActivity.start(ConversationListActivity.this,uiConversation.getConversationSenderId(),uiConversation.getUIConversationTitle());
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Tab clicks switch pages without animation and call selectTab directly. The pager
        // listener also calls it, so the styling runs twice with the same result.
        switch (view.getId()) {
            case R.id.linear_main_one:
                viewpager.setCurrentItem(PAGE_ONE,false);
                selectTab(PAGE_ONE);
                break;
            case R.id.linear_main_two:
                viewpager.setCurrentItem(PAGE_TWO,false);
                selectTab(PAGE_TWO);
                break;
            case R.id.linear_main_three:
                // The third bottom-bar item is not a page: it opens the add dialog and leaves
                // currentItem unchanged.
                showBottomAddDialog();
                break;
            case R.id.linear_main_four:
                viewpager.setCurrentItem(PAGE_THREE,false);
                selectTab(PAGE_THREE);
                break;
            case R.id.linear_main_five:
                viewpager.setCurrentItem(PAGE_FOUR,false);
                selectTab(PAGE_FOUR);
                break;
            case R.id.add_btn:
                // The popup is created once, with this activity as its item listener, and each
                // click anchors it to the add button.
                if(morePopWindow == null) {
                    morePopWindow = new MorePopWindow(this, this);
                }
                morePopWindow.showPopupWindow(addBtn);
                break;
            case R.id.left_account_set_layout: {
                Intent intent = new Intent(this, SetActivity.class);
                // Request code 2000 makes onActivityResult refresh the drawer's name, department
                // and avatar.
                startActivityForResult(intent,2000);
            }
            break;
            case R.id.on_line_tv: {
                // Tapping online while already "1" does nothing. Location starts only after the
                // server accepts the change (updateUserInfo).
                if(user == null||user.getUserOnlineStatus()!=null&&user.getUserOnlineStatus().equals("1")){
                    break;
                }
                updateUserInfo(1);
            }
            break;
            case R.id.off_line_tv: {
                // Unlike the online branch, a null status sends nothing here, and neither does
                // "0".
                if(user != null&&user.getUserOnlineStatus()!=null&&!user.getUserOnlineStatus().equals("0")){
                    updateUserInfo(0);
                }
            }
            break;
            case R.id.left_about_us_layout: {
                WebViewMainActivity.start(ConversationListActivity.this, "http://app.example:28082/app/zsrm/index.html#/about");
            }
            break;
            case R.id.left_privacy_statement_layout: {
                Intent intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
            break;
            case R.id.left_feedback_layout: {
                startActivity(new Intent(ConversationListActivity.this, FeedbackActivity.class));
            }
            break;
            case R.id.left_current_version_layout: {
                // true marks this check as started by the user, unlike the silent one from
                // initData.
                checkUpdate(true);
            }
            break;
            default:
        }
    }

    /**
     * 修改用户状态
     * @param state
     */
    public void updateUserInfo(int state){
        // The caller must have a non-null user. If filling the JSON fails, the request is still
        // sent with whatever fields were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",user.getUserId());
            jsonObject.put("userOnlineStatus",state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://app.example:9118/user/old/updateUser",jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.getInt("errorCode");
                    // The local status and styling change only after the server returns errorCode
                    // 0, so a rejected change leaves the screen as it was.
                    if (code == 0){
                        //成功
                        if(state == 1){
                            toast("您的位置将被获取并在大屏端显示");
                            onLineTv.setTextColor(getResources().getColor(R.color.white));
                            onLineTv.setBackground(getResources().getDrawable(R.drawable.on_line_bg1));
                            offLineTv.setTextColor(getResources().getColor(R.color.txt_main_three));
                            offLineTv.setBackground(getResources().getDrawable(R.drawable.off_line_bg2));
                            // Location reporting starts after the permission grant, not here
                            // directly. On denial the status stays "1" on the server while no
                            // location is sent.
                            checkPermission();
                        } else {
                            toast("您的位置不会被获取");
                            stopLocationService();
                            onLineTv.setTextColor(getResources().getColor(R.color.txt_main_three));
                            onLineTv.setBackground(getResources().getDrawable(R.drawable.on_line_bg2));
                            offLineTv.setTextColor(getResources().getColor(R.color.white));
                            offLineTv.setBackground(getResources().getDrawable(R.drawable.off_line_bg1));
                        }
                        // The status is stored as the string "1" or "0", the same form that
                        // initView and onClick compare against.
                        user.setUserOnlineStatus(String.valueOf(state));
                        UserInfoManager.setsUser(user);
                    }else {
                        // Non-zero codes show the server's message text. A response without
                        // errorCode throws JSONException, which is only logged.
                        toast(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {
                // Network failure shows a generic retry message and changes no state.
                toast(getResources().getString(R.string.common_error_and_retry_after));
            }
        });
    }

    @SuppressLint("CheckResult")
    private void checkUpdate(boolean isClick) {
        // The checker is created once; its finish listener shows the update dialog whenever a
        // newer version is reported.
        if (checkUp == null) {
            checkUp = new CheckUpdate(this);
            checkUp.mSetOnUpdateFinishListener(new CheckUpdate.mOnUpdateFinishListener() {
                @Override
                public void mOnFinish(int newVersion) {
                    checkUp.creatDialog();
                }
            });
        }
        checkUp.checkUpdate(isClick);
    }

    private void showBottomAddDialog(){
        if (userLimits == null){
            return;
        }
        if(addDialog == null){
            addDialog = new MainAddDialog(ConversationListActivity.this);
            addDialog.setBottomDialogOnClickListener(new MainAddDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(int position) {
                    // Uses the entry's second URL unless it is empty or the literal "null", and
                    // the primary permUrl otherwise. position indexes the current userLimits.
                    String pathUrl = (!TextUtils.isEmpty(userLimits.get(position).getPermSecondUrl())) && (!"null".equals(userLimits.get(position).getPermSecondUrl())) ? userLimits.get(position).getPermSecondUrl() : userLimits.get(position).getPermUrl();
                    WebViewMainActivity.start(ConversationListActivity.this, pathUrl);
                }
            });
        }
        // An empty list triggers a database load with flag true, and that load shows the dialog
        // once it has data. A non-empty list is shown at once, even if stale.
        if (userLimits.size() == 0){
            loadAddShowData(true);
        }else{
            addDialog.setData(userLimits);
            addDialog.myShow();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipe changes land here, which keeps currentItem and the bars in step with the pager.
        currentItem = position;
        selectTab(currentItem);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void selectTab(int position) {
        // Updates the top bar, the status-bar icon style and the bottom-bar highlight, in that
        // order, and is called for both clicks and swipes.
        changeSelectedTabState(position);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the status bar is transparent and the content is laid out under it. The
            // top bar's padding in initView makes room for it.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0x00000000);
        }
        // The flags are read after the reset above, so they start from LAYOUT_FULLSCREEN |
        // LAYOUT_STABLE on API 21 and newer.
        int option = getWindow().getDecorView().getSystemUiVisibility();
        if (position == 0) {
            // On page 0 the light-status-bar flag is removed only when it is the only flag set.
            if (option == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                option &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(option);
            }
        } else {
            // Every page after the first asks for dark status-bar icons by adding the
            // light-status-bar flag.
            option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
        // 底部栏第三个子项是添加按钮，之后的页面下标需后移一位
        if (position > 1) {
            position = position + 1;
        }
        // Example: PAGE_THREE (2) becomes child 3 and PAGE_FOUR (3) becomes child 4, while pages 0
        // and 1 map to children 0 and 1 unchanged.
        for (int i = 0; i < llMainBottom.getChildCount(); ++i) {
            ViewGroup childGroup = (ViewGroup) llMainBottom.getChildAt(i);
            // Each child is assumed to be a ViewGroup whose first two children are the icon and
            // label views that take the selected state.
            if (i == position) {
                childGroup.getChildAt(0).setSelected(true);
                childGroup.getChildAt(1).setSelected(true);
            } else if (i != 2) {
                childGroup.getChildAt(0).setSelected(false);
                childGroup.getChildAt(1).setSelected(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled; held-key repeats do nothing here. Other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            } else {
                // Back never finishes this screen. It closes an open drawer, or else sends the
                // whole task to the background, so the activity and its state stay alive.
                moveTaskToBack(false);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        // The first press, or any press more than 2000 ms after the last one, only shows a hint
        // and resets the timer. A second press within 2000 ms finishes the activity and ends the
        // process.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     *  获取公司级别的所有用户列表
     */
    private void requestTenantUserListData() {
        // The request body holds only the current tenant id.
        Map<String, Object> map = new HashMap<>();
        map.put("tenantId", UserInfoManager.getTenantId());
        JSONObject object = new JSONObject(map);
        //地址
        NetworkUtil.getInstance().postJson("http://app.example:9118/user/old/getUserMailList", object, new NetworkUtil.RequestResponse() {

            @Override
            public void success(String response) {
                // Empty replies and non-"0" error codes leave the stored user table untouched.
                if (response == null || response.isEmpty()) {
                    return;
                }
                try {
                    List<UserDetail> userList = new ArrayList<>();
                    JSONObject obj = new JSONObject(response);
                    String errorCode = obj.getString("errorCode");
                    if ("0".equals(errorCode)) {
                        JSONArray array = obj.getJSONArray("data");
                        for (int index = 0; index < array.length(); index++) {
                            //每组有7个数据
                            UserDetail userDetail = new UserDetail();
                            JSONObject temp = array.getJSONObject(index);
                            int parentId = temp.optInt("parentId");
                            long id = temp.optLong("id");
                            String name = temp.optString("name");
                            String icon = temp.optString("icon");
                            // type, organizeType and total use the throwing getters. One row
                            // missing them aborts the whole parse, and because the database write
                            // comes after the loop, nothing is replaced.
                            int type = temp.getInt("type");
                            int organizeType = temp.getInt("organizeType");
                            String total = temp.getString("total");
                            // Rows of type 0 take their count from the response's top-level
                            // "total"; optInt gives "0" when it is absent. Example: a top-level
                            // total of 42 gives "42" whatever the row itself says.
                            if (type == 0) {
                                total = obj.optInt("total")+"";
                            }
                            userDetail.setId("" + id);
                            userDetail.setName(name);
                            // An empty avatar, or one of the form Utils.isEmptyAndOldHead matches,
                            // is replaced by a generated default built from the id and name.
                            if (Utils.isEmptyAndOldHead(icon)) {
                                icon = RongGenerate.generateDefaultAvatar(ConversationListActivity.this,String.valueOf(id),name);
                            }
                            userDetail.setPortraitUri(icon);
                            userDetail.setParentId(parentId);
                            userDetail.setType(type);
                            userDetail.setOrganizeType(organizeType);
                            // The full and initial-letter search strings let contact search match
                            // both forms.
                            userDetail.setNameSpelling(SearchUtils.fullSearchableString(name));
                            userDetail.setNameSpellingInitial(SearchUtils.initialSearchableString(name));
                            // A missing total, or the literal "null" returned by getString, is
                            // stored as an empty string.
                            if (TextUtils.isEmpty(total) || "null".equals(total)) total = "";
                            userDetail.setTotal(total);
                            if (!TextUtils.isEmpty(name)) {
                                // An empty name leaves the sort spelling unset.
                                userDetail.setOrderSpelling(CharacterParser.getInstance().getSpelling(name));
                            }
                            userList.add(userDetail);
                        }
                        // The whole user table is cleared and then refilled on a work thread.
                        // Anything not in this response disappears from the local contacts.
                        ThreadManager.getInstance().runOnWorkThread(()->{
                            UserDao userDao = dbManager.getUserDao();
                            if (userDao != null){
                                userDao.deleteAllUser();
                                userDao.insertUserList(userList);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {
            }
        });
    }

    /**
     *  设置消息置顶
     * @param conversationId
     * @param isTopping true 置顶  false 取消置顶
     * @param conType      0:单聊  1:群聊
     */
    public void messageIsTopping(String conversationId,boolean isTopping,int conType){
        // "WG:" system conversations are refused locally: the dialog closes and no request is
        // sent.
        if (!TextUtils.isEmpty(conversationId)&&conversationId.contains("WG:")){
            if (longClickDialog != null){
                longClickDialog.myDismiss();
            }
            ToastUtil.showToast("该会话消息不支持置顶");
            return;
        }
        String url = "";
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId",UserInfoManager.getUserId());
        // conType 0 updates the private session state (targetType 2), and 1 updates the group
        // record. Any other value leaves url empty and posts to it.
        if (conType ==0){
            url = "http://app.example:9118/state/addSessionState";
            map.put("targetId",conversationId);
            map.put("targetType",2);
        } else if (conType ==1){
            url = "http://app.example:9118/group/old/updateGroup";
            map.put("groupId",conversationId);
        }
        // The server takes the pin flag as 1 or 0.
        map.put("isTopping",isTopping ? 1 : 0);
        JSONObject object = new JSONObject(map);
        //地址
        NetworkUtil.getInstance().postJson(url, object, new NetworkUtil.RequestResponse() {

            @Override
            public void success(String response) {
                if (response == null || response.isEmpty()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    String errorCode = obj.getString("errorCode");
                    // Only errorCode "0" changes the local pin and closes the dialog. Other codes
                    // leave the dialog open without a message.
                    if ("0".equals(errorCode)) {
                        //成功
                        IMManager.getInstance().setConversationToTop(conType ==0 ? Conversation.ConversationType.PRIVATE: Conversation.ConversationType.GROUP,conversationId,isTopping);
                        if (longClickDialog != null){
                            longClickDialog.myDismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String result) {
                // Only a transport failure shows the failure toast.
                ToastUtil.toast(ConversationListActivity.this,"修改失败");
            }
        });
    }


    /**
     *  发起对话
     */
    @Override
    public void onStartChartClick() {
        // -1 is passed to StructureActivity as its mode value for a direct chat.
        StructureActivity.start(this,-1);
    }

    /**
     *  发起群聊
     */
    private final int REQUEST_START_GROUP = 1000;
    @Override
    public void onCreateGroupClick() {
        // Result code REQUEST_START_GROUP routes the picked people to the group-or-chat logic in
        // onActivityResult.
        StructureActivity.startForResult(this,1,"",REQUEST_START_GROUP);
    }

    /**
     *  扫一扫
     */
    @Override
    public void onScanClick() {

    }

    /**
     *  添加好友
     */
    @Override
    public void onAddFriendClick() {

    }


    /**
     * Handed to the index fragment in initMainViewPager so its profile tap opens the left drawer;
     * drawerLayout is null-checked first.
     */
    private MainIndexFragment.onUserClickListener clickListener = new MainIndexFragment.onUserClickListener() {

        @Override
        public void clickInfo() {
            if (drawerLayout == null) return;
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with IMManager.onMessageUnReadCount in initView, and the unregister pairs with the
        // register there.
        IMManager.removeUnReadCount();
        EventBus.getDefault().unregister(this);
    }



    private List<String> resultPaths = new ArrayList<>();

    /**
     * Updates the badge on the conversation tab whenever an unread total is posted; it runs on the
     * main thread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUnReadCount(UnReadCount unReadCount) {
        WgLog.i("ConversationListActivity","ConversationListActivity.refreshUnReadCount(ConversationListActivity.java:1006):" + unReadCount.getUnRead());
        if (rtvMsgTip != null){
            UnreadMsgUtils.show(rtvMsgTip, unReadCount.getUnRead());
        }
    }

    /**
     * As a sticky subscriber, this also gets an event posted before registration, so a
     * notification tap that arrives during startup is still routed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void refreshSkipEvent(NotificationMessageExtraEvent result){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doAction(result.getExtra());
            }
        },500);
        // The sticky copy is removed right after handling, so the same extra is not routed again
        // on a later registration.
        EventBus.getDefault().removeStickyEvent(result);
    }

    /**
     * Rebuilds the add-menu list from the database without opening the dialog.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddDataEvent(RefreshAddDataEvent result){
        loadAddShowData(false);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoginUserIcon(RefreshLoginUserInfoEvent result){
        // Refreshes RongIM's cached name and avatar for the logged-in user. The nickname test
        // reads UserInfoManager's user, while the name itself comes from the activity's cached
        // user.
        IMManager.getInstance().updateUserInfoCache(UserInfoManager.getUserId(),TextUtils.isEmpty(UserInfoManager.getsUser().getNickName()) ? user.getUserName() : user.getNickName(),Uri.parse(UserInfoManager.getUser().getUserIcon()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_START_GROUP){
                if (data != null) {
                    boolean isAddMyself = false;
                    ArrayList<Person> idsTemp = data.getParcelableArrayListExtra("ids");
                    for (Person t : idsTemp) {
                        // Marks the list as including the current user when any picked id equals
                        // the logged-in user id, parsed as a long.
                        if (t.getId() == Long.parseLong(UserInfoManager.getUserId())){
                            isAddMyself = true;
                        }
                    }
                    //创建群聊
                    if (idsTemp != null && (idsTemp.size() > 2 || (idsTemp.size() == 2 && !isAddMyself))) {
                        Intent intent = new Intent(this, CreateGroupActivity.class);
                        intent.putExtra("ids", idsTemp);
                        startActivity(intent);
                    } else if (idsTemp.size() == 2){
                        String userId = "";
                        String name = "";
                        for (Person t:idsTemp){
                            if (t.getId() != Long.parseLong(UserInfoManager.getUserId())){
                                userId = t.getId()+"";
                                name = t.getName();
                            }
                        }
                        if (TextUtils.isEmpty(userId))return;
                        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, userId, name,null);
                    } else if (idsTemp.size() == 1 && !isAddMyself){
                        String userId = "";
                        String name = "";
                        for (Person t:idsTemp){
                            userId = t.getId()+"";
                            name = t.getName();
                        }
                        if (TextUtils.isEmpty(userId))return;
                        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, userId, name,null);
                    }
                }
            } else if (requestCode == 2000){
                if (user != null){
                    leftUsername.setText(user.getNickName() == null ? user.getUserName() : user.getNickName());
                    leftDepartmentTv.setText(user.getUserDepartment() == null ? "" : user.getUserDepartment());
                    Glide.with(this)
                            .load(user.getUserIcon())
                            .apply(new RequestOptions()
                                    .transform(new CenterCrop(), new RoundedCorners(16)))
                            .placeholder(R.mipmap.icon_user_info)
                            .error(R.mipmap.icon_error)
                            .into(leftUserIconIv);
                }
            }else if (requestCode >= REQUESTCODE){
                WgLog.i("ConversationListActivity","ConversationListActivity.onActivityResult(ConversationListActivity.java:1204):" + requestCode);
                EventBus.getDefault().post(new RefreshIndexDataWithPosition(requestCode));
            }
        }
    }
}

/*
 * Shows a web page in a CustomActionWebView and connects it to native features through two
 * JavaScript bridges, a text-selection menu, voice recording and image upload. Choosing a
 * selection-menu action opens ArticleInsertPostilDialog. The dialog's record buttons drive
 * AudioRecordManager, whose listener drives a RecordVoicePopWindow and passes the finished audio
 * file back to the dialog. Picker results are uploaded one at a time to the upload URL that JsApi
 * delivered. The collected JSON is then returned to the page through the CompletionHandler saved
 * from that same JsApi callback. Leaving the activity always sets a result carrying the caller's
 * callBack name, and fullscreen video is handled by swapping a container into the window decor.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.quavator.rm.Bean.H5ParamsBean;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.R;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.ui.dialog.ArticleInsertPostilDialog;
import com.quavator.rm.util.JsApi;
import com.quavator.rm.util.JsInteration;
import com.quavator.rm.util.OssUtils;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.util.audio.AudioRecordManager;
import com.quavator.rm.util.audio.IAudioRecordListener;
import com.quavator.rm.view.CustomActionWebView;
import com.quavator.rm.view.RecordVoicePopWindow;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared mutable state: mHandle and fileUrl are filled by the page through JsApi, and the picker
 * and upload flow later consumes them.
 */
public class WebViewPostilActivity extends BaseActivity {

    /**
     * Intent extra written by both start helpers and read back in initView as the page to load.
     */
    public static final String KEY_URL = "key_url";
    private static final String AUDIO_DIR_NAME = "audio_cache";
    /**
     * Passed to AudioRecordManager.setMaxVoiceDuration as the recording length cap.
     */
    private static final int MAX_VOICE_TIME = 20;
    /**
     * One params object is used both to add the video view to its container and to add that
     * container to the decor, so both fill the screen.
     */
    protected static final android.widget.FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new android.widget.FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null only while fullscreen video is shown; showCustomView and hideCustomView use it as
     * their guard.
     */
    private View customView;//视频播放视图
    private FrameLayout fullscreenContainer;//视频全屏模式视图
    private WebChromeClient.CustomViewCallback customViewCallback;//视频全屏模式视图回调接口
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.wb_content)
    CustomActionWebView wbContent;

    @BindView(R.id.webview_root)
    RelativeLayout webviewRoot;

    private String mUrl;
    /**
     * Both come from the launching intent and are passed to JsApi and JsInteration; callBack is
     * also echoed back in onBackPressed.
     */
    private String data, callBack;
    private String mTitle;
    /**
     * Set by the JsApi success callback; completed with the upload result JSON, and if it is still
     * null that result is dropped.
     */
    private wendu.dsbridge.CompletionHandler<String> mHandle;
    /**
     * Upload target given to OssUtils; it holds whatever the page last sent through JsApi, or null
     * if nothing was sent.
     */
    private String fileUrl;
    /**
     * Rebuilt from each picker result; upLoadNum indexes into it.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Counts finished uploads, both successes and failures, and doubles as the index of the next
     * image to send.
     */
    private int upLoadNum;
    /**
     * Holds only the parsed responses of successful uploads, in completion order.
     */
    private List<JsonObject> resultPaths = new ArrayList<>();
    /**
     * Created during construction on the main thread, so it posts to the main looper; it is handed
     * to JsInteration.
     */
    private Handler mHandler = new Handler();

    private RecordVoicePopWindow mRecordVoicePopWindow;

    /**
     * Set in initView right before initAudioManager, so onDestroy treats non-null as "listener
     * installed".
     */
    private File mAudioDir;

    private ActionMode mActionMode = null;


    /**
     * Created lazily and reused; onFinish hands the recorded file to it when it exists.
     */
    private ArticleInsertPostilDialog articleInsertPostilDialog = null;


    /**
     * Layout inflated by BaseActivity; ButterKnife.bind in onCreate relies on it being set by
     * then.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_webview_postil;
    }


    //此活动启动
    public static void startForResule(Activity activity, String url, String data, int requestCode) {
        // No "callBack" extra is put, so getStringExtra returns null and onBackPressed later sends
        // "".
        Intent intent = new Intent(activity, WebViewPostilActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    //此活动启动
    public static void startActivityForResult(Activity activity, String url, String data, String callBack, int what) {
        // The last argument is the request code that the caller's onActivityResult will receive.
        Intent intent = new Intent(activity, WebViewPostilActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra("data", data);
        intent.putExtra("callBack", callBack);
        activity.startActivityForResult(intent, what);
    }

    @Override
    protected void onDestroy() {
        // The listener is an anonymous class holding this activity; clearing it stops the manager
        // from calling tip methods on a destroyed activity.
        if (mAudioDir != null) {
            AudioRecordManager.getInstance(this).setAudioRecordListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void initView() {

        // Below API 21 none of this runs and the status bar keeps its default look.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //设置透明状态栏,这样才能让 ContentView 向上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //让内容延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(0);

        }

        // ORs into the current flags so the layout flags set above survive.
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        uiOptions |= 0x00002000;  //Light Status Bar
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        // callBack is null when the activity was started through startForResule.
        mUrl = getIntent().getStringExtra(KEY_URL);
        data = getIntent().getStringExtra("data");
        callBack = getIntent().getStringExtra("callBack");
        // Content is laid out under the transparent status bar, so the title bar is pushed down by
        // its height.
        llTitleBar.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);

        // JsApi reports back through this callback; onFail does nothing, so mHandle and fileUrl
        // keep their previous values.
        wbContent.addJavascriptObject(new JsApi(this, data, callBack, new ResultCallback<JsCallBackBean>() {
            @Override
            public void onSuccess(JsCallBackBean bean) {
                mHandle = bean.getHandler();
                fileUrl = bean.getData();
            }

            @Override
            public void onFail(String errorMsg) {

            }
        }), null);
        wbContent.loadUrl(mUrl);

        wbContent.getSettings().setSupportZoom(true);
        wbContent.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        wbContent.getSettings().setBuiltInZoomControls(true);//放大缩小
        wbContent.getSettings().setDisplayZoomControls(false);//是否显示缩放按钮
        wbContent.getSettings().setUseWideViewPort(false);
        wbContent.getSettings().setJavaScriptEnabled(true);
        // Exposes JsInteration to page scripts under the global name nativeFun, with the same data
        // and callBack strings as JsApi.
        wbContent.addJavascriptInterface(new JsInteration(this, mHandler, wbContent, data, callBack), "nativeFun");
        // Remote debugging of web contents is enabled only for builds whose manifest marks them
        // debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //允许使用file（本地）协议
        wbContent.getSettings().setAllowFileAccess(true);
        // 支持放大缩小属性
        wbContent.getSettings().setSupportZoom(true);
        // 支持缩放
        wbContent.getSettings().setBuiltInZoomControls(true);
        //允许JS自动打开窗口
        wbContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Cached resources are used even when expired; the network is used only when nothing is
        // cached.
        wbContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        wbContent.getSettings().setDomStorageEnabled(true); // 开启DOM storage API 功能
        wbContent.getSettings().setDatabaseEnabled(true); //开启database storage API功能

        // Each navigation shows the shared progress dialog, and the finished callback dismisses
        // it.
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Utils.showWebProgressDialog(WebViewPostilActivity.this);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Utils.dismissWebProgressDialog();
            }
        });
        // Needed for fullscreen video; without it onShowCustomView would never reach
        // showCustomView.
        wbContent.setWebChromeClient(new MyWebChromeClient());
        wbContent.loadUrl(mUrl);
        WgLog.i("WebViewPostilActivity", "WebViewPostilActivity.initView(WebViewPostilActivity.java:232):" + mUrl);

        // Going through onBackPressed means the back icon also sets the result before finishing.
        ivTitleBarBack.setOnClickListener(view -> onBackPressed());

        tvTitleBarRight.setOnClickListener(view -> {
            // Calls the page's postilInData function with a fixed string; the returned value is
            // ignored.
            wbContent.evaluateJavascript("javascript:postilInData('这是一段批注')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        });
        tvTitleBarRight.setVisibility(View.VISIBLE);

        // The cast requires the back icon's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTitleBarBack.getLayoutParams();
        layoutParams.width = Utils.dp2px(35f);
        ivTitleBarBack.setLayoutParams(layoutParams);

        // Labels for the custom selection menu.
        List<String> action = new ArrayList<>();
        action.add("批注");
        action.add("删除");
        wbContent.setActionList(action);
        wbContent.getSettings().setBuiltInZoomControls(true);
        wbContent.getSettings().setDisplayZoomControls(false);
        wbContent.getSettings().setDomStorageEnabled(true);
        // The click callback receives no item, so this activity cannot tell the entries apart and
        // always opens the dialog.
        wbContent.onActionClickListener(new CustomActionWebView.actionClickListener() {
            @Override
            public void actionItemClickListener() {
                showInsertPostilDialog();
            }
        });

        //获取录音和唤醒锁权限
        requestPermission();

        // Recordings are saved in a folder inside the app's external cache directory, created on
        // first use.
        mAudioDir = new File(getExternalCacheDir(), AUDIO_DIR_NAME);
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }

        //初始化AudioRecordManager
        initAudioManager();

    }


    //初始化AudioMager
    private void initAudioManager() {

        // Must run after mAudioDir is set, because its absolute path becomes the save location.
        AudioRecordManager.getInstance(this).setAudioSavePath(mAudioDir.getAbsolutePath());
        AudioRecordManager.getInstance(this).setMaxVoiceDuration(MAX_VOICE_TIME);
        // Maps each manager stage to a tip-window method; showNormalTipView creates the popup, and
        // the other methods do nothing until it exists.
        AudioRecordManager.getInstance(this).setAudioRecordListener(new IAudioRecordListener() {
            @Override
            public void initTipView() {
                showNormalTipView();
            }

            @Override
            public void setTimeoutTipView(int counter) {
                showTimeOutTipView(counter);
            }

            @Override
            public void setRecordingTipView() {
                showRecordingTipView();
            }

            @Override
            public void setAudioShortTipView() {
                showRecordTooShortTipView();
            }

            @Override
            public void setCancelTipView() {
                showCancelTipView();
            }

            @Override
            public void destroyTipView() {
                hideTipView();
            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onFinish(Uri audioPath, int duration) {
                // The Uri's path is turned back into a File; the toast appears only if the file
                // really exists.
                File file = new File(audioPath.getPath());
                if (file.exists()){
                    Toast.makeText(WebViewPostilActivity.this,"录制成功",Toast.LENGTH_SHORT).show();
                }

                // The file is handed over even if it does not exist; the dialog is null only if
                // recording never started from it.
                if (null != articleInsertPostilDialog) {
                    articleInsertPostilDialog.setVoiceFile(file);
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                updateCurrentVolume(db);
            }

        });
    }


    /**
     * 获取相关权限
     */
    private void requestPermission() {


        // RxPermissions emits one Boolean for the whole request, true only when every listed
        // permission is granted.
        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK)
                .subscribe((Consumer<Boolean>) granted -> {
                    if (!granted) {
                        Toast.makeText(WebViewPostilActivity.this, "未授予权限,部分功能将受限。", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 显示Insert批注Dialog
     */
    private void showInsertPostilDialog() {
        // Only the first call creates the dialog; later calls reuse it, so its state persists
        // between openings.
        if (null == articleInsertPostilDialog) {
            articleInsertPostilDialog = new ArticleInsertPostilDialog(WebViewPostilActivity.this);
        }

        // The listener is replaced on every show; each button maps directly to the matching
        // AudioRecordManager call.
        articleInsertPostilDialog.setDialogRecordOnClickListener(new ArticleInsertPostilDialog.onDialogRecordClickListener() {

            @Override
            public void startRecord() {
                AudioRecordManager.getInstance(WebViewPostilActivity.this).startRecord();
            }

            @Override
            public void stopRecord() {
                AudioRecordManager.getInstance(WebViewPostilActivity.this).stopRecord();
            }


            @Override
            public void willCancelRecord() {
                AudioRecordManager.getInstance(WebViewPostilActivity.this).willCancelRecord();
            }

            @Override
            public void continueRecord() {
                AudioRecordManager.getInstance(WebViewPostilActivity.this).continueRecord();
            }
        });

        articleInsertPostilDialog.myShow();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {

    }

    /*
     * 播放网络视频时全屏会被调用的方法
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // A second fullscreen request while one is showing is refused by telling its callback
            // at once that it was hidden.
            callback.onCustomViewHidden();
            return;
        }
        // The decor view is cast to FrameLayout so the black touch-absorbing container can be laid
        // over the whole window.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new WebViewActivity.FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // Kept so hideCustomView can tell WebView that fullscreen has ended.
        customViewCallback = callback;
        //按传感器方向旋转
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void hideCustomView() {
        // Returns early when no fullscreen view is showing, so a stray onHideCustomView does
        // nothing.
        if (customView == null) {
            return;
        }
        //竖屏
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // The container is removed and the state cleared before the callback runs, then
        // orientation is locked back to portrait.
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /*
     * 供全屏模式时布局使用
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            // A black background hides the page behind the video.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consuming every touch stops events from reaching the page under the fullscreen
            // video.
            return true;
        }
    }


    /**
     * @param cookieValue 要设置cookie的url
     * @used 设置cookie
     */
    public void setCookie(String cookieValue) {
        try {
            // Every existing cookie, session or persistent, is removed first, so afterwards the
            // only cookie is userId for the given URL.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String value = "userId=" + UserInfoManager.getUserId();

            // The parameter is used as the cookie URL, and the value is always "userId=" plus the
            // current user id.
            cookieManager.setCookie(cookieValue, value);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WgLog.i("WebViewActivity", "onActivityResult(WebViewActivity.java:228):============");
        // Only results with code -1 and a non-null intent are handled; -1 is Activity.RESULT_OK
        // and is also the code onBackPressed sets.
        if (resultCode == -1 && data != null) {
            // Request 0 forwards the child's sCallBack and sData to the page handler of that name;
            // an empty name skips the call.
            if (requestCode == 0) {
                String callBack = data.getStringExtra("sCallBack");
                String sData = data.getStringExtra("sData");
                WgLog.i("WebViewActivity", "WebViewActivity.onActivityResult(WebViewActivity.java:233):" + callBack + ";" + sData);
                if (!TextUtils.isEmpty(callBack)) {
                    WgLog.i("WebViewActivity", "WebViewActivity.onActivityResult(WebViewActivity.java:235):");
                    wbContent.callHandler(callBack, new Object[]{sData});
                }
            } else if (requestCode == 188) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // imagePaths starts as an empty list and is never reassigned, so this just clears
                // the previous batch.
                if (imagePaths != null) {
                    imagePaths.clear();
                }
                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia localMedia : selectList) {
                        // Picks the path in this order: compressed, then cropped, then Android Q
                        // path, then the plain path. With compress "c.jpg" and cut "x.jpg",
                        // "c.jpg" is used. With neither, and an Android Q path "q.jpg", "q.jpg" is
                        // used.
                        String picPath = localMedia.getAndroidQToPath();
                        if (picPath == null || picPath.isEmpty()) {
                            picPath = localMedia.getPath();
                        }
                        String compressPath = localMedia.getCompressPath();
                        String cutPath = localMedia.getCutPath();
                        if (TextUtils.isEmpty(cutPath)) {
                            cutPath = picPath;
                        }
                        if (!TextUtils.isEmpty(compressPath)) {
                            cutPath = compressPath;
                        }
                        WgLog.i("ConversationListActivity", "ConversationListActivity.onActivityResult(ConversationListActivity.java:817):" + cutPath);
                        imagePaths.add(cutPath);
                    }
                    // The counter is reset before the chain starts; closeLoading runs once the
                    // counter reaches the list size.
                    upLoadNum = 0;
                    loading();
                    if (resultPaths != null) {
                        resultPaths.clear();
                    }
                    // Starts a sequential chain: each upload's callback triggers the next, so only
                    // one upload is in flight.
                    upLoadPicForData();
                }
            }
        }
    }

    private void upLoadPicForData() {
        // Does nothing when the list is empty or every image has already been handled.
        if (imagePaths != null && imagePaths.size() > 0 && upLoadNum < imagePaths.size()) {
            upImage(imagePaths.get(upLoadNum));
        }
    }

    private void upImage(String imagePath) {
        // Each image goes to the same fileUrl. An empty picker selection never gets here, so
        // mHandle is not completed in that case.
        OssUtils.commonUpDataFile(this, fileUrl, new File(imagePath), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Counting first makes the check below see finished uploads. With 3 images, the
                // third callback raises the count to 3, which equals the size, so the batch
                // completes.
                upLoadNum++;
                // The response must be a JSON object string; Gson throws JsonSyntaxException on
                // malformed text, and that stops the chain.
                JsonObject jsonObject = new Gson().fromJson(data, JsonObject.class);
                resultPaths.add(jsonObject);
                if (upLoadNum == imagePaths.size()) {
                    //上传完成
                    closeLoading();
                    Gson gson = new Gson();
                    // Serialises the bean built from every collected response with an empty second
                    // argument, then sends it to the page through mHandle.
                    String json = gson.toJson(H5ParamsBean.create(resultPaths, ""));
                    WgLog.i("WebViewActivity", "WebViewActivity.onSuccess(WebViewActivity.java:345):" + json);
                    if (mHandle != null) {
                        mHandle.complete(json);
                    }
                } else {
                    upLoadPicForData();
                    //继续上传
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failure still counts as done, so the chain keeps going. If 3 images are sent
                // and the second fails, resultPaths ends with 2 entries.
                upLoadNum++;
                if (upLoadNum == imagePaths.size()) {
                    //上传完成
                    closeLoading();
                    String json = new Gson().toJson(H5ParamsBean.create(resultPaths, ""));
                    if (mHandle != null) {
                        mHandle.complete(json);
                    }
                } else {
                    upLoadPicForData();
                    //继续上传
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Always finishes with code -1, callBack (or "" when absent) and an empty sData; back does
        // not step through WebView history.
        Intent intent = new Intent();
        intent.putExtra("sCallBack", TextUtils.isEmpty(callBack) ? "" : callBack);
        intent.putExtra("sData", "");
        setResult(-1, intent);
        finish();
    }


    /**
     * Handles only fullscreen video and its loading view; other WebChromeClient events keep the
     * default behaviour.
     */
    private class MyWebChromeClient extends WebChromeClient {


        /*
         * 视频加载时进程loading
         */
        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size FrameLayout serves as the video loading view, so nothing visible
            // appears while video loads.
            FrameLayout frameLayout = new FrameLayout(WebViewPostilActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        /*
         * 播放网络视频时全屏会被调用的方法
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Forwards to the activity, which owns the fullscreen container and its state.
            showCustomView(view, callback);

        }

        /*
         * 视频播放退出全屏会被调用的
         */
        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

    }


    /**
     * Creates the popup on first use and shows it under webviewRoot each time a recording starts
     * its tip sequence.
     */
    public void showNormalTipView() {
        if (null == mRecordVoicePopWindow) {
            mRecordVoicePopWindow = new RecordVoicePopWindow(this);
        }
        mRecordVoicePopWindow.showAsDropDown(webviewRoot);
    }

    public void showTimeOutTipView(int counter) {
        if (null != mRecordVoicePopWindow) {
            // The counter is passed through unchanged from AudioRecordManager's timeout callback.
            mRecordVoicePopWindow.showTimeOutTipView(counter);
        }
    }

    public void showRecordingTipView() {
        if (null != mRecordVoicePopWindow) {
            mRecordVoicePopWindow.showRecordingTipView();
        }
    }

    public void showRecordTooShortTipView() {
        if (null != mRecordVoicePopWindow) {
            mRecordVoicePopWindow.showRecordTooShortTipView();
        }
    }

    public void showCancelTipView() {
        if (null != mRecordVoicePopWindow) {
            mRecordVoicePopWindow.showCancelTipView();
        }
    }

    public void hideTipView() {
        if (null != mRecordVoicePopWindow) {
            // Dismisses without clearing the field, so the same popup instance is shown again next
            // time.
            mRecordVoicePopWindow.dismiss();
        }
    }

    public void updateCurrentVolume(int db) {
        if (null != mRecordVoicePopWindow) {
            // Volume updates are dropped until showNormalTipView has created the popup.
            mRecordVoicePopWindow.updateCurrentVolume(db);
        }
    }


}

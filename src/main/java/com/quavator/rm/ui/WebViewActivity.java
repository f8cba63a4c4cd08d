/*
 * Hosts a web page in a CustomActionWebView and connects it to native features. A JsApi object
 * sends page events back through a ResultCallback, and the action code picks the branch:
 * annotation dialogs, deleting annotations, turning on the selection menu, or storing an upload
 * handler. Annotations go through two dialogs. The page is told about inserts and deletes through
 * the `postilInData` and `postilDelData` handlers, and the note count is kept in `postilNum`. For
 * a file input, the pending WebView callback is held until `onActivityResult` answers it, either
 * with a file or with null. Images picked with request code 188 are uploaded one at a time, and
 * their JSON results complete the stored bridge handler.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.Bean.H5ParamsBean;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.Bean.PostilBean;
import com.quavator.rm.Bean.PostilDetailBean;
import com.quavator.rm.R;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.ui.dialog.ArticleInsertPostilDialog;
import com.quavator.rm.util.ActionSelectListener;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.JsApi;
import com.quavator.rm.util.MediaUtility;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.OssUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.util.audio.AudioRecordManager;
import com.quavator.rm.util.audio.IAudioRecordListener;
import com.quavator.rm.view.ArticleOutPostilDialog;
import com.quavator.rm.view.BottomSelectDialog;
import com.quavator.rm.view.CustomActionWebView;

import io.rong.imageloader.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivity {
    /**
     * Intent extra holding the page address; `initView` reads it and loads it.
     */
    public static final String KEY_URL = "key_url";
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.wb_content)
    CustomActionWebView wbContent;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.webview_root)
    RelativeLayout webviewRoot;
    /**
     * Address read from the intent in `initView` and passed to `loadUrl`.
     */
    private String mUrl;
    /**
     * Bridge handler saved when a JsApi action is not 1 to 4; `upImage` completes it once, with
     * every upload result, after the last image.
     */
    private wendu.dsbridge.CompletionHandler<String> mHandle;
    /**
     * Local paths of the picked images, in upload order; `upLoadNum` indexes into this list.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * One parsed JSON object for each successful upload; failed uploads add nothing, so this list
     * can be shorter than `imagePaths`.
     */
    private List<JsonObject> resultPaths = new ArrayList<>();
    /**
     * Upload target passed to `OssUtils.commonUpDataFile`; it is set by the same JsApi branch that
     * sets `mHandle`.
     */
    private String fileUrl;
    /**
     * Both the index of the next image to upload and the count of uploads finished so far, whether
     * they succeeded or failed.
     */
    private int upLoadNum;
    private String mTitle;
    /**
     * Pending WebView file-chooser callback. It must get exactly one answer, a file or null, and
     * it is set to null right after answering.
     */
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    /**
     * One request code shared by the camera, gallery and file choices, so `onActivityResult`
     * handles all three the same way.
     */
    private int REQUEST_CODE_FILE_CHOOSER = 1;
    /**
     * File the camera app is asked to write to. It is checked when the chooser result carries no
     * data URI.
     */
    private String mCameraFilePath;
    private List<BottomDataBean> bottomDialogData;
    private BottomSelectDialog bottomDialog;
    /**
     * Extra from the intent, passed unchanged to JsApi.
     */
    private String data;
    /**
     * Name of the caller's JS callback. It is passed to JsApi and sent back as `sCallBack` when
     * this screen finishes.
     */
    private String callBack;
    private ArticleInsertPostilDialog articleInsertPostilDialog = null;
    /**
     * Full-size layout used both for the fullscreen holder inside the decor view and for the video
     * view inside the holder.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Fullscreen view from `onShowCustomView`; while it is non-null, fullscreen is active and new
     * requests are turned down.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private ClipboardManager cm;
    private static final int MAX_VOICE_TIME = 60;
    private static final String AUDIO_DIR_NAME = "audio_cache";
    private File mAudioDir;
    private ArticleOutPostilDialog outPostilDialog = null;
    /**
     * Number of notes in the first sign group, as returned by `requestInfo`. It drops by one after
     * a confirmed delete and is reset to 0 after an insert or when the dialog closes with index 2.
     */
    private int postilNum;
    /**
     * Annotation limit from JsApi action 2. While it is 0, `initPostil` is not run, so the
     * selection menu and the recorder stay off.
     */
    private int postilLimit;
    /**
     * One-element array so the anonymous dialog listener can change it. It records whether a
     * chooser option was picked before the dialog reports -1.
     */
    private final boolean[] chose = {false};

    /**
     * Opens the page with only a URL, so `data` and `callBack` will be null in `initView`.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(KEY_URL, url);
        context.startActivity(starter);
    }

    public static void start(Context context, String url, String data) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(KEY_URL, url);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    /**
     * Same extras as the three-argument `start`, but the caller gets the `sCallBack`/`sData`
     * result intent back.
     */
    public static void startForResule(Activity activity, String url, String data, int requestCode) {
        Intent starter = new Intent(activity, WebViewActivity.class);
        starter.putExtra(KEY_URL, url);
        starter.putExtra("data", data);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * The last argument is used as the request code, and the `callBack` extra is what this screen
     * returns as `sCallBack`.
     */
    public static void startActivityForResult(Activity activity, String url, String data, String callBack, int resultCode) {
        Intent starter = new Intent(activity, WebViewActivity.class);
        starter.putExtra(KEY_URL, url);
        starter.putExtra("data", data);
        starter.putExtra("callBack", callBack);
        activity.startActivityForResult(starter, resultCode);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_webview;
    }


    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // `mAudioDir` is only set in `initPostil`, so the recorder listener is detached only when
        // it was attached.
        if (mAudioDir != null) {
            AudioRecordManager.getInstance(this).setAudioRecordListener(null);
        }
        // Clearing and destroying the WebView frees its resources. Setting the field to null makes
        // the later `wbContent` null checks in the callbacks skip their work.
        if (wbContent != null) {
            wbContent.clearHistory();
            wbContent.destroy();
            wbContent = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        // On Lollipop and above, the layout is drawn behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // 状态栏文字使用深色
        int old = getWindow().getDecorView().getSystemUiVisibility();
        getWindow().getDecorView().setSystemUiVisibility(old | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mUrl = getIntent().getStringExtra(KEY_URL);
        data = getIntent().getStringExtra("data");
        callBack = getIntent().getStringExtra("callBack");
        // Top padding equal to the status bar height keeps the title bar below the transparent
        // status bar.
        llTitleBar.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);

        // The JsApi result may arrive off the main thread, which is why the branches that show
        // dialogs or touch views post to the UI thread. Action codes: 1 shows annotations, 2 sets
        // the limit, 3 reports a delete, 4 edits, and any other code stores an upload handler.
        wbContent.addJavascriptObject(new JsApi(this, data, callBack, new ResultCallback<JsCallBackBean>() {
            @Override
            public void onSuccess(JsCallBackBean jsCallBackBean) {
                if (jsCallBackBean.getAction() == 1) {
                    //段落批注
                    WgLog.i("WebViewActivity", "WebViewActivity.onSuccess(WebViewActivity.java:194):" + jsCallBackBean.getData());
                    ThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            showPostilInfoDialog(jsCallBackBean.getData());
                        }
                    });
                } else if (jsCallBackBean.getAction() == 2) {
                    //用户等级
                    PostilBean postilBean = new Gson().fromJson(jsCallBackBean.getData(), PostilBean.class);
                    // Empty data keeps the previous limit. For example, data "5" sets
                    // `postilLimit` to 5 and runs `initPostil`, while "0" returns before the menu
                    // is set up.
                    if (!TextUtils.isEmpty(postilBean.getData())) {
                        postilLimit = Integer.parseInt(postilBean.getData());
                    }
                    if (postilLimit == 0) return;
                    WebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initPostil();
                        }
                    });
                } else if (jsCallBackBean.getAction() == 3) {
                    PostilBean postilBean = new Gson().fromJson(jsCallBackBean.getData(), PostilBean.class);
                    // Only a non-empty result other than "0" counts as a delete. For example, a
                    // `postilNum` of 3 becomes 2; the dialog is told in either case.
                    if (!TextUtils.isEmpty(postilBean.getData()) && !"0".equals(postilBean.getData()))
                        postilNum--;
                    if (outPostilDialog != null)
                        outPostilDialog.setDelSuccess(postilBean.getData());
                    WgLog.i("WebViewActivity", "WebViewActivity.onSuccess(WebViewActivity.java:241):");
                } else if (jsCallBackBean.getAction() == 4) {
                    //编辑批注
                    ThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Closes the selection action menu before the dialog opens over the
                            // page.
                            if (wbContent != null)
                                wbContent.finishAction();
                            showPostilInfoDialog(jsCallBackBean.getData());
                        }
                    });
                } else {
                    // Saves what `upImage` needs later: the handler that will receive the results
                    // and the upload address.
                    mHandle = jsCallBackBean.getHandler();
                    fileUrl = jsCallBackBean.getData();
                }
            }

            @Override
            public void onFail(String result) {

            }
        }), null);

        wbContent.getSettings().setUseWideViewPort(true);//将图片调整到适合的大小
        wbContent.getSettings().setJavaScriptEnabled(true);
        // 调试webview（开启后可在电脑端浏览器查看页面）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging of the page is turned on only when the app is built debuggable.
            CustomActionWebView.setWebContentsDebuggingEnabled(true);
        }
        wbContent.getSettings().setAllowFileAccess(true);// 可以读取文件缓存(manifest生效)
        //启用WebView内置缩放功能 组合使用,如果构建的webview只是简单显示,加载网页,不需要下面两个
        wbContent.getSettings().setSupportZoom(true); //可缩放
        wbContent.getSettings().setBuiltInZoomControls(true); // 显示放大缩小 controler
        wbContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        wbContent.getSettings().setMediaPlaybackRequiresUserGesture(false);

        //设置 缓存模式
        wbContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wbContent.getSettings().setDomStorageEnabled(true);
        wbContent.getSettings().setDatabaseEnabled(true);
        // A progress dialog opens on each page start and closes on finish. The first finish also
        // hides the native title bar, so the page covers the screen.
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Utils.showWebProgressDialog(WebViewActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                llTitleBar.setVisibility(View.GONE);
                Utils.dismissWebProgressDialog();
            }
        });
        // Handles fullscreen video, the video poster and file inputs.
        wbContent.setWebChromeClient(new MyWebChromeClient());
        wbContent.loadUrl(mUrl);

        // The back arrow calls `onBackPressed`, which finishes with a result instead of going back
        // in web history.
        ivTitleBarBack.setOnClickListener(view -> onBackPressed());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTitleBarBack.getLayoutParams();
        layoutParams.width = Utils.dp2px(35);
        ivTitleBarBack.setLayoutParams(layoutParams);


        // 设置是否支持缩放（设置之后就可以支持缩放）
        wbContent.getSettings().setBuiltInZoomControls(true);
        // 设置是否显示缩放按钮（设置之后缩放按钮不会显示，但是还是可以双手缩放）
        wbContent.getSettings().setDisplayZoomControls(false);

        // 设置js 缓存可用
        wbContent.getSettings().setDomStorageEnabled(true);

        // Asks for the recording-related permissions. Camera and storage are asked for separately
        // in `requestPermissions`, and each request shows its own toast when refused.
        requestPermission();
        //注入方法到jsapi
        wbContent.linkJSInterface();
        WgLog.i("WebViewActivity", "WebViewActivity.initView(WebViewActivity.java:330):" + mUrl);
        requestPermissions();
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one boolean per `request` call, true only if all three permissions
        // are granted.
        rxPermissions.request( Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(granted -> {
            if (!granted) {
                ToastUtil.showToast("未授予权限,部分功能将受限。");
            }
        });
    }

    /**
     * Fetches the notes for one sign. Headers carry the user id, a millisecond timestamp and a DES
     * signature of timestamp plus "export". If encoding throws, the signature header is an empty
     * string.
     */
    private void requestInfo(String signId, String url) {
        loading();
        Map<String, String> header = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String p = "";
        try {
            p = DesUtil.encode("YOUR_DES_KEY", timestamp + "export");
        } catch (Exception e) {
            e.printStackTrace();
        }
        header.put("userId", UserInfoManager.getCbUserId());
        header.put("timeStamp", timestamp);
        header.put("key", "export");
        header.put("signatures", p);
        header.put("signId", signId);
        // Empty body; all request data is in the headers.
        NetworkUtil.getInstance().post(url, new HashMap<>(), header, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                closeLoading();
                // The loading indicator is closed before any early return, so an empty or unusable
                // reply still clears it.
                if (result == null || result.isEmpty()) return;
                PostilDetailBean postilDetailBean = new Gson().fromJson(result, PostilDetailBean.class);
                if (postilDetailBean.getCode() == 200) {
                    if (postilDetailBean.getData() == null) return;
                    // The count is taken from the first sign group only. An empty group list
                    // leaves the previous `postilNum` unchanged.
                    if (postilDetailBean.getData().getSigns().size() > 0) {
                        postilNum = postilDetailBean.getData().getSigns().get(0).getSigns().size();
                    }

                    if (outPostilDialog != null)
                        outPostilDialog.setPostilData(postilDetailBean);
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });
    }

    /**
     * The parsed `data` field is either a status code or a sign id: "0" means adding failed, "1"
     * means the target is an image, and anything else is used as the sign id, with `extra` as the
     * request address.
     */
    private void showPostilInfoDialog(String data) {
        PostilBean postilBean = new Gson().fromJson(data, PostilBean.class);
        if ("0".equals(postilBean.getData())) {
            ToastUtil.showToast("添加失败");
            return;
        } else if ("1".equals(postilBean.getData())) {
            ToastUtil.showToast("图片不能添加批注");
            return;
        }
        // The outer dialog and its listener are created once and reused, so the listener always
        // reads the current `postilNum`.
        if (outPostilDialog == null) {
            outPostilDialog = new ArticleOutPostilDialog(this);
            outPostilDialog.setDialogOnClickListener(new ArticleOutPostilDialog.onDialogClickListener() {
                @Override
                public void onClicked(int index, String extra, String signId) {
                    // Index 0 opens the insert dialog, index 1 asks the page to delete the sign,
                    // and index 2 clears the count when the dialog closes.
                    if (index == 0) {
                        showInsertPostilDialog();
                    } else if (index == 1) {
                        if (wbContent != null) {
                            //删除文章某个信息
                            PostilBean postilBean = new PostilBean(signId, extra, postilNum);
                            String s = new Gson().toJson(postilBean);
                            WgLog.i("WebViewActivity", "WebViewActivity.onClicked(WebViewActivity.java:337):" + s);
                            // The deletion result returns through JsApi action 3, which adjusts
                            // `postilNum`.
                            wbContent.callHandler("postilDelData", new Object[]{s});
                        }
                    } else if (index == 2) {
                        //关闭批注取消红标
                        postilNum = 0;
                    }
                }
            });
        }
        // The limit is pushed on every show, because action 2 can change it after the dialog is
        // created.
        outPostilDialog.setUserLimit(postilLimit);
        outPostilDialog.myShow();
        // The dialog is shown first and filled later by `requestInfo`'s callback, once the reply
        // arrives.
        requestInfo(postilBean.getData(), postilBean.getExtra());
    }

    /**
     * 文章批注
     */
    private void initPostil() {
        // These labels are compared by exact text in `onClick` below; changing a label here
        // without changing it there disables that action.
        List<String> actionLit = new ArrayList<>();
        actionLit.add("添加批注");
        actionLit.add("复制");
        wbContent.setActionList(actionLit);
        wbContent.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String label, String str) {
                if ("添加批注".equals(label)) {
                    showInsertPostilDialog();
                } else if ("复制".equals(label)) {
                    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", str);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    // UI work is posted to the main thread because the selection callback may
                    // arrive on another thread.
                    WebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (wbContent != null)
                                wbContent.finishAction();
                            ToastUtil.showToast("已复制到粘贴板");
                        }
                    });
                }
            }
        });
        // The audio folder lives in the external cache. Setting `mAudioDir` is also what tells
        // `onDestroy` a recorder listener was attached.
        mAudioDir = new File(getExternalCacheDir(), AUDIO_DIR_NAME);
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }
        initAudioManager();
    }

    /**
     * Configures the shared recorder: save folder, a 60-second limit, and a listener that forwards
     * countdown, volume and the finished file to the insert dialog when one exists.
     */
    private void initAudioManager() {
        AudioRecordManager.getInstance(this).setAudioSavePath(mAudioDir.getAbsolutePath());
        AudioRecordManager.getInstance(this).setMaxVoiceDuration(MAX_VOICE_TIME);
        AudioRecordManager.getInstance(this).setAudioRecordListener(new IAudioRecordListener() {
            @Override
            public void initTipView() {

            }

            @Override
            public void setTimeoutTipView(int counter) {
                WgLog.i("WebViewActivity", "WebViewActivity.setTimeoutTipView(WebViewActivity.java:456):" + counter);
                if (articleInsertPostilDialog != null)
                    articleInsertPostilDialog.updateTimeOut(counter);
            }

            @Override
            public void setRecordingTipView() {

            }

            @Override
            public void setAudioShortTipView() {

            }

            @Override
            public void setCancelTipView() {

            }

            @Override
            public void destroyTipView() {

            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onFinish(Uri audioPath, int second) {
                WgLog.i("WebViewActivity", "WebViewActivity.onFinish(WebViewActivity.java:450):");
                // Only a file that exists on disk is attached to the dialog; a missing file is
                // ignored without any message.
                File rawFile = new File(audioPath.getPath());
                if (rawFile.exists()) {
                    if (articleInsertPostilDialog != null) {
                        articleInsertPostilDialog.setVoiceFile(rawFile);
                    }
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                if (articleInsertPostilDialog != null) {
                    articleInsertPostilDialog.updateCurrentVolume(db);
                }
            }
        });
    }

    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(WebViewActivity.this, "未开权限，请手动到设置去开去权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Any open insert dialog is dismissed and dropped, so each call starts with a new dialog and
     * new listeners.
     */
    private void showInsertPostilDialog() {
        if (articleInsertPostilDialog != null) {
            articleInsertPostilDialog.myDismiss();
            articleInsertPostilDialog = null;
        }
        if (articleInsertPostilDialog == null) {
            articleInsertPostilDialog = new ArticleInsertPostilDialog(this);
            // Lets the insert dialog show or hide the bottom part of the outer annotation dialog.
            articleInsertPostilDialog.setDialogVisibleOnClickListener(visible -> {
                if (outPostilDialog != null)
                    outPostilDialog.setBottomVisible(visible);
            });
        }
        // Record button events go straight to the shared AudioRecordManager, and its results come
        // back through the listener set in `initAudioManager`.
        articleInsertPostilDialog.setDialogRecordOnClickListener(new ArticleInsertPostilDialog.onDialogRecordClickListener() {
            @Override
            public void startRecord() {
                AudioRecordManager.getInstance(WebViewActivity.this).startRecord();
            }

            @Override
            public void stopRecord() {
                AudioRecordManager.getInstance(WebViewActivity.this).stopRecord();
            }

            @Override
            public void willCancelRecord() {
                AudioRecordManager.getInstance(WebViewActivity.this).willCancelRecord();
            }

            @Override
            public void continueRecord() {
                AudioRecordManager.getInstance(WebViewActivity.this).continueRecord();
            }
        });
        articleInsertPostilDialog.setDialogOnClickListener(new ArticleInsertPostilDialog.onDialogClickListener() {
            @Override
            public void onClicked(String extra, int type) {
                if (wbContent != null) {
                    //添加批注
                    PostilBean postilBean1 = new PostilBean(extra, type + 1, postilNum);
                    String s1 = new Gson().toJson(postilBean1);
                    WgLog.i("WebViewActivity", "WebViewActivity.onClicked(WebViewActivity.java:506):" + s1);
                    wbContent.callHandler("postilInData", new Object[]{s1});
                    postilNum = 0;
                    WebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WgLog.i("WebViewActivity", "WebViewActivity.run(WebViewActivity.java:578):");
                            if (articleInsertPostilDialog != null) {
                                articleInsertPostilDialog.myDismiss();
                            }
                            // Releases the page's selection action once the note is sent and the
                            // dialog is closed.
                            wbContent.releaseAction();
                        }
                    });
                }
            }
        });
        articleInsertPostilDialog.myShow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the `@BindView` fields that `initView` and the callbacks use.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {


    }

    private void showFileChooser() {
        // Reset on every open, so only a choice made in this showing stops the -1 branch from
        // clearing the callback.
        chose[0] = false;
        WgLog.i("WebViewActivity", "WebViewActivity.showFileChooser(WebViewActivity.java:688):=======");
        // The option list and the dialog are built once and reused. The listener's positions 0, 1
        // and 2 match the order of this list.
        if (bottomDialogData == null) {
            bottomDialogData = new ArrayList<>();
            bottomDialogData.add(new BottomDataBean("相机", 0));
            bottomDialogData.add(new BottomDataBean("图库", 1));
            bottomDialogData.add(new BottomDataBean("文件", 2));
        }
        if (bottomDialog == null) {
            bottomDialog = new BottomSelectDialog(this, true, 0);
            bottomDialog.setBottomData(bottomDialogData);
            bottomDialog.setBottomDialogOnClickListener(new BottomSelectDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String msg, int position) {
                    if (position >= 0) {
                        chose[0] = true;
                    }
                    if (position == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // A millisecond-named JPEG in the root of external storage; the same path
                        // is checked again when the result comes back.
                        mCameraFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //7.0及以上
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebViewActivity.this, "com.quavator.rm.FileProvider", new File(mCameraFilePath)));
                        } else {
                            //7.0以下
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
                        }
                        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                    } else if (position == 1) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                    } else if (position == 2) {
                        final Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        getContentIntent.setType("*/*");
                        startActivityForResult(getContentIntent, REQUEST_CODE_FILE_CHOOSER);
                    } else if (position == -1) {
                        if (!chose[0]) {
                            clearUploadMessage();
                        }
                    }

                }
            });

        }
        bottomDialog.setTitle("请选择");
        bottomDialog.myShow();

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(WebViewActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            try {
                // A 1x1 bitmap replaces the default video poster. If creating it throws, the
                // default poster is used.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }

        }

        //<input type="file" name="">
        //For Android 5.0+
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means this activity must call `filePathCallback` later, with a file
            // from `onActivityResult` or with null from `clearUploadMessage`.
            mUploadCallBackAboveL = filePathCallback;
            showFileChooser();
            return true;
        }
    }

    /**
     * Black fullscreen backdrop that consumes every touch, so nothing below it reacts while video
     * plays.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * @see WebChromeClient#onShowCustomView(View, WebChromeClient.CustomViewCallback)
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one fullscreen view at a time; a second request is turned down at once by
            // reporting it hidden.
            callback.onCustomViewHidden();
            return;
        }
        // The holder goes into the window's decor view, which places it above the whole activity
        // layout, title bar included.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new WebViewActivity.FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
        // Rotation follows the sensor while fullscreen, so landscape video can fill the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * @see WebChromeClient#onHideCustomView()
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void hideCustomView() {
        // Without an active fullscreen view there is nothing to remove, and the callback would be
        // null.
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Tells the WebView the fullscreen view is gone, then locks the screen back to portrait.
        customViewCallback.onCustomViewHidden();
        wbContent.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK://点击返回时回退到上一页
                // Back is handled in order: first leave fullscreen video, then go back in web
                // history, and only then finish with the same result as `onBackPressed`.
                if (customView != null) {
                    hideCustomView();
                } else if (wbContent.canGoBack()) {
                    wbContent.goBack();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("sCallBack", TextUtils.isEmpty(callBack) ? "" : callBack);
                    intent.putExtra("sData", "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Returning true consumes the key, so the default back handling does not run as
                // well.
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }

    }


    public void setCookie(String url) {
        /**设置userId字段到url的cookie中*/
        try {
            // Clears all cookies first, so the `userId` cookie is the only one left for the URL.
            // CookieSyncManager pushes the change on older platforms.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            // 移除
            cookieManager.removeAllCookie();
            cookieManager.setCookie(url, "userId=" + UserInfoManager.getUserId());
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WgLog.i("WebViewActivity", "onActivityResult(WebViewActivity.java:228):============");
        if (resultCode == Activity.RESULT_OK) {
            // Request 0 expects a result shaped like the one this activity returns. A non-empty
            // `sCallBack` is called on the page as a JS handler with `sData`.
            if (requestCode == 0 && data != null) {
                String sCallBack = data.getStringExtra("sCallBack");
                String sData = data.getStringExtra("sData");
                WgLog.i("WebViewActivity", "WebViewActivity.onActivityResult(WebViewActivity.java:233):" + sCallBack + ";" + sData);
                if (!TextUtils.isEmpty(sCallBack)) {
                    WgLog.i("WebViewActivity", "WebViewActivity.onActivityResult(WebViewActivity.java:235):");
                    wbContent.callHandler(sCallBack, new Object[]{sData});
                }
            } else if (requestCode == 188 && data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (imagePaths != null) {
                    imagePaths.clear();
                }
                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia localMedia : selectList) {
                        // 优先使用裁剪后or压缩后路径，否则使用原图路径
                        String path = localMedia.getAndroidQToPath();
                        if (path == null || path.isEmpty()) {
                            path = localMedia.getPath();
                        }
                        String compressPath = localMedia.getCompressPath();
                        String cutPath = localMedia.getCutPath();
                        // Path priority, from lowest to highest: Android Q copy, original,
                        // compressed, cropped. For example, an image with both compress and cut
                        // paths uploads the cut path.
                        if (!TextUtils.isEmpty(compressPath)) {
                            path = compressPath;
                        }
                        if (!TextUtils.isEmpty(cutPath)) {
                            path = cutPath;
                        }
                        WgLog.i("ConversationListActivity", "ConversationListActivity.onActivityResult(ConversationListActivity.java:817):" + path);
                        imagePaths.add(path);
                    }
                    // Resets the counter and the old results before the chain starts, so the
                    // earlier batch does not mix into the new one.
                    upLoadNum = 0;
                    loading();
                    if (resultPaths != null) {
                        resultPaths.clear();
                    }
                    upLoadPicForData();
                }
            } else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
                // The chooser result comes from the returned URI. The camera returns no URI, so
                // the file it wrote at `mCameraFilePath` is used instead.
                Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
                if (result == null && !TextUtils.isEmpty(mCameraFilePath)) {
                    File cameraFile = new File(mCameraFilePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                        // Broadcast to the media scanner that we have a new photo
                        // so it will be added into the gallery for the user.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    }
                }
                if (result != null) {
                    String path = MediaUtility.getPath(this, result);
                    L.i("CreateVRActivity", "onActivityResult:" + path);
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        // Only an existing regular file is given to the page. Giving it and
                        // setting the callback to null happen together, so the callback is
                        // answered only once.
                        if (file.exists() && file.isFile()) {
                            Uri uri = Uri.fromFile(file);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (mUploadCallBackAboveL != null && uri != null) {
                                    mUploadCallBackAboveL.onReceiveValue(new Uri[]{uri});
                                    mUploadCallBackAboveL = null;
                                    return;
                                }
                            }
                        }
                    }
                }
                // Any result that does not yield a usable file still answers the page, with null.
                clearUploadMessage();
                return;
            }

        }
        // Reached on cancel or for other request codes. Any pending file request is answered with
        // null so the page's input is not left waiting.
        clearUploadMessage();


    }

    /**
     * Answers the WebView with null and forgets the callback, so a later file input can open a new
     * chooser.
     */
    private void clearUploadMessage() {
        ValueCallback<Uri[]> callback = mUploadCallBackAboveL;
        if (callback != null) {
            callback.onReceiveValue(null);
            mUploadCallBackAboveL = null;
        }

    }

    /**
     * Starts or continues the chain by uploading the image at `upLoadNum`. Nothing happens when
     * the list is empty or every image has been handled.
     */
    private void upLoadPicForData() {
        //上传图片
        if (imagePaths != null && imagePaths.size() > 0 && upLoadNum < imagePaths.size()) {
            upImage(imagePaths.get(upLoadNum));
        }
    }

    /**
     * Uploads one image to `fileUrl`. Success and failure both advance `upLoadNum` and either
     * start the next upload or finish. For example, with three images where the second fails,
     * `resultPaths` ends with two objects and `mHandle` is completed once, after the third.
     */
    private void upImage(String path) {
        OssUtils.commonUpDataFile(this, fileUrl, new File(path), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                upLoadNum++;
                JsonObject object = new Gson().fromJson(result, JsonObject.class);
                resultPaths.add(object);
                if (upLoadNum == imagePaths.size()) {
                    closeLoading();
                    // All collected results are wrapped by `H5ParamsBean.create` with an empty
                    // second argument and sent to the page as one JSON string.
                    String path = new Gson().toJson(H5ParamsBean.create(resultPaths, ""));
                    WgLog.i("WebViewActivity", "WebViewActivity.onSuccess(WebViewActivity.java:345):" + path);

                    if (mHandle != null) {
                        mHandle.complete(path);
                    }
                } else {
                    upLoadPicForData();
                }

            }

            @Override
            public void onFail(String cause) {
                // A failed image is skipped, not retried; it only adds to the count so the chain
                // can end.
                upLoadNum++;
                if (upLoadNum == imagePaths.size()) {
                    closeLoading();
                    if (mHandle != null) {
                        mHandle.complete(new Gson().toJson(H5ParamsBean.create(resultPaths, "")));
                    }
                } else {
                    upLoadPicForData();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面切换时，通知H5暂停
        if (wbContent != null) {
            // Tells the page to pause whenever the activity leaves the foreground.
            wbContent.callHandler("pause", new Object[]{""});
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with `RESULT_OK`, the caller's callback name and empty `sData`, and never goes
        // back in web history first.
        Intent intent = new Intent();
        intent.putExtra("sCallBack", TextUtils.isEmpty(callBack) ? "" : callBack);
        intent.putExtra("sData", "");
        setResult(RESULT_OK, intent);
        finish();
    }
}

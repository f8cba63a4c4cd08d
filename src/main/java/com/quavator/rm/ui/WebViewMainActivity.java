/*
 * Hosts a web page in a DWebView bridge view and connects it to native features. The launch
 * helpers put a URL and an optional JSON string into the intent. initView registers a JsApi object
 * with that JSON, configures the view and loads the URL. Native results reach the page in three
 * ways: onNewIntent and request code 0 call a named page handler, while request code 188 uploads
 * picked images one after another and completes the handler stored from JsApi. Full-screen video
 * goes into a black overlay on the decor view, and the back key closes it, goes back in history or
 * finishes with RESULT_OK.
 */
package com.quavator.rm.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.Bean.H5ParamsBean;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.R;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.util.JsApi;
import com.quavator.rm.util.OssUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewMainActivity extends BaseActivity {
    /**
     * Intent extra holding the address that initView passes to loadUrl.
     */
    public static final String KEY_URL = "key_url";
    /**
     * Intent extra holding a JSON string; initView hands it to JsApi, and onNewIntent reads its
     * sCallBack and data fields.
     */
    public static final String EXTRAMAP = "extraMap";
    /**
     * One shared match-parent params object, reused for both the overlay container and the video
     * view placed inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.wb_content)
    DWebView wbContent;

    private String mUrl;
    private String data = "";

    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    /**
     * Set by the JsApi success callback and completed once at the end of each upload batch; while
     * it is null, upload results are not sent to the page.
     */
    private wendu.dsbridge.CompletionHandler<String> mHandle;
    /**
     * Upload target from the same JsApi callback, passed to every upload call.
     */
    private String fileUrl;
    /**
     * Local files of the current batch, rebuilt on each picker result; upLoadNum indexes the next
     * one to send.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Parsed responses of successful uploads only, in completion order; failed files add nothing.
     */
    private List<JsonObject> resultPaths = new ArrayList<>();
    /**
     * Counts finished uploads, failures included, so it is both the progress count and the index
     * of the next file.
     */
    private int upLoadNum;

    @Override
    protected int initLayout() {
        return R.layout.activity_webview_main;
    }


    /**
     * NEW_TASK lets a non-Activity context such as the application context start this screen.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * Sets only the JSON extra and no URL extra; when this reaches a running instance, onNewIntent
     * reads it.
     */
    public static void startForMain(Context context, String extraMap) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRAMAP, extraMap);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String extraMap) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(EXTRAMAP, extraMap);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a result without the task flags; onBackPressed and onKeyDown return
     * RESULT_OK with an empty intent.
     */
    public static void startForResule(Activity activity, String url, String extraMap,int requstCode) {
        Intent intent = new Intent(activity, WebViewMainActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(EXTRAMAP, extraMap);
        activity.startActivityForResult(intent,requstCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the JSON extra matters here; mUrl and data keep their first values and the page is
        // not reloaded.
        if(intent==null|| TextUtils.isEmpty(intent.getStringExtra(EXTRAMAP))){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(intent.getStringExtra(EXTRAMAP));
            String sCallBack = jsonObject.optString("sCallBack");
            String dataStr = jsonObject.optString("data");
            // optString gives "" for a missing key and the text "null" for a JSON null, so both
            // mean no callback. Example: {"sCallBack":"onPay","data":"ok"} calls the page handler
            // onPay with "ok".
            if(!TextUtils.isEmpty(sCallBack)&&!"null".equals(sCallBack)){
                WgLog.i("WebViewMainActivity", "WebViewMainActivity.onNewIntent(WebViewMainActivity.java:75):");
            wbContent.callHandler(sCallBack,new Object[]{dataStr});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy frees the view's native resources; nulling the field makes a second pass skip
        // this block.
        if (wbContent != null) {
            wbContent.clearHistory();
            wbContent.destroy();
            wbContent = null;
        }
        super.onDestroy();
    }


    @Override
    public void initView() {
        // From Lollipop the content is drawn behind a transparent status bar, so the title bar
        // gets top padding equal to the bar's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//修改界面顶部状态栏的颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
        }

        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();

        // Adds the light-status-bar flag to the current flags without clearing the layout flags
        // set above; it asks for dark status icons.
        uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        mUrl = getIntent().getStringExtra(KEY_URL);
        data = getIntent().getStringExtra(EXTRAMAP);
        llTitleBar.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);


        WgLog.i("WebViewMainActivity", "WebViewMainActivity.initView(WebViewMainActivity.java:159):" + mUrl);
        WgLog.i("WebViewMainActivity", "WebViewMainActivity.initView(WebViewMainActivity.java:159):" + data);
        // Together with LOAD_NO_CACHE below, this makes each launch fetch the page from the
        // network.
        wbContent.clearCache(true);
        // On success the bridge callback stores the handler and upload target for the image flow
        // in onActivityResult; failure is ignored.
        wbContent.addJavascriptObject(new JsApi(this, data, new ResultCallback<JsCallBackBean>() {
            @Override
            public void onSuccess(JsCallBackBean data) {
                mHandle = data.getHandler();
                fileUrl = data.getData();
            }

            @Override
            public void onFail(String errorMsg) {

            }
        }), null);
        wbContent.getSettings().setJavaScriptEnabled(true);
        // Remote debugging of the page is turned on only in debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //设置允许访问文件
        wbContent.getSettings().setAllowFileAccess(true);
        //设置支持缩放
        wbContent.getSettings().setSupportZoom(true);
        //设置内置的缩放控件。
        wbContent.getSettings().setBuiltInZoomControls(true);
        //媒体播放无需用户手势
        wbContent.getSettings().setMediaPlaybackRequiresUserGesture(false);
        //设置在js中调用window.open方法。
        wbContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置缓存方式
        wbContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否允许操作页面Storage
        wbContent.getSettings().setDomStorageEnabled(true);
        //设置是否允许数据库
        wbContent.getSettings().setDatabaseEnabled(true);

        // Every page start shows the progress dialog and every finish dismisses it. The title bar
        // and offline panel are hidden only if the network is up at that moment, so offline the
        // back bar stays visible.
        wbContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                Utils.showWebProgressDialog(WebViewMainActivity.this);

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (Utils.isNetworkAvalible(WebViewMainActivity.this)) {
                    llTitleBar.setVisibility(View.GONE);
                    llNoNetwork.setVisibility(View.GONE);
                }
                Utils.dismissWebProgressDialog();
            }
        });
        wbContent.setWebChromeClient(new MyWebChromeClient());
        // The title-bar back button finishes the screen through onBackPressed and skips the page's
        // history.
        ivTitleBarBack.setOnClickListener(view -> onBackPressed());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTitleBarBack.getLayoutParams();
        layoutParams.width = Utils.dp2px(35);
        ivTitleBarBack.setLayoutParams(layoutParams);
        // The offline panel reflects connectivity at creation; tapping its text reloads only once
        // the network is back.
        if(Utils.isNetworkAvalible(WebViewMainActivity.this)){
            llNoNetwork.setVisibility(View.GONE);
        }else {
            llNoNetwork.setVisibility(View.VISIBLE);
        }
        tvNoNetwork.setOnClickListener(view -> {
            if(Utils.isNetworkAvalible(WebViewMainActivity.this)){
                wbContent.reload();
            }else {
                ToastUtil.showToast("请检查您的网络设置");
            }
        });
        wbContent.loadUrl(mUrl);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Routes the view's full-screen video requests to showCustomView and hideCustomView.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame is shown while video loads.
            FrameLayout frameLayout = new FrameLayout(WebViewMainActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
            Bitmap result = null;
            try {
                // A new bitmap's pixels start transparent, so this 1x1 image shows no poster; if
                // allocation throws, the default poster is used.
                result = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                result = super.getDefaultVideoPoster();
            }
            return result;
        }
    }

    /**
     * Only one full-screen view at a time: a second request is ended at once through its own
     * callback. The holder goes on the decor view so it covers the title bar and page. The
     * orientation is released to the sensor while it shows.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new WebViewMainActivity.FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        wbContent.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Black backing for full-screen video; onTouchEvent returns true, so touches the video view
     * does not take never reach the page underneath.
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
     * Back precedence on key-up: close the video overlay, then go back in page history, then
     * finish. Other keys keep their default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else if (wbContent.canGoBack()) {
                    wbContent.goBack();

                } else {
                    finish();
                }
                return true;

        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * 设置userId cookie
     */
    public void setCookie(String url) {
        try {
            CookieSyncManager.createInstance(this);
            CookieManager instance = CookieManager.getInstance();


            instance.setAcceptCookie(true);
            instance.removeSessionCookie();//移除
            instance.removeAllCookie();//移除
            instance.setCookie(url, "userId=" + UserInfoManager.getUserId());
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK&&data!=null){
            // Code 0 is a child screen returning a page handler name and its data, which are
            // forwarded to the page.
            if(requestCode==0){
                String sCallBack = data.getStringExtra("sCallBack");
                String sData = data.getStringExtra("sData");
                if(!TextUtils.isEmpty(sCallBack)){
                    wbContent.callHandler(sCallBack,new Object[]{sData});
                }
            }else if(requestCode==188){
                List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
                if (imagePaths!=null){
                    imagePaths.clear();
                }
                if (select != null && select.size() > 0){
                    for(LocalMedia localMedia : select){
                        // Path choice per item: the Android Q copy path, else the original path. A
                        // compressed path overrides that, and a crop path overrides both. Example:
                        // an item that is both compressed and cropped uploads the cropped file.
                        String path = localMedia.getAndroidQToPath();
                        if (path == null || path.isEmpty()){
                            path = localMedia.getPath();
                        }
                        String compressPath = localMedia.getCompressPath();
                        String cutPath = localMedia.getCutPath();
                        if (!TextUtils.isEmpty(compressPath)){
                            path = compressPath;
                        }
                        if (!TextUtils.isEmpty(cutPath)){
                            path = cutPath;
                        }
                        WgLog.i("ConversationListActivity", "ConversationListActivity.onActivityResult(ConversationListActivity.java:817):" +path);

                        imagePaths.add(path);
                    }
                    // The counter and previous results are reset before the first upload, so each
                    // batch reports only its own files. loading() brackets the batch until
                    // closeLoading() runs.
                    upLoadNum = 0;
                    loading();
                    if(resultPaths!=null){
                        resultPaths.clear();
                    }
                    upLoadPicForData();
                }
            }
        }
    }

    /**
     * Starts the upload at index upLoadNum; the next file is started only from the previous
     * upload's callback, so uploads run one at a time.
     */
    private void upLoadPicForData() {
        if (imagePaths == null || imagePaths.size() <= 0) return;
        if(upLoadNum<imagePaths.size()){
            upImage(imagePaths.get(upLoadNum));
        }
    }

    private void upImage(String filePath) {
        // Example with three files where the second fails: upLoadNum goes 1, 2, 3. resultPaths
        // ends with two objects, and mHandle is completed once, on the third callback.
        OssUtils.commonUpDataFile(WebViewMainActivity.this, fileUrl, new File(filePath), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                upLoadNum = upLoadNum+1;
                Gson gson = new Gson();
                // Each server response string is parsed into a JsonObject and kept as is for the
                // page.
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                resultPaths.add(jsonObject);
                // Reaching the file count ends the batch: the loading view closes and the
                // collected results, wrapped by H5ParamsBean.create, go to the page.
                if(upLoadNum==imagePaths.size()){
                    closeLoading();
                    String fileJsonResult = gson.toJson(H5ParamsBean.create(resultPaths,""));
                    WgLog.i("WebViewMainActivity", "WebViewMainActivity.onSuccess(WebViewMainActivity.java:319):"+fileJsonResult);
                    if (mHandle!=null){
                        mHandle.complete(fileJsonResult);
                    }
                }else {
                    upLoadPicForData();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failure still advances the count, so the batch always reaches its end; the
                // page receives only the successes.
                upLoadNum = upLoadNum+1;
                if(upLoadNum==imagePaths.size()){
                    closeLoading();
                    if (mHandle!=null){
                        mHandle.complete(new Gson().toJson(H5ParamsBean.create(resultPaths,"")));
                    }
                }else {
                    upLoadPicForData();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // At the first page with no video showing, back finishes on key-down with RESULT_OK. In
        // every other case the event falls through and onKeyUp handles it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK==keyCode && customView == null && !wbContent.canGoBack()){
            setResult(Activity.RESULT_OK,new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK,new Intent());
        finish();
    }
}

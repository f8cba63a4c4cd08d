/*
 * Asks a version server whether a newer build exists, turns the reply into one of the result
 * codes, and shows a matching dialog. checkUpdate stores the first record's download path, notes,
 * version code and name, and force flag in fields, then reports the code to the finish listener.
 * creatDialog reads the same fields, so it shows something only after a check has set code. The
 * dialog either blocks the app with a close button that exits, or offers a download queued through
 * DownloadManager.
 */
package com.quavator.rm.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.UpDataAppBean;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdate {
    private static final int NOTIFICATION_ID = 18;
    private Activity mContext;
    private AlertDialog upDialog;
    /**
     * Static, so every instance and the static downloadApk share the last URL fetched.
     */
    private static String DownLoadUrl = "";
    private mOnUpdateFinishListener mFinishListener;
    private mOnClickDialogListener mOnClickListener;
    CountDownTimer mCustomCountDownTimer = null;
    private int newVersionCode = 0;
    private String newVersionName = "";
    private String intro = "";
    private boolean forceUpdate = false;
    /**
     * Starts at FALIUR, so creatDialog shows nothing before a check completes.
     */
    private int code = -1;
    /**
     * APP_ENABLE is set when the server record has status 0, and it produces the blocking dialog.
     */
    public final int FALIUR = -1, NO_UPDATE = 0, UPDATE = 1, FORCE_UPDATE = 2, APP_ENABLE = 3;
    private boolean showToast = false;


    public CheckUpdate(Activity context) {
        mContext = context;
    }

    public void creatDialog() {
        // A finishing activity cannot show a dialog. The dialog is not cancelable, so the back key
        // cannot close it.
        if (mContext.isFinishing())
            return;
        upDialog = new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .create();
        Window window = upDialog.getWindow();
        // The literal 3 equals APP_ENABLE. setContentView runs after show(), replacing the alert's
        // own content, and views are then looked up through the window.
        if (code == 3) {
            if (window == null)
                return;
            upDialog.show();
            upDialog.setContentView(R.layout.layout_checkout_up_enable);
            ImageView ivAppEnable = window.findViewById(R.id.iv_app_enable);
            Glide.with(mContext).load("http://app.example:28086/app/app_img/app_error.png")
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivAppEnable);
            TextView tvAppClose = window.findViewById(R.id.tv_app_close);
            tvAppClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upDialog.dismiss();
                    // Closing exits the whole application; this dialog offers no way to continue.
                    MyApplication.getInstance().exit();
                }
            });
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (code == 2 || code == 1) {
            if (window == null)
                return;
            upDialog.show();
            upDialog.setContentView(R.layout.layout_app_updata);
            TextView tvAppUpdataOne = window.findViewById(R.id.tv_app_updata_one);
            TextView tvAppUpdataTwo = window.findViewById(R.id.tv_app_updata_two);
            TextView tvAppUpdataThree = window.findViewById(R.id.tv_app_updata_three);
            TextView tvAppUpdataFour = window.findViewById(R.id.tv_app_updata_four);
            TextView tvAppUpdataFive = window.findViewById(R.id.tv_app_updata_five);
            tvAppUpdataTwo.setText("当前版本V" + Tools.getVersionName() + "，最新版本V" + newVersionName);
            tvAppUpdataThree.setText(intro);
            // A forced update (2) hides the later button, and the lone download button gets 36dp
            // side margins and a 9dp bottom margin.
            tvAppUpdataFive.setVisibility(code == 2 ? View.GONE : View.VISIBLE);
            if (code == 2) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvAppUpdataFour.getLayoutParams();
                params.setMargins(Utils.dp2px(36), 0, Utils.dp2px(36), Utils.dp2px(9));
                tvAppUpdataFour.setLayoutParams(params);
            }
            // The button disables itself after one tap, so repeated taps cannot queue the download
            // twice; the dialog stays open.
            tvAppUpdataFour.setOnClickListener(view -> {
                download();
                tvAppUpdataFour.setText("后台下载中，请稍后...");
                tvAppUpdataFour.setEnabled(false);
            });
            tvAppUpdataFive.setOnClickListener(v -> upDialog.dismiss());
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The up-to-date toast appears only for a check started with showToast true that ended
        // with code exactly 0.
        if (showToast && code == 0)
            ToastUtil.showToast("已是最新版本");
    }


    /**
     * 只是检测版本返回的int code
     */
    @SuppressLint("CheckResult")
    public void checkUpdate(boolean showToast) {
        // Kept for creatDialog, which decides whether to show the up-to-date toast.
        this.showToast = showToast;
        JSONObject obj = new JSONObject();
        try {
            // The request body is {"type":2}.
            obj.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://app.example:9118/version/listbytype", obj, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                UpDataAppBean bean = GsonUtil.gson2Bean(response, UpDataAppBean.class);
                // Any errorCode other than "0" gives -1. An empty data list leaves the stored
                // fields and code unchanged before the version comparison.
                if ("0".equals(bean.getErrorCode())) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        DownLoadUrl = bean.getData().get(0).getAppPath();
                        intro = bean.getData().get(0).getNote();
                        newVersionCode = bean.getData().get(0).getVersionCode();
                        newVersionName = bean.getData().get(0).getAppVersion();
                        forceUpdate = "YES".equals(bean.getData().get(0).getIosUpdate());
                        // Status 0 gives APP_ENABLE and skips the comparison; any other status
                        // resets code to NO_UPDATE so an earlier result does not carry over.
                        code = bean.getData().get(0).getStatus() == 0 ? APP_ENABLE : NO_UPDATE;
                    }
                    if (code != APP_ENABLE) {
                        int versionCode = Tools.getVersionCode();
                        // Equal versions give 0. A lower installed version gives 2 when the flag
                        // is "YES", otherwise 1; for example, installed 12 against server 15 with
                        // "YES" gives 2. A higher installed version stays at 0.
                        if (versionCode == newVersionCode) {
                            code = NO_UPDATE;
                        } else if (versionCode < newVersionCode) {
                            WgLog.i("CheckUpdate", "CheckUpdate.success(CheckUpdate.java:252):" + forceUpdate);
                            if (forceUpdate) {
                                code = FORCE_UPDATE;
                            } else {
                                code = UPDATE;
                            }
                        }
                    }
                } else {
                    code = -1;
                }
                if (mFinishListener != null) {
                    mFinishListener.mOnFinish(code);
                }
            }

            @Override
            public void error(String e) {
                // Network failure is reported as -1 through the same listener as success.
                code = FALIUR;
                if (mFinishListener != null) {
                    mFinishListener.mOnFinish(code);
                }
            }

        });

    }

    /**
     * 后台下载APP安装包
     */
    private void download() {
        // Each call registers a new completion receiver on the application context.
        IntentFilter downLoadComplete = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        MyApplication.getInstance().registerReceiver(new DownLoadCompleteReceiver(), downLoadComplete);
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(DownLoadUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        File appFilePath = MyApplication.getInstance().getExternalCacheDir();

        // For example, newVersionCode 15 gives zsrm_15.apk in the app's external cache directory.
        File desFile = new File(appFilePath, String.format(Locale.CHINA, "zsrm_%s.apk", newVersionCode));
        request.setDestinationUri(Uri.fromFile(desFile));
        request.setTitle("安装包下载");
        // The system notification shows during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long id = downloadManager.enqueue(request);
        // The destination path is stored in MMKV under a key built from the enqueue id; for
        // example, id 42 gives "downloadedFile42".
        MMKV.defaultMMKV().encode("downloadedFile" + id, desFile.getAbsolutePath());

        // Any earlier timer is cancelled before a forced update starts a 300000 ms timer ticking
        // every 1000 ms.
        if (mCustomCountDownTimer != null) {
            mCustomCountDownTimer.cancel();
            mCustomCountDownTimer = null;
        }

        if (code == FORCE_UPDATE)
            mCustomCountDownTimer = new CountDownTimer(5 * 60 * 1000L, 1 * 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                }
            }.start();
    }

    /**
     * Looks up one download by id and removes it only while it is running; an empty cursor or any
     * other state leaves it alone.
     */
    private void checkStatus(DownloadManager downloadManager, long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    downloadManager.remove(id);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    break;
                case DownloadManager.STATUS_FAILED:
                    break;
            }
        }
    }

    /**
     * Opens the download URL with ACTION_VIEW, so whichever app handles it does the download.
     */
    private static void downloadApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DownLoadUrl));
        context.startActivity(intent);
    }




    /**
     * Called once per check, with -1, 0, 1, 2 or 3, on both success and network error.
     */
    public interface mOnUpdateFinishListener {
        void mOnFinish(int code);
    }

    public void mSetOnUpdateFinishListener(mOnUpdateFinishListener mFinishListener) {
        this.mFinishListener = mFinishListener;
    }

    public interface mOnClickDialogListener {
        void onClick(int code, int id);
    }

    public void mSetOnClickDialogListener(mOnClickDialogListener mListener) {
        this.mOnClickListener = mListener;
    }
}

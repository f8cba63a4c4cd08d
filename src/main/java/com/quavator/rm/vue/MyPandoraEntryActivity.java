/*
 * Hosts the main embedded H5 app page and connects it to local data, network state, push payloads
 * and app updates. onCreate wires these up in order. init registers a content observer and the IM
 * listeners. A connectivity receiver is registered on API 24+. initOther builds the request queue,
 * then update asks the server for a newer version and checkNet reports the current network.
 * Conversation rows from the local database are sent to the page's JavaScript through
 * evaluateJavascript on the WebView captured in onAppStart. The pushes are gated by the jsLoad
 * flag, which the handler sets once the page is ready.
 */
package com.quavator.rm.vue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.RequiresApi;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.quavator.rm.IMImpl.IMClientManager;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.database.MyConverContentProvider;
import com.quavator.rm.database.MyDatabaseHelper;
import com.quavator.rm.receiver.DownloadBroadcast;
import com.quavator.rm.receiver.NetBroadcastReceiver;
import com.quavator.rm.util.NetUtil;
import com.quavator.rm.util.PermissionsUtil;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPandoraEntryActivity extends PandoraEntryActivity implements NetBroadcastReceiver.NetChangeListener {

    private String TAG = MyPandoraEntryActivity.class.getSimpleName();
    public static Map<Integer, JSONObject> friendsMap = new HashMap<>();
    public static Map<Integer, JSONObject> groupsMap = new HashMap<>();
    private MyDatabaseHelper databaseHelper;
    private String uid;
    private ContentObserver contentObserver;
    /**
     * The current instance and its network listener are published in static fields, so other
     * classes can reach them without a reference. They are assigned before init and before the
     * receiver is registered.
     */
    public static MyPandoraEntryActivity context;
    public static NetBroadcastReceiver.NetChangeListener listener;
    public WebView web;
    private NetBroadcastReceiver netBroadcastReceiver;

    //检测新版本
    private RequestQueue queue;
    private String apkPath = "";
    private int appVersion = 1;
    private AlertDialog noticeDialog;

    //无网络页面
    private int netType = 0;

    //下载
    private DownloadBroadcast mDownloadBroadcast;

    /**
     * The order matters. init must run before any conversation refresh can be triggered, and
     * initOther must replace the queue before update adds its request to it.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(19)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        listener = this;

        init();

        // A connectivity receiver is registered at runtime only on API 24 and above; on older
        // versions none is registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netBroadcastReceiver = new NetBroadcastReceiver();
            registerReceiver(netBroadcastReceiver, netFilter);
        }

        initOther();
        update();
        checkNet();
        StatService.start(this);
    }

    /**
     * 通知
     * */
    private void checkNotice() {
        // A launch intent without a "pushData" string extra is a normal start and does nothing.
        if (getIntent() == null || getIntent().getStringExtra("pushData") == null) {
            return;
        }
        String content = getIntent().getStringExtra("pushData");
        Log.d("GetuiSdkDemo", "receiver pushData = " + content);
        String typeu = "";
        try {
            // The payload is stripped of a leading byte order mark before parsing, because the
            // JSON parser would reject it.
            JSONObject jsonObj = new JSONObject(JSONTokener(content));
            typeu = jsonObj.optString("typeu");
            // Only these seven type codes open a detail page. Any other code, or a parse failure,
            // leaves the current screen as it is.
            if (typeu.equals("41") || typeu.equals("51") || typeu.equals("61") || typeu.equals("62") || typeu.equals("63") || typeu.equals("71") || typeu.equals("72")) {
                String payLoad = jsonObj.optString("text");
                String typeId = jsonObj.optString("typeId");
                jsonObj.optString("status");

                Log.d("GetuiSdkDemo", "JSONObject -> typeu = " + typeu + "\ncontent = " + payLoad + "\ntypeid = " + typeId);

                // The "url" extra is a relative route. SDKWebViewActivity turns it into a hash
                // route on the bundled index page. For example, typeu "41" with typeId "7" gives
                // "noticeDetail?web=1&n_id=7".
                Intent intent = new Intent(MyPandoraEntryActivity.this,SDKWebViewActivity.class);

                if (typeu.equals("41")) {
                    intent.putExtra("url", "noticeDetail?web=1&n_id="+typeId);
                } else if (typeu.equals("51")) {
                    //会议
                    intent.putExtra("url", "detailmeeting?web=1&m_id="+typeId);
                } else if (typeu.equals("61")) {
                    //任务-完成任务
                    intent.putExtra("url", "detailtask?web=1&t_id="+typeId);
                } else if (typeu.equals("62")) {
                    //任务-新建任务
                    String taskType = jsonObj.optString("taskType");
                    // The payload's detailStatus is forwarded under the route parameter name
                    // isEdit.
                    String isEdit = jsonObj.optString("detailStatus");
                    intent.putExtra("url", "newDetailtask?web=1&t_id="+typeId+"&"+"taskType="+taskType+"&"+"isEdit="+isEdit);
                } else if (typeu.equals("63")) {
                    //任务-公有任务 or 审核任务
                    String taskType = jsonObj.optString("taskType");
                    String isCheck = jsonObj.optString("detailStatus");
                    // Only a detailStatus of exactly "1" selects the review route; any other
                    // value, including an empty one, selects the public task route.
                    if (isCheck.equals("1")) {
                        //审核任务
                        intent.putExtra("url", "checkDetailtask?web=1&t_id="+typeId+"&"+"taskType="+taskType);
                    } else {
                        //公有任务
                        intent.putExtra("url", "publicDetailtask?web=1&t_id="+typeId+"&"+"taskType="+taskType);
                    }
                } else if (typeu.equals("71")) {
                    //采编-要闻
                    intent.putExtra("url", "reviewManuscript");
                } else if (typeu.equals("72")) {
                    //采编-投稿
                    intent.putExtra("url", "writeManuscript");
                }

                startActivity(intent);
            }
        } catch (Exception e) {
            Log.d("GetuiSdkDemo", "JSONObject error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Called by checkNotice just before parsing. Input without a leading mark, including null, is
     * returned as it was passed in.
     */
    public String JSONTokener(String in) {
        // consume an optional byte order mark (BOM) if it exists
        if (in != null && in.startsWith("\ufeff")) {
            in = in.substring(1);
        }
        return in;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean checkNet() {
        // The cached network type is refreshed here so that isNetConnect reflects the state at
        // startup, before any receiver callback has arrived.
        netType = NetUtil.getNetWorkState(this);
        if (isNetConnect() ? false : true) {
            // Until onAppStart has captured the page WebView, web is null and the page is not told
            // about a missing connection.
            if (web != null) {
                web.evaluateJavascript("getNetConnect('false')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        }

        return isNetConnect() ? true : false;
    }

    //上网判断
    public boolean isNetConnect() {
        // Mobile (1) and wifi (0) both count as connected. Only -1, or any value outside these
        // three, reports no connection; for example, a status of 2 returns false.
        if (netType == 1) {
            return true;
        } else if (netType == 0) {
            return true;
        } else if (netType == -1) {
            return false;
        }
        return false;
    }

    /**
     * Checked on every resume; if the user refuses them, forbitPermissons closes the activity.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on each resume, not only in onCreate, so permissions revoked while the
        // app was in the background are requested again.
        PermissionsUtil.getInstance().chekPermissions(this, needPermissions, permissionsResult);
        // Returning to this screen re-sends the conversation list, but only once the page script
        // has signalled it is ready.
        if (jsLoad) {
            selectConversation();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the observer registered in init, so that database changes after destruction no
        // longer reach this activity.
        getContentResolver().unregisterContentObserver(contentObserver);
        super.onDestroy();
    }

    PermissionsUtil.IPermissionsResult permissionsResult = new PermissionsUtil.IPermissionsResult() {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void passPermissons() {
        }

        @Override
        public void forbitPermissons() {
            finish();
        }
    };

    private void init() {
        databaseHelper = MyApplication.getDatabaseHelper();
        // Opening the writable database here creates or upgrades it before the first conversation
        // query.
        databaseHelper.getWritableDatabase();
        // The three IM listeners get this activity as their UI target.
        IMClientManager.getInstance(this).getTransDataListener().setVueGUI(this);
        IMClientManager.getInstance(this).getBaseEventListener().setVueGUI(this);
        IMClientManager.getInstance(this).getMessageQoSListener().setVueGUI(this);
        // The Handler is created on the main thread during onCreate, so onChange and the
        // JavaScript call it triggers run on the UI thread.
        contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                if (jsLoad) {
                    selectConversation();
                }
            }
            @Override
            public boolean deliverSelfNotifications() {
                return true;
            }
        };
        // The true flag also matches descendant URIs of the provider's URI, so changes to
        // individual rows refresh the list as well.
        getContentResolver().registerContentObserver(MyConverContentProvider.CONTENT_URI, true, contentObserver);
        // This queue is replaced by initOther, which runs after init in onCreate.
        queue = MyApplication.getQueue();
    }

    @Override
    @TargetApi(19)
    public void onAppStart(IApp iApp) {
        super.onAppStart(iApp);
        // Keeps the first page's WebView; every evaluateJavascript call in this class goes through
        // it.
        web = SDK.obatinFirstPage(iApp).obtainWebview();
    }

    /**
     * Stays false until the page signals readiness. Before that, refresh requests from resume, the
     * observer and message 2 are dropped, because the page's getData function may not exist yet.
     */
    private Boolean jsLoad = false;
    public Handler handler = new Handler() {
        @TargetApi(19)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 marks the page as ready, opens any pending push target and pushes the
                // first conversation list. Message 2 only refreshes the list, and only after
                // readiness.
                case 1:
                    jsLoad = true;
                    checkNotice();
                    selectConversation();
                    break;
                case 2:
                    if (jsLoad) {
                        selectConversation();
                    }
                    break;
            }
        }
    };

    @TargetApi(19)
    public void selectConversation() {
        // The uid is re-read on every call, so a user switch is picked up on the next refresh.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", null);
        // a missing uid leaves the parameter unbound (NULL), so no rows match
        Cursor cursor = databaseHelper.getWritableDatabase().rawQuery("select fid,nickName,userIcon,content,typeu,timeTamp,num,topicId from conversation where uid = ? order by priority desc,timeTamp desc", uid != null ? new String[]{uid} : null);
        if (cursor == null) {
            return;
        }
        JSONObject jsonAll = new JSONObject();
        JSONArray params = new JSONArray();
        // tempNum is the sum of the num column over all rows. For example, rows with num 2 and 3
        // give an unread total of 5.
        int tempNum = 0;
        try {
            while (cursor.moveToNext()) {
                JSONObject json = new JSONObject();
                Log.i("gdl","friendId="+cursor.getInt(0)+"topicId="+cursor.getInt(7));
                json.put("friendId", String.valueOf(cursor.getInt(0)));
                json.put("friendName", cursor.getString(1));
                json.put("friendIcon", cursor.getString(2));
                int typeu = cursor.getInt(4);
                json.put("content", cursor.getString(3));

                // Integer division groups the stored type codes. Any code from 10 to 19 becomes 1
                // (for example, 12/10 = 1). Everything else becomes 2, such as 21 or 5 (since 5/10
                // = 0).
                if (typeu / 10 == 1) {
                    json.put("typeu", 1);
                } else {
                    json.put("typeu", 2);
                }
                // A non-numeric timeTamp throws NumberFormatException from timeString. This catch
                // block handles only JSONException.
                json.put("time", timeString(cursor.getString(5)));
                json.put("num", cursor.getInt(6));
                json.put("topicId", cursor.getInt(7));
                tempNum += cursor.getInt(6);
                params.put(json);
            }

            // The page receives an object with data, status and unread, passed as a JavaScript
            // literal to getData. An empty table yields an empty data array and an unread total of
            // 0.
            jsonAll.put("data", params);
            jsonAll.put("status", 1);
            jsonAll.put("unread", tempNum);

            Log.e(TAG, jsonAll.toString() + "-------------------------------");
            if (web != null) {
                web.evaluateJavascript("getData(" + jsonAll.toString() + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.e(TAG, s + "-------------------------------");
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including JSON failures.
            cursor.close();
        }
    }

    /**
     * Expects epoch milliseconds as text and formats them in the device's default time zone. A
     * null or empty value gives an empty string.
     */
    public String timeString(String time) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = format.format(Long.valueOf(time));
        return str;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onChangeListener(int status) {
        //1.移动网络 0.wfi网络 -1.无网络
        netType = status;
        Log.i("gdl", "netType:" + status);
        // The page is told only about losing the connection. Regaining it sends nothing here.
        if (isNetConnect() ? false : true) {
            if (web != null) {
                web.evaluateJavascript("getNetConnect('false')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        }
    }

    private void update() {
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(this.getPackageName(), 0);
            // If the package lookup fails, appVersion keeps its initial value of 1.
            appVersion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        StringRequest request = new StringRequest(Request.Method.POST, "http://update.example:9007/commandSys-Im/member/getNewVersion", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    if (status == 1) {
                        JSONObject data = object.getJSONObject("data");
                        // If version_code is missing or not an integer, the server version stays 1
                        // and no update is offered.
                        int serversion = 1;
                        try {
                            //防止null
                            serversion = data.getInt("version_code");
                        } catch (Exception e) {}
                        String iosUpdate = data.optString("iosUpdate");
                        // getString throws when app_path is absent. The JSONException handler
                        // below then skips the dialog.
                        apkPath = data.getString("app_path");
                        // A dialog appears only when the server version is strictly greater. For
                        // example, installed 3 and server 4 shows it, while equal versions do not.
                        if (serversion > appVersion) {
                            // "YES" selects a dialog that cannot be dismissed and only offers the
                            // download. Any other value gives a cancelable dialog with a later
                            // option.
                            if (iosUpdate.equals("YES")) {
                                noticeDialog = new AlertDialog.Builder(MyPandoraEntryActivity.this)
                                        .setTitle("软件版本更新")
                                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                //删除之前下载包    下载
                                                download(apkPath);
                                            }
                                        }).create();
                                noticeDialog.setCanceledOnTouchOutside(false);
                                noticeDialog.setCancelable(false);
                                noticeDialog.show();
                            } else {
                                noticeDialog = new AlertDialog.Builder(MyPandoraEntryActivity.this)
                                        .setTitle("软件版本更新")
                                        .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        download(apkPath);
                                    }
                                }).create();
                                noticeDialog.setCanceledOnTouchOutside(true);
                                noticeDialog.setCancelable(true);
                                noticeDialog.show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {}
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The version request is sent as a form POST with type=2.
                map.put("type", "2");
                return map;
            }
        };
        queue.add(request);
    }

    private void initOther() {
        queue = Volley.newRequestQueue(this);
    }

    public void download(String pathUrl) {
        try {
            // The download file name is built from the app's internal files path, the package name
            // and "dl".
            String path_dl = new File(getFilesDir(), getPackageName() + "dl").getAbsolutePath();
            DownloadManager downMg = (DownloadManager) this
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request requ = new DownloadManager.Request(Uri.parse(pathUrl));
            requ.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            requ.setTitle("安装包下载");
            requ.setMimeType("application/vnd.android.package-archive");

            // An existing file with the same name in the app-specific downloads folder is removed
            // before the new download.
            File f = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), path_dl);
            if (f.exists()) {
                f.delete();
            }

            // The download is written to the app-specific external downloads directory. That
            // location does not need storage permission.
            requ.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS, path_dl);
            downMg.enqueue(requ);
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            filter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);

            // Each call registers a new receiver for completion and notification clicks. The
            // receiver is given the expected file, and the field keeps only the latest one.
            mDownloadBroadcast = new DownloadBroadcast(f);
            registerReceiver(mDownloadBroadcast, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

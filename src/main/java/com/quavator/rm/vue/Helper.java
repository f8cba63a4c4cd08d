/*
 * Carries out requests that each arrive with an Activity and often a JSON string, turning them
 * into local actions: starting screens with intent extras, writing session values to the
 * "userInfo" preferences, rebuilding the cached user table in SQLite, and launching video,
 * download and version-check flows. login is the central path. It stores the session, sets up
 * signalling, the push alias and the IM login, then posts network requests whose replies return to
 * a Handler under what codes 200 and 201, where saveFriendsInfo and saveGroupsInfo store them.
 * Fields that login fills (context, signal, uid, token, sharedPreferences) are read later by
 * loginAgoraAPIOnlySignal and logout on the same instance. checkVersion runs initOther before
 * update because update needs the queue and dialog that initOther builds.
 */
package com.quavator.rm.vue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.aliyun.demo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.demo.recorder.bean.AlivcRecordInputParam;
import com.aliyun.svideo.editor.MediaActivity;
import com.aliyun.svideo.editor.bean.AlivcEditInputParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.igexin.sdk.PushManager;
import com.quavator.rm.IMImpl.IMClientManager;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.database.MyContentProvider;
import com.quavator.rm.database.MyConverContentProvider;
import com.quavator.rm.receiver.DownloadBroadcast;
import com.quavator.rm.ui.ChatActivity;
import com.quavator.rm.ui.ChatUserInfoActivity;
import com.quavator.rm.ui.ChooseMediaFile;
import com.quavator.rm.ui.MainActivity;
import com.quavator.rm.ui.VideoPlayActivity3;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.FileUtils;
import com.quavator.rm.util.ImLogin;
import com.quavator.rm.util.SendMessageUtil;
import com.quavator.rm.util.SharedPreferenceUtil;
import com.quavator.rm.util.ThreadManager;
import com.quavator.rm.util.UpDataChart;
import com.quavator.rm.volley.DownloadUtil;
import com.quavator.rm.volley.NetworkUtil;

import io.agora.AgoraAPIOnlySignal;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Helper {
    /**
     * Cached "userInfo" preferences, assigned by deleteChat, login and userIconChange, and loaded
     * by logout if still null, so its value depends on which of these ran last on this instance.
     */
    private SharedPreferences sharedPreferences;
    private String TAG = "Helper";
    /**
     * Shared editor reused by login and userIconChange; each of them commits its own batch before
     * returning.
     */
    private SharedPreferences.Editor editor;

    /**
     * Signalling handle taken from MyApplication, either in login or in logout when it is still
     * null.
     */
    private AgoraAPIOnlySignal signal = null;
    /**
     * Set from the login result and passed to the signalling login together with uid.
     */
    private String token = null;
    /**
     * Stays 0 until a login with code 0 sets it from userId; the friend, group and app requests
     * send it as a string.
     */
    private int uid;
    private String userName = null;
    private String cbUserId = null;
    private String cbGroupId = null;

    private Observer onLoginSucessObserver = null;
    /**
     * Activity stored by login; loginAgoraAPIOnlySignal reads the app id resource through it, so
     * it needs login to have run first.
     */
    private Activity context;

    /**
     * Created in login on the calling thread; network replies arrive here with the request code as
     * msg.what.
     */
    private Handler handler = null;
    private String imLoginTag;

    /**
     * Volley queue from MyApplication, assigned in initOther and used by update.
     */
    private RequestQueue queue;
    /**
     * Update prompt built in initOther and shown by update when the server reports a newer
     * version.
     */
    private Dialog noticeDialog;
    /**
     * Filled from the app_path field of the version reply; the dialog's download button reads it
     * at click time, so it uses the latest reply.
     */
    private String apkPath = "";
    /**
     * Installed versionCode, left at 1 if the package lookup in update fails.
     */
    private int appVersion = 1;
    String[] effDirs;

    //返回
    public void appBack(Activity context) {
        // With false, moveTaskToBack only takes effect when this activity is the root of its task;
        // the task is sent behind others without being finished.
        context.moveTaskToBack(false);
    }

    public void loadOk(Activity context) {
        Log.i("helper", "loadOk");
        ((MyPandoraEntryActivity) context).handler.sendEmptyMessage(1);
        new UpDataChart(context).getLineMessage();
    }

    public void deleteChat(Activity context, int chatType, String chatTarget) {
        sharedPreferences = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        // Scopes both deletes to the signed-in user; an empty string is returned when no uid was
        // stored.
        String uid = sharedPreferences.getString("uid", "");
        //删除数据库的聊天和会话记录

        final SQLiteDatabase dataBase = MyApplication.getDatabaseHelper()
                .getWritableDatabase();
        // parseInt throws NumberFormatException for a non-numeric target, and nothing here catches
        // it, so no rows are deleted in that case.
        int chatId = Integer.parseInt(chatTarget);
        // Chat rows are matched by conversation type, conversation id and owner, so another user's
        // history for the same conversation stays on the device.
        final String sql = "delete from chart where isGroup = " + chatType + " and conversationID = " + chatTarget + " and uid = " + uid;
        final String sql2 = "delete from conversation where fid = " + chatId + " and uid = "+ uid;
        dataBase.execSQL(sql);
        dataBase.execSQL(sql2);
        dataBase.close();
        // Both provider URIs are notified so that any cursor observing the conversation list or
        // the chat list reloads after the delete.
        context.getContentResolver().notifyChange(MyConverContentProvider.CONTENT_URI, null);
        context.getContentResolver().notifyChange(MyContentProvider.CONTENT_URI, null);

    }

    public void callAndroidMethodBack(Activity context) {
        context.finish();
    }

    public void sendNotice(Activity context, String data) {
        Log.i("helper", "sendNotice data=" + data);
        // The cast requires an SDKWebViewActivity, whose groupId and topicId select the target
        // conversation.
        SDKWebViewActivity activity = (SDKWebViewActivity) context;
        try {
            //获取组的信息
            JSONObject group = MyPandoraEntryActivity.groupsMap.get(Integer.valueOf(activity.groupId));
            String groupName = group != null ? group.getString("groupName") : null;
            String groupIcon = group != null ? group.getString("groupIcon") : null;
            // Falls back to the database only when the cache gave no name; if both sources miss,
            // groupName and groupIcon are passed on as null.
            if (groupName == null) {
                //查数据库
                SQLiteDatabase dataBase = MyApplication.getDatabaseHelper()
                        .getWritableDatabase();

                // Group rows in the user table carry isGroup 2 and use the group id as uid,
                // matching what saveGroupsInfo inserts.
                String sql = "select nickName,userIcon from user where isGroup = 2 and uid = ?";
                String[] selectionArgs = {activity.groupId};
                Cursor cursor = dataBase.rawQuery(sql, selectionArgs);
                if (cursor != null) {
                    // Any number of matches is allowed; each pass overwrites the values, so the
                    // last row read wins.
                    while (cursor.moveToNext()) {
                        groupName = cursor.getString(0);
                        groupIcon = cursor.getString(1);
                    }
                    cursor.close();
                }
            }
            // The message goes out as a group conversation (2) with type code 26, and the web view
            // closes only after the send call returns.
            new SendMessageUtil(context, activity.groupId, groupName, groupIcon, 2, activity.topicId).sendMessage(data, 26);
            context.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void finish(Activity context) {
        context.finish();
    }

    /**
     * Replaces every group row from a reply shaped like {"status":1,"data":[...]}; any other
     * status leaves the table and cache untouched.
     */
    public void saveGroupsInfo(String result) {
        try {
            JSONObject jsonData = new JSONObject(result);
            int status = jsonData.getInt("status");
            if (status == 1) {
                // Parses result a second time to reach the data array; it holds the same content
                // as jsonData.
                JSONArray array = new JSONObject(result).getJSONArray("data");
                if (array != null) {
                    SQLiteDatabase dataBase = MyApplication.getDatabaseHelper().getWritableDatabase();
                    // Delete and inserts share one transaction, so a reader never sees the table
                    // with the old groups gone and the new ones missing.
                    dataBase.beginTransaction();
                    try {
                    String sql = "delete from user where isGroup = 2";
                    dataBase.execSQL(sql);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject js = array.getJSONObject(i);
                        // The cache is updated before the insert, so if a later entry throws, the
                        // earlier entries stay in groupsMap while the transaction rolls back and
                        // the old rows return.
                        MyPandoraEntryActivity.groupsMap.put(js.getInt("groupId"), js);
                        Integer uid = js.getInt("groupId");
                        String userName = js.getString("groupName");
                        // The group name is stored as both userName and nickName, since groups
                        // have a single display name.
                        String nickName = js.getString("groupName");
                        String userIcon = js.getString("groupIcon");
                        // getInt throws when topicId is missing, which aborts the whole batch
                        // through the outer catch.
                        Integer topicId = js.getInt("topicId");

                        String sql2 = "insert into user(uid, userName, nickName, userIcon, isGroup, topicId) " +
                                "values(?,?,?,?,?,?)";
                        Object[] object = {uid, userName, nickName, userIcon, Integer.valueOf(2), topicId};
                        dataBase.execSQL(sql2,object);
                    }
                    // Success is marked only after every insert has run; endTransaction in the
                    // finally block commits in that case and rolls back otherwise.
                    dataBase.setTransactionSuccessful();
                    } finally {
                        dataBase.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same replace-all pattern as saveGroupsInfo, but for friend rows with isGroup 1 and topicId
     * 0.
     */
    public void saveFriendsInfo(String result) {
        try {
            JSONObject jsonData = new JSONObject(result);
            int status = jsonData.getInt("status");
            if (status == 1) {
                JSONArray array = jsonData.getJSONArray("data");
                if (array != null) {
                    SQLiteDatabase dataBase = MyApplication.getDatabaseHelper()
                            .getWritableDatabase();
                    dataBase.beginTransaction();
                    try {
                    String sql = "delete from user where isGroup = 1";
                    dataBase.execSQL(sql);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject js = array.getJSONObject(i);
                        // Friend cache keyed by userId, updated ahead of the insert in the same
                        // way as the group cache.
                        MyPandoraEntryActivity.friendsMap.put(js.getInt("userId"), js);
                        String sql2 = "insert into user(uid, userName, nickName, tel, userIcon" +
                                ", longitude, latitude, depId, depName, isGroup, topicId) " +
                                "values(?,?,?,?,?,?,?,?,?,?,?)";
                        // Any missing key throws and rolls back the batch; getString yields the
                        // text form of non-string values, so numeric coordinates are stored as
                        // strings.
                        Object[] object = {js.getInt("userId"), js.getString("userName"), js.getString("nickName"),
                                js.getString("tel"), js.getString("userIcon"), js.getString("longitude"),
                                js.getString("latitude"), js.getInt("depId"), js.getString("depName"), 1, 0
                        };
                        dataBase.execSQL(sql2, object);
                    }
                    dataBase.setTransactionSuccessful();
                    } finally {
                        dataBase.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(Activity context, String data) {
        Log.i("helper", "login");
        this.context = context;
        sharedPreferences = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none, so login must run on a Looper thread such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Only 200 and 201 are handled; any other code, including the 202 used for the app
                // list request below, falls through the switch.
                switch (msg.what) {
                    case 200:
                        String friendsInfo = msg.obj.toString();
                        saveFriendsInfo(friendsInfo);
                        break;
                    case 201:
                        String groupsInfo = msg.obj.toString();
                        saveGroupsInfo(groupsInfo);
                        break;
                }
            }
        };
        try {
            JSONObject js = new JSONObject(data);
            // getInt throws when code is missing; the exception reaches the outer catch and
            // nothing is stored.
            Integer code = js.getInt("code");
            String jsessionid = js.getString("JSESSIONID");
            // Read before the new uid is committed, so it holds the user from the previous login,
            // or null on the first login.
            String formerUId = sharedPreferences.getString("uid", null);
            if (code == 0) {
                editor.putString("JSESSIONID", jsessionid);
                JSONObject jsonuserInfo = js.getJSONObject("result");
                editor.putString("nickName", jsonuserInfo.getString("nickName"));
                editor.putString("userIcon", jsonuserInfo.getString("userIcon"));
                // optString returns an empty string rather than null for a missing key, so a
                // missing cbUserId is stored as empty.
                if (jsonuserInfo.optString("cbUserId") != null) {
                    editor.putString("cbUserId", jsonuserInfo.optString("cbUserId"));
                } else {
                    editor.putString("cbUserId", "");
                }
                if (jsonuserInfo.optString("cbGroupId") != null) {
                    editor.putString("cbGroupId", jsonuserInfo.optString("cbGroupId"));
                } else {
                    editor.putString("cbGroupId", "");
                }

                userName = jsonuserInfo.getString("userName");
                editor.putString("userName", userName);

                token = jsonuserInfo.getString("token");
                editor.putString("token", token);

                uid = jsonuserInfo.getInt("userId");

                editor.putString("caibianHost", jsonuserInfo.optString("caibianHost"));
                editor.putString("moni", jsonuserInfo.optString("moni"));

                editor.putString("uid", String.valueOf(uid));
                // For example, server time 1,000,500 ms against device time 1,000,000 ms stores
                // isAdd true and timeDif 500; equal times match neither branch and keep the
                // earlier values.
                Long serviceTime = jsonuserInfo.getLong("time");
                Long timeNow = new Date().getTime();
                if (serviceTime != null) {
                    if (serviceTime > timeNow) {
                        editor.putBoolean("isAdd", true);
                        editor.putLong("timeDif", serviceTime - timeNow);
                    } else if (serviceTime < timeNow) {
                        editor.putBoolean("isAdd", false);
                        editor.putLong("timeDif", timeNow - serviceTime);
                    }
                }
                // commit writes synchronously, so the stored session is in place before
                // signalling, push and IM login run below.
                editor.commit();

                // The cached user table is cleared only when a different user logs in; the same
                // user or a first login keeps it.
                if (formerUId != null) {
                    if (!String.valueOf(uid).equals(formerUId)) {
                        //清除user表
                        final SQLiteDatabase dataBase = MyApplication.getDatabaseHelper()
                                .getWritableDatabase();
                        dataBase.delete("user", null, null);
                        dataBase.close();
                        context.getContentResolver().notifyChange(MyConverContentProvider.CONTENT_URI, null);
                        new UpDataChart(context).getLineMessage();
                    }
                }

                MyApplication.getInstance();
                signal = MyApplication.getmAgoraAPI();
                // The callback is set before loginAgoraAPIOnlySignal so that its login events
                // reach the application callback.
                signal.callbackSet(MyApplication.getICallBack());

                //推送绑定
                PushManager.getInstance().bindAlias(context, String.valueOf(uid), "1");

                //初始化信令消息
                loginAgoraAPIOnlySignal();

                //采编 -登录
                new ImLogin(context).doLogin();
            }

            // A failed login returns here, so no profile, group or app requests are posted for it.
            if (code != 0) {
                return;
            }
            //获取好友信息
            HashMap<String, String> headers = new HashMap<>();
            headers.put("userId", String.valueOf(uid));
            // The reply is posted to handler with what 200 and saved by saveFriendsInfo.
            NetworkUtil.getInstance().post(context, "http://im.example:9007/commandSys-Im/member/getAllUserInfo", headers, 200, handler);
            //获取群信息
            NetworkUtil.getInstance().post(context, "http://im.example:9007/commandSys-Im/group/getGroupInfoByUserId", headers, 201, handler);
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(uid));
            params.put("status", "1");
            // Sends userId and status as parameters instead of headers, with reply code 202.
            NetworkUtil.getInstance().post(context, "http://im.example:9007/commandSys-Im/member/getUserApp",
                    params, 202, handler);

            ((MyApplication) context.getApplication()).startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void userIconChange(Activity context, String data) {
        Log.i("helper", "userIconChange=" + data);
        try {
            JSONObject js = new JSONObject(data);
            String photoUrl = js.getString("userIcon");
            sharedPreferences = context.getSharedPreferences("userInfo",
                    Context.MODE_PRIVATE);
            // The stored uid is read here, but only the icon value is written back.
            String userId = sharedPreferences.getString("uid", "");
            editor = sharedPreferences.edit();
            editor.putString("userIcon", photoUrl);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //登录声网后台的信令系统
    public void loginAgoraAPIOnlySignal() {
        // Reads the app id through the Activity kept by login; a Helper on which login never ran
        // has no context or signal here.
        final String appid = context.getString(R.string.agora_app_id3);

        // Any non-zero status logs out before logging in again, so a repeated login replaces the
        // earlier session instead of stacking on it.
        if (signal.getStatus() != 0) { //先登出，再登录
            signal.logout();
        }
        // The numeric uid is used as the signalling account name, with the token taken from the
        // login reply.
        signal.login(appid, String.valueOf(uid), this.token, 0, null);
    }

    //聊天界面
    public void toChat(Activity context, String data) {
        try {
            Log.i("helper", "toChat data=" + data);
            JSONObject js = new JSONObject(data);
            Integer friendId = js.getInt("friendId");
            String friendName = js.getString("friendName");
            String friendIcon = js.getString("friendIcon");
            // friendId, friendName, friendIcon and typeu are required; a missing one throws and no
            // screen opens.
            Integer isGroup = js.getInt("typeu");

            //增加话题id topicId
            Integer topicId = 0;
            // topicId is optional: a missing or non-numeric value is caught here and the chat
            // opens with topic 0.
            try {
                topicId = js.getInt("topicId");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(context, ChatActivity.class);
            // ChatActivity receives the friend id as a string, while isGroup and topicId go as
            // integers.
            intent.putExtra("friendId", String.valueOf(friendId));
            intent.putExtra("friendName", friendName);
            intent.putExtra("friendIcon", friendIcon);
            intent.putExtra("isGroup", isGroup);
            intent.putExtra("topicId", topicId);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用户信息界面
    public void toUserInfo(Activity context, String data) {
        try {
            JSONObject js = new JSONObject(data);
            // getString also accepts a numeric friendId and passes its text form as fid.
            String friendId = js.getString("friendId");
            Intent i = new Intent(context, ChatUserInfoActivity.class);
            i.putExtra("fid", friendId);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //录制
    public void videoRecorder(Activity context) {
        // Without read access the permission is only requested with code 1 and recording does not
        // start; the call has to be repeated after the user grants it.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Recording limits are 2 to 15 seconds, using software FFmpeg H.264 with a GOP of 30.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        } else {
            // 开始录制
            AlivcSvideoRecordActivity.startRecord(context, new AlivcRecordInputParam.Builder()
                    .setResolutionMode(3)
                    .setRatioMode(2)
                    .setMaxDuration(15 * 1000)
                    .setMinDuration(2 * 1000)
                    .setVideoQuality(VideoQuality.HD)
                    .setGop(30)
                    .setVideoCodec(VideoCodecs.H264_SOFT_FFMPEG)
                    .build());
        }
    }

    public void videoEditor(Activity context) {
        // Opens media import for editing with hardware H.264 at 30 fps, a GOP of 250 and the tail
        // animation turned off.
        MediaActivity.startImport(context, new AlivcEditInputParam.Builder()
                .setRatio(2)//设置比例
                .setScaleMode(VideoDisplayMode.SCALE)
                .setVideoQuality(VideoQuality.HD)
                .setResolutionMode(3)
                .setHasTailAnimation(false) //去掉片尾
                .setFrameRate(30)
                .setGop(250)
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                .build());
    }

    public void videoCrop(Activity context) {
        // The crop screen returns its result to the caller's onActivityResult with request code
        // 2002, and the crop is output directly because setNeedRecord is false.
        com.aliyun.demo.crop.MediaActivity.startCropForResult(context, 2002, new AliyunSnapVideoParam.Builder()
                .setFrameRate(30)
                .setGop(250)
                .setFilterList(effDirs)
                .setVideoQuality(VideoQuality.HD)
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                .setResolutionMode(3)
                .setRatioMode(2)
                        //设置裁剪模式，裁剪|留黑边|拉伸
                .setCropMode(VideoDisplayMode.FILL)
                        //裁剪的时候是否需要进入编辑页面，如果false，则裁剪后直接输出。
                .setNeedRecord(false)
                .setMinVideoDuration(2000)
                .setMaxVideoDuration(60000000)
                .setMinCropDuration(3000)
                .setSortMode(2)
                .build());
    }

    //底部-稿库
    public void toManuscripts(Activity context) {
        // Opens the web view screen without any extras.
        Intent intentWeb = new Intent(context, WebViewActivity.class);
        context.startActivity(intentWeb);
    }

    //选择多媒体
    public void chooseMediaFiles(Activity context, String data) {
        Log.i("gdl", "chooseMediaFiles data=" + data);

        try {
            JSONObject js = new JSONObject(data);
            // optInt and optString default to 0 and an empty string; only fileData is mandatory,
            // and its absence is caught and logged.
            int type = js.optInt("type");
            String filePathId = js.optString("filePathId");
            String fileData = js.getJSONObject("fileData").optString("topicId");

            Intent intent = new Intent(context, ChooseMediaFile.class);
            intent.putExtra("type", type);
            intent.putExtra("parent_id", filePathId);
            // The topicId read from fileData is passed on as a string extra.
            intent.putExtra("topicId", fileData);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.i("gdl", "chooseMediaFiles error=" + e.getMessage());
        }

    }

    //查看媒体文件
    public void lookFile(Activity context, String data) {
        Log.i("helper", "lookFile data=" + data);
        try {
            JSONObject js = new JSONObject(data);
            String url = js.getString("url");
            String filename = js.getString("fileName");
            //下载文件
            final Activity activity = context;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Downloads into MyApplication.filePath under the given file name; an existing
                    // file is opened directly instead of being fetched again.
                    DownloadUtil.get().httpDown(
                            url, MyApplication.filePath, filename, new DownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    //下载成功
                                    Log.i("gdl", "filepath" + file.getPath());
                                    FileUtils.openFile(file.getPath(), activity);
                                }

                                @Override
                                public void onFileIsExit(String path) {
                                    Log.i("gdl", "file is exit");
                                    //文件存在打开
                                    FileUtils.openFile(path, activity);
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    //下载失败
                                    Log.i("gdl", "downerror" + e.getMessage());
                                    // Toasts need the main thread, so the failure message is
                                    // posted with runOnUiThread.
                                    activity.runOnUiThread(() -> Toast.makeText(activity, "文件下载失败", Toast.LENGTH_LONG).show());
                                }

                            }
                    );
                }
            };
            // The download runs on the shared pool so that network work stays off the calling
            // thread.
            ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void logout(Activity context) {
        //loginOutMOD1，需要登出CLienSDK
        doLogout(context);
        MyApplication.getInstance().logout();

        //清除极光推送的别名；
        JPushInterface.setAlias(context, 1, "");

        // A Helper that never ran login has no preferences loaded yet, so they are loaded here.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("userInfo",
                    Context.MODE_PRIVATE);
        }
        String moni = sharedPreferences.getString("moni", "");
        // The sign-out request is sent only when a non-empty moni value was saved at login; its
        // result is only logged.
        if (!moni.equals("")) {
            HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("moni", moni);
            NetworkUtil.getInstance().post("http://im.example:9007/commandSys-Im/login/mod1/SignOutLogin"
                    , headers, params, new NetworkUtil.RequestResponse() {
                        @Override
                        public void success(String response) {
                            Log.i("helper", "采编退出成功" + response);
                        }

                        @Override
                        public void error(String error) {
                            Log.i("helper", "采编退出失败" + error);
                        }
                    });
        }

        Log.i("helper", "logout" + sharedPreferences.getString("uid", ""));
        // Unbinds the alias bound at login; an empty string is passed when no uid is stored.
        PushManager.getInstance().unBindAlias(context, sharedPreferences.getString("uid", ""), true, "1");


        // Only JSESSIONID and moni are removed; uid stays, so the next login can compare against
        // it and keep the cached user table for the same user.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("JSESSIONID");
        editor.remove("moni");
        editor.commit();

        // On an instance that never logged in, the signalling handle is fetched here so that
        // logout can still run.
        if (this.signal == null) {
            MyApplication.getInstance();
            signal = MyApplication.getmAgoraAPI();
        }
        signal.logout();

    }

    private void doLogout(final Context context) {
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                // Stays -1 when sending throws, which onPostExecute reports as a failure.
                int retCode = -1;
                try {
                    retCode = LocalUDPDataSender.getInstance(context).sendLoginout();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 不管服务器如何，客户端标识复位掉
                IMClientManager.getInstance(context).resetInitFlag();

                return retCode;
            }

            @Override
            protected void onPostExecute(Integer code) {
                // Only a return code of 0 counts as a completed logout request.
                if (code == 0)
                    Log.d("helper", "注销登陆请求已完成！");
                else
                    Log.d("helper", "注销登陆请求失败！");
            }
        }.execute();
    }

    //播放好友视频
    public void playVideo(Activity context, String data) {
        Log.d("helper", "playVideo data" + data);
        try {
            JSONObject js = new JSONObject(data);
            // Missing fields become empty strings, and the player is still opened with them.
            String videoUrl = js.optString("videoSrc");
            String videoImg = js.optString("videoImg");
            Intent intent = new Intent(context, VideoPlayActivity3.class);
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("videoImg", videoImg);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //选择文件
    public void chooseFile(Activity context, int uid){
        // Opens the user info screen, as toUserInfo does, with fid set to the string form of uid.
        Intent intent = new Intent(context, ChatUserInfoActivity.class);
        intent.putExtra("fid", String.valueOf(uid));
        context.startActivity(intent);
    }

    //编辑稿件
    public void editManuscript(Activity context, String data) {
        Log.d("helper", "editManuscript！" + data);
        try {
            JSONObject js = new JSONObject(data);
            // All three values come from optString, so missing keys become empty strings instead
            // of throwing.
            String libraryId = js.optString("libraryId");
            String storyId = js.optString("storyId");
            String code = js.optString("code");
            String url = "http://im.example:9080/mobile/rest/story/mobile/" + libraryId + "/" + storyId + "/show/toPalm";

            String moni = context.getSharedPreferences("userInfo",
                    Context.MODE_PRIVATE).getString("moni", "");

            String caibianId = context.getSharedPreferences("userInfo",
                    Context.MODE_PRIVATE).getString("cbUserId", "");
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String key = "export";

            String signatures = "";
            // An encoding error is logged and leaves signatures as an empty string.
            try {
                signatures = DesUtil.encode("YOUR_DES_KEY", timeStamp + key);
            } catch (Exception e){
                Log.d("helper", "decode error= " + e.toString());
                e.printStackTrace();
            }
            Log.d("helper", "moni= " + moni);
            Map<String, String> params = new HashMap<>();
            params.put("userId", caibianId);
            params.put("timeStamp", timeStamp);
            params.put("key", key);
            params.put("signatures", signatures);

            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("text", "");
            // The code value from data is passed as the "from" extra, while text, content, title
            // and type go as empty strings.
            intent.putExtra("from", code);
            intent.putExtra("content", "");
            intent.putExtra("libraryId", libraryId);
            intent.putExtra("storyId", storyId);
            intent.putExtra("title", "");
            intent.putExtra("type", "");
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //创建稿件
    public void createManuscript(Activity context, String data) {
        Log.d("helper", "createManuscript！" + data);
        try {
            JSONObject js = new JSONObject(data);
            String libraryId = js.optString("libraryId");
            String storyId = js.optString("storyId");
            String code = js.optString("code");
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("text", "");
            // Unlike editManuscript, "from" is always "3" and type is the fixed literal shown,
            // whatever the request contains.
            intent.putExtra("from", "3");
            intent.putExtra("content", "");
            intent.putExtra("libraryId", libraryId);
            intent.putExtra("storyId", storyId);
            intent.putExtra("title", "");
            intent.putExtra("type", "COMPO ");
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkVersion(Activity context) {
        Log.d("helper", "checkVersion！");
        // initOther has to come first: update adds to queue and may show noticeDialog, both of
        // which initOther sets.
        initOther(context);
        update(context);
    }

    private void update(Activity context) {
        PackageManager manage = context.getPackageManager();
        try {
            // On NameNotFoundException the previous appVersion stays, which is 1 on a fresh
            // instance.
            appVersion = manage.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST
                , "http://im.example:9007/commandSys-Im/member/getNewVersion", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("helper", "checkVersion！" + response);
                    JSONObject js = new JSONObject(response);
                    int status = js.getInt("status");
                    if (status == 1) {
                        JSONObject data = js.getJSONObject("data");
                        int version = 1;
                        // A missing or non-numeric version_code falls back to 1.
                        try {
                            version = data.getInt("version_code");
                        } catch (Exception ignored) {
                            version = 1;
                        }
                        apkPath = data.getString("app_path");
                        // For example, server version 5 against installed 4 shows the dialog,
                        // while 4 against 4 shows the already-latest toast.
                        if (version > appVersion) {
                            noticeDialog.show();
                        } else {
                            Toast.makeText(context, "当前已经是最新版本", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("type", "2");
                return params;
            }
        };
        queue.add(stringRequest);
    }

    //开始定位
    public void openGPS(Activity context) {
        // The preference is saved first, and location is started only when it is not already
        // marked as running.
        SharedPreferenceUtil.saveBoolean("location_open", true);
        boolean isOn = SharedPreferenceUtil.getBoolean("location_is_on", false);
        if (!isOn) {
            ((MyApplication) context.getApplication()).startLocation();
        }
    }

    //关闭定位
    public void closeGPS(Activity context) {
        // Clears the same preference openGPS sets before stopping location updates.
        SharedPreferenceUtil.saveBoolean("location_open", false);
        ((MyApplication) context.getApplication()).stopLocation();
    }

    private void initOther(final Activity context) {
        queue = MyApplication.getQueue();
        // Tapping "download" closes the dialog and downloads from apkPath as it is at click time;
        // the other button only closes it.
        noticeDialog = new android.app.AlertDialog.Builder(context)
                .setTitle("软件版本更新")
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download(context, apkPath);
                    }
                })
                .create();
        // The dialog can be dismissed by the back key or by touching outside it.
        noticeDialog.setCanceledOnTouchOutside(true);
        noticeDialog.setCancelable(true);
    }

    public void download(Activity context, String apkUrl) {
        try {
            // The absolute path of a name inside the internal files directory is used below as a
            // subpath under the external Downloads directory.
            String filePath = new File(context.getFilesDir(), context.getPackageName() + "dl").getAbsolutePath();

            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle("安装包下载");
            request.setMimeType("application/vnd.android.package-archive");
            // Built from the same directory and subpath that setDestinationInExternalFilesDir
            // uses, so it names the file the download will write.
            File target = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filePath);
            // Deletes a file left by an earlier download at the destination, so the new download
            // can write there.
            if (target.exists()) {
                //noinspection ResultOfMethodCallIgnored
                target.delete();
            }

            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, filePath);
            // The download is enqueued first; the receiver registered next is given the target
            // file.
            dm.enqueue(request);

            // The receiver listens for download complete, notification clicks and view-downloads
            // broadcasts.
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            filter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
            context.registerReceiver(new DownloadBroadcast(target), filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

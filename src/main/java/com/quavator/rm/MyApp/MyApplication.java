/*
 * Process-wide application object. On startup it sets up key-value storage, IM, statistics, two
 * push services, the location client, the image picker, the Volley request queue, the local chat
 * database, the crash handler and the Agora signalling client, and it exposes most of them through
 * static getters. The signalling callback built in initBack drives calls. An incoming invite or a
 * room-size query opens GroupVideoChatActivity unless activityList already holds entries, and
 * refusals, hang-ups and end events report to the registered FinishChatListener. A lifecycle
 * counter reports foreground and background status to the server, and each successful location fix
 * is posted there.
 */
package com.quavator.rm.MyApp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.multidex.MultiDex;
import android.util.Log;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jpush.android.api.JPushInterface;

import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.downloader.DownloaderManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lzy.okserver.OkDownload;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.quavator.rm.R;
import com.quavator.rm.agora.openvcall.model.CurrentUserSettings;
import com.quavator.rm.agora.openvcall.model.WorkerThread;
import com.quavator.rm.agora.openvcall.ui.GroupVideoChatActivity;
import com.quavator.rm.database.MyDatabaseHelper;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.push.push.DemoIntentService;
import com.quavator.rm.push.push.DemoPushService;
import com.quavator.rm.receiver.MyReceiver;
import com.quavator.rm.util.CrashHandler;
import com.quavator.rm.util.SearchUtils;
import com.quavator.rm.util.SharedPreferenceUtil;

import com.quavator.rm.util.UILImageLoader;
import com.quavator.rm.volley.NetworkUtil;
import com.quavator.rm.vue.MyPandoraEntryActivity;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;
import io.dcloud.application.DCloudApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyApplication extends DCloudApplication {

    public static String TAG = MyApplication.class.getSimpleName();
    public static int START_ACTIVITY_REQUEST = 1;
    public static int START_ACTIVITY_RESULT = 2;

    /**
     * Keyed by a caller-chosen name. Adding a second activity under the same name replaces the
     * first, so destoryActivity finishes only the latest one stored under that name.
     */
    private static Map<String, Activity> destoryMap = new HashMap<>();
    /**
     * Null until initBack assigns it in onCreate; initAgora hands this same object to the
     * signalling client, so later reads through getICallBack see the registered callback.
     */
    public static IAgoraAPI.ICallBack iCallBack;

    public static Integer TYPE = 1;
    public static Boolean groupVideo = false;

    /**
     * Evaluated once when the class loads, from the external storage root; the four media paths
     * below are fixed concatenations of it, e.g. DirPath + "/video".
     */
    public static String DirPath = Environment
            .getExternalStorageDirectory().toString() + "/zkwg/ZSRM";

    public final static String videoPath = DirPath + "/video";
    public final static String filePath = DirPath + "/file";
    public final static String imagePath = DirPath + "/image";
    public final static String voicePath = DirPath + "/voice";

    /**
     * One settings object shared by every user of the class for the life of the process.
     */
    public static final CurrentUserSettings mVideoSettings = new CurrentUserSettings();

    // Worker thread
    private WorkerThread mWorkerThread;
    /**
     * Set in onCreate to the running application; static getters and getInstance read through it.
     */
    private static MyApplication instance;
    /**
     * Entries here make onInviteReceived and onChannelQueryUserNumResult return early, so no
     * second call screen opens; exit() finishes and empties it.
     */
    public List<Activity> activityList = new ArrayList<Activity>();
    /**
     * Separate from activityList; logout() finishes every activity in this list and clears both
     * lists.
     */
    public List<Activity> list = new ArrayList<Activity>();
    private static Gson gson;
    private static AgoraAPIOnlySignal agoraAPIOnlySignal;

    public static RequestQueue queue;
    public String serviceIp = null;
    private static MyDatabaseHelper databaseHelper;
    private SharedPreferences sharedPreferences;
    private String uid;
    /**
     * Single slot: setFinishChatListener replaces any earlier listener, and every callback checks
     * for null before using it.
     */
    private FinishChatListener finishChatListener;

    public interface FinishChatListener {
        void finish();
        void sendMsg(String msg);
    }


    /**
     * Stored by the setters and read only by onChannelQueryUserNumResult to fill the extras of the
     * call screen it opens.
     */
    private String roomName;
    private String friendId;
    private String friendName;

    /**
     * Zero means no call is connected. It is set when an invite is received or accepted and reset
     * to zero on refusal, peer hang-up and own hang-up, so onInviteEndByMyself can tell a
     * connected call from one that was never answered.
     */
    private long startTime = 0;
    private long endTime;

    //高德地图
    public static AMapLocationClient aMapLocationClient;
    /**
     * Null until the end of onCreate. Network posts pass it so that responses arrive as messages
     * with request codes 202 or 1.
     */
    private Handler handler = null;
    public static OkDownload okDownload;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MMKV must be initialised before any MMKV instance is opened, so this runs first.
        MMKV.initialize(this);
        SearchUtils.init(this);
        IMManager.getInstance().init(this);
        StatService.setOn(this, 1);

        // Registered before any activity starts, so the first onActivityStarted call is counted
        // and reported.
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

        QupaiHttpFinal.getInstance().initOkHttpFinal();

        DownloaderManager.getInstance().init(this);

        MultiDex.install(this);

        // uid is null until a login stores it; that null is still passed as the alias to both push
        // services below.
        sharedPreferences = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", null);
        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // The integer 1 is the JPush sequence number for this alias request.
        JPushInterface.setAlias(getApplicationContext(), 1, uid);

        // Only creates and configures the client; positions are not requested until startLocation
        // is called.
        initLocation();
        //个推
        initPush(uid);

        //GalleryFinal
        initGalleryFinal();

        // Replaces the default handler for uncaught exceptions on every thread of the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        queue = Volley.newRequestQueue(getApplicationContext());
        gson = new Gson();
        // Database file "Chart.db" at schema version 1; getUserInfo reads its user table when the
        // in-memory maps miss.
        databaseHelper = new MyDatabaseHelper(this, "Chart.db", null, 1);

        initBack();
        initPicker();
        // agora，须在 initBack 之后，以便设置回调
        initAgora();
        //初始化腾讯X5内核
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        });


        // The no-argument Handler binds to the looper of the creating thread, which is the main
        // thread here, so network replies are handled on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2: //连视频
                        if (groupVideo) {
                        }
                        break;
                }
            }
        };

    }

    /**
     * Initialises ImageLoader with the library defaults, then builds GalleryFinal with camera,
     * edit, free-ratio crop, rotate and preview enabled and the UILImageLoader adapter.
     */
    private void initGalleryFinal(){
        //初始化ImageLoader
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        ThemeConfig theme = new ThemeConfig.Builder()
                .build();

        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)//可旋转
                .setCropSquare(false)//裁切不一定为正方形
                .setEnableRotate(true)
                .setEnablePreview(true)
                .build();

        UILImageLoader imageLoader = new UILImageLoader();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setDebug(false)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * 初始化声网
     */
    private void initAgora() {
        // The app id comes from a string resource; callbackSet uses the static iCallBack, which is
        // already assigned because onCreate calls initBack first.
        agoraAPIOnlySignal = AgoraAPIOnlySignal.getInstance(this, getString(R.string.agora_app_id3));
        agoraAPIOnlySignal.callbackSet(iCallBack);
    }

    /**
     * 启动线程
     */
    public synchronized void initWorkerThread() {
        // Creates the thread lazily and only once. waitForReady blocks the caller until the thread
        // reports ready, so getWorkerThread returns a usable thread afterwards. All three
        // worker-thread methods synchronise on this application object.
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();

            mWorkerThread.waitForReady();
        }
    }

    /**
     * Returns null before initWorkerThread has run or after deInitWorkerThread.
     */
    public synchronized WorkerThread getWorkerThread() {
        return mWorkerThread;
    }

    public synchronized void deInitWorkerThread() {
        // exit asks the thread to stop and join waits for it to end. If the wait is interrupted,
        // the stack trace is printed and the field is still cleared, so a later initWorkerThread
        // starts a fresh thread.
        mWorkerThread.exit();
        try {
            mWorkerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mWorkerThread = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so secondary dex files are installed before any class in them is
        // loaded.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void initBack() {
        // Most handlers only log. The ones with effects are channel left, user-count query, invite
        // received, accepted, refused, failed, ended by the peer and ended locally. These all
        // report through finishChatListener or start the call screen.
        iCallBack = new IAgoraAPI.ICallBack() {
            @Override
            public void onReconnecting(int nretry) {
                Log.e(TAG, "onReconnecting");
            }

            @Override
            public void onReconnected(int fd) {
                Log.e(TAG, "onReconnected");
            }

            @Override
            public void onLoginSuccess(int uid, int fd) {
                Log.e(TAG, "信令登录成功");
            }

            @Override
            public void onLogout(int i) {
                Log.e(TAG, "信令onLogout");
            }

            @Override
            public void onLoginFailed(int i) {
                Log.e(TAG, "信令登录失败");
            }

            @Override
            public void onChannelJoined(String channelID) {
                Log.e(TAG, "加入房间成功");

            }

            @Override
            public void onChannelJoinFailed(String channelID, int ecode) {
                Log.e(TAG, "加入房间失败");

            }

            @Override
            public void onChannelLeaved(String channelID, int ecode) {
                Log.e(TAG, "onChannelLeaved");
                // Leaving a channel closes the current call screen through the listener without
                // posting a message.
                if (finishChatListener != null) {
                    finishChatListener.finish();
                }
            }

            @Override
            public void onChannelUserJoined(String account, int uid) {
                Log.e(TAG, "onChannelUserJoined");

            }

            @Override
            public void onChannelUserLeaved(String account, int uid) {
                Log.e(TAG, "有人离开房间");

            }

            @Override
            public void onChannelUserList(String[] accounts, int[] uids) {
                Log.e(TAG, "对方加入频道");

            }

            @Override
            public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
                Log.e(TAG, "查询房间人数回调:" + channelID + "---" + ecode + "---" + num);
                try {
                    // Any entry in activityList means a call screen already exists, so the query
                    // result is ignored. Failures from building or starting the intent are caught
                    // and printed.
                    if (MyApplication.getInstance().activityList.size() > 0) {
                        return;
                    }
                    Intent intent = new Intent(getApplicationContext(), GroupVideoChatActivity.class);

                    // The room, peer id and peer name come from the fields filled by the setters.
                    // isPush is true here, unlike the direct invite path.
                    intent.putExtra("isCall", false);
                    intent.putExtra("roomName", getRoomName());
                    intent.putExtra("friendId", getFriendId());
                    intent.putExtra("isPush", true);
                    intent.putExtra("fName", getFriendName());
                    intent.putExtra("isLoginSignal", true);

                    // The intent is started from the application context, which has no task of its
                    // own, so a new task flag is required.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onChannelQueryUserIsIn(String account, String channelID, int isIn) {
                Log.e(TAG, "onChannelQueryUserIsIn");

            }

            @Override
            public void onChannelAttrUpdated(String channelID, String name, String value, String type) {
                Log.e(TAG, "onChannelAttrUpdated");

            }

            @Override
            public void onInviteReceived(String channelID, String account, int uid, String extra) {
                Log.e(TAG, "onInviteReceived");

                // startTime is set on receipt, before the early return, so a call already in
                // progress has its start time overwritten.
                startTime = System.currentTimeMillis();
                Log.e(TAG, "onInviteReceived" + MyApplication.getInstance().activityList.size());
                 if(MyApplication.getInstance().activityList.size()>0){
                    return;
                }
                 Intent intent = new Intent(getApplicationContext(), GroupVideoChatActivity.class);
                // account must be a decimal integer string; Integer.valueOf throws on anything
                // else, and nothing here catches it. isGroup 1 selects the friends lookup in
                // getUserInfo.
                Map<String, String> map = getUserInfo(Integer.valueOf(account), 1);

                 intent.putExtra("isCall", false);

                 intent.putExtra("roomName", channelID);
                 intent.putExtra("friendId", account);
                 intent.putExtra("isPush", false);
                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                 // If the lookup returns null or an empty map, a fixed display name is used
                 // instead of the peer's.
                 if (map!=null&&map.size() > 0) {

                     intent.putExtra("fName", map.get("name"));
                 } else {
                     intent.putExtra("fName", "大屏管理员");
                 }
                 startActivity(intent);
            }

            @Override
            public void onInviteReceivedByPeer(String channelID, String account, int uid) {
                Log.e(TAG, "onInviteReceivedByPeer");

            }

            @Override
            public void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra) {
                // Restarts the duration clock at acceptance, so the time reported at hang-up
                // counts from when the peer answered.
                startTime = System.currentTimeMillis();
                Log.e(TAG, "onInviteAcceptedByPeer");


            }

            @Override
            public void onInviteRefusedByPeer(String channelID, String account, int uid, String extra) {
                Log.e(TAG, "onInviteRefusedByPeer");

                // Leaves the channel the invite was for, closes the call screen and posts the
                // refusal text. Clearing startTime makes a following local end event report the
                // call as not answered.
                handler.sendEmptyMessage(2);
                agoraAPIOnlySignal.channelLeave(channelID);

                if (finishChatListener != null) {
                    finishChatListener.finish();
                    finishChatListener.sendMsg("对方已拒绝");
                }
                startTime = 0;

            }

            @Override
            public void onInviteFailed(String channelID, String account, int uid, int ecode, String extra) {
                // Only closes the call screen; startTime is left unchanged.
                Log.e(TAG, "邀请他人加入房间失败");
                if (finishChatListener != null) {
                    finishChatListener.finish();
                }
            }

            @Override
            public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
                // Besides closing the screen and posting the hang-up text, startTime is cleared so
                // the next call starts fresh.
                Log.e(TAG, "对方终止呼叫" + channelID + "---" + MyReceiver.roomName);
                if (finishChatListener != null) {
                    finishChatListener.finish();
                    finishChatListener.sendMsg("对方已挂断");
                }
                startTime = 0;

            }

            @Override
            public void onInviteEndByMyself(String channelID, String account, int uid) {

                // startTime > 0 means a call was received or accepted. For example, 125000 ms
                // elapsed gives time 125, minute 2, second 5, so the text holds both parts. For 45
                // s, minute is 0 and the minute part is left out.
                if (startTime > 0) {
                    endTime = System.currentTimeMillis();
                    // Integer division truncates, so 1999 ms counts as 1 second.
                    int time = (int) ((endTime - startTime) / 1000);
                    int minute = time / 60;
                    int second = time % 60;

                    StringBuffer sb = new StringBuffer();
                    sb.append("通话结束。时长");
                    if (minute > 0) {
                        sb.append(minute + "分");
                    }

                    sb.append(second + "秒");


                    if (finishChatListener != null) {
                        finishChatListener.finish();
                        finishChatListener.sendMsg(sb.toString());
                    }

                } else {
                    if (finishChatListener != null) {
                        finishChatListener.finish();
                        finishChatListener.sendMsg("对方未接听");
                    }
                }
                // Reset in both branches so a repeated end event reports not answered.
                startTime = 0;
                Log.e(TAG, "onInviteEndByMyself");

            }

            @Override
            public void onInviteMsg(String channelID, String account, int uid, String msgType, String msgGroupType, String msgData) {
                Log.e(TAG, "onInviteMsg");

            }

            @Override
            public void onMessageSendError(String messageID, int ecode) {
                Log.e(TAG, "onMessageSendError");

            }

            @Override
            public void onMessageSendProgress(String account, String messageID, String type, String reason) {
                Log.e(TAG, "onMessageSendProgress");

            }

            @Override
            public void onMessageSendSuccess(String messageID) {
                Log.e(TAG, "onMessageSendSuccess");

            }

            @Override
            public void onMessageAppReceived(String msg) {
                Log.e(TAG, "onMessageAppReceived");

            }

            @Override
            public void onMessageInstantReceive(String account, int uid, String msg) {
                Log.e(TAG, "onMessageInstantReceive");

            }

            @Override
            public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
                Log.e(TAG, "onMessageChannelReceive");

            }

            @Override
            public void onLog(String txt) {

            }

            @Override
            public void onInvokeRet(String err, String account, String data) {
                Log.e(TAG, "onInvokeRet");

            }

            @Override
            public void onMsg(String from, String msgtype, String msgID) {
                Log.e(TAG, "onMsg");

            }

            @Override
            public void onUserAttrResult(String account, String name, String value) {
                Log.e(TAG, "onUserAttrResult");

            }

            @Override
            public void onUserAttrAllResult(String account, String value) {
                Log.e(TAG, "onUserAttrAllResult");

            }

            @Override
            public void onError(String name, int ecode, String desc) {
                Log.e(TAG, "onError");

            }

            @Override
            public void onQueryUserStatusResult(String name, String status) {
                Log.e(TAG, "onQueryUserStatusResult");


            }

            @Override
            public void onDbg(String title, byte[] buf) {
                Log.e(TAG, "onDbg");

            }

            @Override
            public void onBCCall_result(String callID, String ecode, String result) {
                Log.e(TAG, "onBCCall_result");

            }
        };
    }

    /**
     * Builds an ImageLoader configuration with a weak-reference memory cache capped at 12% of the
     * heap, three loader threads, and a disk cache of at most 50 MB and 100 files named by hash
     * code, then turns off the library's logging.
     */
    private void initUIL() {
        File cacheDir = new File(Environment.getExternalStorageDirectory(), "imagCache");

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)

                .memoryCache(new WeakMemoryCache())
                .threadPoolSize(3)
                .memoryCacheSizePercentage(12)

                .diskCacheSize(50 * 1024 * 1024)  // 50 Mb
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())

                .build();

        ImageLoader.getInstance().init(configuration);

        L.disableLogging();
    }

    /**
     * Static getters return null until onCreate has assigned the values.
     */
    public static RequestQueue getQueue() {
        return queue;
    }

    public static IAgoraAPI.ICallBack getICallBack() {
        return iCallBack;
    }


    public static Gson getGson() {
        return gson;
    }

    public static MyDatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * After onCreate has run, this returns the application object that the system created.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    //添加Activity到容器中
    public void addActivity(Activity activity) {
        // No duplicate check: adding the same activity twice stores it twice and calls finish on
        // it twice in exit().
        activityList.add(activity);
    }

    //添加所有Activity到容器中
    public void addAllActivity(Activity activity) {
        list.add(activity);
    }

    //清除登陆之前的Activity
    public void logout() {
        // Finishes only the activities in list. activityList is cleared without finishing its
        // entries, so entries that appear only in activityList stay open.
        for (Activity activity : list) {
            activity.finish();
        }
        list.clear();
        activityList.clear();

    }

    //遍历所有Activity并finish
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }

    public static void destoryActivity(String activityName) {
        // Finishes the activity stored under a matching key, then removes the key. An unknown name
        // finishes nothing, and the remove is a no-op.
        for (String key : destoryMap.keySet()) {
            if (key.equals(activityName)) {
                destoryMap.get(key).finish();
            }
        }
        destoryMap.remove(activityName);
    }

    public static AgoraAPIOnlySignal getmAgoraAPI() {
        return agoraAPIOnlySignal;
    }

    /**
     * Counts started activities to detect when the app moves between foreground and background.
     */
    class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        /**
         * Number of activities started and not yet stopped. The change from 0 to 1 reports status
         * "1", and the change from 1 to 0 reports status "0". Both transitions send request code
         * 202.
         */
        private int refCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        /**
         * 当有activity执行onStarted时将计数器+1,如果是首个activity就上报前台状态(app从后台切换到前台)
         */
        @Override
        public void onActivityStarted(Activity activity) {
            // Every activity start resets the stored badge count to 0. commit writes synchronously
            // on the calling thread.
            sharedPreferences.edit().putInt("badgeCount", 0).commit();
            refCount++;
            if (refCount == 1) {
                // uid is re-read on each report so a login after startup is picked up.
                // String.valueOf on a null uid sends the text "null".
                uid = sharedPreferences.getString("uid", null);
                Map<String, String> params = new HashMap<>();
                params.put("userId", String.valueOf(uid));
                params.put("status", "1");
                String appurl = "http://im-server.example:9007/commandSys-Im/member/getUserApp";
                NetworkUtil.getInstance().post(activity, appurl, params, 202, handler);
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        /**
         * 当有activity执行onStopped时将计数器-1,如果是最后一个退出的activity就上报后台状态(app从前台切换到后台)
         * @param activity
         */
        @Override
        public void onActivityStopped(Activity activity) {
            // A configuration change that stops an activity before its replacement starts can
            // briefly reach 0 and send a background report.
            refCount--;
            if (refCount == 0) {
                uid = sharedPreferences.getString("uid", null);
                Map<String, String> params = new HashMap<>();
                params.put("userId", String.valueOf(uid));
                params.put("status", "0");
                String appurl = "http://im-server.example:9007/commandSys-Im/member/getUserApp";
                NetworkUtil.getInstance().post(activity, appurl, params, 202, handler);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    }

    /**
     * 高德定位回调，定位成功时上报坐标
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        // Null fixes are ignored. Only error code 0 posts coordinates; other codes are logged with
        // their info. The uid is read from preferences for each fix, and request code 1 is used.
        // Exceptions while sending are caught and printed.
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                try {
                    Log.d("Amap", "lati=" + amapLocation.getLatitude() + "," + "lont" + amapLocation.getLongitude());
                    if (amapLocation.getErrorCode() == 0) {
                        uid = sharedPreferences.getString("uid", null);
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("latitude", String.valueOf(amapLocation.getLatitude()));
                        param.put("longitude", String.valueOf(amapLocation.getLongitude()));
                        param.put("type", "gps");
                        param.put("uid", uid);
                        String root = "http://im-server.example:9007/commandSys-Im/group/getCoordByUserId";
                        NetworkUtil.getInstance().post(getApplicationContext(), root, param, 1, handler);
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // High-accuracy mode without GPS priority, continuous updates every 30 s with a 30 s
        // network timeout, address lookup, Wi-Fi scanning and mock positions allowed.
        // setLocationProtocol is static, so HTTP applies to every client in the process.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(30000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setMockEnable(true);
        return mOption;
    }

    public static AMapLocationClient getaMapLocationClient() {
        return aMapLocationClient;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Creates the client only when none exists. After stopLocation sets it to null, the next
        // call builds a new one.
        if (aMapLocationClient == null) {
            aMapLocationClient = new AMapLocationClient(getApplicationContext());

            aMapLocationClient.setLocationOption(getDefaultOption());
            // 设置定位监听
            aMapLocationClient.setLocationListener(mAMapLocationListener);
        }
    }

    public void startLocation() {
        // Recreates the client if stopLocation released it, applies options and the listener
        // again, starts updates, and saves the on flag through SharedPreferenceUtil.
        this.initLocation();
        aMapLocationClient.setLocationOption(getDefaultOption());
        aMapLocationClient.setLocationListener(mAMapLocationListener);
        aMapLocationClient.startLocation();
        SharedPreferenceUtil.saveBoolean("location_is_on", true);
    }

    public void stopLocation() {
        // onDestroy releases the client, and the field is nulled so startLocation builds a new one
        // later. The off flag is saved even if no client existed.
        if (aMapLocationClient!=null){
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }

        SharedPreferenceUtil.saveBoolean("location_is_on", false);
    }

    private void initPush(String uid) {
        // Getui push is started with DemoPushService, payloads go to DemoIntentService, and the
        // uid is bound as alias with sequence number "1".
        PushManager.getInstance().initialize(getApplicationContext(), DemoPushService.class);
        // 由 DemoIntentService 接收推送数据
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
        PushManager.getInstance().bindAlias(this, uid, "1");


    }


    /**
     * isGroup 1 looks toUid up in the friends map; any other value uses the groups map. An empty
     * name from either map, which optString gives for a missing key, falls back to the database.
     * The group path uses getString, so a missing key throws and is caught, which also leads to
     * the database. Example: isGroup 1 and toUid 42 absent from memory queries rows with isGroup 1
     * and uid 42; with several rows the last one wins, and with none the map comes back empty.
     */
    public Map<String, String> getUserInfo(Integer toUid, Integer isGroup) {

        String name = null;
        String icon = null;
        try {
            if (isGroup == 1) {
                if (MyPandoraEntryActivity.friendsMap != null&&MyPandoraEntryActivity.friendsMap.size()>0) {
                    JSONObject friend = MyPandoraEntryActivity.friendsMap.get(toUid);
                    Log.d(TAG, "data=" + friend);
                    if (friend != null) {
                        name = friend.optString("nick_name");
                        icon = friend.optString("userIcon");
                    }
                }
            } else {
                if (MyPandoraEntryActivity.groupsMap != null&&MyPandoraEntryActivity.groupsMap.size()>0) {
                    JSONObject group = MyPandoraEntryActivity.groupsMap.get(toUid);
                    if (group != null) {
                        name = group.getString("groupName");
                        icon = group.getString("groupIcon");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        // 内存中没有时从本地数据库查询
        if (name == null || name.isEmpty()) {
            // The same isGroup value also filters the database rows, so friends and groups sharing
            // an id stay apart.
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select nickName,userIcon from user where isGroup = ? and uid = ?", new String[]{isGroup.toString(), toUid.toString()});
            // null is returned only here. All other paths return a map, which may be empty.
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                String nickName = cursor.getString(0);
                String userIcon = cursor.getString(1);
                map.put("name", nickName);
                map.put("icon", userIcon);
            }
            cursor.close();

        } else {
            map.put("name", name);
            map.put("icon", icon);
        }
        return map;
    }

    /**
     * Replaces any previously registered listener; passing null stops all call-end notifications.
     */
    public void setFinishChatListener(FinishChatListener finishChatListener) {
        this.finishChatListener = finishChatListener;
    }


    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    /**
     * Signs the current preference uid and token in to the signalling service, using the same
     * resource app id as initAgora.
     */
    public void loginAgoraAPIOnlySignal() {

        String appid = getString(R.string.agora_app_id3);


        // A non-zero status means a session exists or is in progress, so it is logged out first to
        // let the new login replace it.
        if (agoraAPIOnlySignal.getStatus() != 0) {
            agoraAPIOnlySignal.logout();
        }
        // Values are read at call time, so the latest stored login is used. A null uid becomes the
        // text "null".
        uid = sharedPreferences.getString("uid", null);
        String token = sharedPreferences.getString("token", null);
        agoraAPIOnlySignal.login(appid, String.valueOf(uid), token, 0, null);
    }

    private void initPicker() {
    }

}

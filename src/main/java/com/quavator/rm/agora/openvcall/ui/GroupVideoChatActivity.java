package com.quavator.rm.agora.openvcall.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.agora.openvcall.model.AGEventHandler;
import com.quavator.rm.agora.openvcall.model.ConstantApp;
import com.quavator.rm.agora.openvcall.model.User;
import com.quavator.rm.agora.propeller.preprocessing.VideoPreProcessing;
import com.quavator.rm.database.MyContentProvider;
import com.quavator.rm.util.SendMessageUtil;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.volley.NetworkUtil;

import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupVideoChatActivity extends BaseActivity implements AGEventHandler {

    private final static Logger log = LoggerFactory.getLogger(GroupVideoChatActivity.class);

    private FrameLayout selfView;

    public static final int LAYOUT_TYPE_DEFAULT = 0;
    public int mLayoutType = LAYOUT_TYPE_DEFAULT;

    private volatile boolean mVideoMuted = false;
    private volatile boolean mAudioMuted = false;

    private volatile boolean mIsPlay = false;

    private volatile int mAudioRouting = -1; // Default

    private final HashMap<Integer, SurfaceView> mUidsList = new HashMap<>();

    private int mDataStreamId;

    private ArrayList<com.quavator.rm.agora.openvcall.model.Message> mMsgList;
    private InChannelMessageListAdapter mMsgAdapter;

    private VideoPreProcessing mVideoPreProcessing;

    private String JSESSIONID = null;

    private SharedPreferences sharedPreferences;
    private String uid;
    private String name;

    private RequestQueue queue;
    private RelativeLayout callLayout;
    private ImageView videoRefuseIv;
    private ImageView videoAnswerIv;
    private ImageView endCallIv;

    private TextView videoNameTv;
    private AgoraAPIOnlySignal signal;

    private String friendId;
    private String friendName;
    private String friendIcon;
    private MediaPlayer mMediaPlayer;
    private Vibrator vibrator;
    private Boolean isPush;
    private Boolean isLoginSignal;
    private Boolean isCall;
    private int bigWidth;
    private int bigHeight;
    public static String channelKey;
    public static String roomName;

    public SendMessageUtil sendMessageUtil = null;

    private ArrayList<SurfaceView> arrayList = new ArrayList<>();
    private SurfaceView surfaceViewSelf = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat2);
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);
        MyApplication.getInstance().addAllActivity(this);
        MyApplication.getInstance().addActivity(this);
        queue = MyApplication.getQueue();
        sharedPreferences = getSharedPreferences("userInfo", 0);
        uid = sharedPreferences.getString("uid", null);
        name = sharedPreferences.getString("userName", null);
        ((MyApplication) getApplication()).setFinishChatListener(new MyApplication.FinishChatListener() {
            @Override
            public void finish() {
                GroupVideoChatActivity.this.finish();
            }

            @Override
            public void sendMsg(String conversationId) {
                sendMessage(conversationId);
            }
        });

        if (JSESSIONID == null || JSESSIONID.equals("")) {
            JSESSIONID = sharedPreferences.getString("JSESSIONID", "");
        }
        signal = MyApplication.getmAgoraAPI();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        initView();
    }

    private void sendMessage(String conversationId) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("conversationID", friendId);
        values.put("fromUid", Integer.valueOf(uid));
        values.put("toUid", friendId);
        values.put("toName", friendName);
        values.put("isGroup", 1);
        values.put("msgIdtf", "");
        values.put("timeTamp", new Date().getTime());
        values.put("msgType", 11);
        values.put("msgState", 1);
        values.put("isRead", 0);
        values.put("isSend", 9);
        values.put("msgContent", conversationId);
        values.put("sendUserIcon", "");
        values.put("fileTime", "");
        getContentResolver().insert(MyContentProvider.CONTENT_URI, values);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String result = msg.obj.toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = jsonObject.getString("data");
                    JSONObject object = new JSONObject(data);
                    friendIcon = object.getString("userIcon");
                    sendMessageUtil = new SendMessageUtil(GroupVideoChatActivity.this,
                            friendId, friendName, friendIcon, 0, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAlarm();
        vibrator.cancel();
        leaveChannel();
        ((MyApplication) getApplication()).setFinishChatListener(null);
    }

    private void leaveChannel() {
        //离开房间
        signal.channelLeave(roomName);
        if (isLoginSignal) {
            signal.logout();
        }
        MyApplication.getInstance().exit();
    }

    private ImageView onBtn0Clicked;
    private ImageView onVoiceChatClicked;
    private ImageView customized_function_id;
    private ImageView onVoiceMuteClicked;
    private ImageView img_audio_control;
    private ImageView onBtnNClicked;
    private ImageView btn_keyboard_hide;

    private void initView() {
        selfView = findViewById(R.id.video_self);
        callLayout = findViewById(R.id.call_layout);
        videoRefuseIv = findViewById(R.id.group_video_refuse);
        videoRefuseIv.setOnClickListener(onClickListener);
        videoAnswerIv = findViewById(R.id.group_video_answer);
        videoAnswerIv.setOnClickListener(onClickListener);
        videoNameTv = findViewById(R.id.video_name);
        endCallIv = findViewById(R.id.bottom_action_end_call);
        endCallIv.setOnClickListener(onClickListener);

        onBtn0Clicked = findViewById(R.id.onBtn0Clicked);
        onBtn0Clicked.setOnClickListener(onClickListener);
        onVoiceChatClicked = findViewById(R.id.onVoiceChatClicked);
        onVoiceChatClicked.setOnClickListener(onClickListener);
        customized_function_id = findViewById(R.id.customized_function_id);
        customized_function_id.setOnClickListener(onClickListener);
        onVoiceMuteClicked = findViewById(R.id.onVoiceMuteClicked);
        onVoiceMuteClicked.setOnClickListener(onClickListener);
        img_audio_control = findViewById(R.id.img_audio_control);
        img_audio_control.setOnClickListener(onClickListener);
        onBtnNClicked = findViewById(R.id.onBtnNClicked);
        onBtnNClicked.setOnClickListener(onClickListener);
        btn_keyboard_hide = findViewById(R.id.btn_keyboard_hide);
        btn_keyboard_hide.setOnClickListener(onClickListener);
    }

    @Override
    protected void initUIandEvent() {
        event().addEventHandler(this);

        Intent intent = getIntent();

        roomName = intent.getStringExtra("roomName");
        isCall = intent.getBooleanExtra("isCall", false);
        friendId = intent.getStringExtra("friendId");
        friendName = intent.getStringExtra("fName");
        isPush = intent.getBooleanExtra("isPush", false);
        isLoginSignal = intent.getBooleanExtra("isLoginSignal", false);

        videoNameTv.setText(friendName);
        Map<String, String> params = new HashMap<>();
        params.put("userId", friendId);

        doConfigEngine(getIntent().getStringExtra("xdL_encr_key_"),
                getIntent().getStringExtra("tOK_edsx_Mode"));

        mGridVideoViewContainer = findViewById(R.id.grid_video_view_container);
        mGridVideoViewContainer.setOrientation(LinearLayout.VERTICAL);
        WindowManager wm = (WindowManager) this.getBaseContext().getSystemService(
                Context.WINDOW_SERVICE);
        bigWidth = wm.getDefaultDisplay().getWidth();
        bigHeight = wm.getDefaultDisplay().getHeight();
        setupLocalVideo();
        if (isCall) {
            getToken(GroupVideoChatActivity.roomName);
            callLayout.setVisibility(View.GONE);

        } else {
            startAlarm();
            vibrator.vibrate(new long[]{1000, 1000, 2000, 50}, 0);
        }

        TextView roomName = findViewById(R.id.channel_name);
        roomName.setText(friendName);
        optional();
        LinearLayout ll = findViewById(R.id.bottom_container);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ll.getLayoutParams();
        mlp.bottomMargin = virtualKeyHeight() + 16;
        initMessageList();
    }

    private void setupLocalVideo() {
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());

        mGridVideoViewContainer.addView(surface);
        worker().preview(true, surface, 0);
        mGridVideoViewContainer.setVisibility(View.VISIBLE);

        surfaceViewSelf = surface;
        surfaceViewSelf.setTag(0);

        mUidsList.put(0, surfaceViewSelf); // get first surface view

    }

    private void stopAlarm() {
        if (mMediaPlayer != null)
            mMediaPlayer.release();
    }

    private void startAlarm() {
        try {
            mMediaPlayer = MediaPlayer.create(GroupVideoChatActivity.this, R.raw.voip_call);
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (mMediaPlayer == null) return;
                    mMediaPlayer.start();
                    mMediaPlayer.setLooping(true);
                }
            });

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
    }

    private void getToken(String roomName) {
        final String channelName = roomName;
        Map<String, String> headers = new HashMap<>();
        headers.put("mobile-type", "mobile");
        headers.put("Cookie", "JSESSIONID=" + JSESSIONID);
        Map<String, String> data = new HashMap<>();
        data.put("channel", channelName);
        String url = "http://im-server.example:9007/commandSys-Im/signalingToken/getKey";
        NetworkUtil.getInstance().post(url, headers, data, new NetworkUtil.RequestResponse() {
            @Override
            public void error(String error) {
                Log.e("请求数据", "channelKey获取失败");
                showLongToast("channelKey获取失败");
                signal.channelInviteEnd(channelName, friendId, 0);
                finish();
            }

            @Override
            public void success(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    channelKey = result.getString("channelKey");
                    worker().joinChannel(channelName, config().mUid);
                    signal.channelSetAttr(channelName, "_auto_update_num", "1");

                    Log.e("token", "channelKey received");
                    Map<String, String> informData = new HashMap<>();
                    informData.put("fromUserId", uid);
                    informData.put("toUserId", friendId);
                    informData.put("fromUserName", name);
                    informData.put("toUserName", friendName);
                    informData.put("typeu", "17");
                    informData.put("message", "");
                    informData.put("tId", "");
                    informData.put("libraryId", "");
                    informData.put("roomId", channelName);
                    String informUrl = "http://im-server.example:9007/commandSys-Im/push/pushAppMessage";
                    NetworkUtil.getInstance().post(informUrl, headers, informData, new NetworkUtil.RequestResponse() {
                        @Override
                        public void error(String error) {
                            Log.e("请求数据", "channelKey获取失败" + error);
                        }

                        @Override
                        public void success(String response) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLongToast("channelKey获取失败");
                    signal.channelInviteEnd(channelName, friendId, 0);
                    finish();
                }
            }
        });
    }

    public void onClickHideIME() {
        closeIME(findViewById(R.id.msg_content));
        findViewById(R.id.msg_input_container).setVisibility(View.GONE);
        findViewById(R.id.bottom_action_end_call).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_action_container).setVisibility(View.VISIBLE);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.group_video_refuse:
                    signal.channelInviteRefuse(roomName, friendId, 0, null);
                    stopAlarm();
                    vibrator.cancel();
                    finish();
                    break;
                case R.id.group_video_answer:
                    signal.channelInviteAccept(roomName, friendId, 0, "");
                    stopAlarm();
                    vibrator.cancel();
                    getToken(GroupVideoChatActivity.roomName);
                    callLayout.setVisibility(View.GONE);
                    break;
                case R.id.bottom_action_end_call:
                    //呼叫结束
                    signal.channelInviteEnd(roomName, friendId, 0);
                    finish();
                    break;
                case R.id.onBtn0Clicked:
                    showMessageEditContainer();
                    break;
                case R.id.customized_function_id:
                    Log.d("gdl", "onCustomizedFunctionClicked");
                    onCustomizedFunctionClicked();
                    break;
                case R.id.onVoiceMuteClicked:
                    Log.d("gdl", "onVoiceMuteClicked");
                    onVoiceMuteClicked();
                    break;
                case R.id.img_audio_control:
                    onPlayClicked(img_audio_control);
                    break;
                case R.id.onBtnNClicked:
                    onBtnNClicked(onBtnNClicked);
                    break;
                case R.id.onVoiceChatClicked:
                    onVoiceChatClicked(onVoiceChatClicked);
                    break;

                case R.id.btn_keyboard_hide:
                    onClickHideIME();
                    break;
            }
        }
    };

    private LinearLayout mGridVideoViewContainer;

    private void initMessageList() {
        mMsgList = new ArrayList<>();

        RecyclerView msgListView = findViewById(R.id.msg_list);
        mMsgAdapter = new InChannelMessageListAdapter(this, mMsgList);
        mMsgAdapter.setHasStableIds(true);
        msgListView.setAdapter(mMsgAdapter);
        msgListView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        msgListView.addItemDecoration(new MessageListDecoration());
    }

    private void notifyMessageChanged(com.quavator.rm.agora.openvcall.model.Message msg) {
        mMsgList.add(msg);

        if (mMsgList.size() > 16) {
            int need = mMsgList.size() - 16;
            for (int i = 0; i < need; i++) {
                // to clean older messages
                mMsgList.remove(i);
            }
        }

        mMsgAdapter.notifyDataSetChanged();
    }


    private void sendChannelMsg(String msg) {
        RtcEngine rtcEngine = rtcEngine();
        if (mDataStreamId <= 0) {
            mDataStreamId = rtcEngine.createDataStream(true, true); // boolean reliable, boolean ordered
        }

        if (mDataStreamId < 0) {
            String errorMsg = "Create data stream error happened " + mDataStreamId;
            log.warn(errorMsg);
            showLongToast(errorMsg);
            return;
        }

        byte[] encodedMsg;
        try {
            encodedMsg = msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedMsg = msg.getBytes();
        }

        rtcEngine.sendStreamMessage(mDataStreamId, encodedMsg);
    }

    private void optional() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    private int getVideoProfileIndex() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int index = pref.getInt("pref_profile_index", 2);

        if (index > ConstantApp.VIDEO_DIMENSIONS.length - 1) {
            index = 2;

            // save the new value
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("pref_profile_index", index);
            editor.apply();
        }
        return index;
    }

    private void doConfigEngine(String encryptionKey, String encryptionMode) {
        VideoEncoderConfiguration.VideoDimensions dimension = ConstantApp.VIDEO_DIMENSIONS[5];
        worker().configEngine(dimension, encryptionKey, encryptionMode);
    }

    public void onBtn0Clicked(View view) {
        log.info("onBtn0Clicked " + view + " " + mVideoMuted + " " + mAudioMuted);

        showMessageEditContainer();
    }

    private void showMessageEditContainer() {
        findViewById(R.id.bottom_action_container).setVisibility(View.GONE);
        findViewById(R.id.bottom_action_end_call).setVisibility(View.GONE);
        findViewById(R.id.msg_input_container).setVisibility(View.VISIBLE);

        EditText editText = findViewById(R.id.msg_content);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String msg = v.getText().toString();
                    if (TextUtils.isEmpty(msg)) return false;

                    sendChannelMsg(msg);

                    v.setText("");

                    com.quavator.rm.agora.openvcall.model.Message message = new com.quavator.rm.agora.openvcall.model.Message(1, new User(config().mUid, String.valueOf(config().mUid)), msg);
                    notifyMessageChanged(message);

                    return true;
                }

                return false;
            }
        });

        openIME(editText);
    }


    public void onCustomizedFunctionClicked() {
        if (mVideoMuted) {
            onSwitchSpeakerClicked();
        } else {
            onSwitchCameraClicked();
        }
    }

    private void onSwitchCameraClicked() {
        rtcEngine().switchCamera();
    }

    private void onSwitchSpeakerClicked() {
        rtcEngine().setEnableSpeakerphone(mAudioRouting != Constants.AUDIO_ROUTE_SPEAKERPHONE);
    }

    @Override
    protected void deInitUIandEvent() {
        optionalDestroy();

        doLeaveChannel();
        event().removeEventHandler(this);
    }

    private void doLeaveChannel() {
        worker().leaveChannel(config().mChannel);
        worker().preview(false, null, 0);
    }

    public void onEndCallClicked(View view) {
        log.info("onEndCallClicked " + view);

        finish();
    }

    public void onBtnNClicked(ImageView view) {
        if (mVideoPreProcessing == null) {
            mVideoPreProcessing = new VideoPreProcessing();
        }

        Object tag = view.getTag();
        if (tag != null && (boolean) tag) {
            mVideoPreProcessing.enablePreProcessing(false);

            view.setTag(null);
            view.clearColorFilter();
        } else {
            mVideoPreProcessing.enablePreProcessing(true);

            view.setTag(true);
            view.setColorFilter(getResources().getColor(R.color.agora_blue), PorterDuff.Mode.MULTIPLY);
        }
    }

    public void onVoiceChatClicked(ImageView view) {
        Log.d("gdl", "onVoiceChatClicked");
        Object tag = view.getTag();
        boolean flag;
        if (tag != null && (Boolean) tag) {
            flag = false;
        } else {
            flag = true;
        }
        Log.d("gdl", "onVoiceChatClicked flag=" + flag);
        RtcEngine rtcEngine = rtcEngine();

        view.setTag(flag);
        mVideoMuted = flag;
        if (flag) {
            rtcEngine.disableVideo();
        } else {
            rtcEngine.enableVideo();
        }

        rtcEngine.muteLocalVideoStream(flag);
        hideLocalView(flag);
        if (flag) {
            resetToVideoDisabledUI();
        } else {
            resetToVideoEnabledUI();
        }
    }

    private void hideLocalView(boolean hide) {
        int uid = config().mUid;
        surfaceViewSelf.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private void resetToVideoEnabledUI() {
        ImageView view = findViewById(R.id.customized_function_id);
        view.setImageResource(R.drawable.btn_switch_camera);
        view.clearColorFilter();

        notifyHeadsetPlugged(mAudioRouting);
    }

    private void resetToVideoDisabledUI() {
        ImageView view = findViewById(R.id.customized_function_id);
        view.setImageResource(R.drawable.btn_speaker);
        view.clearColorFilter();

        notifyHeadsetPlugged(mAudioRouting);
    }

    public void onVoiceMuteClicked() {
        Log.d("gdl", "onVoiceMuteClicked");
        Object tag = onVoiceMuteClicked.getTag();
        boolean flag;
        if (tag != null && (Boolean) tag) {
            flag = false;
        } else {
            flag = true;
        }
        Log.d("gdl", "onVoiceMuteClicked flag=" + flag);
        RtcEngine rtcEngine = rtcEngine();
        rtcEngine.muteLocalAudioStream(flag);
        onVoiceMuteClicked.setTag(flag);

        if (flag) {
            onVoiceMuteClicked.setImageResource(R.drawable.icon_muted);
        } else {
            onVoiceMuteClicked.setImageResource(R.drawable.btn_mute);
        }
    }

    public void onPlayClicked(ImageView view) {
        RtcEngine rtcEngine = rtcEngine();

        if (!mIsPlay) {
            rtcEngine.startAudioMixing("/assets/qt.mp3", false, false, -1);
            view.setImageResource(R.drawable.stop);
            mIsPlay = true;
        } else {
            rtcEngine.stopAudioMixing();
            view.setImageResource(R.drawable.play);
            mIsPlay = false;
        }
    }

    private boolean isReceive = false;
    private int fId;

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        //远程视频
        fId = uid;
        isReceive = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUidsList.containsKey(uid)) return;

                SurfaceView stream = RtcEngine.CreateRendererView(getApplicationContext());
                stream.setTag(uid);

                mUidsList.put(uid, stream);
                doRenderRemoteUi(uid);
            }
        });

    }

    private void doRenderRemoteUi(int uid) {
        Log.d("gdl", "doRenderRemoteUi    uid=" + uid);
        Log.d("gdl", "uidlist=" + mUidsList.size());

        if (surfaceViewSelf == null) {
            return;
        }
        if (mUidsList.size() <= 2) {
            mGridVideoViewContainer.removeAllViews();
            selfView.removeAllViews();
            selfView.addView(surfaceViewSelf);
            surfaceViewSelf.setZOrderOnTop(true);
            surfaceViewSelf.setZOrderMediaOverlay(true);
            selfView.setVisibility(View.VISIBLE);

                SurfaceView rendererView = RtcEngine.CreateRendererView(getApplicationContext());
                mGridVideoViewContainer.addView(rendererView);

                rtcEngine().setupRemoteVideo(new VideoCanvas(rendererView, VideoCanvas.RENDER_MODE_HIDDEN, uid));

        } else {
            mGridVideoViewContainer.removeAllViews();
            selfView.removeAllViews();
            selfView.setVisibility(View.GONE);
            for (Integer integer : mUidsList.keySet()) {
                // User ID 0 means the video is preview
                int channelID = integer;
                SurfaceView surface = mUidsList.get(channelID);

                if (channelID != 0) {
                    rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, channelID)); // Add to the remote container
                }
                surface.setZOrderOnTop(true);
                surface.setZOrderMediaOverlay(true);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                LinearLayout container = new LinearLayout(this);
                container.setLayoutParams(params);
                container.setTag(channelID);
                if (surface.getParent() != null) {
                    ((ViewGroup) surface.getParent()).removeView(surface);
                }
                container.addView(surface);

                mGridVideoViewContainer.addView(container);
            }
            mGridVideoViewContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        Log.d("gdl", "onJoinChannelSuccess " + channel + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);
        Log.d("gdl", "onJoinChannelSuccess " + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;

                if (mUidsList.containsKey(uid))
                    return;
            }
        });
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                doRemoveRemoteUi(uid);
            }
        });
    }

    @Override
    public void onExtraCallback(final int type, final Object... data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;


                doHandleExtraCallback(type, data);
            }
        });
    }

    private void doHandleExtraCallback(int type, Object... data) {
        int peerUid;

        switch (type) {
            case 3: { // data stream message
                int user = ((Integer) data[0]);
                byte[] content = (byte[]) data[1];

                notifyMessageChanged(new com.quavator.rm.agora.openvcall.model.Message(new User(user, String.valueOf(user)), new String(content)));
            }
            break;

            case 6: {
                doHideTargetView((int) data[0], (boolean) data[1]);
            }
            break;

            case 7: {
                peerUid = (int) data[0];
                boolean enabled = (boolean) data[1];
            }
            break;

            case 8: { // audio volume indication
                IRtcEngineEventHandler.AudioVolumeInfo[] speakers = (IRtcEngineEventHandler.AudioVolumeInfo[]) data[0];

                if (speakers.length == 1) {
                    peerUid = speakers[0].uid;

                }
            }
            break;

            case 9: { // media error
                int error = (int) data[0];

                String description = (String) data[1];

                notifyMessageChanged(new com.quavator.rm.agora.openvcall.model.Message(new User(0, null), error + " " + description));
            }
            break;

            case 10: { // remote video stats
                IRtcEngineEventHandler.RemoteVideoStats stats = (IRtcEngineEventHandler.RemoteVideoStats) data[0];
            }
            break;

            case 13: {
                int networkType = (int) data[0];

                if (networkType == 3) {
                    showLongToast(getString(R.string.msg_no_network_connection));
                }
            }
            break;

            case 18: { // audio route changed
                notifyHeadsetPlugged((int) data[0]);
            }
            break;
        }
    }

    private void requestRemoteStreamType(final int uid) {
        log.debug("requestRemoteStreamType " + uid);
    }

    private void doRemoveRemoteUi(int uid) {
        if (mUidsList.size() <= 2) {
            finish();
        } else {
            mUidsList.remove(uid);
            for (int i = 0; i < mGridVideoViewContainer.getChildCount(); i++){
                LinearLayout  linearLayout = (LinearLayout) mGridVideoViewContainer.getChildAt(i);
                if (linearLayout.getTag()!= null && (int)linearLayout.getTag() == uid){
                    linearLayout.removeAllViews();
                    linearLayout.setVisibility(View.GONE);
                    mGridVideoViewContainer.removeViewAt(i);
                }
            }
        }
    }

    public void notifyHeadsetPlugged(int routing) {
        log.info("notifyHeadsetPlugged " + routing + " " + mVideoMuted);

        mAudioRouting = routing;
        if (!mVideoMuted) {
            return;
        }



        ImageView view = findViewById(R.id.customized_function_id);

        if (mAudioRouting == Constants.AUDIO_ROUTE_SPEAKERPHONE) {
            view.setColorFilter(getResources().getColor(R.color.agora_blue), PorterDuff.Mode.MULTIPLY);
        } else {
            view.clearColorFilter();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Log.i("gdl", "onConfigurationChanged-----" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        if (isReceive) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mGridVideoViewContainer.setOrientation(LinearLayout.HORIZONTAL);

                    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mGridVideoViewContainer.setOrientation(LinearLayout.VERTICAL);
                    }
                    doRenderRemoteUi(fId);
                }
            });
        }
    }

    private void doHideTargetView(int target, boolean hide) {



    }


    private void optionalDestroy() {
    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return false;
    }

}

/*
 * Shows one saved manuscript: its HTML body in a WebView, its title, time and source taken from
 * the launching Intent, and a video or audio player chosen by the "type" extra. initView copies
 * the text extras into fields and wires the buttons, initData loads the HTML, and onResume builds
 * the media section each time the screen returns, because onPause releases the MediaPlayer and
 * sets it to null. One shared click listener toggles audio playback and, for the save button,
 * posts the manuscript fields plus a signed timestamp to an endpoint picked by the "from" extra.
 * On a successful save it opens EditActivity and closes this screen.
 */
package com.quavator.rm.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.quavator.rm.R;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.view.MySeekBar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 稿件详情
 */
public class WebDataActivity extends BaseActivity {

    private LinearLayout finish;
    private TextView titleTv;
    WebView mWebView;
    /**
     * Copied from the Intent extras: title, content, htmlContent and reference go into the save
     * request, "from" picks the save endpoint, and "type" (read in onResume) picks which media
     * section is shown.
     */
    String title, content, htmlContent, reference, libraryId, storyId, from, type;
    private TextView saveTv;
    private TextView manuscript_time;
    private TextView manuscript_from;
    private RelativeLayout videoLayout;
    private LinearLayout audioLayout;
    private NestedScrollView mSrollView;
    private StandardGSYVideoPlayer videoView;
    private ImageView yuyin;
    private MySeekBar seekBar2;
    /**
     * Set in onResume only for VIDEO or AUDIO screens; when non-empty they are added to the save
     * request.
     */
    private String firstFrameUrl = null;
    private String fileId = null;
    private MediaPlayer mediaPlayer;
    /**
     * Stays false until onPrepared fires for the current MediaPlayer, because prepareAsync returns
     * before the stream is ready; the play button starts playback only when this is true.
     */
    boolean isPrepare = false;
    /**
     * Created while the activity is constructed, so it runs posted work on that thread's looper;
     * runnable2 uses it to update the seek bar there.
     */
    private Handler handler = new Handler();
    /**
     * Polls playback every 500 ms while audio plays, copying the position into seekBar2 and its
     * minutes:seconds label, then reposts itself; once playback stops or the player is null it
     * does not repost, which ends the loop until the play button posts it again.
     */
    private Runnable runnable2 = new Runnable() {

        @Override
        public void run() {

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    // 获取当前进度
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    // 设置进度条
                    seekBar2.setProgress(currentPosition);
                    seekBar2.setValue(time(mediaPlayer.getCurrentPosition()));
                    // handler自带方法实现定时器
                    handler.postDelayed(runnable2, 500);
                }
            }
        }
    };
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected int initLayout() {

        return R.layout.activity_show_diarys;
    }

    /**
     * The media section is built here rather than in initView because the MediaPlayer is released
     * on every pause; the null checks keep the video player from being set up twice, while audio
     * gets a fresh player prepared from the start after each pause. A type other than VIDEO or
     * AUDIO shows no media section.
     */
    @Override
    protected void onResume() {

        type = getIntent().getStringExtra("type");
        if ("VIDEO".equals(type)) {
            fileId = getIntent().getStringExtra("fileId");
            firstFrameUrl = getIntent().getStringExtra("firstFrameUrl");

            if (videoView == null) {
                initVideo();
            }
        } else if ("AUDIO".equals(type)) {
            fileId = getIntent().getStringExtra("fileId");
            if (mediaPlayer == null) {
                initAudio();
            }
        }
        // Resumes the video that onPause paused; the video player, unlike audio, survives a pause.
        if (videoView != null) {
            videoView.onVideoResume();
        }
        super.onResume();
    }

    @Override
    public void initView() {

        // The dialog is created once here and reused by every save attempt.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        finish = findViewById(R.id.img_finish);
        mSrollView = findViewById(R.id.nsv);

        titleTv = findViewById(R.id.tv_title);
        saveTv = findViewById(R.id.save_tv);
        manuscript_time = findViewById(R.id.manuscrip_time);
        manuscript_from = findViewById(R.id.manuscrip_from);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        htmlContent = getIntent().getStringExtra("diarys");
        reference = getIntent().getStringExtra("reference");
        libraryId = getIntent().getStringExtra("libraryId");
        storyId = getIntent().getStringExtra("storyId");
        from = getIntent().getStringExtra("from");
        // When the "time" extra is null or empty, the current moment in year-month-day
        // hour:minute:second form is shown instead.
        if (TextUtils.isEmpty(getIntent().getStringExtra("time"))) {
            manuscript_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } else {
            manuscript_time.setText(getIntent().getStringExtra("time"));
        }
        // A missing or empty source extra falls back to a fixed "unknown source" label.
        if (TextUtils.isEmpty(getIntent().getStringExtra("manuscript_from"))) {
            manuscript_from.setText("未知来源");
        } else {
            manuscript_from.setText(getIntent().getStringExtra("manuscript_from"));
        }

        titleTv.setText(title);
        saveTv.setOnClickListener(clickListener);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Routing the back arrow through onBackPressed makes it clear the video callback
                // too, as the system back key does.
                onBackPressed();
            }

        });
    }

    /**
     * Shows the video section, registers the player options, sets the stream URL and a
     * Glide-loaded cover, and replaces the fullscreen button with a launch of VideoPlayActivity3.
     */
    private void initVideo() {

        videoLayout = findViewById(R.id.layout_video);
        videoView = findViewById(R.id.videoView);
        videoLayout.setVisibility(View.VISIBLE);
        final String videoUrl = getIntent().getStringExtra("videoUrl");
        final String firstFrameFullUrl = getIntent().getStringExtra("videoImg");
        // Options are registered on the shared GSYVideoManager before setUp so that playback
        // started afterwards uses them; each entry is a category number, an option name and a
        // value, passed through as given.
        VideoOptionModel esOption = new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(esOption);
        list.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        list.add(new VideoOptionModel(1, "allowed_media_types", "video")); // 根据媒体类型来配置
        list.add(new VideoOptionModel(1, "timeout", 20000));
        list.add(new VideoOptionModel(1, "buffer_size", 1316));
        list.add(new VideoOptionModel(1, "infbuf", 1)); // 无限读
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        list.add(new VideoOptionModel(4, "packet-buffering", 0));
        GSYVideoManager.instance().setOptionModelList(list);
        // Title is left empty and its view hidden just below, so only the cover and controls show.
        videoView.setUp(videoUrl, true, "");
        //增加封面
        videoView.getTitleTextView().setVisibility(View.GONE);

        // Glide loads the "videoImg" extra into this view asynchronously; the player shows it as
        // the cover until playback starts.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this) .load(firstFrameFullUrl).into(imageView);
        videoView.setThumbImageView(imageView);

        videoView.getBackButton().setVisibility(View.GONE);
        // Fullscreen does not use the player's own mode: it opens VideoPlayActivity3 with the same
        // URL and cover, and this player keeps its state.
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(WebDataActivity.this, VideoPlayActivity3.class);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("videoImg", firstFrameFullUrl);

                startActivity(intent);
            }

        });
    }

    /**
     * Builds a new MediaPlayer for the "audioUrl" extra and prepares it asynchronously; only after
     * onPrepared are the seek bar range, total-time label and drag handling set up.
     */
    private void initAudio() {

        audioLayout = findViewById(R.id.audio_layout);
        yuyin = findViewById(R.id.yuyin);
        seekBar2 = findViewById(R.id.seekBar2);
        seekBar2.setTextColor(R.color.colorBlack);
        audioLayout.setVisibility(View.VISIBLE);

        // Reset because each call makes a new, unprepared player.
        isPrepare = false;
        mediaPlayer = new MediaPlayer();
        try {
            final String audioUrl = getIntent().getStringExtra("audioUrl");
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {

                    isPrepare = true;
                    // The seek bar range is the duration in milliseconds, so a bar position can be
                    // passed to seekTo unchanged.
                    seekBar2.setMax(mediaPlayer.getDuration());
                    seekBar2.setTotal(time(mediaPlayer.getDuration()));
                    seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                            mediaPlayer.seekTo(seekBar.getProgress());
                            seekBar2.setValue(time(seekBar.getProgress()));
                        }

                    });
                }

            });
        } catch (IOException e) {
            // If the data source cannot be set, isPrepare stays false, so later taps on the play
            // button start nothing.
            e.printStackTrace();
            Toast.makeText(this, "音频加载失败", Toast.LENGTH_SHORT).show();
        }
        yuyin.setOnClickListener(clickListener);
    }

    /**
     * Formats a millisecond count with the pattern mm:ss, so only minutes and seconds show and any
     * hour part is dropped.
     */
    protected String time(long millionSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millionSeconds);
        return sdf.format(c.getTime());
    }

    /**
     * Shared by the play button and the save button, told apart by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.yuyin:
                    // 播放开始与暂停音乐
                    yuyin.setBackgroundResource(R.drawable.left_play_voice);
                    AnimationDrawable loc = (AnimationDrawable) yuyin.getBackground();
                    // Starts only a prepared, paused player and restarts the 500 ms progress
                    // polling; a tap while playing pauses and restores the still icon, and a tap
                    // before preparation does neither.
                    if (mediaPlayer != null && isPrepare && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();// 开始播放
                        handler.postDelayed(runnable2, 500);
                        loc.start();

                    } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        loc.stop();
                        mediaPlayer.pause();
                        yuyin.setBackgroundResource(R.drawable.left_voice);
                    }
                    break;

                case R.id.save_tv:

                    // The dialog and the disabled button block repeat taps until one of the
                    // callbacks dismisses the dialog and either finishes the screen or re-enables
                    // the button.
                    progressDialog.setMessage("稿件保存中...");
                    progressDialog.show();
                    saveTv.setBackground(getResources().getDrawable(R.drawable.shape_red_dark));
                    saveTv.setEnabled(false);
                    String saveUrl = null;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("title", title);
                    params.put("content", content);
                    params.put("htmlContent", htmlContent);
                    params.put("reference", reference);
                    // Word count is the character length of the plain content, so "abc" gives "3".
                    params.put("wordCount", String.valueOf(content.length()));
                    params.put("level", "1");
                    params.put("tenentId", UserInfoManager.getSSOTenantId());
                    // Endpoint by "from": 11, 12, 14 and 15 also send libraryId and storyId, while
                    // 13 sends neither; any other value leaves saveUrl null.
                    if (from .equals("11")) {
                        saveUrl = "http://drafts.example:9118/draft/getExamineDraft";
                        params.put("libraryId", libraryId);
                        params.put("storyId", storyId);
                    } else if (from .equals("12") || from .equals("14")) {
                        saveUrl = "http://drafts.example:9118/draft/saveDraft";
                        params.put("libraryId", libraryId);
                        params.put("storyId", storyId);
                    } else if (from .equals("13")) {
                        saveUrl = "http://drafts.example:9118/draft/createCompoDraft";
                    } else if (from .equals("15")) {
                        saveUrl = "http://drafts.example:9118/draft/editDraft";
                        params.put("libraryId", libraryId);
                        params.put("storyId", storyId);
                    }

                    // Only present for media manuscripts, since fileId and firstFrameUrl are read
                    // in onResume for VIDEO or AUDIO alone.
                    if (!TextUtils.isEmpty(fileId)) {
                        params.put("fileId", fileId);
                        Log.d("helper", "fileId= " + fileId);
                    }
                    if (!TextUtils.isEmpty(firstFrameUrl)) {
                        params.put("firstFrameUrl", firstFrameUrl);
                        Log.d("helper", "firstFrameUrl= " + firstFrameUrl);
                    }
                    getSharedPreferences("userInfo", MODE_PRIVATE).getString("moni", "");
                    String userId = UserInfoManager.getCbUserId();

                    // The signature is DesUtil's encoding of the millisecond timestamp followed by
                    // "export", so a timestamp of 12345 signs "12345export"; if encoding throws,
                    // signatures stays empty and the request is still sent.
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    String signatures = "";
                    try {
                        signatures = DesUtil.encode("YOUR_DES_KEY", timeStamp + "export");
                    } catch (Exception e) {
                        Log.d("helper", "decode error= " + e.toString());
                        e.printStackTrace();
                    }
                    // The same timestamp and the literal key that went into the signature travel
                    // alongside it.
                    params.put("userId", userId);
                    params.put("timeStamp", timeStamp);
                    params.put("key", "export");
                    params.put("signatures", signatures);
                    HashMap<String, String> headers = new HashMap<>();
                    Log.d("helper", "reference= " + reference);
                    Log.d("helper", "htmlContent= " + htmlContent);
                    Log.d("helper", "content= " + content);
                    NetworkUtil.getInstance().post(saveUrl, headers, params, new NetworkUtil.RequestResponse() {
                        @Override
                        public void success(String result) {

                            Log.d("helper", "save success= " + result);
                            String code = "";
                            try {
                                // A body that is not JSON, or has no errorCode, leaves code empty,
                                // which the check below treats as a failure.
                                code = new org.json.JSONObject(result).optString("errorCode");
                            } catch (org.json.JSONException ignored) {
                            }
                            // Any non-zero code goes through error() so the dialog and button are
                            // restored the same way as for a network failure.
                            if (!"0".equals(code)) {
                                error(result);
                                return;
                            }

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(WebDataActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                            // On success the editor opens with the same "from" value, playing
                            // audio is stopped and released, and this screen closes.
                            Intent intent = new Intent(WebDataActivity.this, EditActivity.class);
                            intent.putExtra("from", from);
                            startActivity(intent);
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            finish();
                        }

                        @Override
                        public void error(String result) {

                            Log.d("helper", "save failure= " + result);

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Restores the lighter button look and re-enables it so the user can
                            // retry the save.
                            Toast.makeText(WebDataActivity.this, "保存失败：", Toast.LENGTH_LONG).show();
                            saveTv.setBackground(getResources().getDrawable(R.drawable.shape_red_light));
                            saveTv.setEnabled(true);
                        }

                    });
                    break;

            }
        }
    };

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initData() {

        // Loads the HTML extra that initView stored in htmlContent.
        initWebView(htmlContent);
    }

    /**
     * Video is only paused, but the MediaPlayer is stopped, released and nulled, so onResume
     * creates a new one and audio starts again from zero.
     */
    @Override
    protected void onPause() {

        super.onPause();
        if (videoView != null) {
            videoView.onVideoPause();
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared GSYVideoManager, including the options-driven
        // player built in initVideo.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {

        if (videoView != null) {
            // Drops player callbacks before the activity leaves so none fire into a closing
            // screen.
            videoView.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    /**
     * 初始化WebView并加载稿件内容
     *
     * @param content
     */
    @SuppressLint("JavascriptInterface")
    public void initWebView(String content) {

        mWebView = findViewById(R.id.showdiarys);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(0); //背景透明
        webSettings.setSansSerifFontFamily("scans-serif"); //设置字体
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new AndroidJavaScript(getApplication()), "android");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //使其适应屏幕
        mWebView.loadDataWithBaseURL(null, "<html><header></header><body>" + content + "</body></html>", "text/html", "utf-8", null);
    }

    /**
     * Sizes the WebView to the full screen width and the given height scaled by display density,
     * so 300 at density 2.0 gives 600 pixels; the change is posted to the UI thread because view
     * layout must change there and a JavaScript bridge call arrives on another thread.
     */
    @JavascriptInterface
    public void resize(final float height) {

        WebDataActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height
                        * getResources().getDisplayMetrics().density)));
            }

        });
    }

    private class AndroidJavaScript {

        Context mContxt;

        public AndroidJavaScript(Context c) {
            mContxt = c;
        }

        /**
         * An empty string does nothing; any other text is shown in a toast and opens EditActivity
         * with the text as the "name" extra.
         */
        @JavascriptInterface
        public void returnAndroid(String str) {

            if (str.isEmpty() || str.equals("")) {
                return;
            } else {
                Toast.makeText(getApplication(), str, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(WebDataActivity.this, EditActivity.class);
                intent.putExtra("name", str);
                startActivity(intent);
            }
        }
    }
}

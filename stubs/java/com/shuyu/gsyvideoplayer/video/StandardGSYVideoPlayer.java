// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (the real one needs ijkplayer native code): a plain
// player view - cover image, title, back and full-screen buttons, and a start button that plays the URL given
// to setUp in an android.widget.VideoView.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final FrameLayout thumb;
    private final TextView title;
    private final ImageView back;
    private final ImageView fullscreen;
    private final ImageView start;
    private String url;
    private VideoAllCallBack callBack;
    private boolean pausedByHost;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        start.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                start.setImageResource(android.R.drawable.ic_media_play);
            } else if (url != null) {
                thumb.setVisibility(View.GONE);
                GSYVideoManager.instance().setPlaying(videoView);
                videoView.start();
                start.setImageResource(android.R.drawable.ic_media_pause);
            }
        });
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title.setText(title);
        if (url != null) videoView.setVideoURI(Uri.parse(url));
        return url != null;
    }

    public TextView getTitleTextView() {
        return title;
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    public void onVideoPause() {
        pausedByHost = videoView.isPlaying();
        if (pausedByHost) videoView.pause();
    }

    public void onVideoResume() {
        if (pausedByHost) videoView.start();
        pausedByHost = false;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }
}

package com.quavator.rm.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 全屏播放视频：videoUrl 视频地址，videoImg 封面，fileName 标题（可无）
 */
public class VideoPlayActivity3 extends AppCompatActivity {
    private StandardGSYVideoPlayer videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new StandardGSYVideoPlayer(this);
        setContentView(videoView);
        String title = getIntent().getStringExtra("fileName");
        videoView.setUp(getIntent().getStringExtra("videoUrl"), true, title == null ? "" : title);
        String videoImg = getIntent().getStringExtra("videoImg");
        if (!TextUtils.isEmpty(videoImg)) {
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(videoImg).into(imageView);
            videoView.setThumbImageView(imageView);
        }
        videoView.getBackButton().setOnClickListener(v -> finish());
        videoView.getFullscreenButton().setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}

package com.quavator.rm.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavator.rm.R;

/**
 * 语音条图标：播放时显示声波动画，停止后恢复静态图标
 */
public class VoiceImageView extends AppCompatImageView {

    public VoiceImageView(Context context) {
        super(context);
    }

    public VoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startVoiceAnimation() {
        setImageResource(R.drawable.left_play_voice);
        ((AnimationDrawable) getDrawable()).start();
    }

    public void stopVoiceAnimation() {
        if (getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) getDrawable()).stop();
        }
        setImageResource(R.drawable.left_voice);
    }
}

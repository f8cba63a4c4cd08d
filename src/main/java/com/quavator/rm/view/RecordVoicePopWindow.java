package com.quavator.rm.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 录音提示浮窗：录音中（音量条）、上滑取消、时间太短、倒计时
 */
public class RecordVoicePopWindow extends PopupWindow {
    private final TextView tip;
    private final ProgressBar volume;

    public RecordVoicePopWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0x99000000);
        volume = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        volume.setMax(100);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        root.addView(volume, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(tip);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        showRecordingTipView();
    }

    public void showRecordingTipView() {
        tip.setText("手指上滑，取消发送");
    }

    public void showCancelTipView() {
        tip.setText("松开手指，取消发送");
    }

    public void showRecordTooShortTipView() {
        tip.setText("录音时间太短");
    }

    public void showTimeOutTipView(int counter) {
        tip.setText("还可以说" + counter + "秒");
    }

    public void updateCurrentVolume(int db) {
        volume.setProgress(db);
    }
}

package com.quavator.rm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavator.rm.util.Utils;
import com.quavator.rm.util.VoiceOprCallBack;

/**
 * 按住说话控件：按下开始录音，松开结束，上滑超过 50dp 松开则取消；
 * 圆弧随音量变化，最后 10 秒显示倒计时
 */
public class VoiceArcView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VoiceOprCallBack callBack;
    private boolean recording;
    private boolean inCancel;
    private int db;
    private int counter = -1;

    public VoiceArcView(Context context) {
        super(context);
    }

    public VoiceArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOprCallback(VoiceOprCallBack callBack) {
        this.callBack = callBack;
    }

    public void responseTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                doReset();
                recording = true;
                if (callBack != null) callBack.startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    inCancel = event.getY() < -Utils.dp2px(50);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!recording) break;
                boolean cancel = inCancel;
                doReset();
                setVisibility(GONE);
                if (callBack != null) {
                    if (cancel) callBack.cancelRecord();
                    else callBack.stopRecord();
                }
                break;
            default:
                break;
        }
    }

    public void doReset() {
        recording = false;
        inCancel = false;
        db = 0;
        counter = -1;
        invalidate();
    }

    public void newRefreshElement(int db) {
        this.db = db;
        invalidate();
    }

    public void refreshTimeOut(int counter) {
        this.counter = counter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, r = Math.min(cx, getHeight() / 2f) * 0.8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 8);
        paint.setColor(inCancel ? Color.RED : Color.rgb(240, 131, 0));
        canvas.drawArc(cx - r, getHeight() / 2f - r, cx + r, getHeight() / 2f + r, -90, Math.min(db, 100) * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 4);
        String tip = counter > 0 ? "还可以说" + counter + "秒" : inCancel ? "松开手指，取消发送" : recording ? "松开发送，上滑取消" : "按住说话";
        canvas.drawText(tip, cx, getHeight() / 2f, paint);
    }
}

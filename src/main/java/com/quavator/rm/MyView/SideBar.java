package com.quavator.rm.MyView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 通讯录右侧的字母索引，触摸到的字母通过监听回调
 */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private ArrayList<String> letters = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(28);
        paint.setColor(0xFF666666);
    }

    public void setBarArr(ArrayList<String> arr) {
        letters = arr;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float h = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            String s = letters.get(i);
            canvas.drawText(s, (getWidth() - paint.measureText(s)) / 2, h * i + h * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || getHeight() == 0) {
            return true;
        }
        int i = (int) (event.getY() / getHeight() * letters.size());
        if (i >= 0 && i < letters.size() && listener != null && event.getAction() != MotionEvent.ACTION_UP) {
            listener.onTouchingLetterChanged(letters.get(i));
        }
        return true;
    }
}

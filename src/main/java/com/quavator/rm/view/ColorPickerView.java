package com.quavator.rm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向色带取色器：按下、滑动时按触点位置取色
 */
public class ColorPickerView extends View {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickerChangeListener listener;

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        paint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    /**
     * 色带上 0..1 位置的颜色
     */
    private int colorAt(float fraction) {
        float p = Math.max(0f, Math.min(1f, fraction)) * (COLORS.length - 1);
        int i = Math.min((int) p, COLORS.length - 2);
        float t = p - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb((int) (Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                (int) (Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                (int) (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || getWidth() == 0) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onStartTrackingTouch(this);
                listener.onColorChanged(this, colorAt(event.getX() / getWidth()));
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onColorChanged(this, colorAt(event.getX() / getWidth()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }
}

package com.quavator.rm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 生成默认头像：按 id 取底色，中间写名字最后一个字，存为 png 并返回其 uri
 */
public class RongGenerate {
    private static final int[] COLORS = {0xFFE97FFB, 0xFF00B8D4, 0xFF82B2FF, 0xFFF3DB73, 0xFFF0906D};

    public static String generateDefaultAvatar(Context context, String id, String name) {
        String text = TextUtils.isEmpty(name) ? "" : name.substring(name.length() - 1);
        File dir = new File(context.getCacheDir(), "avatar");
        File file = new File(dir, (id + "_" + text).hashCode() + ".png");
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(COLORS[Math.abs(String.valueOf(id).hashCode()) % COLORS.length]);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(60);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, 60, 60 - (paint.descent() + paint.ascent()) / 2, paint);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                file.delete();
                return "";
            }
        } catch (IOException e) {
            file.delete();
            return "";
        }
        return Uri.fromFile(file).toString();
    }
}

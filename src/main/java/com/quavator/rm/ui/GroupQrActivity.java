package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quavator.rm.R;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群二维码：群名称和内容为 {"type","groupId"} 的二维码
 */
public class GroupQrActivity extends BaseActivity {
    private static final int QR_SIZE = 600;
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_group_qr_name)
    TextView tvGroupQrName;
    @BindView(R.id.iv_group_qr)
    ImageView ivGroupQr;

    public static void startActivity(Activity activity, String groupId, String groupName, int type) {
        Intent intent = new Intent(activity, GroupQrActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_group_qr;
    }

    @Override
    public void initView() {
        tvTitleBarTitle.setText("群二维码");
        ivTitleBarBack.setOnClickListener(this);
        tvGroupQrName.setText(getIntent().getStringExtra("groupName"));
    }

    @Override
    public void initData() {
        try {
            String content = new JSONObject().put("type", getIntent().getIntExtra("type", 6))
                    .put("groupId", getIntent().getStringExtra("groupId")).toString();
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            ivGroupQr.setImageBitmap(Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException | JSONException e) {
            toast("二维码生成失败");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_bar_back) {
            finish();
        }
    }
}

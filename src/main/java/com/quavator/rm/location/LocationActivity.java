package com.quavator.rm.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.json.JSONObject;

/**
 * 发送位置：定位一次，显示坐标，点“发送”返回位置 JSON（title、province、latitude、longitude、path），resultCode 104
 */
public class LocationActivity extends Activity {
    private AMapLocationClient client;
    private AMapLocation location;
    private TextView info;
    private Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        info = new TextView(this);
        info.setText("正在定位...");
        send = new Button(this);
        send.setText("发送");
        send.setEnabled(false);
        send.setOnClickListener(v -> send());
        root.addView(info);
        root.addView(send);
        setContentView(root);
        client = new AMapLocationClient(this);
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation l) {
                if (l.getErrorCode() == 0) {
                    location = l;
                    info.setText("纬度 " + l.getLatitude() + "，经度 " + l.getLongitude());
                    send.setEnabled(true);
                } else {
                    info.setText(l.getErrorInfo());
                }
            }
        });
        client.startLocation();
    }

    private void send() {
        try {
            JSONObject json = new JSONObject().put("title", "我的位置")
                    .put("province", location.getLatitude() + "," + location.getLongitude())
                    .put("latitude", location.getLatitude()).put("longitude", location.getLongitude()).put("path", "");
            setResult(104, new Intent().putExtra("data", json.toString()));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        client.stopLocation();
        client.onDestroy();
        super.onDestroy();
    }
}

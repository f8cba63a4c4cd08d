package com.quavator.rm.location;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * 查看聊天中的位置消息（extra data：位置 JSON）
 */
public class SeeLocationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        try {
            JSONObject json = new JSONObject(getIntent().getStringExtra("data"));
            text.setText(json.optString("title") + "\n" + json.optString("province")
                    + "\n纬度 " + json.optString("latitude") + "，经度 " + json.optString("longitude"));
        } catch (Exception e) {
            text.setText("位置信息有误");
        }
        setContentView(text);
    }
}

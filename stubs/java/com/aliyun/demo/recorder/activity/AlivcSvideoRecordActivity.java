// Stand-in for the Aliyun short-video recorder (com.aliyun, not served): a camera/encoder device, so a plain
// screen that says recording is not available here and records nothing.
package com.aliyun.demo.recorder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.aliyun.demo.recorder.bean.AlivcRecordInputParam;

public class AlivcSvideoRecordActivity extends Activity {
    public static void startRecord(Context context, AlivcRecordInputParam param) {
        context.startActivity(new Intent(context, AlivcSvideoRecordActivity.class).putExtra("maxDuration", param.maxDuration));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView t = new TextView(this);
        t.setText("短视频录制（此环境无相机）");
        setContentView(t);
    }
}

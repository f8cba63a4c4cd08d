// Stand-in for the Aliyun short-video cropper (com.aliyun, not served): a video engine, so a plain screen that
// says cropping is not available here; it returns RESULT_CANCELED to the caller.
package com.aliyun.demo.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

public class MediaActivity extends Activity {
    public static void startCropForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        activity.startActivityForResult(new Intent(activity, MediaActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView t = new TextView(this);
        t.setText("视频裁剪（此环境无视频引擎）");
        setContentView(t);
    }
}

// Stand-in for the Aliyun short-video editor (com.aliyun, not served): a video editing engine, so a plain
// screen that says editing is not available here.
package com.aliyun.svideo.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.aliyun.svideo.editor.bean.AlivcEditInputParam;

public class MediaActivity extends Activity {
    public static void startImport(Context context, AlivcEditInputParam param) {
        context.startActivity(new Intent(context, MediaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView t = new TextView(this);
        t.setText("视频编辑（此环境无编辑引擎）");
        setContentView(t);
    }
}

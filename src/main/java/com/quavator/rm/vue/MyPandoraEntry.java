package com.quavator.rm.vue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 5+ 应用入口：打开 MyPandoraEntryActivity（带上收到的参数）后关闭自身
 */
public class MyPandoraEntry extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MyPandoraEntryActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}

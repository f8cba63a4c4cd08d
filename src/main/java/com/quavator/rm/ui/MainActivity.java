package com.quavator.rm.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 稿件编辑（5+ 页面打开）：显示稿件的标题与正文（extras title、content），及稿库 libraryId、稿件 storyId
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        info.setText("稿库 " + getIntent().getStringExtra("libraryId") + "  稿件 " + getIntent().getStringExtra("storyId"));
        EditText title = new EditText(this);
        title.setHint("标题");
        title.setText(getIntent().getStringExtra("title"));
        EditText content = new EditText(this);
        content.setHint("正文");
        content.setText(getIntent().getStringExtra("content"));
        root.addView(info);
        root.addView(title);
        root.addView(content);
        setContentView(root);
    }
}

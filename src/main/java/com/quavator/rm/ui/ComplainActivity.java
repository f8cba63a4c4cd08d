package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavator.rm.R;

/**
 * 投诉：填写投诉内容（聊天信息页进入）。代码中没有投诉接口，内容不发往服务器
 */
public class ComplainActivity extends BaseActivity {
    private EditText etContent;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ComplainActivity.class));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_complain;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText("投诉");
        findViewById(R.id.iv_title_bar_back).setOnClickListener(this);
        findViewById(R.id.btn_complain_submit).setOnClickListener(this);
        etContent = findViewById(R.id.et_complain_content);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_bar_back) {
            finish();
        } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            toast("请输入投诉内容");
        } else {
            toast("感谢您的反馈");
            finish();
        }
    }
}

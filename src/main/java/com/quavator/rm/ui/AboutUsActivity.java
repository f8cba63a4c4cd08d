package com.quavator.rm.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.quavator.rm.R;
import com.quavator.rm.util.Tools;

/**
 * 关于我们；type 为 2 时显示隐私政策
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_about_title)
    TextView tvTitle;
    @BindView(R.id.tv_about_content)
    TextView tvContent;

    @Override
    protected int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        if (getIntent().getIntExtra("type", 1) == 2) {
            tvTitle.setText(R.string.txt_privacy_statement);
            tvContent.setText(R.string.privacy_statement_content);
        } else {
            tvTitle.setText(R.string.txt_about_us);
            tvContent.setText(getString(R.string.app_name) + " V" + Tools.getVersionName());
        }
    }

    @Override
    public void initData() {
    }
}

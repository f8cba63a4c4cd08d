package com.quavator.rm.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;

/**
 * 页面基类：设置布局、绑定控件，再依次调用 initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private Dialog loadingDialog;

    protected abstract int initLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(initLayout());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void loading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.dialog);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        closeLoading();
        MyApplication.getInstance().activityList.remove(this);
        super.onDestroy();
    }
}

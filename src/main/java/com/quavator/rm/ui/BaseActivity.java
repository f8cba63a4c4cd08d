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
import com.quavator.rm.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * 旧版登录信息（JSESSIONID、userId 等）所在的 SharedPreferences
     */
    public android.content.SharedPreferences getSP() {
        return getSharedPreferences("userInfo", MODE_PRIVATE);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提交类请求的结果：errorCode 为 "0" 时交给 onJsonSuccess（默认 RESULT_OK 关闭页面），否则提示服务端信息并回调 request.error
     */
    public void jsonActivity(String response, NetworkUtil.RequestResponse request) {
        String msg = "操作失败";
        try {
            JSONObject json = new JSONObject(response);
            if ("0".equals(json.optString("errorCode"))) {
                onJsonSuccess(json);
                return;
            }
            msg = json.optString("message", msg);
        } catch (JSONException ignored) {
        }
        toast(msg);
        if (request != null) request.error(msg);
    }

    protected void onJsonSuccess(JSONObject json) {
        setResult(RESULT_OK);
        finish();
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

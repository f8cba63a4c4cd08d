/*
 * Collects a feedback text and an optional contact number and posts them together with the current
 * user id. The back and submit views both go through onClick. Submitting requires non-empty text,
 * shows a loading indicator, and closes the screen only when the server replies with errorCode 0;
 * otherwise it shows the server message or a generic retry text.
 */
package com.quavator.rm.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavator.rm.R;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.opinion_et)
    EditText opinionEt;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.submit_tv)
    TextView submitTv;


    @Override
    protected int initLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        finishIv.setOnClickListener(this::onClick);
        submitTv.setOnClickListener(this::onClick);
        mainTitle.setText("意见反馈");

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.finish_iv:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                Utils.hideKeyboard(finishIv);
                finish();
                break;

            case R.id.submit_tv:
                submit();
                break;
        }
    }

    private void submit() {
        // The text is not trimmed, so input made only of spaces passes this check and is sent.
        if (TextUtils.isEmpty(opinionEt.getText().toString())) {
            toast("请输入意见");
            return;
        }

        loading();

        // JSONObject.put with these string values does not fail in practice; if it did, the
        // exception is only printed and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserInfoManager.getUserId());
            jsonObject.put("content", opinionEt.getText().toString());
            // The contact number is sent as typed, even when empty.
            jsonObject.put("tell", mobileEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/addFeedBack", jsonObject,
                new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String response) {
                        // The loading indicator is closed before parsing, so it goes away on every
                        // outcome.
                        closeLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // errorCode is read as an int here; a reply without it lands in the
                            // catch and shows the generic retry text.
                            if (obj.getInt("errorCode") == 0) {
                                toast("提交成功");
                                finish();
                            } else {
                                // A non-zero code shows the server's message and keeps the form
                                // open with its contents.
                                toast(obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast(getResources().getString(R.string.common_error_and_retry_after));
                        }
                    }

                    @Override
                    public void error(String msg) {
                        closeLoading();
                        toast(getResources().getString(R.string.common_error_and_retry_after));
                    }
                });
    }
}

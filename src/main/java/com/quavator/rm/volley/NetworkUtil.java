package com.quavator.rm.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quavator.rm.MyApp.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版接口（:9007 / :8088）的表单 POST，基于 Volley。
 * 带 Context 的 post 附上登录会话（Cookie JSESSIONID），结果以 Message(what, 响应文本) 交给 handler，失败时 what 为 0
 */
public class NetworkUtil {
    private static final NetworkUtil INSTANCE = new NetworkUtil();

    public interface RequestResponse {
        void error(String error);

        void success(String response);
    }

    public static NetworkUtil getInstance() {
        return INSTANCE;
    }

    public void post(Context context, String url, final Map<String, String> params, final int what, final Handler handler) {
        Map<String, String> headers = new HashMap<>();
        headers.put("mobile-type", "mobile");
        headers.put("Cookie", "JSESSIONID=" + context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("JSESSIONID", ""));
        post(url, headers, params, new RequestResponse() {
            @Override
            public void error(String error) {
                handler.sendMessage(handler.obtainMessage(0, error));
            }

            @Override
            public void success(String response) {
                handler.sendMessage(handler.obtainMessage(what, response));
            }
        });
    }

    public void post(String url, final Map<String, String> headers, final Map<String, String> params, final RequestResponse response) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                response.success(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                response.error(String.valueOf(e.getMessage()));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        MyApplication.getQueue().add(request);
    }
}

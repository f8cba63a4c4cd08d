package com.quavator.rm.util;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求（OkHttp），回调都在主线程；回调可为 null
 */
public class NetworkUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile NetworkUtil instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface RequestResponse {
        void success(String response);

        void error(String errorMsg);
    }

    /**
     * 只关心成功与否的回调
     */
    public abstract static class IHttpRequest implements RequestResponse {
        public abstract void onSuccess(String response);

        public abstract void onFailed();

        @Override
        public void success(String response) {
            onSuccess(response);
        }

        @Override
        public void error(String errorMsg) {
            onFailed();
        }
    }

    public static NetworkUtil getInstance() {
        if (instance == null) {
            synchronized (NetworkUtil.class) {
                if (instance == null) {
                    instance = new NetworkUtil();
                }
            }
        }
        return instance;
    }

    public void postJson(String url, JSONObject params, RequestResponse callback) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, params.toString())).build(), callback);
    }

    public void get(String url, RequestResponse callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            deliver(callback, null, "invalid url: " + url);
            return;
        }
        enqueue(request, callback);
    }

    public void post(String url, Map<String, String> params, RequestResponse callback) {
        post(url, null, params, callback);
    }

    /**
     * 表单提交，headers 可为 null
     */
    public void post(String url, Map<String, String> headers, Map<String, String> params, RequestResponse callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.header(entry.getKey(), entry.getValue());
            }
        }
        enqueue(request.build(), callback);
    }

    private void enqueue(Request request, RequestResponse callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    deliver(callback, body, null);
                } else {
                    deliver(callback, null, response.code() + " " + body);
                }
            }
        });
    }

    private void deliver(RequestResponse callback, String body, String error) {
        if (callback == null) return;
        mainHandler.post(() -> {
            if (error == null) {
                callback.success(body);
            } else {
                callback.error(error);
            }
        });
    }
}

// Stand-in for Aliyun's qupaiokhttp (com.aliyun.qupaiokhttp, not served): hands each request on to OkHttp
// (multipart when it has form parts). The callback gets, on the main thread, the upload progress, then the
// body of a 2xx answer (onSuccess) or the HTTP status / 1001 network error (onFailure).
package com.aliyun.qupaiokhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(String url, RequestParams params, final StringHttpRequestCallback callback) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        long total = 0;
        for (Map.Entry<String, Object> p : params.parts.entrySet()) {
            if (p.getValue() instanceof File) {
                final File f = (File) p.getValue();
                total += f.length();
                form.addFormDataPart(p.getKey(), f.getName(), progressBody(f, total, callback));
            } else {
                form.addFormDataPart(p.getKey(), String.valueOf(p.getValue()));
            }
        }
        Request.Builder b = new Request.Builder().url(url).post(params.parts.isEmpty() ? RequestBody.create(null, new byte[0]) : form.build());
        for (Map.Entry<String, String> h : params.headers.entrySet()) b.header(h.getKey(), h.getValue());
        CLIENT.newCall(b.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailure(1001, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                MAIN.post(() -> {
                    if (code >= 200 && code < 300) callback.onSuccess(body);
                    else callback.onFailure(code, body);
                });
            }
        });
    }

    private static RequestBody progressBody(final File file, final long total, final StringHttpRequestCallback callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long done = 0, len = Math.max(1, file.length());
                try (Source src = Okio.source(file)) {
                    for (long n; (n = src.read(sink.buffer(), 8192)) != -1; ) {
                        sink.flush();
                        done += n;
                        final int pct = (int) (done * 100 / len);
                        final boolean end = done >= len;
                        MAIN.post(() -> callback.onProgress(pct, 0, end));
                    }
                }
            }
        };
    }
}

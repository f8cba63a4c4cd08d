package com.quavator.rm.util;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 文件上传（multipart，字段名 file），回调在 OkHttp 线程
 */
public class OkHttpUtil {
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public interface ProgressListener {
        void onProgress(long currentBytes, long totalBytes, boolean done);
    }

    public static void postFile(String url, ProgressListener listener, Callback callback, File file) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
        post(url, body.build(), listener, callback);
    }

    public static void postFiles(String url, ProgressListener listener, Callback callback, List<String> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : files) {
            File file = new File(path);
            body.addFormDataPart("files", file.getName(), RequestBody.create(STREAM, file));
        }
        post(url, body.build(), listener, callback);
    }

    public static void postVoiceFile(String url, ProgressListener listener, Callback callback, File file) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("audio/*"), file));
        post(url, body.build(), listener, callback);
    }

    private static void post(String url, RequestBody body, ProgressListener listener, Callback callback) {
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink out = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long count) throws IOException {
                        super.write(source, count);
                        written += count;
                        if (listener != null) listener.onProgress(written, total, written == total);
                    }
                });
                body.writeTo(out);
                out.flush();
            }
        };
        client.newCall(new Request.Builder().url(url).post(counted).build()).enqueue(callback);
    }
}

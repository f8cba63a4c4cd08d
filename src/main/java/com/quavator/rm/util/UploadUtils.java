package com.quavator.rm.util;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 聊天文件上传（同步，在工作线程调用）。type：1 图片，2 语音，3 文件，4 视频。
 * 成功返回服务器的 JSON（result 为文件地址），失败返回 null
 */
public class UploadUtils {
    private static final String URL = "http://im.example:9007/commandSys-Im/file/upload";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String uploadFile(int type, String fileName, File file, Context context) {
        if (file == null || !file.isFile()) {
            return null;
        }
        String session = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("JSESSIONID", "");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(URL).header("Cookie", "JSESSIONID=" + session).post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String result = response.body() == null ? null : response.body().string();
            if (response.isSuccessful() && result != null && new JSONObject(result).optInt("status") == 1) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

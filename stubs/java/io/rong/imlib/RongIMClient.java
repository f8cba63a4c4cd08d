/*
 * Stand-in for RongCloud IMLib (not served by any registry here): an in-process IM client.
 * connect() checks the token with the app's server (POST /im/connect, which the stub server
 * answers from the tokens it issued at login) and reports on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class RongIMClient {
    /** The navigation server that validates tokens; runs point it at the stub server with the JVM proxy setting. */
    static final String NAVI_URL = "http://im-api.example:9118/im/connect";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private String currentUserId;

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT, RC_NET_UNAVAILABLE
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode code);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, ConnectCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ConnectionErrorCode error = ConnectionErrorCode.RC_NET_UNAVAILABLE;
            String userId = null;
            try {
                JSONObject answer = new JSONObject(post(new JSONObject().put("token", token == null ? "" : token).toString()));
                if (answer.optInt("code", -1) == 0) {
                    userId = answer.getString("userId");
                } else {
                    error = ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT;
                }
            } catch (Exception ignored) {
            }
            final String connected = userId;
            final ConnectionErrorCode failure = error;
            main.post(() -> {
                INSTANCE.currentUserId = connected;
                if (connected != null) {
                    callback.onSuccess(connected);
                } else {
                    callback.onError(failure);
                }
            });
        }).start();
    }

    private static String post(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(NAVI_URL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
    }
}

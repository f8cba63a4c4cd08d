/*
 * Stand-in for RongCloud IMLib (not served by any registry here): an in-process IM client.
 * connect() checks the token with the app's server (POST /im/connect, which the stub server
 * answers from the tokens it issued at login) and reports on the main thread. Each user's
 * conversations and messages are kept in memory (reset when the app starts); sending stores the
 * message and relays it through the server (POST /im/send, media first through /im/upload);
 * messages for this user are fetched with POST /im/pull after connecting and when a list opens.
 */
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.FileMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public class RongIMClient {
    /** The IM server; runs point it at the stub server with the JVM proxy setting. */
    static final String SERVER = "http://im-api.example:9118/im/";
    static final String NAVI_URL = SERVER + "connect";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final Map<String, List<Conversation>> stores = new HashMap<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private OnReceiveMessageListener receiveListener;
    private String currentUserId;
    private String token;
    private int lastMessageId;

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT, RC_NET_UNAVAILABLE
    }

    public enum ErrorCode {
        RC_NET_CHANNEL_INVALID, RC_NET_UNAVAILABLE, PARAMETER_ERROR
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode code);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private RongIMClient() {
        register(TextMessage.class);
        register(FileMessage.class);
        register(RichContentMessage.class);
    }

    private void register(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) types.put(tag.value(), type);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** A new app process: nothing connected, nothing stored. */
    public static void init(Context context) {
        INSTANCE.stores.clear();
        INSTANCE.changeListeners.clear();
        INSTANCE.currentUserId = null;
        INSTANCE.token = null;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        INSTANCE.register(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    public static void connect(String token, ConnectCallback callback) {
        Handler main = INSTANCE.main;
        new Thread(() -> {
            ConnectionErrorCode error = ConnectionErrorCode.RC_NET_UNAVAILABLE;
            String userId = null;
            try {
                JSONObject answer = call("connect", new JSONObject().put("token", token == null ? "" : token));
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
                INSTANCE.token = connected == null ? null : token;
                if (connected != null) {
                    callback.onSuccess(connected);
                    INSTANCE.pull();
                } else {
                    callback.onError(failure);
                }
            });
        }).start();
    }

    private static JSONObject call(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
        token = null;
        changed();
    }

    /** Called (on the main thread) after every change of the stored conversations. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /** Tells the listeners that stored data or the info shown with it changed. */
    public void changed() {
        for (Runnable r : new ArrayList<>(changeListeners)) r.run();
    }

    private List<Conversation> store() {
        List<Conversation> list = stores.get(String.valueOf(currentUserId));
        if (list == null) stores.put(String.valueOf(currentUserId), list = new ArrayList<>());
        return list;
    }

    private Conversation find(Conversation.ConversationType type, String targetId, boolean create) {
        for (Conversation c : store()) {
            if (c.getConversationType() == type && c.getTargetId().equals(targetId)) return c;
        }
        if (!create) return null;
        Conversation c = new Conversation(type, targetId);
        store().add(c);
        return c;
    }

    private static boolean ofTypes(Conversation c, Conversation.ConversationType[] types) {
        return types == null || types.length == 0 || Arrays.asList(types).contains(c.getConversationType());
    }

    /** The stored conversations, pinned first, then the latest message first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> out = new ArrayList<>();
        for (Conversation c : store()) if (ofTypes(c, types)) out.add(c);
        Collections.sort(out, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        callback.onSuccess(out);
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation c : store()) if (ofTypes(c, types)) n += c.getUnreadMessageCount();
        callback.onSuccess(n);
    }

    /** Up to count messages older than oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> out = new ArrayList<>();
        Conversation c = find(type, targetId, false);
        if (c != null) {
            for (int i = c.messages.size() - 1; i >= 0 && out.size() < count; i--) {
                Message m = c.messages.get(i);
                if (oldestMessageId < 0 || m.getMessageId() < oldestMessageId) out.add(m);
            }
        }
        callback.onSuccess(out);
    }

    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        List<SearchConversationResult> out = new ArrayList<>();
        String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (Conversation c : store()) {
            if (!ofTypes(c, types) || key.isEmpty()) continue;
            int n = 0;
            for (Message m : c.messages) {
                String word = m.getContent().getSearchableWord();
                if (Arrays.asList(objectNames).contains(m.getObjectName()) && word != null
                        && word.toLowerCase(Locale.ROOT).contains(key)) n++;
            }
            if (n > 0) out.add(new SearchConversationResult(c, n));
        }
        callback.onSuccess(out);
    }

    private static <T> void ok(ResultCallback<T> callback, T value) {
        if (callback != null) callback.onSuccess(value);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation c = find(type, targetId, false);
        if (c != null) for (Message m : c.messages) m.setRead(true);
        changed();
        ok(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        store().remove(find(type, targetId, false));
        changed();
        ok(callback, true);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation c = find(type, targetId, false);
        if (c != null) c.messages.clear();
        changed();
        ok(callback, true);
    }

    /** Deletes the messages sent up to recordTime (0: all of them). */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote,
                                     OperationCallback callback) {
        Conversation c = find(type, targetId, false);
        if (c != null) {
            for (Iterator<Message> it = c.messages.iterator(); it.hasNext(); ) {
                if (it.next().getSentTime() <= recordTime || recordTime <= 0) it.remove();
            }
        }
        changed();
        if (callback != null) callback.onSuccess();
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        find(type, targetId, true).setTop(isTop);
        changed();
        ok(callback, true);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        find(type, targetId, true).setNotificationStatus(status);
        changed();
        ok(callback, status);
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return find(type, targetId, false);
    }

    public Message sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        store(message);
        if (callback != null) callback.onAttached(message);
        relay(message, callback);
        return message;
    }

    /** Uploads the local file of the content, then sends the message with the remote URL. */
    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        store(message);
        if (callback != null) callback.onAttached(message);
        MediaMessageContent media = (MediaMessageContent) message.getContent();
        String user = token;
        new Thread(() -> {
            String url = null;
            try {
                Uri local = media.getLocalPath();
                File file = new File(local.getPath());
                byte[] data;
                try (InputStream in = new FileInputStream(file)) {
                    data = readAll(in);
                }
                JSONObject answer = call("upload", new JSONObject().put("token", user).put("name", file.getName())
                        .put("data", Base64.encodeToString(data, Base64.NO_WRAP)));
                if (answer.optInt("code", -1) == 0) url = answer.getString("url");
            } catch (Exception ignored) {
            }
            String remote = url;
            main.post(() -> {
                if (remote == null) {
                    failed(message, callback, ErrorCode.RC_NET_UNAVAILABLE);
                    return;
                }
                media.setMediaUrl(Uri.parse(remote));
                if (callback != null) callback.onProgress(message, 100);
                relay(message, callback);
            });
        }).start();
    }

    private void store(Message m) {
        m.setSenderUserId(currentUserId);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSentStatus(Message.SentStatus.SENDING);
        m.setSentTime(System.currentTimeMillis());
        m.setRead(true);
        m.setMessageId(++lastMessageId);
        find(m.getConversationType(), m.getTargetId(), true).messages.add(m);
        changed();
    }

    private void failed(Message m, IRongCallback.ISendMessageCallback callback, ErrorCode code) {
        m.setSentStatus(Message.SentStatus.FAILED);
        changed();
        if (callback != null) callback.onError(m, code);
    }

    private void relay(Message m, IRongCallback.ISendMessageCallback callback) {
        if (token == null) {
            failed(m, callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        String user = token;
        new Thread(() -> {
            boolean sent = false;
            try {
                JSONObject answer = call("send", new JSONObject().put("token", user)
                        .put("targetType", m.getConversationType().getName()).put("targetId", m.getTargetId())
                        .put("objectName", m.getObjectName()).put("sentTime", m.getSentTime())
                        .put("content", new String(m.getContent().encode(), StandardCharsets.UTF_8)));
                sent = answer.optInt("code", -1) == 0;
            } catch (Exception ignored) {
            }
            boolean done = sent;
            main.post(() -> {
                if (!done) {
                    failed(m, callback, ErrorCode.RC_NET_UNAVAILABLE);
                    return;
                }
                m.setSentStatus(Message.SentStatus.SENT);
                changed();
                if (callback != null) callback.onSuccess(m);
            });
        }).start();
    }

    /** Fetches the messages the server holds for this user and stores them as received. */
    public void pull() {
        String user = token;
        if (user == null) return;
        new Thread(() -> {
            try {
                JSONArray list = call("pull", new JSONObject().put("token", user)).getJSONArray("messages");
                main.post(() -> received(list));
            } catch (Exception ignored) {
            }
        }).start();
    }

    private void received(JSONArray list) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            Class<? extends MessageContent> type = types.get(o.optString("objectName"));
            if (type == null || currentUserId == null) continue;
            try {
                MessageContent content = type.getConstructor(byte[].class)
                        .newInstance((Object) o.getString("content").getBytes(StandardCharsets.UTF_8));
                Message m = Message.obtain(o.getString("targetId"),
                        Conversation.ConversationType.valueOf(o.getString("targetType").toUpperCase(Locale.US)), content);
                m.setSenderUserId(o.getString("from"));
                m.setMessageDirection(Message.MessageDirection.RECEIVE);
                m.setSentStatus(Message.SentStatus.RECEIVED);
                m.setSentTime(o.optLong("sentTime"));
                m.setReceivedTime(System.currentTimeMillis());
                m.setMessageId(++lastMessageId);
                find(m.getConversationType(), m.getTargetId(), true).messages.add(m);
                if (receiveListener != null) receiveListener.onReceived(m, list.length() - 1 - i);
            } catch (Exception ignored) {
            }
        }
        changed();
    }
}

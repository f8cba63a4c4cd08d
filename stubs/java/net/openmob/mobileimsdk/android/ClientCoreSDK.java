// Stand-in for MobileIMSDK (net.openmob.mobileimsdk, not served). The real SDK speaks UDP to its IM server;
// this one sends the same packets (login, message, receipt, logout) as HTTP POSTs with JSON bodies to
// http://<ConfigEntity.serverIP>:<serverUDPPort>/mobileimsdk/<kind>, so they take the app's HTTP route to the
// server, and fetches what the server holds for the user (/mobileimsdk/poll, every 500 ms while logged in).
// Events reach the registered listeners on the main thread, as the SDK delivers them: login result
// (onLoginMessage; -1 = the account logged in elsewhere), link lost (onLinkCloseMessage), incoming messages
// (onTransBuffer; each is acknowledged to the server), receipts of sent messages (messagesBeReceived), and
// messages with no receipt after 3 sends 2 s apart (messagesLost).
package net.openmob.mobileimsdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.openmob.mobileimsdk.android.conf.ConfigEntity;
import net.openmob.mobileimsdk.android.event.ChatBaseEvent;
import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;
import net.openmob.mobileimsdk.android.event.MessageQoSEvent;
import net.openmob.mobileimsdk.server.protocal.Protocal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ClientCoreSDK {
    private static final ClientCoreSDK INSTANCE = new ClientCoreSDK();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object[]> pending = new LinkedHashMap<>(); // fp -> {Protocal, sends, last send ms}
    private ChatBaseEvent chatBaseEvent;
    private ChatTransDataEvent chatTransDataEvent;
    private MessageQoSEvent messageQoSEvent;
    private boolean initialed;
    private volatile String currentLoginUserId;
    private volatile String session;
    private Thread poller;

    public static ClientCoreSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        initialed = true;
    }

    public boolean isInitialed() {
        return initialed;
    }

    public void release() {
        stop();
        initialed = false;
    }

    public String getCurrentLoginUserId() {
        return currentLoginUserId;
    }

    public void setChatBaseEvent(ChatBaseEvent e) {
        chatBaseEvent = e;
    }

    public void setChatTransDataEvent(ChatTransDataEvent e) {
        chatTransDataEvent = e;
    }

    public void setMessageQoSEvent(MessageQoSEvent e) {
        messageQoSEvent = e;
    }

    /** One packet to the server; its JSON answer. */
    public static JSONObject post(String kind, JSONObject body) throws Exception {
        URL url = new URL("http://" + ConfigEntity.serverIP + ":" + ConfigEntity.serverUDPPort + "/mobileimsdk/" + kind);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] b = new byte[4096];
            for (int n; in != null && (n = in.read(b)) > 0; ) out.write(b, 0, n);
        } finally {
            c.disconnect();
        }
        return new JSONObject(out.toString("UTF-8"));
    }

    /** Login packet; 0 = the server accepted the user and token. */
    public int login(String userId, String token) {
        int code;
        try {
            JSONObject r = post("login", new JSONObject().put("userId", userId).put("token", token));
            code = r.optInt("code", 2);
            if (code == 0) {
                stop();
                currentLoginUserId = userId;
                session = r.optString("session");
                poller = new Thread(this::pollLoop, "mobileimsdk-poll");
                poller.setDaemon(true);
                poller.start();
            }
        } catch (Exception e) {
            code = 202;
        }
        final int c = code;
        main.post(() -> {
            if (chatBaseEvent != null) chatBaseEvent.onLoginMessage(c);
        });
        return code;
    }

    public int logout() {
        String uid = currentLoginUserId;
        stop();
        synchronized (pending) { // as the SDK's logout stops its QoS sender: nothing is re-sent under a later login
            pending.clear();
        }
        if (uid == null) return 1;
        try {
            return post("logout", new JSONObject().put("userId", uid)).optInt("code", 2);
        } catch (Exception e) {
            return 3;
        }
    }

    private synchronized void stop() {
        currentLoginUserId = null;
        if (poller != null) poller.interrupt();
        poller = null;
    }

    /** A message packet; 0 = the server took it. With QoS the message waits for its receipt. */
    public int send(String dataContent, String toUserId, boolean qos, String fp, int typeu) {
        String uid = currentLoginUserId;
        if (uid == null) return 1;
        Protocal p = new Protocal(uid, toUserId, dataContent, fp, typeu);
        int code = transmit(p);
        if (code == 0 && qos) {
            synchronized (pending) {
                pending.put(fp, new Object[]{p, 1, System.currentTimeMillis()});
            }
        }
        return code;
    }

    private int transmit(Protocal p) {
        try {
            return post("send", new JSONObject().put("from", p.getFrom()).put("session", session).put("to", p.getTo())
                    .put("fp", p.getFp()).put("typeu", p.getTypeu()).put("dataContent", p.getDataContent())).optInt("code", 2);
        } catch (Exception e) {
            return 3;
        }
    }

    private void pollLoop() {
        boolean linkDown = false;
        while (!Thread.currentThread().isInterrupted() && currentLoginUserId != null) {
            String uid = currentLoginUserId;
            try {
                JSONObject r = post("poll", new JSONObject().put("userId", uid).put("session", session));
                if (linkDown) {
                    linkDown = false;
                    main.post(() -> {
                        if (chatBaseEvent != null) chatBaseEvent.onLoginMessage(0);
                    });
                }
                if (r.optInt("code") != 0) {
                    if (uid.equals(currentLoginUserId)) stop();
                    final int code = r.optInt("code");
                    main.post(() -> {
                        if (chatBaseEvent != null) chatBaseEvent.onLoginMessage(code);
                    });
                    return;
                }
                JSONArray msgs = r.optJSONArray("messages");
                for (int i = 0; msgs != null && i < msgs.length(); i++) {
                    final JSONObject m = msgs.getJSONObject(i);
                    post("ack", new JSONObject().put("userId", uid).put("fp", m.getString("fp")));
                    main.post(() -> {
                        if (chatTransDataEvent != null) chatTransDataEvent.onTransBuffer(m.optString("fp"),
                                m.optString("from"), m.optString("dataContent"), m.optInt("typeu"));
                    });
                }
                JSONArray receipts = r.optJSONArray("receipts");
                for (int i = 0; receipts != null && i < receipts.length(); i++) {
                    final String fp = receipts.getString(i);
                    synchronized (pending) {
                        pending.remove(fp);
                    }
                    main.post(() -> {
                        if (messageQoSEvent != null) messageQoSEvent.messagesBeReceived(fp);
                    });
                }
            } catch (Exception e) {
                if (!linkDown) {
                    linkDown = true;
                    main.post(() -> {
                        if (chatBaseEvent != null) chatBaseEvent.onLinkCloseMessage(-1);
                    });
                }
            }
            checkQoS();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void checkQoS() {
        final ArrayList<Protocal> lost = new ArrayList<>();
        ArrayList<Protocal> resend = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (pending) {
            for (Iterator<Object[]> it = pending.values().iterator(); it.hasNext(); ) {
                Object[] e = it.next();
                if (now - (Long) e[2] < 2000) continue;
                if ((Integer) e[1] >= 3) {
                    lost.add((Protocal) e[0]);
                    it.remove();
                } else {
                    e[1] = (Integer) e[1] + 1;
                    e[2] = now;
                    resend.add((Protocal) e[0]);
                }
            }
        }
        for (Protocal p : resend) transmit(p);
        if (!lost.isEmpty()) main.post(() -> {
            if (messageQoSEvent != null) messageQoSEvent.messagesLost(lost);
        });
    }
}

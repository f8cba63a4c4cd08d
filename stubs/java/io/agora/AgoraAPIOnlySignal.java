// Stand-in for the Agora signalling SDK (io.agora, not served): a remote service, so a plain stand-in.
// It keeps the login state (getStatus: 0 logged out, 2 logged in) and calls back on the main thread as the
// service answers its own user: login -> onLoginSuccess, logout -> onLogout, channelInviteEnd ->
// onInviteEndByMyself, channelQueryUserNum -> the number of users who joined the channel through this
// service (nobody here calls channelJoin, so 0). Invitations, answers and refusals go to the peer, whose
// events (onInviteReceived, onInviteAcceptedByPeer, ...) come only when a run or test plays that peer.
package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AgoraAPIOnlySignal {
    private static AgoraAPIOnlySignal instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IAgoraAPI.ICallBack callBack;
    private int status;
    private String account;

    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (instance == null) instance = new AgoraAPIOnlySignal();
        return instance;
    }

    public void callbackSet(IAgoraAPI.ICallBack callBack) {
        this.callBack = callBack;
    }

    public int getStatus() {
        return status;
    }

    public void login(String appId, final String account, String token, int uid, String deviceID) {
        this.account = account;
        status = 2;
        main.post(() -> {
            if (callBack != null) callBack.onLoginSuccess(uid, 0);
        });
    }

    public void logout() {
        if (status == 0) return;
        status = 0;
        main.post(() -> {
            if (callBack != null) callBack.onLogout(0);
        });
    }

    public void channelInviteUser2(String channelID, String peer, String extra) {
        Log.i("AgoraSignal", account + " invites " + peer + " to " + channelID);
    }

    public void channelInviteAccept(String channelID, String peer, int uid, String extra) {
        Log.i("AgoraSignal", account + " accepts " + peer + " in " + channelID);
    }

    public void channelInviteRefuse(String channelID, String peer, int uid, String extra) {
        Log.i("AgoraSignal", account + " refuses " + peer + " in " + channelID);
    }

    public void channelInviteEnd(final String channelID, final String peer, final int uid) {
        main.post(() -> {
            if (callBack != null) callBack.onInviteEndByMyself(channelID, peer, uid);
        });
    }

    public void channelSetAttr(String channelID, String name, String value) {
    }

    public void channelLeave(String channelID) {
    }

    public void channelQueryUserNum(final String channelID) {
        main.post(() -> {
            if (callBack != null) callBack.onChannelQueryUserNumResult(channelID, 0, 0);
        });
    }
}

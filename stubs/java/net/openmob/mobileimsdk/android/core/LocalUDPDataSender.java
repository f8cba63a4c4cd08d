// Stand-in for MobileIMSDK (net.openmob.mobileimsdk, not served): the sender of login, logout and message
// packets, with the SDK's AsyncTask forms. Result codes as the SDK's: 0 ok, 1 not logged in, 3 send failed,
// 202 server not reachable, 301 refused by the server. See ClientCoreSDK.
package net.openmob.mobileimsdk.android.core;

import android.content.Context;
import android.os.AsyncTask;

import net.openmob.mobileimsdk.android.ClientCoreSDK;

public class LocalUDPDataSender {
    private static final LocalUDPDataSender INSTANCE = new LocalUDPDataSender();

    public static LocalUDPDataSender getInstance(Context context) {
        return INSTANCE;
    }

    public int sendLogin(String loginUserId, String loginToken) {
        return ClientCoreSDK.getInstance().login(loginUserId, loginToken);
    }

    public int sendLoginout() {
        return ClientCoreSDK.getInstance().logout();
    }

    public int sendCommonData(String dataContent, String toUserId, boolean qos, String fingerPrint, int typeu) {
        return ClientCoreSDK.getInstance().send(dataContent, toUserId, qos, fingerPrint, typeu);
    }

    public static class SendCommonDataAsync extends AsyncTask<Object, Integer, Integer> {
        protected Context context;
        protected String dataContent, toUserId, fingerPrint;
        protected int typeu;

        public SendCommonDataAsync(Context context, String dataContent, String toUserId, String fingerPrint, int typeu) {
            this.context = context;
            this.dataContent = dataContent;
            this.toUserId = toUserId;
            this.fingerPrint = fingerPrint;
            this.typeu = typeu;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return getInstance(context).sendCommonData(dataContent, toUserId, true, fingerPrint, typeu);
        }

        @Override
        protected void onPostExecute(Integer code) {
        }
    }

    public static class SendLoginDataAsync extends AsyncTask<Object, Integer, Integer> {
        protected Context context;
        private final String loginUserId, loginToken;

        public SendLoginDataAsync(Context context, String loginUserId, String loginToken) {
            this.context = context;
            this.loginUserId = loginUserId;
            this.loginToken = loginToken;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return getInstance(context).sendLogin(loginUserId, loginToken);
        }

        @Override
        protected void onPostExecute(Integer code) {
        }
    }
}

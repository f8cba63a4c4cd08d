package com.quavator.rm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quavator.rm.IMImpl.IMClientManager;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

/**
 * 用 userInfo 中保存的 uid 与 token 登录 IM 服务器（结果由 ChatBaseEventImpl.onLoginMessage 处理）
 */
public class ImLogin {
    private final Context context;

    public ImLogin(Context context) {
        this.context = context;
    }

    public void doLogin() {
        IMClientManager.getInstance(context).initMobileIMSDK(context);
        SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        String token = sp.getString("token", null);
        if (uid == null) {
            return;
        }
        new LocalUDPDataSender.SendLoginDataAsync(context, uid, token) {
            @Override
            protected void onPostExecute(Integer code) {
                Log.d("ImLogin", "IM登录结果：" + code);
            }
        }.execute();
    }
}

package com.quavator.rm.IMImpl;

import android.content.Context;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.conf.ConfigEntity;

/**
 * MobileIMSDK 客户端管理：初始化 SDK 并注册登录、收消息、消息送达三个监听
 */
public class IMClientManager {
    private static IMClientManager instance = null;

    private boolean init = false;
    private ChatBaseEventImpl baseEventListener;
    private ChatTransDataEventImpl transDataListener;
    private MessageQoSEventImpl messageQoSListener;

    private IMClientManager(Context context) {
        initMobileIMSDK(context);
    }

    public static synchronized IMClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new IMClientManager(context);
        }
        return instance;
    }

    public void initMobileIMSDK(Context context) {
        if (!init) {
            // IM 服务器地址
            ConfigEntity.serverIP = "im.example";
            ConfigEntity.serverUDPPort = 7901;
            ClientCoreSDK.getInstance().init(context.getApplicationContext());
            if (baseEventListener == null) {
                baseEventListener = new ChatBaseEventImpl();
                transDataListener = new ChatTransDataEventImpl();
                messageQoSListener = new MessageQoSEventImpl();
            }
            ClientCoreSDK.getInstance().setChatBaseEvent(baseEventListener);
            ClientCoreSDK.getInstance().setChatTransDataEvent(transDataListener);
            ClientCoreSDK.getInstance().setMessageQoSEvent(messageQoSListener);
            init = true;
        }
    }

    public void release() {
        ClientCoreSDK.getInstance().release();
        resetInitFlag();
    }

    /** 退出登录后复位，下次使用时重新初始化 */
    public void resetInitFlag() {
        init = false;
    }

    public ChatTransDataEventImpl getTransDataListener() {
        return transDataListener;
    }

    public ChatBaseEventImpl getBaseEventListener() {
        return baseEventListener;
    }

    public MessageQoSEventImpl getMessageQoSListener() {
        return messageQoSListener;
    }
}

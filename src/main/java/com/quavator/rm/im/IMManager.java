package com.quavator.rm.im;

import android.content.Context;
import android.net.Uri;

import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.util.WgLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

/**
 * 融云 IM 的封装：初始化、连接、登出与用户/群组信息缓存
 */
public class IMManager {
    private static final String TAG = "IMManager";
    private static volatile IMManager instance;

    private IMManager() {
    }

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        RongIM.init(context, null);
    }

    /**
     * 连接 IM 服务
     *
     * @param autoConnect 是否自动重连（连接成功后保持）
     */
    public void connectIM(String token, boolean autoConnect, ResultCallback<String> callback) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                WgLog.i(TAG, "connect success " + userId);
                if (callback != null) callback.onSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode code) {
                WgLog.i(TAG, "connect error " + code);
                if (callback != null) callback.onFail(code.name());
            }
        });
    }

    public void logout() {
        RongIM.getInstance().logout();
    }

    public void updateUserInfoCache(String userId, String name, Uri portraitUri) {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, portraitUri));
    }

    public void updateGroupInfoCache(String groupId, String groupName, Uri portraitUri) {
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupName, portraitUri));
    }

    public void updateGroupMemberInfoCache(String groupId, String userId, String nickName) {
        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupId, userId, nickName));
    }
}

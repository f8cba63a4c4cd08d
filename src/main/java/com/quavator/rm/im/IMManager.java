package com.quavator.rm.im;

import android.content.Context;
import android.net.Uri;

import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.event.UnReadCount;
import com.quavator.rm.im.message.VideoMessage;
import com.quavator.rm.im.provider.VideoMessageItemProvider;
import com.quavator.rm.module.MyFilePlugin;
import com.quavator.rm.util.Tools;
import com.quavator.rm.util.WgLog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

/**
 * 融云 IM 的封装：初始化、连接、登出与用户/群组信息缓存
 */
public class IMManager {
    private static final String TAG = "IMManager";
    private static volatile IMManager instance;
    /** 未读总数变化时通知主界面角标 */
    private static final IUnReadMessageObserver unReadObserver = count -> EventBus.getDefault().post(new UnReadCount(count));
    /** 输入栏“+”面板：小视频 */
    private static final IExtensionModule extensionModule = type -> {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new MyFilePlugin());
        return plugins;
    };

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
        // 缓存中没有的用户/群组信息向服务器获取，获取后刷新缓存（会话标题随之更新）
        RongIM.setUserInfoProvider(userId -> {
            Tools.getUserInfo(context, userId);
            return null;
        }, true);
        RongIM.setGroupInfoProvider(groupId -> {
            Tools.getGroupInfo(context, groupId);
            return null;
        }, true);
        RongIM.registerMessageType(VideoMessage.class);
        RongIM.registerMessageTemplate(new VideoMessageItemProvider());
        RongExtensionManager.getInstance().registerExtensionModule(extensionModule);
    }

    public static void onMessageUnReadCount() {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadObserver,
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    public static void removeUnReadCount() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        RongIM.getInstance().setConversationToTop(type, targetId, isTop, null);
    }

    /**
     * @param isNotify true 为消息免打扰
     */
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, boolean isNotify) {
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, isNotify ?
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY, null);
    }

    /**
     * 清空会话的全部消息（会话保留）
     */
    public void cleanHistoryMessage(Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().cleanHistoryMessages(type, targetId, 0, true, null);
    }

    /**
     * 删除会话及其消息（退出、解散群组时）
     */
    public void clearConversationAndMessage(String targetId, Conversation.ConversationType type) {
        RongIM.getInstance().removeConversation(type, targetId, null);
        RongIM.getInstance().deleteMessages(type, targetId, null);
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

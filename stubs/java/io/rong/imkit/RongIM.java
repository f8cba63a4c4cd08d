/*
 * Stand-in for RongCloud IMKit's RongIM (not served by any registry here): the in-process IM kit
 * over RongIMClient. Keeps the user, group and group-member info caches (filled by the app, by its
 * info providers and by the sender info that messages carry), the app's list/chat click listeners,
 * the registered message providers and the unread-count observers, and opens the app's
 * conversation screens through the IMKit URIs rong://<package>/conversation/<type>?targetId=&title=
 * and rong://<package>/subconversationlist?type=.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static ConversationListBehaviorListener listBehaviorListener;
    private static ConversationClickListener clickListener;
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<>();
    private final Map<String, Group> groupCache = new ConcurrentHashMap<>();
    private final Map<String, GroupUserInfo> groupUserInfoCache = new ConcurrentHashMap<>();
    private final Set<String> asked = new HashSet<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.userInfoCache.clear();
        INSTANCE.groupCache.clear();
        INSTANCE.asked.clear();
        INSTANCE.unreadObservers.clear();
        RongIMClient.init(context);
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            UserInfo sender = message.getContent().getUserInfo();
            if (sender != null) INSTANCE.userInfoCache.put(sender.getUserId(), sender);
            return false;
        });
        RongIMClient.getInstance().addChangeListener(INSTANCE::countUnread);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        listBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return listBehaviorListener;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        clickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return clickListener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        INSTANCE.templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The registered provider drawing this content, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> contentType) {
        return templates.get(contentType);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, (Bundle) null);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, long fixedMsgSentTime) {
        startConversation(context, type, targetId, title, (Bundle) null);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.getName().toLowerCase(Locale.US)).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        start(context, uri, bundle);
    }

    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        start(context, Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("subconversationlist")
                .appendQueryParameter("type", type.getName()).build(), null);
    }

    private static void start(Context context, Uri uri, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public Message sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        return RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(type, targetId, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.put(observer, types);
        countUnread();
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    private void countUnread() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : new LinkedHashMap<>(unreadObservers).entrySet()) {
            RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer count) {
                    e.getKey().onCountChanged(count);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            }, e.getValue());
        }
    }

    private void infoChanged() {
        main.post(() -> RongIMClient.getInstance().changed());
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        infoChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        groupCache.put(group.getId(), group);
        infoChanged();
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        groupUserInfoCache.put(info.getGroupId() + "/" + info.getUserId(), info);
    }

    /** The cached info, else what the app's provider gives (asked once per id; it may refresh the cache later). */
    public UserInfo getUserInfo(String userId) {
        UserInfo u = userInfoCache.get(userId);
        if (u == null && userInfoProvider != null && userId != null && asked.add("u" + userId)) {
            u = userInfoProvider.getUserInfo(userId);
            if (u != null) userInfoCache.put(userId, u);
        }
        return u;
    }

    public Group getGroupInfo(String groupId) {
        Group g = groupCache.get(groupId);
        if (g == null && groupInfoProvider != null && groupId != null && asked.add("g" + groupId)) {
            g = groupInfoProvider.getGroupInfo(groupId);
            if (g != null) groupCache.put(groupId, g);
        }
        return g;
    }

    /** The name shown for a conversation: the group's or the user's name, else the target id. */
    public String getTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP) {
            Group g = getGroupInfo(targetId);
            return g == null || g.getName() == null ? targetId : g.getName();
        }
        UserInfo u = getUserInfo(targetId);
        return u == null || u.getName() == null ? targetId : u.getName();
    }
}

/*
 * Stand-in for RongCloud IMKit's RongIM (not served by any registry here): the in-process IM kit.
 * Connects through RongIMClient and keeps the user, group and group-member info caches that the
 * app refreshes.
 */
package io.rong.imkit;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<>();
    private final Map<String, Group> groupCache = new ConcurrentHashMap<>();
    private final Map<String, GroupUserInfo> groupUserInfoCache = new ConcurrentHashMap<>();
    private Context context;

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        INSTANCE.context = context.getApplicationContext();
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

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        groupCache.put(group.getId(), group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        groupUserInfoCache.put(info.getGroupId() + "/" + info.getUserId(), info);
    }

    public UserInfo getUserInfo(String userId) {
        return userInfoCache.get(userId);
    }
}

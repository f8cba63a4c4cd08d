package com.quavator.rm.Bean;

/**
 * 群组列表项（选题群组 / 我的群组）
 */
public class TopicGroupBean {
    private final String groupId;
    private final String groupName;
    private final String sub;
    private final String url;
    private final int userCount;

    public TopicGroupBean(String groupId, String groupName, String sub, String url, int userCount) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.sub = sub;
        this.url = url;
        this.userCount = userCount;
    }

    public TopicGroupBean(long groupId, String groupName, String sub, String url, int userCount) {
        this(String.valueOf(groupId), groupName, sub, url, userCount);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSub() {
        return sub;
    }

    public String getUrl() {
        return url;
    }

    public int getUserCount() {
        return userCount;
    }
}

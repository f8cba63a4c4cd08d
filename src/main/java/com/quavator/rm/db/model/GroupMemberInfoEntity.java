package com.quavator.rm.db.model;

/**
 * A row of the `group_member` table as the group member sync writes it. role: 1 owner, 3
 * manager, other values a plain member.
 */
public class GroupMemberInfoEntity {

    private String groupId;
    private String userId;
    private String nickName;
    private String portraitUri;
    private int role;
    private String nickNameSpelling;
    private long createTime;
    private long updateTime;
    private long joinTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getNickNameSpelling() {
        return nickNameSpelling;
    }

    public void setNickNameSpelling(String nickNameSpelling) {
        this.nickNameSpelling = nickNameSpelling;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }
}

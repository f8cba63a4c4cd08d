package com.quavator.rm.Bean;

/**
 * A member of a group as the screens use it, read from and written to the `group_member` table.
 * userPhone is kept in memory only: the table has no column for it.
 */
public class GroupMember {

    private String userId;
    private String groupId;
    private String groupNickName;
    private int role;
    private long joinTime;
    private String groupNickNameSpelling;
    private String portraitUri;
    private String userPhone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public String getGroupNickNameSpelling() {
        return groupNickNameSpelling;
    }

    public void setGroupNickNameSpelling(String groupNickNameSpelling) {
        this.groupNickNameSpelling = groupNickNameSpelling;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}

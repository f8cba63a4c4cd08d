package com.quavator.rm.Bean;

/**
 * 群成员（getGroupMemberInfo 的一条），groupRole 为 1 时是群主
 */
public class GroupUserBean {
    public int id;
    public String groupId;
    public String userId;
    public String userNickname;
    public String userIcon;
    public int groupRole;
}

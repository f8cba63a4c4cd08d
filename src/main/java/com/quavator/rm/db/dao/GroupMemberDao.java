package com.quavator.rm.db.dao;

import com.quavator.rm.Bean.GroupMember;
import com.quavator.rm.db.model.GroupMemberInfoEntity;

import java.util.List;

public interface GroupMemberDao {
    void insertGroupMemberList(List<GroupMemberInfoEntity> infoEntity);

    // Saves the members; an existing row of the same group and user is replaced.
    void InsertUserList(List<GroupMember> members);

    void deleteGroupMember(String groupId);

    List<GroupMember> getGroupMemberList(String groupId);

    List<String> getGroupIdListByUserId(String userId);

    List<GroupMember> getGroupMemberList(String groupId, String nickName);

    void deleteGroupMember(String groupId, List<String> ids);
}

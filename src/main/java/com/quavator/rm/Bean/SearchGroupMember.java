package com.quavator.rm.Bean;

import com.quavator.rm.db.model.GroupEntity;

/**
 * A group found by GroupDao.searchGroup, with the name of one of its members (nickName).
 */
public class SearchGroupMember {

    private String memberId;
    private String nickName;
    private GroupEntity groupEntity;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public GroupEntity getGroupEntity() {
        return groupEntity;
    }

    public void setGroupEntity(GroupEntity groupEntity) {
        this.groupEntity = groupEntity;
    }
}

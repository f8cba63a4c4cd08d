package com.quavator.rm.db.dao;

import androidx.lifecycle.LiveData;

import com.quavator.rm.Bean.SearchGroupMember;
import com.quavator.rm.db.model.GroupEntity;

import java.util.List;

public interface GroupDao {
    void insertGroup(GroupEntity model);

    void insertGroup(List<GroupEntity> list);

    int updateGroupPortrait(String groupId, String groupPortrait);

    int updateGroupName(String groupId, String groupName, String nameSpelling);

    int updateGroupNameAndUrl(String groupId, String groupName, String nameSpelling, String groupPortrait);

    void deleteGroup(String id);

    int updateGroupContactState(String groupId, int state);

    int clearAllGroupContact();

    int updateMuteAllState(String groupId, int state);

    int updateMemberProtectionState(String groupId, int state);

    int updateCertiStatus(String groupId, int state);

    int updateRegularClearState(String id, int state);

    int updateGroupNotice(String id, String bulletin, long bulletinTime);

    LiveData<GroupEntity> getGroupInfo(String groupId);

    GroupEntity getGroupInfoSync(String groupId);

    List<SearchGroupMember> searchGroup(String str);

    List<GroupEntity> getGroupInfoListSync(String[] list);

    List<GroupEntity> getGroupInfoList(List<String> ids);

    List<GroupEntity> getGroupInfoTopicList(List<String> ids);

    LiveData<List<GroupEntity>> getAllGroupInfoList();

    LiveData<List<GroupEntity>> getContactGroupInfoList();

    int getGroupIsContactSync(String groupId);

    LiveData<Integer> getRegularClear(String groupId);

    int getRegularClearSync(String groupId);
}

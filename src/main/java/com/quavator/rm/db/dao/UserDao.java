package com.quavator.rm.db.dao;

import com.quavator.rm.db.model.UserDetail;

import java.util.List;

public interface UserDao {
    List<UserDetail> getAllUserList();

    UserDetail getUserById(String userId);

    UserDetail getUserByIdSync(String userId);

    UserDetail getUserNameById(String userId);

    void insertUserList(List<UserDetail> users);

    void insertUser(UserDetail user);

    void insertUserListIgnoreExist(List<UserDetail> users);

    void deleteAllUser();

    //    更新姓名
    int updateNameAndPortrait(String userId, String name, String spelling, String pinyin);

    int updateGender(String userId, String gender);

    int updatePortrait(String userId, String avatarId);

    int updateAlias(String userId, String alias);

    //    更新好友状态
    int updateFriendStatus(String userId, int status);

    //    更新好友状态
    int updateFriendsStatus(List<String> userIds, int isFriend);

    List<UserDetail> searchDeptAndUser(String searchKey);

    // 根据父id加载数据
    List<UserDetail> loadUserWithPid(int pid);

    //通过多个id，加载数据
    List<UserDetail> searchFriendWithIds(List<String> ids);

    List<UserDetail> searchFriendDeptWithIds(List<String> ids);

    // 根据父id加载数据
    List<UserDetail> loadUserWithPids(List<Long> pid);

    List<UserDetail> searchDept(String searchKey);

    List<UserDetail> searchFriendShip(String searchKey);
}

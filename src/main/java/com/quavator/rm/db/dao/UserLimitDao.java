package com.quavator.rm.db.dao;

import com.quavator.rm.db.model.UserLimit;

import java.util.List;

public interface UserLimitDao {
    //加载所有的用户列表
    List<UserLimit> getAllUserList();

    UserLimit getUserById(String userId);

    void insertUserList(List<UserLimit> users);

    void deleteAllUser();

    /**
     * 更新用户权限状态
     */
    int updateUserLimitStatus(String userId, int status);

    /**
     * 更新用户权限状态
     */
    int resetUserLimitStatus(int status);

    UserLimit getSingleLimitData(String userId, String indexName);

    List<UserLimit> searchUserLimitWithIds(List<String> ids);

    List<UserLimit> loadUserLimitStayHairWithType(int type);

    List<UserLimit> loadUserLimitDoneWithType(int type);

    List<UserLimit> loadUserLimitStayDetailWithType(int type);

    List<UserLimit> searchUserLimit(String searchKey);

    List<UserLimit> getUserMainIndexCubeList();

    List<UserLimit> getUserMainIndexCubeBaseList();

    List<UserLimit> getUsersWithIndexCube(int indexCube);

    List<UserLimit> getUserAddLimitList();

}

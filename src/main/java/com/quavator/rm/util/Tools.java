/*
 * Fetches user, group, group-member, permission and first-page-link data from a remote service
 * with NetworkUtil.postJson. It parses the JSON replies and writes the results into the local
 * database through DbManager DAOs and into the IMManager display caches. Database work is pushed
 * to ThreadManager's worker thread, and most listener callbacks are posted back to its UI thread.
 * getGroupMemberInfoList is the shared core behind both the RongIM group-member adapter and the
 * RongCallKit call-member adapter. The remaining helpers stand alone: phone dialing, alphabetic
 * grouping of Person lists, recursive directory deletion, package version lookup, list reversal
 * and day/night theme toggling.
 */
package com.quavator.rm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.quavator.rm.Bean.CommonUrlBean;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.Bean.UserSimpleInfo;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.GroupMemberDao;
import com.quavator.rm.db.dao.UserDao;
import com.quavator.rm.db.dao.UserLimitDao;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.db.model.GroupMemberInfoEntity;
import com.quavator.rm.db.model.UserDetail;
import com.quavator.rm.db.model.UserLimit;
import com.quavator.rm.im.IMManager;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and keeps no mutable state, so its methods can be called in any order
 * and from any caller.
 */
public class Tools {
    /**
     * Log tag passed to the WgLog calls below.
     */
    private final static String TAG = "Tools";

    /**
     * FIXME 一次获取一条用户信息,获取后保存到数据,并刷新缓存
     */
    public static UserDetail getUserInfo(Context context, String userId) {
        // The caller receives this same instance, which the success callback fills in, so its
        // fields stay unset until the response has been handled; if the request fails or the reply
        // is rejected it stays blank.
        UserDetail mUserSimpleInfo = new UserDetail();
        DbManager dbManager = DbManager.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The body carries the requested id as a string and the login id as a number;
        // Long.parseLong throws NumberFormatException before any request is sent if the stored
        // login id is not numeric, for example empty.
        params.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        NetworkUtil.getInstance().postJson("http://server.example:9118/user/old/getUserDetailById",new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jb = new JSONObject(response);
                        // getString and getJSONArray throw JSONException when errorCode or data is
                        // missing, which lands in the catch below and leaves the returned object
                        // untouched.
                        String errorCode = jb.getString("errorCode");
                        JSONArray array = jb.getJSONArray("data");
                        long itemUserId;
                        int depId;
                        String userNickName;
                        int userSex;
                        String userIcon;
                        String userPhone;
                        String userMailbox;
                        String userDepartment;
                        // Only errorCode "0" with a non-empty data array is accepted; any other
                        // reply is dropped without touching the database or the cache.
                        if ("0".equals(errorCode) && array != null && array.length() > 0) {
                            // Every entry is written into the same object, so when data holds
                            // several entries the last one wins.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                itemUserId = item.optLong("userId");
                                userNickName = item.optString("userNickName");
                                userIcon = item.optString("userIcon");
                                depId = item.optInt("depId");
                                userPhone = item.optString("userPhone");
                                userMailbox = item.optString("userMailbox");
                                // Unlike the other fields, userSex is read with getInt, so a
                                // missing or non-numeric sex aborts the whole parse through
                                // JSONException, while missing strings become empty and missing
                                // numbers become 0.
                                userSex = item.getInt("userSex");
                                userDepartment = item.optString("userDepartment");

                                // The numeric id is stored as a string, for example 1024 becomes
                                // "1024"; this server id keys the database writes below, while the
                                // alias lookup uses the requested userId.
                                mUserSimpleInfo.setId(itemUserId + "");
                                mUserSimpleInfo.setName(userNickName);
                                mUserSimpleInfo.setGender(userSex + "");
                                mUserSimpleInfo.setPhoneNumber(userPhone);
                                mUserSimpleInfo.setDeptName(userDepartment);
                                mUserSimpleInfo.setDeptId(depId);
                                // Searchable full and initial forms of the nickname come from
                                // SearchUtils, and the CharacterParser spelling is stored as the
                                // ordering key.
                                mUserSimpleInfo.setNameSpelling(SearchUtils.fullSearchableString(userNickName));
                                mUserSimpleInfo.setNameSpellingInitial(SearchUtils.initialSearchableString(userNickName));
                                mUserSimpleInfo.setOrderSpelling(io.rong.imkit.tools.CharacterParser.getInstance().getSelling(userNickName));
                                String portraitUri = "";
                                // When Utils.isEmptyAndOldHead rejects the icon, a default avatar
                                // generated from the user id and nickname takes its place before
                                // the portrait is stored.
                                if (Utils.isEmptyAndOldHead(userIcon)) {
                                    userIcon = RongGenerate.generateDefaultAvatar(context, itemUserId+"", userNickName);
                                }
                                portraitUri = userIcon;
                                mUserSimpleInfo.setPortraitUri(portraitUri);
                            }
                            // Database writes and the cache refresh run on the worker thread after
                            // every field above is set, so they see the finished object.
                            ThreadManager.getInstance().runOnWorkThread(() -> {
                                UserDao userDao = dbManager.getUserDao();
                                String gender = mUserSimpleInfo.getGender();
                                // gender is built from an int above, so it is never empty here and
                                // the gender update always runs.
                                if (!TextUtils.isEmpty(gender)) {
                                    userDao.updateGender(mUserSimpleInfo.getId(), gender);
                                }
                                // Update-then-insert acts as an upsert: updateNameAndPortrait
                                // returns the number of rows changed, and 0 means no row exists
                                // for this id, so the full record is inserted; only name, spelling
                                // and portrait are passed on the update path, so phone and
                                // department reach the database only on insert.
                                int updateNum = userDao.updateNameAndPortrait(mUserSimpleInfo.getId(), mUserSimpleInfo.getName(), mUserSimpleInfo.getNameSpelling(), mUserSimpleInfo.getPortraitUri());
                                if (updateNum == 0) {
                                    userDao.insertUser(mUserSimpleInfo);
                                }
                                // A locally stored alias takes priority over the server nickname
                                // as the display name pushed to IMManager; the lookup relies on
                                // the row written just above.
                                String alias = userDao.getUserByIdSync(userId).getAlias();
                                if (TextUtils.isEmpty(alias)){
                                    alias = mUserSimpleInfo != null ? mUserSimpleInfo.getName() : "";
                                }
                                // Refreshes the IM display cache with the chosen name and the
                                // possibly generated portrait.
                                IMManager.getInstance().updateUserInfoCache(userId, alias
                                        , Uri.parse(mUserSimpleInfo != null ? mUserSimpleInfo.getPortraitUri() : ""));
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network errors are ignored, and the returned object simply stays blank.
            @Override
            public void error(String errMsg) {

            }
        });
        return mUserSimpleInfo;
    }

    /**
     * FIXME 一次获取一条群组信息,获取后保存到数据,并刷新缓存
     */
    public static GroupEntity getGroupInfo(Context context, String groupId) {
        // The group id is set up front, so even a blank result identifies its group; as with
        // getUserInfo, the same instance is filled in later by the callback.
        GroupEntity mGroupInforResult = new GroupEntity();
        mGroupInforResult.setId(groupId);
        DbManager dbManager = DbManager.getInstance(context);
        Map<String, String> params = new HashMap<>();
        // Unlike getUserInfo, both ids are sent here as strings.
        params.put("loginUserId", UserInfoManager.getUserId());
        params.put("groupId", groupId);
        NetworkUtil.getInstance().postJson("http://server.example:9118/group/old/getGroupDetail",new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jb = new JSONObject(response);
                        String errorCode = jb.getString("errorCode");
                        // The reply carries a single object at data.info, which is wrapped in a
                        // one-element array so the loop below runs exactly once; a missing data or
                        // info throws JSONException and skips everything.
                        JSONArray array = new JSONArray().put(jb.getJSONObject("data").getJSONObject("info"));
                        String groupName = "";
                        String icon = "";
                        long createTime = 0;
                        String groupNotice = "";
                        int isDisturb;
                        int isTopping;
                        long userId = 0;
                        if ("0".equals(errorCode) && array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                groupName = item.optString("groupName");
                                icon = item.optString("icon");
                                createTime = item.optLong("createTime");
                                groupNotice = item.optString("groupNotice");
                                // isDisturb and isTopping use getInt, so a reply lacking either
                                // flag is dropped entirely through the JSONException catch.
                                isDisturb = item.getInt("isDisturb");
                                isTopping = item.getInt("isTopping");
                                userId = item.optLong("userId");

                                mGroupInforResult.setName(groupName);
                                mGroupInforResult.setNameSpelling(SearchUtils.fullSearchableString(mGroupInforResult.getName()));
                                mGroupInforResult.setNameSpellingInitial(SearchUtils.initialSearchableString(mGroupInforResult.getName()));
                                // Name spellings are derived from the name just set, the same way
                                // getUserInfo handles users.
                                mGroupInforResult.setOrderSpelling(io.rong.imkit.tools.CharacterParser.getInstance().getSelling(mGroupInforResult.getName()));
                                mGroupInforResult.setBulletin(groupNotice);
                                mGroupInforResult.setIsDisturb(isDisturb);
                                mGroupInforResult.setIsTopping(isTopping);
                                String portraitUri = "";
                                // A default group avatar is generated from the group id and name
                                // when the icon is rejected.
                                if (Utils.isEmptyAndOldHead(icon)) {
                                    icon = RongGenerate.generateDefaultAvatar(context, groupId, groupName);
                                }
                                portraitUri = icon;
                                mGroupInforResult.setPortraitUri(portraitUri);
                            }
                            ThreadManager.getInstance().runOnWorkThread(() -> {
                                // There is no update-then-insert step here; the group goes
                                // straight to insertGroup, and the IM cache is then refreshed with
                                // its name and portrait.
                                dbManager.getGroupDao().insertGroup(mGroupInforResult);
                                IMManager.getInstance().updateGroupInfoCache(mGroupInforResult.getId(), mGroupInforResult.getName()
                                        , Uri.parse(mGroupInforResult.getPortraitUri()));

                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String errMsg) {

            }
        });
        return mGroupInforResult;
    }

    /**
     * Adapts getGroupMemberInfoList to RongIM's group-member callback by converting each member to
     * an IM UserInfo; the RongIM callback is called only when the fetch succeeds with a non-empty
     * list, and otherwise it is never called.
     */
    public static void getGroupMemberInfoListWithCallBack(Context context, String groupId, RongIM.IGroupMemberCallback callback) {
        getGroupMemberInfoList(context, groupId, new onMemberListBack() {
            @Override
            public void onMemberListsBack(List<UserSimpleInfo> mMemberLists) {
                WgLog.i(TAG, "Tools.onMemberListBack(Tools.java:194):" + mMemberLists.size());
                List<UserInfo> g_member = new ArrayList<>();
                for (UserSimpleInfo member : mMemberLists) {
                    // Portraits are already the generated default where the server icon was
                    // rejected, because getGroupMemberInfoList substitutes them before adding each
                    // member.
                    g_member.add(new UserInfo(member.getId(), member.getName(), Uri.parse(member.getPortraitUri())));
                }
                // Runs on the UI thread, because getGroupMemberInfoList posts its listener there.
                callback.onGetGroupMembersResult(g_member);
            }
        });
    }

    /**
     * FIXME 获取服务器,根据groupId获取群成员信息,然后保存到数据库并刷新RongCloud群组缓存
     */
    public static void getGroupMemberInfoList(Context context, String groupId, onMemberListBack callback) {
        // Filled on the worker thread and then handed to the UI thread; the worker does not touch
        // it again after the handoff is posted.
        List<UserSimpleInfo> groupMemberLists = new ArrayList<>();
        DbManager dbManager = DbManager.getInstance(context);
        Map<String, String> params = new HashMap<>();
        params.put("loginUserId", UserInfoManager.getUserId());
        params.put("groupId", groupId);
        NetworkUtil.getInstance().postJson("http://server.example:9118/group/old/getGroupMemberInfo",new JSONObject(params), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                if (response != null && !response.isEmpty()) {
                    // The whole parse, including JSON handling and DAO calls, runs on the worker
                    // thread, unlike getUserInfo and getGroupInfo, which parse inside the network
                    // callback.
                    ThreadManager.getInstance().runOnWorkThread(() -> {
                        try {
                            JSONObject jb = new JSONObject(response);
                            String errorCode = jb.getString("errorCode");
                            JSONArray array = jb.getJSONArray("data");
                            long userId;
                            String userName;
                            String userIcon;
                            String userPhone;
                            int userType;
                            // A non-"0" errorCode or an empty data array ends the call silently,
                            // with no listener call and no database change.
                            if ("0".equals(errorCode) && array != null && array.length() > 0) {
                                UserDao userDao = dbManager.getUserDao();
                                List<GroupMemberInfoEntity> mGroupMembers = new ArrayList<>();//群成员信息
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    userId = item.optLong("userId");
                                    userName = item.optString("userName");
                                    userIcon = item.optString("userIcon");
                                    userPhone = item.optString("userPhone");
                                    // userType becomes the member's role, and a missing value
                                    // becomes 0.
                                    userType = item.optInt("userType");//群成员/管理员

                                    //保存到RongCloud
                                    UserSimpleInfo user = new UserSimpleInfo();
                                    user.setId(userId + "");
                                    user.setName(userName);
                                    user.setPortraitUri(userIcon);
                                    // Join time is the moment of this fetch rather than a server
                                    // value, so it changes on every refresh.
                                    GroupMemberInfoEntity groupMember = new GroupMemberInfoEntity();
                                    groupMember.setGroupId(groupId);
                                    groupMember.setNickName(userName);
                                    groupMember.setNickNameSpelling(SearchUtils.fullSearchableString(userName));
                                    groupMember.setUserId(userId + "");
                                    groupMember.setRole(userType);
                                    groupMember.setJoinTime(System.currentTimeMillis());
                                    mGroupMembers.add(groupMember);
                                    // The IM member cache receives only the id and the raw name,
                                    // so the avatar fallback below does not affect it.
                                    IMManager.getInstance().updateGroupMemberInfoCache(groupId, user.getId(), user.getName());
                                    // The substitution changes only the in-memory user handed to
                                    // the listener and written to the user table; the groupMember
                                    // records carry no portrait.
                                    if (Utils.isEmptyAndOldHead(userIcon)) {
                                        user.setPortraitUri(RongGenerate.generateDefaultAvatar(context, user.getId(), user.getName()));
                                    }
                                    //保存到数据库
                                    groupMemberLists.add(user);
                                    // Only existing user rows are updated; members missing from
                                    // the user table are not inserted here, and the returned row
                                    // count is ignored.
                                    userDao.updateNameAndPortrait(user.getId(), user.getName(),
                                            io.rong.imkit.tools.CharacterParser.getInstance().getSelling(user.getName()), user.getPortraitUri());
                                }
                                // The listener is posted to the UI thread before the member table
                                // is rewritten below, so it may run before those rows are stored.
                                ThreadManager.getInstance().runOnUIThread(() -> {
                                    if (callback != null && groupMemberLists != null) {
                                        callback.onMemberListsBack(groupMemberLists);
                                    }
                                });

                                GroupMemberDao groupMemberDao = dbManager.getGroupMemberDao();

                                if (groupMemberDao != null) {
                                    // The group's member rows are deleted and then replaced with
                                    // the fresh list, so members who left the group disappear from
                                    // the table.
                                    groupMemberDao.deleteGroupMember(groupId);
                                    groupMemberDao.insertGroupMemberList(mGroupMembers);//更新群成员表
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });

                }
            }

            @Override
            public void error(String errMsg) {
            }
        });
    }

    /**
     * Receives the parsed member list from getGroupMemberInfoList on the UI thread, and only when
     * that list is non-empty.
     */
    public interface onMemberListBack {
        void onMemberListsBack(List<UserSimpleInfo> members);
    }


    /**
     * 网络请求用户的权限
     */
    public static void requestUserLimitData(Activity context, ResultCallback<String> callback, boolean isShowProgress) {

        // Builds the request body from the login user id, the tenant id and, when present, the cb
        // user id; the Activity is used only later, to reach DbManager on the worker thread.
        JSONObject params = new JSONObject();

        String userId = UserInfoManager.getUserId();
        try {
            params.put("userId", userId);
            params.put("tenentId", UserInfoManager.getSSOTenantId());
            // The cb user id is sent only when it is non-empty and not the literal string "null".
            if (!TextUtils.isEmpty(UserInfoManager.getCbUserId()) && !"null".equals(UserInfoManager.getCbUserId())) {
                params.put("cbUserId", UserInfoManager.getCbUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://server.example:9118/user/old/getUserPermInfo",params, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                if (response != null && !response.isEmpty()) {
                    WgLog.i(TAG, "Tools.success(Tools.java:328):");
                    try {
                        JSONObject jb = new JSONObject(response);
                        String errorCode = jb.getString("errorCode");
                        JSONArray array;
                        List<UserLimit> userLimitList = new ArrayList<UserLimit>();

                        // Outcomes for the callback: errorCode "0" reports onSuccess once
                        // permissions are stored or when none came back; any other errorCode or a
                        // JSON error reports onFail("0"); an empty or null response reports
                        // onSuccess("0") without changing anything; a transport error passes its
                        // message to onFail.
                        if ("0".equals(errorCode)) {
                            array = jb.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject userLimit = array.getJSONObject(i);
                                int userPermId = userLimit.optInt("id");
                                String permName = userLimit.optString("name");
                                // permClassify defaults to 0 when absent; every other field
                                // likewise falls back to an empty string or 0.
                                int permClassify = userLimit.optInt("permClassify", 0);
                                String permClassifyName = userLimit.optString("permClassifyName");
                                String permIcon = userLimit.optString("permIcon");
                                String permUrl = userLimit.optString("permUrl");
                                String permSecondName = userLimit.optString("permSecondName");
                                String permSecondUrl = userLimit.optString("permSecondUrl");
                                String permFirstPageIcon = userLimit.optString("permFirstPageIcon");
                                String stayHairName = userLimit.optString("stayHairName");
                                String stayHairUrl = userLimit.optString("stayHairUrl");
                                String stayDetailName = userLimit.optString("stayDetailName");
                                String stayDetailUrl = userLimit.optString("stayDetailUrl");
                                String doneName = userLimit.optString("doneName");
                                String doneUrl = userLimit.optString("doneUrl");
                                int permOrder = userLimit.optInt("permOrder");
                                int stayHairType = userLimit.optInt("stayHairType");
                                int stayDetailType = userLimit.optInt("stayDetailType");
                                int doneType = userLimit.optInt("doneType");
                                int permUniqueType = userLimit.optInt("permUniqueType");//权限唯一标识
                                int permFirstPageId = userLimit.optInt("permFirstPageId");//首页应用标识

                                UserLimit userLimitEntity = new UserLimit();
                                userLimitEntity.setId(userPermId + "");
                                userLimitEntity.setName(permName);
                                userLimitEntity.setPermClassify(permClassify);
                                userLimitEntity.setPermClassifyName(permClassifyName);
                                userLimitEntity.setPermSecondName(permSecondName);
                                userLimitEntity.setPermFirstPageIcon(permFirstPageIcon);
                                userLimitEntity.setPermSecondUrl(permSecondUrl);
                                userLimitEntity.setPermIcon(permIcon);
                                userLimitEntity.setPermUrl(permUrl);
                                // indexCube starts as the server's permOrder and is replaced below
                                // by the stored value for ids already on the device, so a stored
                                // indexCube survives a refresh while permOrder always mirrors the
                                // server.
                                userLimitEntity.setIndexCube(permOrder);//solidified order
                                userLimitEntity.setPermOrder(permOrder);//total app order
                                userLimitEntity.setStayHairName(stayHairName);
                                userLimitEntity.setStayDetailName(stayDetailName);
                                userLimitEntity.setDoneName(doneName);
                                userLimitEntity.setDoneUrl(doneUrl);
                                userLimitEntity.setStayHairUrl(stayHairUrl);
                                userLimitEntity.setStayDetailUrl(stayDetailUrl);
                                userLimitEntity.setStayHairType(stayHairType);
                                userLimitEntity.setStayDetailType(stayDetailType);
                                userLimitEntity.setDoneType(doneType);
                                userLimitEntity.setPermUniqueType(permUniqueType);
                                userLimitEntity.setPermFirstPageId(permFirstPageId);
                                userLimitEntity.setNameSpelling(SearchUtils.fullSearchableString(permName));
                                userLimitList.add(userLimitEntity);
                            }
                            // When the reply has no permissions, the stored table is left
                            // untouched and success is reported at once, on the network callback's
                            // thread.
                            if (userLimitList.size() > 0) {
                                ThreadManager.getInstance().runOnWorkThread(() -> {
                                    // A null DAO still reports success with "0", here from the
                                    // worker thread rather than the UI thread.
                                    UserLimitDao userLimitDao = DbManager.getInstance(context).getUserLimitDao();
                                    if (userLimitDao == null) {
                                        if (callback != null) {
                                            callback.onSuccess("0");
                                        }
                                        WgLog.i(TAG, "Tools.success(Tools.java:393):");
                                        return;
                                    }
                                    // The previously stored permissions are read before the table
                                    // is wiped, so their indexCube values can be carried over.
                                    List<UserLimit> allUserLimit = userLimitDao.getAllUserList();//老数据库,上次使用的权限
                                    if (allUserLimit.size() != 0) {
                                        // resetUserLimitStatus(-1) runs on the old rows before
                                        // they are all deleted below.
                                        userLimitDao.resetUserLimitStatus(-1);
                                        //遍历新数据库
                                        for (UserLimit userLimitTmp : allUserLimit) {
                                            // Matching is by string id across both lists, costing
                                            // old times new comparisons; for example, an old row
                                            // with id "7" and indexCube 3 gives the new "7" entry
                                            // indexCube 3, while new ids with no old match keep
                                            // permOrder.
                                            for (UserLimit userLimit : userLimitList) {
                                                if (userLimitTmp.getId().equals(userLimit.getId())) {//找到老数据库ID相同的权限
                                                    userLimit.setIndexCube(userLimitTmp.getIndexCube());//设置indexCube
                                                }
                                            }
                                        }
                                    }
                                    // Delete-all followed by insert leaves the table holding
                                    // exactly the server's list, so permissions no longer granted
                                    // are removed.
                                    userLimitDao.deleteAllUser();
                                    userLimitDao.insertUserList(userLimitList);
                                    // The callback is posted to the UI thread only after the new
                                    // rows are written, so the listener can read the new
                                    // permissions.
                                    ThreadManager.getInstance().runOnUIThread(() -> {
                                        if (callback != null) {
                                            WgLog.i(TAG, "Tools.success(Tools.java:413):");
                                            callback.onSuccess(errorCode);
                                        }
                                    });

                                });
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(errorCode);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail("0");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail("0");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess("0");
                    }
                }
            }

            @Override
            public void error(String errMsg) {
                if (callback != null) {
                    callback.onFail(errMsg);
                }
            }
        });
    }

    /**
     * 请求首页外部访问链接
     */
    public static void requestCommonUrl(int permFirstPageId, int permFirstPageType, ResultCallback<String> callback) {
        // Both ids are sent as JSON numbers; the catch only handles the checked JSONException that
        // put declares.
        JSONObject params = new JSONObject();
        try {
            params.put("permFirstPageId", permFirstPageId);
            params.put("permFirstPageType", permFirstPageType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://server.example:9118/user/old/getUserFirstPage",params, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                // GsonUtil maps the response onto CommonUrlBean; the first data entry is
                // delivered, or an empty string when data is missing or empty.
                CommonUrlBean urlBean = GsonUtil.gson2Bean(response, CommonUrlBean.class);
                if (urlBean != null && "0".equals(urlBean.getErrorCode())) {
                    if (callback != null) {
                        callback.onSuccess(urlBean.getData() != null && urlBean.getData().size() > 0 ? urlBean.getData().get(0) : "");
                    }
                } else {
                    // An unparsable reply or a non-"0" errorCode is still reported through
                    // onSuccess with an empty string, so callers must treat "" as no link; only
                    // transport errors reach onFail.
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                }
            }

            @Override
            public void error(String errMsg) {
                if (callback != null) {
                    callback.onFail(errMsg);
                }
            }
        });
    }

    /**
     * 根据groupId更新群成员成员列表
     */
    public static void updateCallGroupMember(Context context, String groupOrDiscussionId, RongCallKit.OnGroupMembersResult result) {

        // Reuses getGroupMemberInfoList for calls, so the same user-table and member-table writes
        // happen; RongCallKit receives only the member ids, in server order, and nothing is
        // delivered when the fetch fails or returns no members.
        getGroupMemberInfoList(context, groupOrDiscussionId, new onMemberListBack() {
            @Override
            public void onMemberListsBack(List<UserSimpleInfo> mMemberLists) {
                WgLog.i(TAG, "Tools.updateCallGroupMember(Tools.java:301):" + mMemberLists.size());
                ArrayList<String> members = new ArrayList<>();
                for (UserSimpleInfo userinfo : mMemberLists) {
                    members.add(userinfo.getId());
                }
                result.onGotMemberList(members);
            }
        });
    }

    //call phone
    public static void callPhone(Context context, String phoneNumber) {
        // A number is dialed only if it is non-empty, at least five characters long and free of
        // '*': "12345" passes, while "1234" and "138****5678" are skipped with no feedback.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 5 && !phoneNumber.contains("*")) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            context.startActivity(intent);
        }
    }

    /**
     * 为ListView填充数据
     */
    public static List<Person> filledData(List<Person> date) {

        // Mutates the given list in place and returns the same list; an empty list comes back
        // unchanged.
        for (int i = 0; i < date.size(); i++) {
            // 汉字转换成拼音
            String pinyin = io.rong.imkit.tools.CharacterParser.getInstance().getSelling(date.get(i).getName());
            // The group letter is the uppercased first character of the spelling, for example
            // "zhangsan" gives "Z"; an empty spelling gives "#".
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                date.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                date.get(i).setSortLetters("#");
            }
        }
        return date;

    }

    // 删除文件夹
    // param folderPath 文件夹完整绝对路径

    public static void deleteDir(String folderPath) {
        // Wraps the path in a File; a path that does not exist or that names a plain file is left
        // alone.
        File file = new File(folderPath);
        deleteDirWihtFile(file);
    }

    // 删除文件夹
    // param   file : 文件对象

    public static void deleteDirWihtFile(File file) {
        // Returns without doing anything for null, missing or non-directory input, so a single
        // file passed in directly is never deleted.
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }
        // Children are removed depth-first because File.delete fails on a non-empty directory;
        // delete results are ignored, so an entry that cannot be removed silently leaves its
        // parents in place.
        for (File file1 : file.listFiles()) {
            if (file1.isFile()) {
                file1.delete();
            } else if (file1.isDirectory()) {
                deleteDirWihtFile(file1); // 递规的方式删除文件夹
            }
        }
        // The directory itself is deleted last, once its contents are gone.
        file.delete();
    }

    /**
     * @return 当前应用的版本号
     */
    public static int getVersionCode() {
        // Falls back to 1 when the package lookup fails, so callers never see the exception.
        int code = 1;
        try {
            PackageManager manager = MyApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * @return 当前应用的版本名称
     */
    public static String getVersionName() {
        PackageManager manager = MyApplication.getInstance().getPackageManager();
        // Stays an empty string when the package lookup fails.
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 获取应用包名
     */
    public static synchronized String getPackageName(Context context) {
        // Synchronized on the Tools class; any exception is caught and null is returned, so
        // callers must handle null.
        try {
            PackageManager e = context.getPackageManager();
            PackageInfo pi = e.getPackageInfo(context.getPackageName(), 0);
            return pi.packageName;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 集合反序存放
     */
    public static ArrayList<Person> listSort(ArrayList<Person> collectList) {
        // Builds a new list in reverse order and leaves the input untouched, sharing the same
        // Person objects: for example, [a, b, c] becomes [c, b, a] holding the same three objects.
        ArrayList<Person> newList = new ArrayList<>();
        for (int i = collectList.size() - 1; i > -1; i--) {
            newList.add(collectList.get(i));
        }
        return newList;
    }

    /**
     * 主题切换
     */
    public static void changeTheme(Activity activity) {
        // Masks uiMode down to its night bits and switches to the opposite mode: currently light
        // (UI_MODE_NIGHT_NO) sets 2, MODE_NIGHT_YES; currently dark sets 1, MODE_NIGHT_NO; an
        // undefined state sets 0.
        int current = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (current) {
            // 未指定模式
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                AppCompatDelegate.setDefaultNightMode(0);
                break;
            // 夜间模式
            case Configuration.UI_MODE_NIGHT_NO:
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            // 日间模式
            case Configuration.UI_MODE_NIGHT_YES:
                AppCompatDelegate.setDefaultNightMode(1);
                break;
        }
        // Recreating the activity makes the new default night mode take effect on its resources
        // immediately.
        activity.recreate();
    }



}

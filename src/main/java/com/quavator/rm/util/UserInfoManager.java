/*
 * Keeps the signed-in User in memory and stores it in MMKV under "user", so static getters
 * anywhere in the app can read user fields. getUser loads the stored User lazily, using
 * double-checked locking on the class. The field getters fall back to separate MMKV keys when no
 * User is loaded or the field holds a sentinel value. setsUser writes both memory and storage, and
 * onExit clears both before logging out of IM. The token lives only in memory.
 */
package com.quavator.rm.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.User;
import com.quavator.rm.im.IMManager;

public class UserInfoManager {

    /**
     * volatile lets the double-checked locking in getUser hand a fully decoded User to other
     * threads.
     */
    private static volatile User sUser;

    /**
     * Never written to MMKV, so it is null after a process restart until setsToken is called
     * again.
     */
    private static String sToken;

    private UserInfoManager() {
    }

    public static User getUser() {
        if (sUser == null) {
            WgLog.i("UserInfoManager", "UserInfoManager.getUser(UserInfoManager.java:27):111");
            synchronized (UserInfoManager.class) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from decoding twice. If nothing is stored, sUser stays null and the next
                // call tries the read again.
                if (sUser == null) {
                    WgLog.i("UserInfoManager", "UserInfoManager.getUser(UserInfoManager.java:30):222");
                    sUser = MMKV.defaultMMKV().decodeParcelable("user", User.class);
                }
            }
        }
        return sUser;
    }


    public static String getUserId() {
        // "-1" covers both cases, no User and a User whose id is "-1"; either one reads the
        // separate "userId" key instead.
        String userId = getUser() == null ? "-1" : getUser().getUserId();
        return "-1".equals(userId) ? MMKV.defaultMMKV().decodeString("userId") : userId;
    }

    public static String getCbUserId() {
        String cbUserId = getUser() == null ? "-1" : getUser().getCbUserId();
        return "-1".equals(cbUserId) ? MMKV.defaultMMKV().decodeString("cbuserid") : cbUserId;
    }

    public static int getDeptId() {
        // Unlike the other ids there is no MMKV fallback here, so this returns -1 whenever no User
        // is loaded.
        return getUser() == null ? -1 : getUser().getDepId();
    }

    public static int getTenantId() {
        // 0 is the sentinel: for example, a User with tenant id 0 makes the method return the
        // stored "tenantid" int.
        int tenantId = getUser() == null ? 0 : getUser().getTenantId();
        return tenantId == 0 ?
                MMKV.defaultMMKV().decodeInt("tenantid")
                : tenantId;
    }

    public static String getSSOTenantId() {
        String ssoTenantId =  getUser() == null ? "" : getUser().getSsoTenantId();
        // Both null and "" from the User trigger the "ssotenantid" lookup.
        return TextUtils.isEmpty(ssoTenantId) ?
                 MMKV.defaultMMKV().decodeString("ssotenantid")
                : ssoTenantId;
    }

    public static String getPhone(){
        return getUser() == null ? "" : getUser().getUserPhone();
    }


    public static String getUserInfo() {
        String userInfo = MMKV.defaultMMKV().decodeString("userinfo");

        // A stored "userinfo" string wins over serialising the cached User; with no User, Gson
        // turns null into the text "null".
        return TextUtils.isEmpty(userInfo) ? new Gson().toJson(getUser()) : userInfo;
    }

    /**
     * Returns the field as it is, without the lazy MMKV load that getUser does.
     */
    public static User getsUser() {
        return sUser;
    }

    public static void setsUser(User sUser) {
        UserInfoManager.sUser = sUser;
        MMKV.defaultMMKV().encode("user", sUser);
    }

    public static String getsToken() {
        return sToken;
    }

    public static void setsToken(String sToken) {
        UserInfoManager.sToken = sToken;
    }

    /**
     * Memory and storage are both cleared before the IM logout, so a later getUser finds nothing
     * to reload.
     */
    public static void onExit() {
        sUser = null;
        MMKV.defaultMMKV().removeValueForKey("user");
        IMManager.getInstance().logout();
    }

}

/*
 * Holds a signed-in user's profile and session values: names, icon, several ids, token, contact
 * details, department, sex, group and online status. It implements Parcelable so the whole record
 * can travel between Android components. writeToParcel and the Parcel constructor handle the same
 * fields in the same order, with tenantId and depId as ints and the rest as Strings. CREATOR is
 * the entry point the framework uses to read the record back.
 */
package com.quavator.rm.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class User  implements Parcelable {

    private String nickName;
    private String userIcon;
    private String userId;
    private String cbUserId;
    private String token;
    private String userName;
    private int tenantId;
    private String userPhone;
    private int depId;
    private String userDepartment;
    private String userMailbox;
    private String userSex;
    private String ssoTenantId;
    private String cbGroupId;
    /**
     * Both constructors overwrite this field, so the "0" initializer is always replaced by the
     * value the caller or the parcel supplies, even when that value is null.
     */
    private String userOnlineStatus="0";// 0:在线 1:不在线 默认0

    /**
     * Must mirror writeToParcel field for field. If one read shifts, every later value lands in
     * the wrong field; for example, a readInt at the wrong place would take bytes that were meant
     * for a String.
     */
    protected User(Parcel in) {
        nickName = in.readString();
        userIcon = in.readString();
        userId = in.readString();
        cbUserId = in.readString();
        token = in.readString();
        userName = in.readString();
        // tenantId and depId are the only int fields, so these two reads, and their matching
        // writeInt calls, must stay exactly in step.
        tenantId = in.readInt();
        userPhone = in.readString();
        depId = in.readInt();
        userDepartment = in.readString();
        userMailbox = in.readString();
        userSex = in.readString();
        ssoTenantId = in.readString();
        cbGroupId = in.readString();
        userOnlineStatus=in.readString();
    }

    /**
     * Takes all fifteen values in field order. Thirteen of them are Strings, so swapping two
     * arguments still compiles and silently puts values in the wrong fields.
     */
    public User(String nickName, String userIcon, String userId, String cbUserId, String token, String userName, int tenantId, String userPhone, int depId, String userDepartment, String userMailbox, String userSex, String ssoTenantId, String cbGroupId,String userOnlineStatus) {
        this.nickName = nickName;
        this.userIcon = userIcon;
        this.userId = userId;
        this.cbUserId = cbUserId;
        this.token = token;
        this.userName = userName;
        this.tenantId = tenantId;
        this.userPhone = userPhone;
        this.depId = depId;
        this.userDepartment = userDepartment;
        this.userMailbox = userMailbox;
        this.userSex = userSex;
        this.ssoTenantId = ssoTenantId;
        this.cbGroupId = cbGroupId;
        this.userOnlineStatus = userOnlineStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCbUserId() {
        return cbUserId;
    }

    public void setCbUserId(String cbUserId) {
        this.cbUserId = cbUserId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getDepId() {
        return depId;
    }

    public void setDepId(int depId) {
        this.depId = depId;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public void setUserDepartment(String userDepartment) {
        this.userDepartment = userDepartment;
    }

    public String getUserMailbox() {
        return userMailbox;
    }

    public void setUserMailbox(String userMailbox) {
        this.userMailbox = userMailbox;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getSsoTenantId() {
        return ssoTenantId;
    }

    public void setSsoTenantId(String ssoTenantId) {
        this.ssoTenantId = ssoTenantId;
    }

    public String getCbGroupId() {
        return cbGroupId;
    }

    public void setCbGroupId(String cbGroupId) {
        this.cbGroupId = cbGroupId;
    }

    public String getUserOnlineStatus() {
        return userOnlineStatus;
    }

    public void setUserOnlineStatus(String userOnlineStatus) {
        this.userOnlineStatus = userOnlineStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(userIcon);
        dest.writeString(userId);
        dest.writeString(cbUserId);
        dest.writeString(token);
        dest.writeString(userName);
        dest.writeInt(tenantId);
        dest.writeString(userPhone);
        dest.writeInt(depId);
        dest.writeString(userDepartment);
        dest.writeString(userMailbox);
        dest.writeString(userSex);
        dest.writeString(ssoTenantId);
        dest.writeString(cbGroupId);
        dest.writeString(userOnlineStatus);
    }

    /**
     * The Android framework looks up this public static final field by the name CREATOR to rebuild
     * a User from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new User[size];
        }
    };
}

package com.quavator.rm.Bean;

/**
 * 个人名片信息（user/old/getUserDetailById）
 */
public class PersonInfo {
    private final long userId;
    private final String userNickName;
    private final String userIcon;
    private final String userPhone;
    private final String userMailbox;
    private final String department;

    public PersonInfo(long userId, String userNickName, String userIcon, int depId, String userPhone, String userMailbox, int sex, String department) {
        this.userId = userId;
        this.userNickName = userNickName;
        this.userIcon = userIcon;
        this.userPhone = userPhone;
        this.userMailbox = userMailbox;
        this.department = department;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getDetpName() {
        return department;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserMailbox() {
        return userMailbox;
    }
}

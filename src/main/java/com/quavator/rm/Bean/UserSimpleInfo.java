package com.quavator.rm.Bean;

/**
 * 用户简要信息（id、名称、头像）
 */
public class UserSimpleInfo {
    private String id;
    private String name;
    private String portraitUri;
    private int userType;
    private String phone;

    public UserSimpleInfo() {
    }

    public UserSimpleInfo(String id) {
        this.id = id;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}

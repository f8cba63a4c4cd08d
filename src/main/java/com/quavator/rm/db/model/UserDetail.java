package com.quavator.rm.db.model;

/**
 * A row of the `user` table: a person (organize_type 1) or a department of the tenant's
 * directory. uid is the row key that the database assigns; id is the server's id and is unique.
 */
public class UserDetail {

    private int uid;
    private String id;
    private String portraitUri;
    private String name;
    private String nameSpelling;
    private String nameSpellingInitial;
    private String alias;
    private String aliasSpelling;
    private String aliasSpellingInitial;
    private String orderSpelling;
    private String region;
    private String phoneNumber;
    private int friendStatus;
    private String gender;
    private int parentId;
    private int type;
    private int deptId;
    private String deptName;
    private String total;
    private int organizeType;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    public String getNameSpellingInitial() {
        return nameSpellingInitial;
    }

    public void setNameSpellingInitial(String nameSpellingInitial) {
        this.nameSpellingInitial = nameSpellingInitial;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAliasSpelling() {
        return aliasSpelling;
    }

    public void setAliasSpelling(String aliasSpelling) {
        this.aliasSpelling = aliasSpelling;
    }

    public String getAliasSpellingInitial() {
        return aliasSpellingInitial;
    }

    public void setAliasSpellingInitial(String aliasSpellingInitial) {
        this.aliasSpellingInitial = aliasSpellingInitial;
    }

    public String getOrderSpelling() {
        return orderSpelling;
    }

    public void setOrderSpelling(String orderSpelling) {
        this.orderSpelling = orderSpelling;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getOrganizeType() {
        return organizeType;
    }

    public void setOrganizeType(int organizeType) {
        this.organizeType = organizeType;
    }
}

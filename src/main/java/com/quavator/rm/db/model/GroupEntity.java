package com.quavator.rm.db.model;

import java.util.Date;

/**
 * A row of the `group` table. deletedAt is stored as a timestamp through TypeConverters.
 */
public class GroupEntity {

    private String id;
    private String portraitUri;
    private String name;
    private String nameSpelling;
    private String nameSpellingInitial;
    private String orderSpelling;
    private int memberCount;
    private int maxMemberCount;
    private String creatorId;
    private String bulletin;
    private long bulletinTime;
    private Date deletedAt;
    private int isInContact;
    private int regularClearState;
    private int isMute;
    private int certiStatus;
    private int memberProtection;
    private int isDisturb;
    private int isTopping;
    private int taskId;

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

    public String getOrderSpelling() {
        return orderSpelling;
    }

    public void setOrderSpelling(String orderSpelling) {
        this.orderSpelling = orderSpelling;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public long getBulletinTime() {
        return bulletinTime;
    }

    public void setBulletinTime(long bulletinTime) {
        this.bulletinTime = bulletinTime;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    public int getIsInContact() {
        return isInContact;
    }

    public void setIsInContact(int isInContact) {
        this.isInContact = isInContact;
    }

    public int getRegularClearState() {
        return regularClearState;
    }

    public void setRegularClearState(int regularClearState) {
        this.regularClearState = regularClearState;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public int getCertiStatus() {
        return certiStatus;
    }

    public void setCertiStatus(int certiStatus) {
        this.certiStatus = certiStatus;
    }

    public int getMemberProtection() {
        return memberProtection;
    }

    public void setMemberProtection(int memberProtection) {
        this.memberProtection = memberProtection;
    }

    public int getIsDisturb() {
        return isDisturb;
    }

    public void setIsDisturb(int isDisturb) {
        this.isDisturb = isDisturb;
    }

    public int getIsTopping() {
        return isTopping;
    }

    public void setIsTopping(int isTopping) {
        this.isTopping = isTopping;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}

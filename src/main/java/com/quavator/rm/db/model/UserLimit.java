package com.quavator.rm.db.model;

/**
 * A row of the `user_limit` table: one permission (light app) of the logged-in user. indexCube is
 * its place on the home page grid, -1 when it is not there.
 */
public class UserLimit {

    private String id;
    private String name;
    private String nameSpelling;
    private int permClassify;
    private String permClassifyName;
    private String permIcon;
    private String permUrl;
    private String permFirstPageIcon;
    private String permSecondName;
    private String permSecondUrl;
    private int indexCube;
    private String stayHairName;
    private int stayHairType;
    private String stayHairUrl;
    private String stayDetailName;
    private int stayDetailType;
    private String stayDetailUrl;
    private String doneName;
    private int doneType;
    private String doneUrl;
    private int permUniqueType;
    private int permOrder;
    private int permFirstPageId;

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

    public String getNameSpelling() {
        return nameSpelling;
    }

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    public int getPermClassify() {
        return permClassify;
    }

    public void setPermClassify(int permClassify) {
        this.permClassify = permClassify;
    }

    public String getPermClassifyName() {
        return permClassifyName;
    }

    public void setPermClassifyName(String permClassifyName) {
        this.permClassifyName = permClassifyName;
    }

    public String getPermIcon() {
        return permIcon;
    }

    public void setPermIcon(String permIcon) {
        this.permIcon = permIcon;
    }

    public String getPermUrl() {
        return permUrl;
    }

    public void setPermUrl(String permUrl) {
        this.permUrl = permUrl;
    }

    public String getPermFirstPageIcon() {
        return permFirstPageIcon;
    }

    public void setPermFirstPageIcon(String permFirstPageIcon) {
        this.permFirstPageIcon = permFirstPageIcon;
    }

    public String getPermSecondName() {
        return permSecondName;
    }

    public void setPermSecondName(String permSecondName) {
        this.permSecondName = permSecondName;
    }

    public String getPermSecondUrl() {
        return permSecondUrl;
    }

    public void setPermSecondUrl(String permSecondUrl) {
        this.permSecondUrl = permSecondUrl;
    }

    public int getIndexCube() {
        return indexCube;
    }

    public void setIndexCube(int indexCube) {
        this.indexCube = indexCube;
    }

    public String getStayHairName() {
        return stayHairName;
    }

    public void setStayHairName(String stayHairName) {
        this.stayHairName = stayHairName;
    }

    public int getStayHairType() {
        return stayHairType;
    }

    public void setStayHairType(int stayHairType) {
        this.stayHairType = stayHairType;
    }

    public String getStayHairUrl() {
        return stayHairUrl;
    }

    public void setStayHairUrl(String stayHairUrl) {
        this.stayHairUrl = stayHairUrl;
    }

    public String getStayDetailName() {
        return stayDetailName;
    }

    public void setStayDetailName(String stayDetailName) {
        this.stayDetailName = stayDetailName;
    }

    public int getStayDetailType() {
        return stayDetailType;
    }

    public void setStayDetailType(int stayDetailType) {
        this.stayDetailType = stayDetailType;
    }

    public String getStayDetailUrl() {
        return stayDetailUrl;
    }

    public void setStayDetailUrl(String stayDetailUrl) {
        this.stayDetailUrl = stayDetailUrl;
    }

    public String getDoneName() {
        return doneName;
    }

    public void setDoneName(String doneName) {
        this.doneName = doneName;
    }

    public int getDoneType() {
        return doneType;
    }

    public void setDoneType(int doneType) {
        this.doneType = doneType;
    }

    public String getDoneUrl() {
        return doneUrl;
    }

    public void setDoneUrl(String doneUrl) {
        this.doneUrl = doneUrl;
    }

    public int getPermUniqueType() {
        return permUniqueType;
    }

    public void setPermUniqueType(int permUniqueType) {
        this.permUniqueType = permUniqueType;
    }

    public int getPermOrder() {
        return permOrder;
    }

    public void setPermOrder(int permOrder) {
        this.permOrder = permOrder;
    }

    public int getPermFirstPageId() {
        return permFirstPageId;
    }

    public void setPermFirstPageId(int permFirstPageId) {
        this.permFirstPageId = permFirstPageId;
    }
}

package com.quavator.rm.Bean;

/**
 * 一条搜索结果；searchType 在聊天记录中区分单聊（1）与群聊（2）
 */
public class SearchItemBean {
    private String icon;
    private String title;
    private String summary;
    private String id;
    private int searchType;
    private String phone;
    private long receiveTime;
    private String webUrl;

    public SearchItemBean(String icon, String title, String summary, String id, int searchType) {
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.id = id;
        this.searchType = searchType;
    }

    public SearchItemBean(String icon, String title, String summary, String id, int searchType, String phone) {
        this(icon, title, summary, id, searchType);
        this.phone = phone;
    }

    public SearchItemBean(String icon, String title, String summary, String id, int searchType, long receiveTime) {
        this(icon, title, summary, id, searchType);
        this.receiveTime = receiveTime;
    }

    public SearchItemBean(String icon, String title, String id, int searchType, String webUrl) {
        this(icon, title, "", id, searchType);
        this.webUrl = webUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getId() {
        return id;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getPhone() {
        return phone;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public String getWebUrl() {
        return webUrl;
    }
}

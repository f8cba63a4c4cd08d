package com.quavator.rm.Bean;

/**
 * 业务系统推送消息（发送方 id 以 "WG:" 开头）文本消息 extra 中的 JSON
 */
public class WGMessageBean {
    private String id;
    private String name;
    private String icon;
    private String realUserName;
    private String detailUrl;
    private String frontEndJson;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getRealUserName() {
        return realUserName;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getFrontEndJson() {
        return frontEndJson;
    }
}

package com.quavator.rm.Bean;

/**
 * 通讯录列表项：固定入口（id 为负）或联系人
 */
public class ContactListBean {
    private final String name;
    private final String url;
    private final long id;

    public ContactListBean(String name, String url, long id) {
        this.name = name;
        this.url = url;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getId() {
        return id;
    }
}

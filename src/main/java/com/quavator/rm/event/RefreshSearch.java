package com.quavator.rm.event;

/**
 * 搜索页输入了新的关键字
 */
public class RefreshSearch {
    private final String data;

    public RefreshSearch(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

package com.quavator.rm.event;

/**
 * 搜索结果中点击“更多”，切换到该类别的标签
 */
public class ChangeTabFromSearch {
    private final int type;

    public ChangeTabFromSearch(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

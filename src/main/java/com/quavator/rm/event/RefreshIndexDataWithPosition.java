package com.quavator.rm.event;

/**
 * 详情页返回后刷新请求码对应（位置+10000）的首页列表
 */
public class RefreshIndexDataWithPosition {
    private int request;

    public RefreshIndexDataWithPosition(int request) {
        this.request = request;
    }

    public int getRequest() {
        return request;
    }
}

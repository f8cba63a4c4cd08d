package com.quavator.rm.event;

/**
 * 首页子标签 pos 的列表总数
 */
public class RefreshIndexNav {
    private int pos;
    private long total;

    public RefreshIndexNav(int pos, long total) {
        this.pos = pos;
        this.total = total;
    }

    public int getPos() {
        return pos;
    }

    public long getTotal() {
        return total;
    }
}

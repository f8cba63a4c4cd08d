package com.quavator.rm.Bean;

/**
 * 分页信息（通知、会议、任务列表）
 */
public class PageInfoBean {
    private int total;
    private int page_num;
    private int page_size;

    public int getTotal() {
        return total;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }
}

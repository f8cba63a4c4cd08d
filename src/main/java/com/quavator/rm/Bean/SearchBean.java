package com.quavator.rm.Bean;

import java.util.List;

/**
 * 一组搜索结果，type 为类别（1 联系人、2 群组、3 选题群组、4 聊天记录、6 部门、7 功能）
 */
public class SearchBean {
    private final int type;
    private final List<SearchItemBean> data;

    public SearchBean(int type, List<SearchItemBean> data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public List<SearchItemBean> getData() {
        return data;
    }
}

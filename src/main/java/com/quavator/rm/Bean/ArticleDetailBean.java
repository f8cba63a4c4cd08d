package com.quavator.rm.Bean;

import java.util.List;

/**
 * 稿件详情接口（/draft/getDraftInfo）的返回
 */
public class ArticleDetailBean {
    private List<DraftBean> data;

    public List<DraftBean> getData() {
        return data;
    }
}

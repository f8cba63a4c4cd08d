package com.quavator.rm.Bean;

import java.util.List;

/**
 * 稿件列表接口返回
 */
public class ArticleDataBean {
    private List<PendingArticlesBean> data;

    public List<PendingArticlesBean> getData() {
        return data;
    }
}

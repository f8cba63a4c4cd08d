package com.quavator.rm.Bean;

import java.util.List;

/**
 * 话题列表接口（/draft/getStoriesDraft）的返回
 */
public class TopicDataBean {
    private List<TopicBean> data;

    public List<TopicBean> getData() {
        return data;
    }
}

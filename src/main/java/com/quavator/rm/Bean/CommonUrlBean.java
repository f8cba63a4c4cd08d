package com.quavator.rm.Bean;

import java.util.List;

/**
 * 首页外部访问链接的返回
 */
public class CommonUrlBean {
    private String errorCode;
    private List<String> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<String> getData() {
        return data;
    }
}

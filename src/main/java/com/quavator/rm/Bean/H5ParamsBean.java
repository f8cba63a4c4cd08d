package com.quavator.rm.Bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 返回给 H5 的上传结果：data 为各文件的上传应答，msg 为说明
 */
public class H5ParamsBean {
    private List<JsonObject> data;
    private String msg;

    public static H5ParamsBean create(List<JsonObject> data, String msg) {
        H5ParamsBean bean = new H5ParamsBean();
        bean.data = data;
        bean.msg = msg;
        return bean;
    }
}

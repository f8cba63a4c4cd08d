package com.quavator.rm.Bean;

/**
 * 传给 H5 详情页的参数 {"id": ...}
 */
public class IdParam {
    private String id;

    public IdParam(String id) {
        this.id = id;
    }
}

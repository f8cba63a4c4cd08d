package com.quavator.rm.module;

/**
 * 带状态的数据
 */
public class Resource<T> {
    public final Status status;
    public final T data;

    public Resource(Status status, T data) {
        this.status = status;
        this.data = data;
    }
}

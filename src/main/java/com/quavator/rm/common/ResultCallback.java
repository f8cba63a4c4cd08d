package com.quavator.rm.common;

/**
 * 异步结果回调
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFail(String errorMsg);
}

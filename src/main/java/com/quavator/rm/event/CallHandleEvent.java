package com.quavator.rm.event;

/**
 * H5 通过 calljs 发出的事件
 */
public class CallHandleEvent {
    private String data;

    public CallHandleEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

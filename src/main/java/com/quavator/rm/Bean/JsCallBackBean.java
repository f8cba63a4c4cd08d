package com.quavator.rm.Bean;

import wendu.dsbridge.CompletionHandler;

/**
 * JsApi 交给宿主页面的回调：action 1-4 为批注事件（data 为页面传来的 JSON），
 * 0 为上传请求（handler 等待上传结果，data 为上传地址）
 */
public class JsCallBackBean {
    private CompletionHandler<String> handler;
    private String data;
    private int action;

    public JsCallBackBean(CompletionHandler<String> handler, String data, int action) {
        this.handler = handler;
        this.data = data;
        this.action = action;
    }

    public JsCallBackBean(CompletionHandler<String> handler, String url) {
        this(handler, url, 0);
    }

    public CompletionHandler<String> getHandler() {
        return handler;
    }

    public String getData() {
        return data;
    }

    public int getAction() {
        return action;
    }
}

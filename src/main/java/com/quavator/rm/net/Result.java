package com.quavator.rm.net;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回：errorCode 为 "0" 表示成功，数据在 data（或 result）中
 */
public class Result<R> {
    private String code;
    public String errorCode;
    @SerializedName(value = "result", alternate = "data")
    private R result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public R getResult() {
        return result;
    }
}

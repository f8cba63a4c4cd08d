// Stand-in for Aliyun's qupaiokhttp (com.aliyun.qupaiokhttp, not served): the callback of a request, called on
// the main thread. See HttpRequest.
package com.aliyun.qupaiokhttp;

public class StringHttpRequestCallback {
    protected void onSuccess(String response) {
    }

    public void onProgress(int progress, long networkSpeed, boolean done) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}

// Stand-in for Aliyun short-video's HTTP set-up (com.aliyun, not served): com.aliyun.qupaiokhttp.HttpRequest
// makes its own OkHttp client, so there is nothing to set up.
package com.aliyun.common.httpfinal;

public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}

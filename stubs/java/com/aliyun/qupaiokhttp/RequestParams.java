// Stand-in for Aliyun's qupaiokhttp (com.aliyun.qupaiokhttp, not served): the headers and multipart form parts
// of one request. See HttpRequest.
package com.aliyun.qupaiokhttp;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, Object> parts = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addFormDataPart(String name, File file) {
        parts.put(name, file);
    }

    public void addFormDataPart(String name, String value) {
        parts.put(name, value);
    }
}

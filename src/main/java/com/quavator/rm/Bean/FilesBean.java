package com.quavator.rm.Bean;

import java.util.List;

/**
 * 文件上传应答：data 为文件地址列表
 */
public class FilesBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}

package com.quavator.rm.Bean;

import java.util.List;

/**
 * 版本检测结果（version/listbytype）
 */
public class UpDataAppBean {
    private String errorCode;
    private List<Item> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private String appPath;
        private String note;
        private int versionCode;
        private String appVersion;
        private String iosUpdate;
        private int status;

        public String getAppPath() {
            return appPath;
        }

        public String getNote() {
            return note;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getIosUpdate() {
            return iosUpdate;
        }

        public int getStatus() {
            return status;
        }
    }
}

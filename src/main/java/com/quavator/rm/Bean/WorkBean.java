package com.quavator.rm.Bean;

import java.util.List;

/**
 * 工作台：用户权限（轻应用）列表
 */
public class WorkBean {
    private String errorCode;
    private String message;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String permIcon;
        private String permUrl;
        private int permClassify;
        private String permClassifyName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPermIcon() {
            return permIcon;
        }

        public String getPermUrl() {
            return permUrl;
        }

        public int getPermClassify() {
            return permClassify;
        }

        public String getPermClassifyName() {
            return permClassifyName;
        }
    }
}

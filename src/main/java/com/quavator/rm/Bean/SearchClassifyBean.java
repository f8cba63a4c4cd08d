package com.quavator.rm.Bean;

import java.util.List;

/**
 * 搜索页的分类模块（search/getSearchModuleInfo）
 */
public class SearchClassifyBean {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String icon;
        private String searchUrl;
        private String searchJson;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getSearchUrl() {
            return searchUrl;
        }

        public String getSearchJson() {
            return searchJson;
        }
    }
}

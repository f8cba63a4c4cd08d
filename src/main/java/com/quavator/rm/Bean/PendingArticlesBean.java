package com.quavator.rm.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 稿件分页（content 为当前页）
 */
public class PendingArticlesBean {
    private List<ContentBean> content;
    private boolean last;
    private long totalElements;

    public List<ContentBean> getContent() {
        return content;
    }

    public boolean isLast() {
        return last;
    }

    public long getTotalElements() {
        return totalElements;
    }

    public static class ContentBean {
        private String id;
        private String library;
        private String title;
        private long created;
        private long updated;
        private String submitAuthor;
        private String status;
        private PropertiesBean properties;

        public String getId() {
            return id;
        }

        public String getLibrary() {
            return library;
        }

        public String getTitle() {
            return title;
        }

        public long getCreated() {
            return created;
        }

        public long getUpdated() {
            return updated;
        }

        public String getSubmitAuthor() {
            return submitAuthor;
        }

        public String getStatus() {
            return status;
        }

        public PropertiesBean getProperties() {
            return properties;
        }

        public static class PropertiesBean {
            @SerializedName("statusCode")
            private int statusCodeX;
            private CurrentBean current;

            public int getStatusCodeX() {
                return statusCodeX;
            }

            public CurrentBean getCurrent() {
                return current;
            }

            public static class CurrentBean {
                private String action;

                public String getAction() {
                    return action;
                }
            }
        }
    }
}

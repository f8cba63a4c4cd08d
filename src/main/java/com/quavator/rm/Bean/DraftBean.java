package com.quavator.rm.Bean;

import java.util.List;

/**
 * 稿件详情：发布设置与标题、链接
 */
public class DraftBean {
    private String title;
    private String linkUrl;
    private String targetType;//链接稿件类型（link_type 的下标）
    private List<String> keywords;
    private String comment;
    private String signature;//作者
    private int coverType;
    private List<CoverBean> coverList;
    private String summary;
    private String origination;
    private String topic;
    private String topicName;
    private int level;
    private PropertiesBean properties;
    private boolean canComment;
    private String shareCover;

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTargetType() {
        return targetType;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getComment() {
        return comment;
    }

    public String getSignature() {
        return signature;
    }

    public int getCoverType() {
        return coverType;
    }

    public List<CoverBean> getCoverList() {
        return coverList;
    }

    public String getSummary() {
        return summary;
    }

    public String getOrigination() {
        return origination;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getLevel() {
        return level;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public boolean getCanComment() {
        return canComment;
    }

    public String getShareCover() {
        return shareCover;
    }

    public static class CoverBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class PropertiesBean {
        private String watermark;//"1" 打水印

        public String getWatermark() {
            return watermark;
        }
    }
}

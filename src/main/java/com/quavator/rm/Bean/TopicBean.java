package com.quavator.rm.Bean;

import java.util.List;

public class TopicBean {
    private List<TopicsBean> topics;

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public static class TopicsBean {
        private String pid;
        private String topicName;

        public String getPid() {
            return pid;
        }

        public String getTopicName() {
            return topicName;
        }
    }
}

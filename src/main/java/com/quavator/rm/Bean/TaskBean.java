package com.quavator.rm.Bean;

import java.util.List;

/**
 * 任务列表
 */
public class TaskBean {
    private List<DataBean> data;
    private PageInfoBean pageinfo;

    public List<DataBean> getData() {
        return data;
    }

    public PageInfoBean getPageinfo() {
        return pageinfo;
    }

    public static class DataBean {
        private long t_id;
        private String task_title;
        private String create_time;
        private String task_progress;
        private String mediaName;
        private List<TaskCreatorBean> task_creator;

        public long getT_id() {
            return t_id;
        }

        public String getTask_title() {
            return task_title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTask_progress() {
            return task_progress;
        }

        public String getMediaName() {
            return mediaName;
        }

        public List<TaskCreatorBean> getTask_creator() {
            return task_creator;
        }

        public static class TaskCreatorBean {
            private String nickName;

            public String getNickName() {
                return nickName;
            }
        }
    }
}

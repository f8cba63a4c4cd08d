package com.quavator.rm.Bean;

import java.util.List;

/**
 * 会议列表
 */
public class MeetingBean {
    private List<DataBean> data;
    private PageInfoBean pageinfo;

    public List<DataBean> getData() {
        return data;
    }

    public PageInfoBean getPageinfo() {
        return pageinfo;
    }

    public static class DataBean {
        private long m_id;
        private String meeting_name;
        private String start_date;
        private String start_time;
        private String end_date;
        private String end_time;
        private String meeting_place;

        public long getM_id() {
            return m_id;
        }

        public String getMeeting_name() {
            return meeting_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getMeeting_place() {
            return meeting_place;
        }
    }
}

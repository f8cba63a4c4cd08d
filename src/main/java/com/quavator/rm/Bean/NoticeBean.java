package com.quavator.rm.Bean;

import java.util.List;

/**
 * 通知列表
 */
public class NoticeBean {
    private List<DataBean> data;
    private PageInfoBean pageinfo;

    public List<DataBean> getData() {
        return data;
    }

    public PageInfoBean getPageinfo() {
        return pageinfo;
    }

    public static class DataBean {
        private long n_id;
        private String notice_name;
        private String createtime;
        private String notice_level;
        private List<NoticePrincipalBean> notice_principal;

        public long getN_id() {
            return n_id;
        }

        public String getNotice_name() {
            return notice_name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getNotice_level() {
            return notice_level;
        }

        public List<NoticePrincipalBean> getNotice_principal() {
            return notice_principal;
        }

        public static class NoticePrincipalBean {
            private String nickName;

            public String getNickName() {
                return nickName;
            }
        }
    }
}

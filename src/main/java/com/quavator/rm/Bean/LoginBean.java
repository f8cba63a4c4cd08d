package com.quavator.rm.Bean;

import java.util.List;

/**
 * 登录 / 按 token 取用户信息的返回
 */
public class LoginBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String cbUserId;
        private int tenantId;
        private String userName;
        private String userIcon;
        private String userNickName;
        private String ryUserToken;
        private String userPhone;
        private int depId;
        private String userDepartment;
        private String userMailbox;
        private int userSex;
        private String ssoTenantId;
        private String cbUserGroupId;
        private String userOnlineStatus;

        public String getUserId() {
            return userId;
        }

        public String getCbUserId() {
            return cbUserId;
        }

        public int getTenantId() {
            return tenantId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getRyUserToken() {
            return ryUserToken;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public int getDepId() {
            return depId;
        }

        public String getUserDepartment() {
            return userDepartment;
        }

        public String getUserMailbox() {
            return userMailbox;
        }

        public int getUserSex() {
            return userSex;
        }

        public String getSsoTenantId() {
            return ssoTenantId;
        }

        public String getCbUserGroupId() {
            return cbUserGroupId;
        }

        public String getUserOnlineStatus() {
            return userOnlineStatus;
        }
    }
}

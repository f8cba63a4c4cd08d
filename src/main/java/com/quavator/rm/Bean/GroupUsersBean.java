package com.quavator.rm.Bean;

import java.util.List;

/**
 * 群成员（getGroupUserByGroupId），删除成员与视频通话选人时使用
 */
public class GroupUsersBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UsersBean> users;

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean {
            private int userId;
            private String userName;
            private String nickName;
            private String userIcon;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserIcon() {
                return userIcon;
            }
        }
    }
}

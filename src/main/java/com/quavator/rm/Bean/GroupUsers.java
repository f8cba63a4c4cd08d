package com.quavator.rm.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 群成员（getGroupUserByGroupId）；成员可放入 Intent
 */
public class GroupUsers {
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

        public static class UsersBean implements Parcelable {
            /** 1 群主 */
            private int userType;
            private int userId;
            private String userName;
            private String nickName;
            private String userIcon;

            public int getUserType() {
                return userType;
            }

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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(userType);
                dest.writeInt(userId);
                dest.writeString(userName);
                dest.writeString(nickName);
                dest.writeString(userIcon);
            }

            public static final Creator<UsersBean> CREATOR = new Creator<UsersBean>() {
                @Override
                public UsersBean createFromParcel(Parcel in) {
                    UsersBean u = new UsersBean();
                    u.userType = in.readInt();
                    u.userId = in.readInt();
                    u.userName = in.readString();
                    u.nickName = in.readString();
                    u.userIcon = in.readString();
                    return u;
                }

                @Override
                public UsersBean[] newArray(int size) {
                    return new UsersBean[size];
                }
            };
        }
    }
}

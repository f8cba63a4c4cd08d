package com.quavator.rm.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录中的人员或部门
 */
public class Person implements Parcelable {
    private long id;
    private String name;
    private int type;
    private int organizeType;
    private long parent_id;
    private String url;
    private String total;
    private int userType;
    private int select;
    private int is_enable;
    private String sortLetters;

    public Person() {
    }

    public Person(long id) {
        this.id = id;
    }

    public Person(long id, String name, int type, int organizeType, long parentId, String url, String total) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.organizeType = organizeType;
        this.parent_id = parentId;
        this.url = url;
        this.total = total;
    }

    protected Person(Parcel in) {
        id = in.readLong();
        name = in.readString();
        type = in.readInt();
        organizeType = in.readInt();
        parent_id = in.readLong();
        url = in.readString();
        total = in.readString();
        userType = in.readInt();
        select = in.readInt();
        is_enable = in.readInt();
        sortLetters = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(organizeType);
        dest.writeLong(parent_id);
        dest.writeString(url);
        dest.writeString(total);
        dest.writeInt(userType);
        dest.writeInt(select);
        dest.writeInt(is_enable);
        dest.writeString(sortLetters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrganizeType() {
        return organizeType;
    }

    public long getParent_id() {
        return parent_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTotal() {
        return total;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(int is_enable) {
        this.is_enable = is_enable;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}

package com.quavator.rm.Bean;

import com.quavator.rm.db.model.UserLimit;

import java.util.List;

/**
 * 首页导航分组（待办 0 / 已办 2 / 待发 1）及其子标签
 */
public class MainIndexNavBean {
    private String title;
    private int id;
    private List<UserLimit> subTitles;

    public MainIndexNavBean(String title, int id, List<UserLimit> subTitles) {
        this.title = title;
        this.id = id;
        this.subTitles = subTitles;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public List<UserLimit> getSubTitles() {
        return subTitles;
    }
}

package com.quavator.rm.Bean;

import com.quavator.rm.db.model.UserLimit;

import java.util.List;

/**
 * 编辑应用页：一个分类及其应用
 */
public class EditLightListBean {
    private int classify;
    private String title;
    private List<UserLimit> list;

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<UserLimit> getList() {
        return list;
    }

    public void setList(List<UserLimit> list) {
        this.list = list;
    }
}

package com.quavator.rm.Bean;

import java.util.List;

/**
 * 工作台的一个分类及其应用
 */
public class WorkListBean {
    private int classify;
    private String title;
    private List<WorkBean.DataBean> list;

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

    public List<WorkBean.DataBean> getList() {
        return list;
    }

    public void setList(List<WorkBean.DataBean> list) {
        this.list = list;
    }
}

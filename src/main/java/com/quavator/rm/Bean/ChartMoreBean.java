package com.quavator.rm.Bean;

/**
 * 聊天“更多”面板中的一项：名称与图标
 */
public class ChartMoreBean {
    private final String title;
    private final int icon;

    public ChartMoreBean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}

package com.quavator.rm.Bean;

/**
 * 底部选择框的一项：显示文字和类型
 */
public class BottomDataBean {
    private String text;
    private int type;

    public BottomDataBean(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}

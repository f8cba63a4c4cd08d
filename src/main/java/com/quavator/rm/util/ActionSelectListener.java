package com.quavator.rm.util;

/**
 * 网页文字选择菜单的点击回调：菜单文字与选中的文字
 */
public interface ActionSelectListener {
    void onClick(String title, String selectText);
}

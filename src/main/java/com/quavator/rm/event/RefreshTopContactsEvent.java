package com.quavator.rm.event;

/**
 * 常用联系人有变化，通讯录重新加载
 */
public class RefreshTopContactsEvent {
}

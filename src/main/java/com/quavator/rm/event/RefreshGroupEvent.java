package com.quavator.rm.event;

/**
 * EventBus 事件：群信息（名称）已修改，会话页重新读取
 */
public class RefreshGroupEvent {
}

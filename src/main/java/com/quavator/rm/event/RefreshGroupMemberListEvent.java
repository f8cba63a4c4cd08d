package com.quavator.rm.event;

/**
 * EventBus 事件：群成员或角色已变化，群设置页重新请求成员
 */
public class RefreshGroupMemberListEvent {
}

package com.quavator.rm.event;

/**
 * 登录用户信息（头像、昵称等）已修改
 */
public class RefreshLoginUserInfoEvent {
}

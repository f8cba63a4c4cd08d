package com.quavator.rm.event;

/**
 * 首页数据为空时请求重新加载附加数据
 */
public class RefreshAddDataEvent {
}

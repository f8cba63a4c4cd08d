package com.quavator.rm.event;

/**
 * 首页应用（user_limit.index_cube）已变更，刷新首页
 */
public class RefreshIndexCube {
}

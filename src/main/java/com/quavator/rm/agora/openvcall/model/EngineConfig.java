package com.quavator.rm.agora.openvcall.model;

/**
 * 当前通话：本人在频道中的 uid 与频道名
 */
public class EngineConfig {
    public int mUid;
    public String mChannel;
}

package com.quavator.rm.event;

/**
 * 会话未读消息总数变化
 */
public class UnReadCount {
    private final int unRead;

    public UnReadCount(int unRead) {
        this.unRead = unRead;
    }

    public int getUnRead() {
        return unRead;
    }
}

package com.quavator.rm.event;

/**
 * 点击推送通知后带来的 extra（粘性事件，由主界面处理跳转）
 */
public class NotificationMessageExtraEvent {
    private final String extra;

    public NotificationMessageExtraEvent(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}

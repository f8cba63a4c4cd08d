package com.quavator.rm.agora.openvcall.model;

/**
 * 通话中的一条文字消息。type：0 收到的，1 自己发的
 */
public class Message {
    public static final int MSG_TYPE_TEXT = 0;

    private final int type;
    private final User sender;
    private final String content;

    public Message(int type, User sender, String content) {
        this.type = type;
        this.sender = sender;
        this.content = content;
    }

    public Message(User sender, String content) {
        this(MSG_TYPE_TEXT, sender, content);
    }

    public int getType() {
        return type;
    }

    public User getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }
}

/* Stand-in for RongCloud IMLib's Message: one stored message of a conversation. */
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public class Message {
    public enum MessageDirection {SEND, RECEIVE}

    public enum SentStatus {SENDING, FAILED, SENT, RECEIVED, READ}

    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection;
    private String senderUserId;
    private SentStatus sentStatus;
    private boolean read;
    private long sentTime;
    private long receivedTime;
    private String objectName;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.setContent(content);
        return m;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int id) {
        messageId = id;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection d) {
        messageDirection = d;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String id) {
        senderUserId = id;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus s) {
        sentStatus = s;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean r) {
        read = r;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long t) {
        sentTime = t;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long t) {
        receivedTime = t;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent c) {
        content = c;
        MessageTag tag = c == null ? null : c.getClass().getAnnotation(MessageTag.class);
        objectName = tag == null ? null : tag.value();
    }
}

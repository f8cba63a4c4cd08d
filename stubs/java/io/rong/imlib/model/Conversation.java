/*
 * Stand-in for RongCloud IMLib's Conversation: one chat (type + target id) as the in-process
 * client stores it, with its messages (oldest first), pin and notification flags. The latest
 * message, times and unread count are read from the stored messages.
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    public enum ConversationType {
        NONE(0, "none"), PRIVATE(1, "private"), DISCUSSION(2, "discussion"), GROUP(3, "group"), SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {DO_NOT_DISTURB, NOTIFY}

    private final ConversationType conversationType;
    private final String targetId;
    /** The messages, oldest first. */
    public final List<Message> messages = new ArrayList<>();
    private boolean top;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public Conversation(ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus s) {
        notificationStatus = s;
    }

    public Message getLatest() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public MessageContent getLatestMessage() {
        Message m = getLatest();
        return m == null ? null : m.getContent();
    }

    public String getSenderUserId() {
        Message m = getLatest();
        return m == null ? null : m.getSenderUserId();
    }

    public long getSentTime() {
        Message m = getLatest();
        return m == null ? 0 : m.getSentTime();
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (Message m : messages) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.isRead()) n++;
        }
        return n;
    }
}

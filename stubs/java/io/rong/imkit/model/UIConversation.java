/* Stand-in for RongCloud IMKit's UIConversation: one row of the conversation list, read from a stored conversation. */
package io.rong.imkit.model;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private final Conversation conversation;
    private final String title;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
        this.title = RongIM.getInstance().getTitle(conversation.getConversationType(), conversation.getTargetId());
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public String getConversationSenderId() {
        return conversation.getSenderUserId();
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public boolean isTop() {
        return conversation.isTop();
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return conversation.getNotificationStatus();
    }
}

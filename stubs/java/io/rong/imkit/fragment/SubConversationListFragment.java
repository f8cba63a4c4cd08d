/*
 * Stand-in for RongCloud IMKit's SubConversationListFragment: the conversation list of the one type
 * named by the hosting screen's URI (rong://<package>/subconversationlist?type=private).
 */
package io.rong.imkit.fragment;

import android.net.Uri;

import java.util.Locale;

import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends ConversationListFragment {
    @Override
    protected Conversation.ConversationType[] getConversationTypes() {
        Uri data = getActivity() == null ? null : getActivity().getIntent().getData();
        String type = data == null ? null : data.getQueryParameter("type");
        if (type == null) return super.getConversationTypes();
        return new Conversation.ConversationType[]{Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US))};
    }
}

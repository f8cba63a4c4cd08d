/*
 * Stand-in for RongCloud IMKit's ConversationFragment: the conversation named by the hosting
 * screen's URI (rong://<package>/conversation/<type>?targetId=...): its stored messages, oldest
 * first (text as text, other contents through the registered message providers), and the input
 * bar (RongExtension). While it shows, the conversation's messages count as read. Clicks go to
 * RongIM's ConversationClickListener first. Built in code.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends Fragment {
    private final List<Message> messages = new ArrayList<>();
    private final Runnable reload = this::reload;
    private Conversation.ConversationType type;
    private String targetId;
    private RongExtension extension;
    private BaseAdapter adapter;
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Uri data = getActivity().getIntent().getData();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (data == null || data.getQueryParameter("targetId") == null) return root;
        type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        targetId = data.getQueryParameter("targetId");
        list = new ListView(context);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context, this, type, targetId);
        root.addView(extension);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return messages.get(position).getMessageId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(parent.getContext(), position, messages.get(position));
            }
        };
        list.setAdapter(adapter);
        RongIMClient.getInstance().addChangeListener(reload);
        reload();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().pull();
        reload();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(reload);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (extension != null) extension.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    private void reload() {
        if (targetId == null) return;
        RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> newestFirst) {
                messages.clear();
                messages.addAll(newestFirst);
                Collections.reverse(messages);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        Conversation c = RongIMClient.getInstance().getConversation(type, targetId);
        if (isResumed() && c != null && c.getUnreadMessageCount() > 0) {
            RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        }
    }

    private View row(Context context, int position, Message m) {
        boolean mine = m.getMessageDirection() == Message.MessageDirection.SEND;
        String sender = m.getSenderUserId();
        UserInfo info = RongIM.getInstance().getUserInfo(sender);
        UserInfo user = info != null ? info : new UserInfo(sender, sender, null);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 12, 24, 12);
        row.setGravity(mine ? Gravity.END : Gravity.START);
        TextView portrait = new TextView(context);
        portrait.setText(user.getName() == null ? sender : user.getName());
        portrait.setPadding(12, 0, 12, 0);
        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(m.getContent().getClass());
        View content;
        if (provider != null) {
            content = provider.newView(context, bubble);
            provider.bindView(content, position, new UIMessage(m));
        } else {
            content = new TextView(context);
            ((TextView) content).setText(ConversationListFragment.summary(m.getContent()));
        }
        bubble.addView(content);
        if (m.getSentStatus() == Message.SentStatus.FAILED) ConversationListFragment.text(context, bubble, "发送失败");
        if (!mine) row.addView(portrait);
        row.addView(bubble);
        if (mine) row.addView(portrait);
        RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
        portrait.setOnClickListener(v -> {
            if (l != null) l.onUserPortraitClick(context, type, user, targetId);
        });
        content.setOnClickListener(v -> {
            if ((l == null || !l.onMessageClick(context, v, m)) && provider != null) provider.click(v, position, new UIMessage(m));
        });
        content.setOnLongClickListener(v -> l != null && l.onMessageLongClick(context, v, m));
        return row;
    }
}

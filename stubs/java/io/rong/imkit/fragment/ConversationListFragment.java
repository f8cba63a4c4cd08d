/*
 * Stand-in for RongCloud IMKit's ConversationListFragment: a plain list of the stored private and
 * group conversations (pinned first, then newest), each row with its title, last message, time and
 * unread count. Taps and long presses go to RongIM's ConversationListBehaviorListener first; an
 * unhandled tap opens the conversation. Built in code.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public class ConversationListFragment extends Fragment {
    private final List<UIConversation> rows = new ArrayList<>();
    private final Runnable reload = this::reload;
    private BaseAdapter adapter;

    /** The conversation types this list shows. */
    protected Conversation.ConversationType[] getConversationTypes() {
        return new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView list = new ListView(context);
        TextView empty = new TextView(context);
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(parent.getContext(), rows.get(position));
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
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(reload);
        super.onDestroyView();
    }

    private void reload() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                rows.clear();
                for (Conversation c : conversations) rows.add(new UIConversation(c));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, getConversationTypes());
    }

    private View row(Context context, UIConversation c) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 20, 24, 20);
        row.setGravity(Gravity.CENTER_VERTICAL);
        String title = c.getUIConversationTitle();
        TextView portrait = text(context, row, title.isEmpty() ? "" : title.substring(0, 1));
        portrait.setPadding(0, 0, 24, 0);
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        text(context, middle, title);
        text(context, middle, summary(c.getMessageContent()));
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        right.setGravity(Gravity.END);
        row.addView(right);
        text(context, right, time(c.getUIConversationTime()));
        int unread = c.getUnReadMessageCount();
        text(context, right, String.valueOf(unread)).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
        row.setOnClickListener(v -> {
            if (l == null || !l.onConversationClick(context, v, c)) {
                RongIM.getInstance().startConversation(context, c.getConversationType(), c.getConversationTargetId(), title);
            }
        });
        row.setOnLongClickListener(v -> l != null && l.onConversationLongClick(context, v, c));
        portrait.setOnClickListener(v -> {
            if (l != null) l.onConversationPortraitClick(context, c.getConversationType(), c.getConversationTargetId());
        });
        return row;
    }

    static TextView text(Context context, ViewGroup parent, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        parent.addView(t);
        return t;
    }

    /** The one-line summary of a message content. */
    public static String summary(MessageContent content) {
        IContainerItemProvider.MessageProvider p = content == null ? null : RongIM.getInstance().getMessageTemplate(content.getClass());
        if (p != null) return p.summary(content).toString();
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        if (content instanceof FileMessage) return "[文件] " + ((FileMessage) content).getName();
        if (content instanceof RichContentMessage) return "[图文] " + ((RichContentMessage) content).getTitle();
        return "";
    }

    static String time(long time) {
        if (time == 0) return "";
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        boolean today = day.format(new Date(time)).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(time));
    }
}

package com.quavator.rm.agora.openvcall.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.agora.openvcall.model.Message;

import java.util.ArrayList;

/**
 * 通话中的文字消息列表：“发送者: 内容”
 */
public class InChannelMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Message> messages;

    public InChannelMessageListAdapter(Context context, ArrayList<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView v = new TextView(context);
        v.setTextColor(0xFFFFFFFF);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message m = messages.get(position);
        String sender = m.getSender().name;
        ((TextView) holder.itemView).setText(sender == null ? m.getContent() : sender + ": " + m.getContent());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(messages.get(position));
    }
}

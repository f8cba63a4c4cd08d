package com.quavator.rm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavator.rm.Bean.UserSimpleInfo;
import com.quavator.rm.R;
import com.quavator.rm.ui.GroupInfoActivity;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员宫格：头像 + 名称；id "0" 是加人格，"-1" 是减人格
 */
public class GroupInfoUserListAdapter extends RecyclerView.Adapter<GroupInfoUserListAdapter.ViewHolder> {
    private final Context context;
    private List<UserSimpleInfo> data = new ArrayList<>();
    private OnAdapterClickListener listener;

    public interface OnAdapterClickListener {
        void onClick(int position, String userId, String name);
    }

    public GroupInfoUserListAdapter(Context context) {
        this.context = context;
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<UserSimpleInfo> list) {
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserSimpleInfo info = data.get(position);
        String id = info.getId();
        Glide.with(context).clear(holder.icon);
        if (GroupInfoActivity.ADD_TILE_ID.equals(id)) {
            holder.name.setText("添加");
            holder.icon.setImageResource(R.drawable.ic_group_member_add);
        } else if (GroupInfoActivity.REMOVE_TILE_ID.equals(id)) {
            holder.name.setText("删除");
            holder.icon.setImageResource(R.drawable.ic_group_member_remove);
        } else {
            holder.name.setText(info.getName());
            String url = info.getPortraitUri();
            if (Utils.isEmptyAndOldHead(url)) {
                url = RongGenerate.generateDefaultAvatar(context, id, info.getName());
            }
            Glide.with(context).load(url).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_error).into(holder.icon);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(holder.getAdapterPosition(), id, info.getName());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_member_icon);
            name = itemView.findViewById(R.id.tv_member_name);
        }
    }
}

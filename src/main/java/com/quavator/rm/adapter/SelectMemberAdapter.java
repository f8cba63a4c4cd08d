package com.quavator.rm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群成员的列表：勾选框、头像、名称。type 0 单选（转让群主），1 多选（设置管理员）；is_enable 为 1 的行不可选
 */
public class SelectMemberAdapter extends RecyclerView.Adapter<SelectMemberAdapter.ViewHolder> {
    protected final Context context;
    protected final int type;
    private List<Person> data = new ArrayList<>();
    private OnAdapterClickListener listener;

    public interface OnAdapterClickListener {
        void onClick(int position);
    }

    public SelectMemberAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Person> list) {
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * 该行能否勾选
     */
    protected boolean isEnabled(Person person) {
        return person.getIs_enable() != 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Person person = data.get(position);
        holder.check.setChecked(person.getSelect() == 1);
        holder.check.setEnabled(isEnabled(person));
        holder.name.setText(person.getName());
        Glide.with(context).load(person.getUrl()).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_error).into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.cb_member_select);
            icon = itemView.findViewById(R.id.iv_member_icon);
            name = itemView.findViewById(R.id.tv_member_name);
        }
    }
}

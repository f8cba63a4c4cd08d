package com.quavator.rm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群管理员列表：点管理员行删除，id 为 -1 的行是“添加管理员”
 */
public class GroupManagementAdapter extends BaseAdapter {
    private List<Person> listData = new ArrayList<>();
    private OnManagementClickListener listener;

    public interface OnManagementClickListener {
        void onClick(View view, Person person);

        void onAdd(View view, Person person);
    }

    public void setOnManagementClickListener(OnManagementClickListener listener) {
        this.listener = listener;
    }

    public void updateList(List<Person> list) {
        listData = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_member, parent, false);
            convertView.findViewById(R.id.cb_member_select).setVisibility(View.GONE);
        }
        Person person = listData.get(position);
        ImageView icon = convertView.findViewById(R.id.iv_member_icon);
        TextView name = convertView.findViewById(R.id.tv_member_name);
        boolean add = person.getId() == -1L;
        if (add) {
            name.setText("添加管理员");
            Glide.with(parent.getContext()).clear(icon);
            icon.setImageResource(R.drawable.ic_group_member_add);
        } else {
            name.setText(person.getName());
            Glide.with(parent.getContext()).load(person.getUrl()).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_error).into(icon);
        }
        convertView.setOnClickListener(v -> {
            if (listener == null) return;
            if (add) {
                listener.onAdd(v, person);
            } else {
                listener.onClick(v, person);
            }
        });
        return convertView;
    }
}

package com.quavator.rm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavator.rm.Bean.TopicGroupBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表：头像、群名（人数）、副标题
 */
public class TopicGroupAdapter extends BaseAdapter {
    private final Context context;
    private List<TopicGroupBean> listData = new ArrayList<>();

    public TopicGroupAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<TopicGroupBean> list) {
        listData = list == null ? new ArrayList<>() : list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_group, parent, false);
        }
        TopicGroupBean bean = listData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_topic_group_name)).setText(bean.getGroupName()
                + (bean.getUserCount() > 0 ? "(" + bean.getUserCount() + ")" : ""));
        TextView tvSub = convertView.findViewById(R.id.tv_topic_group_sub);
        tvSub.setText(bean.getSub());
        tvSub.setVisibility(TextUtils.isEmpty(bean.getSub()) ? View.GONE : View.VISIBLE);
        Glide.with(context).load(bean.getUrl()).placeholder(R.mipmap.icon_group).error(R.mipmap.icon_group)
                .into((ImageView) convertView.findViewById(R.id.iv_topic_group_icon));
        return convertView;
    }
}

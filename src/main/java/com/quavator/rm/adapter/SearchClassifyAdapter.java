package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavator.rm.Bean.SearchClassifyBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页的分类宫格：图标与名称
 */
public class SearchClassifyAdapter extends BaseAdapter {
    private final Activity context;
    private List<SearchClassifyBean.DataBean> listData = new ArrayList<>();

    public SearchClassifyAdapter(Activity context) {
        this.context = context;
    }

    public void setData(List<SearchClassifyBean.DataBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_classify, parent, false);
        }
        SearchClassifyBean.DataBean bean = listData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_search_classify_item)).setText(bean.getName());
        Glide.with(context).load(bean.getIcon()).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_error)
                .into((ImageView) convertView.findViewById(R.id.iv_search_classify_item));
        return convertView;
    }
}

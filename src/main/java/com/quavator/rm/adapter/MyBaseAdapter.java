package com.quavator.rm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类实现 getItemView 或 getView
 */
public class MyBaseAdapter extends BaseAdapter {
    protected List list;
    protected Context context;

    public MyBaseAdapter(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public View getItemView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * 追加数据并刷新；传入的就是自身列表时只刷新
     */
    public void addAll(List data) {
        if (data != list) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
}

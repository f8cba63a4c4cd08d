package com.quavator.rm.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavator.rm.Bean.ChartMoreBean;

import java.util.ArrayList;

/**
 * 聊天“更多”面板：图标在上，名称在下
 */
public class ChartMoreAdapter extends MyBaseAdapter {

    public ChartMoreAdapter(ArrayList<ChartMoreBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 20, 0, 20);
        ChartMoreBean bean = (ChartMoreBean) getItem(position);
        ImageView icon = new ImageView(context);
        icon.setImageResource(bean.getIcon());
        item.addView(icon, 96, 96);
        TextView title = new TextView(context);
        title.setText(bean.getTitle());
        item.addView(title);
        return item;
    }
}

package com.quavator.rm.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavator.rm.Bean.GroupUsers;
import com.quavator.rm.R;

import java.util.ArrayList;

/**
 * 群成员宫格。type 1 末尾加“添加”，type 2 末尾加“添加”“删除”，type 0 只有成员
 */
public class GroupUsersAdapter extends MyBaseAdapter {
    private final int type;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head1)
            .showImageForEmptyUri(R.drawable.head1).showImageOnFail(R.drawable.head1).cacheInMemory(true).build();

    public GroupUsersAdapter(ArrayList<GroupUsers.DataBean.UsersBean> list, Context context, int type) {
        super(list, context);
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size() + type;
    }

    @Override
    public GroupUsers.DataBean.UsersBean getItem(int position) {
        return position < list.size() ? (GroupUsers.DataBean.UsersBean) list.get(position) : null;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 16, 0, 16);
        ImageView icon = new ImageView(context);
        TextView name = new TextView(context);
        GroupUsers.DataBean.UsersBean user = getItem(position);
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.getUserIcon(), icon, options);
            name.setText(user.getNickName() != null && !user.getNickName().isEmpty() ? user.getNickName() : user.getUserName());
        } else if (position == list.size()) {
            icon.setImageResource(android.R.drawable.ic_input_add);
            name.setText("添加");
        } else {
            icon.setImageResource(android.R.drawable.ic_delete);
            name.setText("删除");
        }
        item.addView(icon, 120, 120);
        item.addView(name);
        return item;
    }
}

package com.quavator.rm.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavator.rm.R;
import com.quavator.rm.db.model.UserLimit;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部栏中间“+”弹出的快捷新建面板（有二级入口的轻应用）
 */
public class MainAddDialog extends Dialog {
    private final Activity activity;
    private final List<UserLimit> data = new ArrayList<>();
    private bottomDialogOnClickListener listener;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_main_add, parent, false);
            }
            UserLimit limit = data.get(position);
            ((TextView) convertView.findViewById(R.id.main_add_item_tv)).setText(limit.getPermSecondName());
            Glide.with(activity).load(limit.getPermIcon()).error(R.mipmap.icon_error)
                    .into((ImageView) convertView.findViewById(R.id.main_add_item_iv));
            return convertView;
        }
    };

    public interface bottomDialogOnClickListener {
        void onClicked(int position);
    }

    public MainAddDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
        setContentView(R.layout.dialog_main_add);
        GridView grid = findViewById(R.id.main_add_gv);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) listener.onClicked(position);
        });
        findViewById(R.id.main_add_close).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setBottomDialogOnClickListener(bottomDialogOnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<UserLimit> limits) {
        data.clear();
        data.addAll(limits);
        adapter.notifyDataSetChanged();
    }

    public void myShow() {
        if (!activity.isFinishing()) show();
    }
}

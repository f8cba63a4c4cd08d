package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选择框列表，选中项显示为主题色
 */
public class BottomSelectDialogAdapter extends RecyclerView.Adapter<BottomSelectDialogAdapter.ViewHolder> {
    private final Activity context;
    private List<BottomDataBean> data = new ArrayList<>();
    private int select = -1;
    private onItemClickListener listener;

    public BottomSelectDialogAdapter(Activity context, boolean isCall) {
        this.context = context;
    }

    public void setData(List<BottomDataBean> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setSelect(int position) {
        select = position;
        notifyDataSetChanged();
    }

    public void mSetOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bottom_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String text = data.get(position).getText();
        holder.textTv.setText(text);
        holder.textTv.setTextColor(context.getResources().getColor(position == select ? R.color.colorOrange : R.color.text_dark));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.click(text, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textTv;

        ViewHolder(View itemView) {
            super(itemView);
            textTv = itemView.findViewById(R.id.tv_bottom_item);
        }
    }

    public interface onItemClickListener {
        void click(String clickText, int position);
    }
}

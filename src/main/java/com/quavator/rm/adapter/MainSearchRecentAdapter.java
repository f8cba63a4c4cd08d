package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近搜索的关键字；点击文字 action 0（再次搜索），点击删除 action 1
 */
public class MainSearchRecentAdapter extends RecyclerView.Adapter<MainSearchRecentAdapter.ViewHolder> {
    private final Activity context;
    private List<String> listData = new ArrayList<>();
    private OnAdapterClickListener mListener;

    public MainSearchRecentAdapter(Activity context) {
        this.context = context;
    }

    public void setData(List<String> list) {
        listData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position, int action);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_search_recent, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvText.setText(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvText;

        ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_recent_item);
            tvText.setOnClickListener(v -> click(0));
            itemView.findViewById(R.id.iv_recent_delete).setOnClickListener(v -> click(1));
        }

        private void click(int action) {
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onClick(getAdapterPosition(), action);
            }
        }
    }
}

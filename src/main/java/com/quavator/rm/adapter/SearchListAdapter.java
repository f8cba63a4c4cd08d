package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.SearchBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组的搜索结果：每组一个类别标题和它的行。showAll 为 false（“全部”）时每组最多 3 行，
 * 多出时显示“更多”，点击回调 clickType -1（切换到该类别）。
 */
public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {
    private final Activity context;
    private final boolean showAll;
    private List<SearchBean> listData = new ArrayList<>();
    private String keyWord;
    private OnAdapterClickListener mListener;

    public SearchListAdapter(Activity context, int type, boolean showAll) {
        this.context = context;
        this.showAll = showAll;
    }

    public void setData(List<SearchBean> list) {
        listData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setSearchKeyWork(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int groupPosition, int itemPosition, int clickType);
    }

    private int titleRes(int type) {
        switch (type) {
            case 1:
                return R.string.txt_main_search_contacts;
            case 2:
                return R.string.txt_main_search_my_group;
            case 3:
                return R.string.txt_main_search_topic_group;
            case 4:
                return R.string.txt_main_search_record;
            case 6:
                return R.string.txt_main_search_dept;
            default:
                return R.string.txt_main_search_cube;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchBean bean = listData.get(position);
        String title = context.getString(titleRes(bean.getType()));
        holder.tvTitle.setText(title);
        holder.tvTitle.setVisibility(showAll ? View.GONE : View.VISIBLE);
        holder.tvMore.setText("更多" + title);
        holder.tvMore.setVisibility(!showAll && bean.getData().size() > SearchListItemAdapter.MAX_PART ? View.VISIBLE : View.GONE);
        SearchListItemAdapter itemAdapter = new SearchListItemAdapter(context, showAll, bean.getType());
        itemAdapter.setSearchKeyWork(keyWord);
        itemAdapter.setData(bean.getData());
        itemAdapter.setOnAdapterItemClickListener((itemPosition, clickType) -> {
            if (mListener != null) mListener.onClick(holder.getAdapterPosition(), itemPosition, clickType);
        });
        holder.rvItems.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvMore;
        final RecyclerView rvItems;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_search_list_title);
            tvMore = itemView.findViewById(R.id.tv_search_list_more);
            rvItems = itemView.findViewById(R.id.rv_search_list_item);
            rvItems.setLayoutManager(new LinearLayoutManager(context));
            rvItems.setNestedScrollingEnabled(false);
            tvMore.setOnClickListener(v -> {
                if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onClick(getAdapterPosition(), -1, -1);
                }
            });
        }
    }
}

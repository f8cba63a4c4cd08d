package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.WorkBean;
import com.quavator.rm.Bean.WorkListBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台：每个分类一行，行内 4 列应用
 */
public class WorkbenchAdapter extends RecyclerView.Adapter<WorkbenchAdapter.ViewHolder> {
    private Activity mContext;
    private List<WorkListBean> listData = new ArrayList<>();
    private OnAdapterClickListener mListener;

    public WorkbenchAdapter(Activity context) {
        this.mContext = context;
    }

    public void setData(List<WorkListBean> list) {
        listData = list;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int groupPosition, int itemPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_workbench, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkListBean bean = listData.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.rvContent.setLayoutManager(new GridLayoutManager(mContext, 4));
        holder.rvContent.setAdapter(new ItemAdapter(bean.getList(), holder));
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rvContent;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_work_title_item);
            rvContent = view.findViewById(R.id.rv_work_content_item);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<MainIndexCubeAdapter.LightAppHolder> {
        private List<WorkBean.DataBean> items;
        private ViewHolder group;

        ItemAdapter(List<WorkBean.DataBean> items, ViewHolder group) {
            this.items = items;
            this.group = group;
        }

        @NonNull
        @Override
        public MainIndexCubeAdapter.LightAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MainIndexCubeAdapter.LightAppHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull MainIndexCubeAdapter.LightAppHolder holder, int position) {
            holder.tvName.setText(items.get(position).getName());
            MainIndexCubeAdapter.loadIcon(mContext, items.get(position).getPermIcon(), holder.ivIcon);
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onClick(group.getAdapterPosition(), holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
}

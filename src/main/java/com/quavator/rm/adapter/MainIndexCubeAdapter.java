package com.quavator.rm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavator.rm.R;
import com.quavator.rm.db.model.UserLimit;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页应用区（4 列），最后一项"全部"（id 为 "0"）
 */
public class MainIndexCubeAdapter extends RecyclerView.Adapter<MainIndexCubeAdapter.LightAppHolder> {
    private Activity mContext;
    private List<UserLimit> listData = new ArrayList<>();
    private OnAdapterClickListener mListener;

    public MainIndexCubeAdapter(Activity context) {
        this.mContext = context;
    }

    public void setData(List<UserLimit> list) {
        listData = list;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }

    @NonNull
    @Override
    public LightAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LightAppHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull LightAppHolder holder, int position) {
        UserLimit item = listData.get(position);
        holder.tvName.setText(item.getName());
        if ("0".equals(item.getId())) {
            Glide.with(mContext).clear(holder.ivIcon);
            holder.ivIcon.setImageResource(R.mipmap.icon_more);
        } else {
            loadIcon(mContext, item.getPermFirstPageIcon(), holder.ivIcon);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    static void loadIcon(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_placeholder).into(imageView);
    }

    /**
     * 应用图标 + 名称（item_light_app），编辑时右上角显示增删标记
     */
    public static class LightAppHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivBadge;
        TextView tvName;

        LightAppHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_light_app, parent, false));
            ivIcon = itemView.findViewById(R.id.iv_light_app_icon);
            ivBadge = itemView.findViewById(R.id.iv_light_app_badge);
            tvName = itemView.findViewById(R.id.tv_light_app_name);
        }
    }
}

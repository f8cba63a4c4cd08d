package com.quavator.rm.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavator.rm.R;
import com.quavator.rm.db.model.UserLimit;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑应用页的应用格子。mode 0：首页应用区（最后一项 id "0" 为添加）；mode 1：分类列表。
 * 点击类型：0 进入编辑，1 首页区删除 / 列表添加，2 列表中从首页移除，3 打开应用
 */
public class EditLightAppShortcutAdapter extends RecyclerView.Adapter<MainIndexCubeAdapter.LightAppHolder> {
    private Activity mContext;
    private int mode;
    private int type;
    private List<UserLimit> listData = new ArrayList<>();
    private OnAdapterClickListener mListener;

    public EditLightAppShortcutAdapter(Activity context, int mode) {
        this.mContext = context;
        this.mode = mode;
    }

    /**
     * 0 浏览；首页区 1、列表 2 为编辑
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setData(List<UserLimit> list) {
        listData = list;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position, int type, Bitmap bitmap, int[] location);

        void onLongClick(int position);
    }

    private boolean isAdd(int position) {
        return mode == 0 && "0".equals(listData.get(position).getId());
    }

    @NonNull
    @Override
    public MainIndexCubeAdapter.LightAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainIndexCubeAdapter.LightAppHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull MainIndexCubeAdapter.LightAppHolder holder, int position) {
        UserLimit item = listData.get(position);
        holder.tvName.setText(item.getName());
        if (isAdd(position)) {
            Glide.with(mContext).clear(holder.ivIcon);
            holder.ivIcon.setImageResource(R.drawable.img_add);
        } else {
            MainIndexCubeAdapter.loadIcon(mContext, item.getPermIcon(), holder.ivIcon);
        }
        holder.ivBadge.setVisibility(type == 0 || isAdd(position) ? View.GONE : View.VISIBLE);
        holder.ivBadge.setImageResource(mode == 0 || item.getIndexCube() == 0 ? R.mipmap.icon_app_minus : R.mipmap.icon_app_plus);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mListener == null || pos == RecyclerView.NO_POSITION) {
                return;
            }
            int clickType;
            if (mode == 0) {
                clickType = isAdd(pos) ? 0 : (type == 0 ? 3 : 1);
            } else {
                clickType = type == 0 ? 3 : (listData.get(pos).getIndexCube() == 0 ? 2 : 1);
            }
            View icon = holder.ivIcon;
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getWidth()), Math.max(1, icon.getHeight()), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(bitmap));
            int[] location = new int[2];
            icon.getLocationInWindow(location);
            mListener.onClick(pos, clickType, bitmap, location);
        });
        if (mode == 0) {
            holder.itemView.setOnLongClickListener(v -> {
                if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onLongClick(holder.getAdapterPosition());
                }
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }
}

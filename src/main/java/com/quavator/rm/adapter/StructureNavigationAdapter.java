package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;

import java.util.ArrayList;

/**
 * 组织架构的面包屑导航：通讯录 > 部门 > 子部门，点击回到该级
 */
public class StructureNavigationAdapter extends RecyclerView.Adapter<StructureNavigationAdapter.ViewHolder> {
    private final Activity context;
    private ArrayList<Person> listData = new ArrayList<>();
    private OnAdapterClickListener mListener;

    public StructureNavigationAdapter(Activity context, int type) {
        this.context = context;
    }

    public void setData(ArrayList<Person> list) {
        listData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_structure_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean last = position == listData.size() - 1;
        holder.tvName.setText(listData.get(position).getName() + (last ? "" : "  >"));
        holder.tvName.setTextColor(context.getResources().getColor(last ? R.color.text_grey : R.color.colorOrange));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_structure_navigation_item);
            itemView.setOnClickListener(v -> {
                if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onClick(getAdapterPosition());
                }
            });
        }
    }
}

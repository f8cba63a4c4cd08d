/*
 * Outer RecyclerView adapter for grouped sections, where each row shows a title and a nested
 * four-column grid of EditLightAppShortcutAdapter items. On every bind the row builds a new grid
 * layout manager and child adapter, passes down the current type, attaches the adapter and then
 * hands it the group's list. Taps inside a grid reach this adapter's listener together with the
 * group position and the child's own arguments.
 */
package com.quavator.rm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.EditLightListBean;
import com.quavator.rm.R;
import com.quavator.rm.util.WgLog;

import java.util.ArrayList;
import java.util.List;

public class EditLightAppListAdapter extends RecyclerView.Adapter<EditLightAppListAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * Forwarded to each child adapter when its row binds; setType rebinds all rows so each grid
     * gets the new value.
     */
    private int type;
    private List<EditLightListBean> mListData = new ArrayList<>();
    /**
     * Overwritten on every bind, so it refers only to the child adapter of the row bound most
     * recently.
     */
    EditLightAppShortcutAdapter shortcutAdapter;

    public EditLightAppListAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public EditLightAppListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_light_app_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EditLightAppListAdapter.ViewHolder holder, final int position) {

        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    public void setType(int type){
        this.type = type;
        notifyDataSetChanged();
    }

    public void setData(List<EditLightListBean> mListData) {
        // The caller's list is held by reference; null gives an item count of 0.
        this.mListData = mListData;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_edit_light_app_title_item)
        TextView tvEditLightAppTitleItem;
        @BindView(R.id.rv_edit_light_app_content)
        RecyclerView rvEditLightAppContent;


        public ViewHolder(final View view) {

            super(view);
            ButterKnife.bind(this, view);
        }

        @SuppressLint("LogNotTimber")
        public void setData(EditLightListBean data) {
            WgLog.i(ViewHolder.class.getSimpleName(),"ViewHolder.setData(ViewHolder.java:66):"+data.getTitle());
            tvEditLightAppTitleItem.setText(data.getTitle());
            // A new layout manager and child adapter are made on each bind, so a recycled row
            // never reuses the previous group's grid state.
            rvEditLightAppContent.setLayoutManager(new GridLayoutManager(mContext, 4));
            shortcutAdapter = new EditLightAppShortcutAdapter(mContext,1);
            shortcutAdapter.OnAdapterItemClickListener(new EditLightAppShortcutAdapter.OnAdapterClickListener() {
                @Override
                public void onClick(int position,int type,Bitmap bitmap,int[] animLocation) {
                    if(mListener!=null){
                        // The outer position is read at tap time, then sent with the child
                        // position, type, bitmap and location the child adapter reported.
                        mListener.onClick(getAdapterPosition(),position,type,bitmap,animLocation);
                    }
                }

                @Override
                public void onLongClick(int position) {

                }
            });
            // The type is set, the adapter is attached to the grid, and only then is the group's
            // list handed over.
            shortcutAdapter.setType(type);
            rvEditLightAppContent.setAdapter(shortcutAdapter);
            shortcutAdapter.setData(data.getList());

        }
    }


    /**
     * groupPosition is the outer row; childPosition and the remaining values come straight from
     * the child adapter's callback.
     */
    public interface OnAdapterClickListener {

        void onClick(int groupPosition,int childPosition,int type,Bitmap bitmap,int[] animLocation );
    }

    private OnAdapterClickListener mListener;

    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

}

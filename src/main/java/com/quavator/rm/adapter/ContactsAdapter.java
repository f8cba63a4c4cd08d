/*
 * RecyclerView adapter for a contact list in which entries with ids -1, -2 and -3 are fixed rows
 * with local icons. Other entries load their image from a URL through Glide, cropped and rounded.
 * setData keeps the caller's list itself rather than a copy. Row taps report the adapter position
 * to the listener set through OnAdapterItemClickListener.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.ContactListBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private Activity mContext;
    private List<ContactListBean> listData;

    /**
     * 构造函数
     */
    public ContactsAdapter(Activity context) {
        this.mContext = context;
        listData = new ArrayList<>();
    }

    @Override
    public ContactsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_txl_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactsAdapter.ViewHolder holder, final int position) {

        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public void setData(List<ContactListBean> dataBeans) {
        // The caller's list is held by reference, so its later changes show up on the next rebind;
        // null gives an item count of 0.
        this.listData = dataBeans;
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_txl_icon_item)
        ImageView ivTxlIconItem;
        @BindView(R.id.tv_txl_name_item)
        TextView tvTxlNameItem;
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.v_divider1)
        View vDivider1;
        @BindView(R.id.tv_txl_title_item)
        TextView tvTxlTitleItem;


        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener((View v) -> {
                // Taps are dropped while the row has no adapter position or no listener is set.
                if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onClick(getAdapterPosition());
                }

            });
        }

        public void setData(ContactListBean data) {
            // Cancels any Glide load still pending for this recycled view, so a late image cannot
            // overwrite a fixed icon set below.
            Glide.with(mContext).clear(ivTxlIconItem);
            // Each fixed id has its own icon: -1 and -2 show the first divider, and -3 switches to
            // vDivider1 instead.
            if (data.getId() == -1) {
                //组织架构
                tvTxlNameItem.setText(data.getName());
                ivTxlIconItem.setImageResource(R.mipmap.icon_organization);
                vDivider.setVisibility(View.VISIBLE);
                vDivider1.setVisibility(View.GONE);

            }else if(data.getId() == -2){
                tvTxlNameItem.setText(data.getName());
                ivTxlIconItem.setImageResource(R.mipmap.icon_topic);
                vDivider.setVisibility(View.VISIBLE);
                vDivider1.setVisibility(View.GONE);
            }
            else if(data.getId() == -3){
                tvTxlNameItem.setText(data.getName());
                ivTxlIconItem.setImageResource(R.mipmap.icon_group);
                vDivider.setVisibility(View.GONE);
                vDivider1.setVisibility(View.VISIBLE);
            }  else {
                /**
                 * 内容
                 */
                vDivider.setVisibility(getAdapterPosition() == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                // Ordinary rows hide vDivider only on the last position (getItemCount() - 1) and
                // never use vDivider1.
                vDivider1.setVisibility(View.GONE);
                tvTxlNameItem.setText(data.getName());
                // Shows the placeholder while loading and the error image if the load fails.
                // Caches the transformed result on disk, and applies a center crop followed by
                // corners of radius 8.
                Glide.with(mContext).load(data.getUrl()).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8))).into(ivTxlIconItem);
            }


            // The title view appears only on the row at adapter position 3, the fourth row,
            // whatever its id.
            tvTxlTitleItem.setVisibility(getAdapterPosition() == 3 ? View.VISIBLE : View.GONE);

        }
    }


    public interface OnAdapterClickListener {

        void onClick(int position);
    }

    private OnAdapterClickListener mListener;

    /**
     * Stores the tap listener; this method takes the place of a setter.
     */
    public void OnAdapterItemClickListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

}

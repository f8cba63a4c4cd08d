package com.quavator.rm.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavator.rm.Bean.SearchItemBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类搜索结果的行：头像、标题（关键字高亮）、摘要。联系人（type 1）行另有拨号（clickType 1）
 * 与名片（clickType 2）按钮，点击整行为 clickType 0。showAll 为 false 时最多显示 3 行。
 */
public class SearchListItemAdapter extends RecyclerView.Adapter<SearchListItemAdapter.ViewHolder> {
    public static final int MAX_PART = 3;
    private final Activity context;
    private final boolean showAll;
    private final int type;
    private List<SearchItemBean> listData = new ArrayList<>();
    private String keyWord;
    private onItemClickListener mListener;

    public SearchListItemAdapter(Activity context, boolean showAll, int type) {
        this.context = context;
        this.showAll = showAll;
        this.type = type;
    }

    public void setData(List<SearchItemBean> list) {
        listData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setSearchKeyWork(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnAdapterItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onClick(int position, int clickType);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchItemBean bean = listData.get(position);
        String title = bean.getTitle() == null ? "" : bean.getTitle();
        SpannableString span = new SpannableString(title);
        int start = TextUtils.isEmpty(keyWord) ? -1 : title.indexOf(keyWord);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorOrange)),
                    start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvTitle.setText(span);
        holder.tvSummary.setText(bean.getSummary());
        holder.tvSummary.setVisibility(TextUtils.isEmpty(bean.getSummary()) ? View.GONE : View.VISIBLE);
        holder.ivCall.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        holder.ivCard.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        Glide.with(context).load(bean.getIcon()).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_error).into(holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return showAll ? listData.size() : Math.min(listData.size(), MAX_PART);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;
        final TextView tvSummary;
        final ImageView ivCall;
        final ImageView ivCard;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_search_item_icon);
            tvTitle = itemView.findViewById(R.id.tv_search_item_title);
            tvSummary = itemView.findViewById(R.id.tv_search_item_summary);
            ivCall = itemView.findViewById(R.id.iv_search_item_call);
            ivCard = itemView.findViewById(R.id.iv_search_item_card);
            itemView.setOnClickListener(v -> click(0));
            ivCall.setOnClickListener(v -> click(1));
            ivCard.setOnClickListener(v -> click(2));
        }

        private void click(int clickType) {
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onClick(getAdapterPosition(), clickType);
            }
        }
    }
}

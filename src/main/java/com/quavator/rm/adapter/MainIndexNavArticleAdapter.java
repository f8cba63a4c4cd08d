/*
 * RecyclerView adapter for a list of articles showing the title, update and creation times,
 * submitting author and a status badge. The badge depends on the type fixed in the constructor:
 * type 0 always shows the pending badge, and type 2 maps each article's status code to a badge.
 * For status "52" the badge is chosen from the article's current action. Row taps report the
 * adapter position to the listener.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.PendingArticlesBean;
import com.quavator.rm.R;
import com.quavator.rm.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的文章
 */
public class MainIndexNavArticleAdapter extends RecyclerView.Adapter<MainIndexNavArticleAdapter.ViewHolder> {
    private Activity mContext;
    private List<PendingArticlesBean.ContentBean> listData;
    /**
     * Fixed at construction, with no setter; it chooses how the status badge is filled in.
     */
    private int type;
    /**
     * 构造函数
     */
    public MainIndexNavArticleAdapter(Activity context,int type) {
        this.mContext = context;
        listData = new ArrayList<>();
        this.type =type;

    }

    @Override
    public MainIndexNavArticleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_article, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainIndexNavArticleAdapter.ViewHolder holder, final int position) {
        holder.setData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public void setData(List<PendingArticlesBean.ContentBean> dataBeans) {
        // The caller's list is held by reference; null gives an item count of 0.
        this.listData = dataBeans;
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.tv_index_article_one)
        TextView tvIndexArticleOne;
        @BindView(R.id.tv_index_article_two)
        TextView tvIndexArticleTwo;
        @BindView(R.id.tv_index_article_three)
        TextView tvIndexArticleThree;
        @BindView(R.id.tv_index_article_four)
        TextView tvIndexArticleFour;
        @BindView(R.id.tv_index_article_five)
        TextView tvIndexArticleFive;


        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener((View v) -> {
                // Taps are dropped while the row has no adapter position or no listener is set.
                if(mListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                    mListener.onClick(getAdapterPosition());
                }
            });
        }

        public void setData(PendingArticlesBean.ContentBean data) {
            // Only the first row shows the top divider.
            vDivider.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
            tvIndexArticleOne.setText(data.getTitle());
            // Each label is a string resource prefix followed by the timestamp formatted by
            // DateTimeUtil.
            tvIndexArticleFive.setText(mContext.getString(R.string.txt_updata_time)+ DateTimeUtil.formatDate_yyyy_MM_dd_HH_MM_SS(data.getUpdated()));
            tvIndexArticleTwo.setText(mContext.getString(R.string.txt_create_time)+DateTimeUtil.formatDate_yyyy_MM_dd_HH_MM_SS(data.getCreated()));
            tvIndexArticleThree.setText(mContext.getString(R.string.txt_execute_author)+ data.getSubmitAuthor());
            // Type 0 ignores the status entirely. Types other than 0 and 2 never touch the badge,
            // so a recycled row keeps its old one.
            if(type==0){
                tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_0);
                tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                tvIndexArticleFour.setText("待审");
            }else if(type==2){
                // Status "52" leaves the badge untouched here. "52" is decided
                // below, and an unlisted code clears the badge. A null status throws
                // at this switch.
                switch (data.getStatus()) {
                    case "52":
                        break;
                    case "25":
                    case "82":
                        tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_0);
                        tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                        tvIndexArticleFour.setText("未签发");
                        break;
                    case "81":
                        tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_1);
                        tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                        tvIndexArticleFour.setText("已签发");
                        break;
                    case "62":
                        tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_2);
                        tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                        tvIndexArticleFour.setText("已驳回");
                        break;
                    default:
                        // An unlisted status clears the background and text but keeps the text
                        // color from the previous binding.
                        tvIndexArticleFour.setBackgroundResource(0);
                        tvIndexArticleFour.setText("");
                        break;
                }

                // A status of "52" is red "已驳回" when properties.current.action equals "驳回", and
                // orange "待审" otherwise, including when properties or current is null.
                if(data.getStatus().equals("52")){
                    if(data.getProperties()!=null&&data.getProperties().getCurrent()!=null&&!TextUtils.isEmpty(data.getProperties().getCurrent().getAction())
                            && "驳回".equals(data.getProperties().getCurrent().getAction())){
                        //显示已驳回
                        tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_2);
                        tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                        tvIndexArticleFour.setText("已驳回");
                    }else{
                        //显示待审
                        tvIndexArticleFour.setBackgroundResource(R.drawable.bg_main_index_article_0);
                        tvIndexArticleFour.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                        tvIndexArticleFour.setText("待审");
                    }
                }
            }




        }

    }



    /**
     * Receives the adapter position of the tapped row.
     */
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

/*
 * Shows notice records as rows in a RecyclerView list, one inflated item per NoticeBean.DataBean.
 * The host supplies the list through setData, which redraws every row, and registers a click
 * callback through OnAdapterItemClickListener. Each ViewHolder binds its views with ButterKnife in
 * its constructor. Its setData fills them with the notice name, the creation time, the first
 * principal's nickname and a coloured level label built as HTML.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.NoticeBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class MainIndexNavInformAdapter extends RecyclerView.Adapter<MainIndexNavInformAdapter.ViewHolder> {


    private Activity mContext;

    /**
     * Starts empty. setData swaps in the caller's list by reference, and a null list counts as
     * zero rows.
     */
    private List<NoticeBean.DataBean> listData;

    private OnAdapterClickListener mListener;

    public MainIndexNavInformAdapter(Activity mContext, int type) {
        this.mContext = mContext;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_inform, viewGroup, false);
        return new ViewHolder( view );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setData( listData.get( i ) );
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public void setData(List<NoticeBean.DataBean> list) {
        listData = list;
        // Replacing the whole list gives no per-item change information, so every visible row is
        // rebound.
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener onItemClickListener) {
        // The listener is read from the adapter at click time, so it can be set or replaced after
        // rows exist. While it is null, clicks are ignored.
        mListener = onItemClickListener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.tv_index_inform_one)
        TextView tvIndexInformOne;
        @BindView(R.id.tv_index_inform_two)
        TextView tvIndexInformTwo;
        @BindView(R.id.tv_index_inform_three)
        TextView tvIndexInformThree;
        @BindView(R.id.tv_index_inform_four)
        TextView tvIndexInformFour;

        public ViewHolder(@NonNull final View view) {
            super( view );
            ButterKnife.bind( this, view );
            view.setOnClickListener( view1 -> {
                // Clicks on a row with no adapter position, such as while it is being removed or
                // before layout, are dropped so no invalid index reaches the listener.
                if (outerAdapter().mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    outerAdapter().mListener.onClick( getAdapterPosition() );
                }
            } );
        }

        public void setData(NoticeBean.DataBean data) {
            // Only the row at adapter position 0 shows the divider. Every other row hides it with
            // GONE, so it takes no space.
            vDivider.setVisibility( getAdapterPosition() == 0 ? View.VISIBLE : View.GONE );

            tvIndexInformOne.setText( data.getNotice_name() );
            tvIndexInformTwo.setText( data.getCreatetime() );

            String principalStr = "";
            List<NoticeBean.DataBean.NoticePrincipalBean> noticePrincipal = data.getNotice_principal();
            // Only the first principal is shown. A null or empty list leaves the column blank.
            if (noticePrincipal != null && noticePrincipal.size() > 0) {
                principalStr = noticePrincipal.get( 0 ).getNickName();
            }
            tvIndexInformThree.setText( principalStr );

            String levelStr = "";
            if (data.getNotice_level() != null) {
                // Level codes "1", "2" and "3" each pick a coloured font tag. Any other code, or a
                // null level, leaves levelStr empty, so only the prefix is shown.
                switch (data.getNotice_level()) {
                    case "1":
                        levelStr = "<font color=\"#4894EA\">低</font>";
                        break;
                    case "2":
                        levelStr = "<font color=\"#FE9540\">中</font>";
                        break;
                    case "3":
                        levelStr = "<font color=\"#FE3B30\">高</font>";
                        break;
                }
            }

            // Html.fromHtml turns the font tag into coloured text; a plain setText would show the
            // tag literally.
            tvIndexInformFour.setText( Html.fromHtml( "通知级别：" + levelStr ) );

        }
    }

    /**
     * Gives the ViewHolder's lambdas an explicit handle on the enclosing adapter, so they can read
     * its current listener.
     */
    private MainIndexNavInformAdapter outerAdapter() {
        return MainIndexNavInformAdapter.this;
    }
}

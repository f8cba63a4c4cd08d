/*
 * Shows task records as RecyclerView rows, one inflated item per TaskBean.DataBean, each with a
 * circular progress block that the constructor's type can hide. setData swaps the list and
 * redraws, and OnAdapterItemClickListener registers a position callback. Each ViewHolder binds its
 * views with ButterKnife and fills them for its row. The indicator gets only the whole-number part
 * of the progress string, while the text beside it shows the string as received.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.TaskBean;
import com.quavator.rm.R;
import com.quavator.rm.view.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

public class MainIndexNavTaskAdapter extends RecyclerView.Adapter<MainIndexNavTaskAdapter.ViewHolder> {


    private Activity mContext;

    private List<TaskBean.DataBean> listData;

    private OnAdapterClickListener mListener;

    //0 隐藏进度
    private int navType;

    /**
     * navType is fixed for the adapter's lifetime and is read on every bind.
     */
    public MainIndexNavTaskAdapter(Activity mContext, int type) {
        this.navType = type;
        this.mContext = mContext;
        listData = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_task, viewGroup, false);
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

    public void setData(List<TaskBean.DataBean> list) {
        // The caller's list is kept by reference; a null list yields zero rows.
        listData = list;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.pv_main_index_task_item)
        CircularProgressView pvMainIndexTaskItem;
        @BindView(R.id.tv_main_index_task_item)
        TextView tvMainIndexTaskItem;
        @BindView(R.id.rl_main_index_task_item)
        RelativeLayout rlMainIndexTaskItem;
        @BindView(R.id.tv_index_task_one)
        TextView tvIndexTaskOne;
        @BindView(R.id.tv_index_task_two)
        TextView tvIndexTaskTwo;
        @BindView(R.id.tv_index_task_three)
        TextView tvIndexTaskThree;
        @BindView(R.id.tv_index_task_four)
        TextView tvIndexTaskFour;

        public ViewHolder(@NonNull final View view) {
            super( view );
            ButterKnife.bind( this, view );
            view.setOnClickListener( view1 -> {
                // Clicks without an adapter position are dropped. The listener is read at click
                // time, so it can be set after rows exist.
                if (outerAdapter().mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    outerAdapter().mListener.onClick( getAdapterPosition() );
                }
            } );
        }

        public void setData(TaskBean.DataBean data) {
            // The divider shows only on the row at adapter position 0.
            vDivider.setVisibility( getAdapterPosition() == 0 ? View.VISIBLE : View.GONE );
            // Any navType other than 0 shows the progress block.
            rlMainIndexTaskItem.setVisibility( navType == 0 ? View.GONE : View.VISIBLE );

            if (data.getTask_progress() != null && data.getTask_progress().length() > 0) {
                String str = "";
                // Only the text before the first dot is parsed. "42.5" gives 42 for the indicator
                // and "42.5%" for the label, while ".5" leaves an empty string that falls back to
                // 0.
                if (data.getTask_progress().contains( "." )) {
                    str = data.getTask_progress().substring( 0, data.getTask_progress().indexOf( "." ) );
                } else {
                    str = data.getTask_progress();
                }
                pvMainIndexTaskItem.setProgress( !TextUtils.isEmpty( str ) ? Integer.parseInt( str ) : 0 );
                tvMainIndexTaskItem.setText( data.getTask_progress() + "%" );
            } else {
                // A null or empty progress shows an empty indicator and "0%".
                pvMainIndexTaskItem.setProgress( 0 );
                tvMainIndexTaskItem.setText( "0%" );
            }

            tvIndexTaskOne.setText( data.getTask_title() );
            tvIndexTaskTwo.setText( data.getCreate_time() );

            String principalStr = "";
            List<TaskBean.DataBean.TaskCreatorBean> taskCreatorBean = data.getTask_creator();
            // Only the first creator's nickname is used. With no creators, the line begins with an
            // empty name.
            if (taskCreatorBean != null && taskCreatorBean.size() > 0) {
                principalStr = taskCreatorBean.get( 0 ).getNickName();
            }
            // Name and media name are separated by four spaces. A null media name appears as
            // "null".
            tvIndexTaskThree.setText( principalStr + "    " + data.getMediaName() );
            // The fourth text line is hidden on every task row.
            tvIndexTaskFour.setVisibility( View.GONE );

        }
    }

    /**
     * Lets the ViewHolder's click lambda reach the enclosing adapter's current listener.
     */
    private MainIndexNavTaskAdapter outerAdapter() {
        return MainIndexNavTaskAdapter.this;
    }
}

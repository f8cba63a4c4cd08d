/*
 * Shows meeting records as RecyclerView rows, one inflated item per MeetingBean.DataBean, in the
 * same flow as the notice list. setData swaps the list and redraws, and OnAdapterItemClickListener
 * registers a position callback. Each ViewHolder binds its views with ButterKnife and fills them
 * for its row. Start time, end time and place each appear behind a label read from string
 * resources through the stored Activity.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.MeetingBean;
import com.quavator.rm.R;

import java.util.ArrayList;
import java.util.List;

public class MainIndexNavMeetingAdapter extends RecyclerView.Adapter<MainIndexNavMeetingAdapter.ViewHolder> {


    private Activity mContext;

    /**
     * Starts empty. A null list from setData yields zero rows in getItemCount rather than an
     * exception.
     */
    private List<MeetingBean.DataBean> listData;

    private OnAdapterClickListener mListener;

    public MainIndexNavMeetingAdapter(Activity mContext, int type) {
        this.mContext = mContext;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_index_meeting, viewGroup, false);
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

    public void setData(List<MeetingBean.DataBean> list) {
        // The caller's list is kept by reference, and every row is rebound.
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
        @BindView(R.id.tv_index_meeting_one)
        TextView tvIndexMeetingOne;
        @BindView(R.id.tv_index_meeting_two)
        TextView tvIndexMeetingTwo;
        @BindView(R.id.tv_index_meeting_three)
        TextView tvIndexMeetingThree;
        @BindView(R.id.tv_index_meeting_four)
        TextView tvIndexMeetingFour;

        public ViewHolder(@NonNull final View view) {
            super( view );
            ButterKnife.bind( this, view );
            view.setOnClickListener( view1 -> {
                // Drops clicks while the holder has no adapter position. The listener is read at
                // click time, so it may be registered after rows are created.
                if (outerAdapter().mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    outerAdapter().mListener.onClick( getAdapterPosition() );
                }
            } );
        }

        public void setData(MeetingBean.DataBean data) {
            // The divider shows only on the first row.
            vDivider.setVisibility( getAdapterPosition() == 0 ? View.VISIBLE : View.GONE );

            tvIndexMeetingOne.setText( data.getMeeting_name() );
            // Label, date and time are joined as label + date + " " + time. A null field appears
            // as the text "null", because string concatenation does not skip it.
            tvIndexMeetingTwo.setText( mContext.getString(R.string.txt_start_time) + data.getStart_date() + " " + data.getStart_time() );
            tvIndexMeetingThree.setText( mContext.getString(R.string.txt_end_time) + data.getEnd_date() + " " + data.getEnd_time() );
            tvIndexMeetingFour.setText( mContext.getString(R.string.txt_meeting_place) + data.getMeeting_place() );

        }
    }

    /**
     * Lets the ViewHolder's click lambda reach the enclosing adapter's current listener.
     */
    private MainIndexNavMeetingAdapter outerAdapter() {
        return MainIndexNavMeetingAdapter.this;
    }
}

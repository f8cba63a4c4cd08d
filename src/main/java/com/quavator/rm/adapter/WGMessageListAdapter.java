/*
 * Shows chat messages as RecyclerView rows, one per Message, each with the sender's display name,
 * the text content and a formatted received time. setData swaps the list and redraws.
 * OnAdapterItemClickListener registers a callback that fires only from the third text view of a
 * row, not from the whole row. Each ViewHolder reads the display name from JSON in the TextMessage
 * extra field, and uses the sender user ID when that yields nothing.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.WGMessageBean;
import com.quavator.rm.R;
import com.quavator.rm.util.DateTimeUtil;
import com.quavator.rm.util.GsonUtil;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class WGMessageListAdapter extends RecyclerView.Adapter<WGMessageListAdapter.ViewHolder> {


    private Activity mContext;

    /**
     * Starts empty. setData stores the caller's list by reference, and a null list counts as zero
     * rows.
     */
    private List<Message> listData;

    private OnAdapterClickListener mListener;

    public WGMessageListAdapter(Activity mContext) {
        this.mContext = mContext;
        listData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from( mContext ).inflate(R.layout.item_wg_message_list, viewGroup, false);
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

    public void setData(List<Message> list) {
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

        @BindView(R.id.tv_wg_message_one_item)
        TextView tvWgMessageOneItem;
        @BindView(R.id.tv_wg_message_three_item)
        TextView tvWgMessageThreeItem;
        @BindView(R.id.tv_wg_message_two_item)
        TextView tvWgMessageTwoItem;
        @BindView(R.id.tv_wg_message_time_item)
        TextView tvWgMessageTimeItem;

        public ViewHolder(@NonNull final View view) {
            super( view );
            ButterKnife.bind( this, view );

            // Only this text view carries a click listener; the rest of the row does not respond.
            // The listener is read at click time, so it can be set after rows exist.
            tvWgMessageThreeItem.setOnClickListener( view1 -> {
                if (outerAdapter().mListener != null) {
                    outerAdapter().mListener.onClick( getAdapterPosition() );
                }
            } );
        }

        public void setData(Message msg) {
            // The content is cast to TextMessage, so every message in the list must carry text
            // content.
            TextMessage message = (TextMessage) msg.getContent();
            String realUserName = "";
            try {
                // Any exception thrown while parsing the extra or reading the name leaves
                // realUserName empty.
                WGMessageBean wgMessageBean = GsonUtil.gson2Bean( message.getExtra(), WGMessageBean.class );
                realUserName = wgMessageBean.getRealUserName();
            } catch (Exception e) {
                // extra missing or unparsable: fall back to the sender id below
            }

            // A null or empty name from the extra is replaced by the sender's user ID.
            realUserName = TextUtils.isEmpty( realUserName ) ? msg.getSenderUserId() : realUserName;

            tvWgMessageTimeItem.setText( DateTimeUtil.prettyTimeTodayORYes( msg.getReceivedTime() ));
            tvWgMessageOneItem.setText( realUserName );
            tvWgMessageTwoItem.setText( message.getContent() );

        }
    }

    /**
     * Lets the ViewHolder's click lambda reach the enclosing adapter's current listener.
     */
    private WGMessageListAdapter outerAdapter() {
        return WGMessageListAdapter.this;
    }
}

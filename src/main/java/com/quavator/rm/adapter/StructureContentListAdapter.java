/*
 * Lists the entries of an organisation structure as RecyclerView rows, one per Person, in either a
 * browsing mode (type 0) or a selection mode (type above 0). A row click reports the position and
 * whether selection mode is on. A click on the row's next-level area reports the position with
 * false. Each ViewHolder's setData picks the check icon from is_enable, select, organizeType and
 * the adapter's max. It then shows either a title arrow or a logo loaded by Glide, depending on
 * organizeType.
 */
package com.quavator.rm.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.util.WgLog;

import java.util.ArrayList;
import java.util.List;

public class StructureContentListAdapter extends RecyclerView.Adapter<StructureContentListAdapter.ViewHolder> {

    private OnAdapterClickListener mListener;
    /**
     * Starts empty. setData replaces it by reference, and a null list counts as zero rows.
     */
    private List<Person> mListData;
    private Activity mContent;
    //0 正常  type>0 可选择
    private int type;

    /**
     * Read only when choosing the check icon. A value of 0 or below shows every enabled entry as
     * checked. A positive value greys out enabled entries whose select is 0, as well as
     * non-enabled entries of organizeType 0.
     */
    private int max;

    public StructureContentListAdapter(Activity content, int type, int max) {
        this.mContent = content;
        this.type = type;
        mListData = new ArrayList<>();
        this.max = max;
    }

    @NonNull
    @Override
    public StructureContentListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from( mContent ).inflate( R.layout.item_structure_content, viewGroup, false );
        return new StructureContentListAdapter.ViewHolder( view );
    }

    @Override
    public void onBindViewHolder(@NonNull StructureContentListAdapter.ViewHolder viewHolder, int i) {
        viewHolder.setData( mListData.get( i ) );
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    public void setData(List<Person> list) {
        mListData = list;
        notifyDataSetChanged();
    }

    public void OnAdapterItemClickListener(OnAdapterClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    public interface OnAdapterClickListener {
        void onClick(int position, boolean isChecked);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.iv_structure_content_logo_item)
        ImageView ivStructureContentLogoItem;
        @BindView(R.id.tv_structure_content_title_item)
        TextView tvStructureContentTitleItem;
        @BindView(R.id.tv_structure_content_next_item)
        TextView tvStructureContentNextItem;
        @BindView(R.id.iv_structure_content_next_item)
        ImageView ivStructureContentNextItem;
        @BindView(R.id.ll_structure_content_next_item)
        LinearLayout llStructureContentNextItem;
        @BindView(R.id.ll_structure_content)
        LinearLayout llStructureContent;
        @BindView(R.id.iv_structure_content_select)
        ImageView ivStructureContentSelect;

        public ViewHolder(@NonNull final View view) {
            super( view );
            ButterKnife.bind( this, view );
            view.setOnClickListener( view1 -> {
                // Clicks without an adapter position are dropped before anything else.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (outerAdapter().mListener != null) {
                    // The second argument is true exactly when the adapter is in selection mode.
                    outerAdapter().mListener.onClick( getAdapterPosition(), outerAdapter().type > 0 );
                }
            } );
            llStructureContentNextItem.setOnClickListener( onClickFastListener -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                // In selection mode, an entry whose select is 1 ignores next-level clicks. In
                // browsing mode this area is hidden by setData.
                if (outerAdapter().type > 0) {
                    Person person = outerAdapter().mListData.get( getAdapterPosition() );
                    if (person.getSelect() == 1) {
                        return;
                    }
                }

                if (outerAdapter().mListener != null) {
                    // Next-level clicks report false in either mode.
                    outerAdapter().mListener.onClick( getAdapterPosition(), false );
                }
            } );
        }

        public void setData(Person person) {
            // Selection mode shows the check icon and offers the next-level area for every entry
            // whose organizeType is not 1. Browsing mode hides both.
            if (type > 0) {
                //选择模式   显示勾选图标
                ivStructureContentSelect.setVisibility( View.VISIBLE );
                llStructureContentNextItem.setVisibility( person.getOrganizeType() != 1 ? View.VISIBLE : View.GONE );
            } else {
                ivStructureContentSelect.setVisibility( View.GONE );
                llStructureContentNextItem.setVisibility( View.GONE );
            }

            String str = " (" + person.getTotal() + "人)";
            // The head count is appended only when organizeType is not 1 and the total is neither
            // empty nor the text "null". For example, name "Sales" with total "12" reads "Sales
            // (12人)".
            tvStructureContentTitleItem.setText( person.getName()
                    + (person.getOrganizeType() == 1 || TextUtils.isEmpty( person.getTotal() ) || "null".equals( person.getTotal() ) ? "" : str) );
            // Enabled entries always mark the next-level views as selected; only the icon depends
            // on max and select.
            if (person.getIs_enable() == 1) {
                //默认选中
                int resId = R.mipmap.icon_round_radiobutton_disenable;
                // With max 0, any enabled entry shows as checked. With max 3, an enabled entry
                // with select 0 gets the disabled icon, and one with select 1 gets the checked
                // icon.
                if (max <= 0 || person.getSelect() != 0) {
                    resId = R.mipmap.icon_round_radiobutton_checked;
                } else {
                    resId = R.mipmap.icon_round_radiobutton_disenable;
                }
                ivStructureContentSelect.setImageResource( resId );
                ivStructureContentNextItem.setSelected( true );
                tvStructureContentNextItem.setSelected( true );

            } else if (person.getOrganizeType() == 0 && max > 0) {
                // Non-enabled entries of organizeType 0 under a positive max get the disabled icon
                // and unselected next-level views, whatever their select value.
                ivStructureContentSelect.setImageResource( R.mipmap.icon_round_radiobutton_disenable );
                ivStructureContentNextItem.setSelected( false );
                tvStructureContentNextItem.setSelected( false );

            } else {
                // Remaining entries follow select alone: 0 shows the normal icon, and any other
                // value shows the selected icon. The next-level views mirror that state.
                if (person.getSelect() == 0) {
                    //默认不选
                    ivStructureContentSelect.setImageResource( R.mipmap.icon_round_radiobutton_normal );

                    ivStructureContentNextItem.setSelected( false );
                    tvStructureContentNextItem.setSelected( false );
                } else {
                    //已选
                    int resId = R.mipmap.icon_round_radiobutton_select;
                    ivStructureContentSelect.setImageResource( resId );

                    ivStructureContentNextItem.setSelected( true );
                    tvStructureContentNextItem.setSelected( true );
                }
            }

            // Entries whose organizeType is not 1 hide the logo and show an arrow at the title's
            // end only in browsing mode. The drawable is set on every bind, so a recycled row does
            // not keep a stale arrow.
            if (person.getOrganizeType() != 1) {
                ivStructureContentLogoItem.setVisibility( View.GONE );
                Drawable drawable = mContent.getResources().getDrawable( R.mipmap.icon_list_arrow );
                tvStructureContentTitleItem.setCompoundDrawablesWithIntrinsicBounds( null, null, type > 0 ? null : drawable, null );
            } else {
                // Entries of organizeType 1 clear any compound drawable left from a recycled row
                // and show the logo instead.
                tvStructureContentTitleItem.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null );
                ivStructureContentLogoItem.setVisibility( View.VISIBLE );
                WgLog.i( "ViewHolder", "ViewHolder.setData(ViewHolder.java:127):" + person.getUrl() );

                // Glide caches the transformed resource on disk and requests a 200 by 200 image.
                // It centre-crops the image, rounds the corners with an 8 pixel radius, and shows
                // placeholder and error images as needed.
                Glide.with( mContent )
                        .load( person.getUrl() )
                        .diskCacheStrategy( DiskCacheStrategy.RESOURCE )
                        .override( 200, 200 )
                        .placeholder( R.mipmap.icon_placeholder )
                        .error( R.mipmap.icon_error )
                        .apply( new RequestOptions().transform( new CenterCrop(), new RoundedCorners( 8 ) ) )
                        .into( ivStructureContentLogoItem );

            }

        }
    }

    /**
     * Lets the ViewHolder's click lambdas reach the adapter's listener, mode and list.
     */
    private StructureContentListAdapter outerAdapter() {
        return StructureContentListAdapter.this;
    }
}

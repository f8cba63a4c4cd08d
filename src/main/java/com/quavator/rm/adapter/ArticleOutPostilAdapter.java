/*
 * RecyclerView adapter for annotation entries, each shown either as a text comment or as an audio
 * clip whose bubble widens with its length. setData copies the caller's list into an owned list
 * and puts a placeholder entry with uuid "0" at the front, and that entry is rendered invisible.
 * ViewHolder.setData picks the text or audio layout and measures and caches any unknown audio
 * duration. Clicks on a row's bottom bar go to the registered listener with the position and uuid.
 * Clicks on the voice icon start playback through AudioPlayManager and animate the icon until
 * playback completes.
 */
package com.quavator.rm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.PostilDetailBean;
import com.quavator.rm.R;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.audio.AudioPlayManager;
import com.quavator.rm.view.VoiceImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 版心外批注
 */
public class ArticleOutPostilAdapter extends RecyclerView.Adapter<ArticleOutPostilAdapter.ViewHolder> {
    private SearchListItemAdapter listItemAdapter;
    private Activity mContext;
    private List<PostilDetailBean.DataBean.SignsBeanX.SignsBean> mListData;
    /**
     * Only the value 1 lets the bottom bar appear on a row; any other value hides it on every row.
     */
    private int type;//1表示可删除库
    private boolean showAll = false;


    /**
     * 构造函数
     */
    public ArticleOutPostilAdapter(Activity context) {
        this.mContext = context;
        mListData = new ArrayList<>();
    }


    /**
     * Rebinds every row so the bottom-bar visibility is worked out again for the new type.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }


    @Override
    public ArticleOutPostilAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_postil_out_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleOutPostilAdapter.ViewHolder holder, final int position) {
        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen; a null argument makes addAll throw. The placeholder added at index 0 shifts
     * everything by one: an input of 3 entries gives 4 rows, and input element i sits at adapter
     * position i + 1.
     */
    public void setData(List<PostilDetailBean.DataBean.SignsBeanX.SignsBean> mListData) {
        this.mListData.clear();
        this.mListData.addAll(mListData);
        this.mListData.add(0, new PostilDetailBean.DataBean.SignsBeanX.SignsBean("0"));
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_postil_out_name)
        TextView tvPostilOutName;
        @BindView(R.id.tv_postil_out_second)
        TextView tvPostilOutSecond;
        @BindView(R.id.iv_postil_out_voice)
        VoiceImageView ivPostilOutVoice;
        @BindView(R.id.ll_postil_out_voice)
        RelativeLayout llPostilOutVoice;
        @BindView(R.id.tv_postil_out_content)
        TextView tvPostilOutContent;
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.ll_postil_out_bottom)
        LinearLayout llPostilOutBottom;
        @BindView(R.id.ll_postil_out_root)
        LinearLayout llPostilOutRoot;


        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            // getAdapterPosition() is -1 (NO_POSITION) while the row is being laid out or removed,
            // and clicks then are dropped; clicks are also ignored until a listener is set.
            llPostilOutBottom.setOnClickListener((View v) -> {
                if (getAdapterPosition() == -1 || mListener == null) {
                    return;
                }
                // The position reported is the adapter position, so it counts the placeholder at
                // index 0.
                mListener.click(getAdapterPosition(), mListData.get(getAdapterPosition()).getUuid());
            });
            // Rows without properties ignore the tap; otherwise the audio string is parsed as a
            // Uri and handed to the shared player along with the row position as text.
            ivPostilOutVoice.setOnClickListener(e -> {
                if (getAdapterPosition() == -1) {
                    return;
                }
                if (mListData.get(getAdapterPosition()).getProperties() != null) {
                    Uri uri = Uri.parse(mListData.get(getAdapterPosition()).getProperties().getAudio());
                    Log.d("P_startPlayRecord", uri.toString());
                    // The callback starts the icon animation when playback begins and stops it
                    // when playback completes.
                    AudioPlayManager.getInstance().startPlay(mContext, uri,
                            new ZKWGAudioPlayListener(uri, "", getAdapterPosition() + "") {
                                @Override
                                public void onPlay() {
                                    ivPostilOutVoice.startVoiceAnimation();

                                }

                                @Override
                                public void onComplete() {
                                    ivPostilOutVoice.stopVoiceAnimation();
                                }
                            });
                }
            });
        }


        @SuppressLint("SetTextI18n")
        public void setData(PostilDetailBean.DataBean.SignsBeanX.SignsBean data) {
            // For a null entry or a uuid that is empty or the text "null", nothing is set, so a
            // recycled row keeps whatever the previous binding showed.
            if (data == null || "null".equals(data.getUuid()) || TextUtils.isEmpty(data.getUuid())) {
                return;
            }

            // The placeholder row is INVISIBLE rather than GONE, so it still takes up its layout
            // space.
            if ("0".equals(data.getUuid())) {
                llPostilOutRoot.setVisibility(View.INVISIBLE);
            } else {
                llPostilOutRoot.setVisibility(View.VISIBLE);
                /**
                 * content
                 */
                if (data.getActor() != null) {
                    // If the entry has no actor, the name and the bottom-bar visibility are left
                    // as the previous binding set them.
                    tvPostilOutName.setText(data.getActor().getName());
                    //展示底部的删除

                    llPostilOutBottom.setVisibility(data.getActor().getUuid().equals(UserInfoManager.getCbUserId()) ? View.VISIBLE : View.GONE);
                    // The bar first follows ownership (the actor uuid equals
                    // UserInfoManager.getCbUserId()); any type other than 1 then hides it, whoever
                    // owns the entry.
                    if (type != 1) {
                        llPostilOutBottom.setVisibility(View.GONE);
                    }


                }
                // A non-empty audio string chooses the voice layout; the text view is hidden and
                // emptied so a recycled row shows no leftover comment.
                if (data.getProperties() != null && !TextUtils.isEmpty(data.getProperties().getAudio())) {
                    llPostilOutVoice.setVisibility(View.VISIBLE);
                    tvPostilOutContent.setVisibility(View.GONE);
                    tvPostilOutContent.setText("");

                    //时间
                    try {
                        int second = 0;

                        // A time of -1 means the duration is not yet known. The clip is loaded
                        // into a MediaPlayer, its duration is read, and the player is released in
                        // the finally block even when loading throws. The millisecond value is cut
                        // to whole seconds (12800 ms gives 12) and stored back on the entry, so
                        // later bindings skip this step.
                        if (data.getProperties().getTime() == -1) {

                            MediaPlayer mediaPlayer = new MediaPlayer();
                            long duration;
                            try {
                                mediaPlayer.setDataSource(data.getProperties().getAudio());
                                mediaPlayer.prepare();
                                //获取时长
                                duration = mediaPlayer.getDuration();
                            } finally {
                                mediaPlayer.release();
                            }
                            second = (int) TimeUnit.MILLISECONDS.toSeconds(duration);
                            data.getProperties().setTime(second);

                        } else {
                            second = data.getProperties().getTime();
                        }
                        // For example, 12 seconds shows as "12S".
                        tvPostilOutSecond.setText(second + "S");

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPostilOutVoice.getLayoutParams();
                        // The bubble grows by 5 per second on top of the base width: 12 seconds
                        // gives Utils.dp2px(70) + 60.
                        layoutParams.width = Utils.dp2px(70) + second * 5;
                        ivPostilOutVoice.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        // duration unavailable, show no seconds and the base bubble width
                        tvPostilOutSecond.setText("");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPostilOutVoice.getLayoutParams();
                        layoutParams.width = Utils.dp2px(70);
                        ivPostilOutVoice.setLayoutParams(layoutParams);
                    }


                } else {
                    // Without audio, the text layout shows the entry's comment and the voice
                    // layout is hidden.
                    llPostilOutVoice.setVisibility(View.GONE);
                    tvPostilOutContent.setVisibility(View.VISIBLE);
                    tvPostilOutContent.setText(data.getComment());
                }

            }

        }
    }


    /**
     * Receives the adapter position and uuid of the row whose bottom bar was tapped.
     */
    public interface onAdapterItemClickListener {

        void click(int position, String id);
    }

    /**
     * Null until setOnAdapterItemClickListener is called; bottom-bar taps are ignored while it is
     * null.
     */
    private onAdapterItemClickListener mListener;

    public void setOnAdapterItemClickListener(onAdapterItemClickListener listener) {
        mListener = listener;
    }

}

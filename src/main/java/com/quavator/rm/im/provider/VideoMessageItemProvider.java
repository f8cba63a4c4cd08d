/*
 * Shows video messages in the chat list. newView inflates the item layout and caches its child
 * views in a ViewHolder stored as the view's tag. bindView then reads that holder and fills it
 * with a rounded thumbnail and a duration label. onItemClick opens a player screen. newView must
 * run before bindView, because it stores the Context that bindView gives to Glide and sets the tag
 * that bindView casts. Both the thumbnail and playback prefer local data over the remote media
 * URL.
 */
package com.quavator.rm.im.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.DateUtils;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.im.message.VideoMessage;
import com.quavator.rm.ui.VideoPlayActivity3;
import com.quavator.rm.util.WgLog;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = VideoMessage.class)
public class VideoMessageItemProvider extends IContainerItemProvider.MessageProvider<VideoMessage> {
    /**
     * Holds the context from the latest newView call; bindView uses it for Glide.
     */
    private Context mContext;

    //绑定View，该方法主要是数据和view的绑定
    @Override
    public void bindView(View v,int position,VideoMessage content,UIMessage message){
        // The tag was set in newView, so this only works on views that newView created.
        ViewHolder holder = (ViewHolder) v.getTag();
        WgLog.i("VideoMessageItemProvider","VideoMessageItemProvider.bindView(VideoMessageItemProvider.java:55):"+content.getLocalPath());
        WgLog.i("VideoMessageItemProvider","VideoMessageItemProvider.bindView(VideoMessageItemProvider.java:56):"+content.getMediaUrl());

        WgLog.i("VideoMessageItemProvider","VideoMessageItemProvider.bindView(VideoMessageItemProvider.java:77):"+content.getThumbUri());

        // Image source order is thumbnail URI, then local path, then media URL; the image is
        // center-cropped first, then its corners are rounded with radius 16.
        Glide.with(mContext)
                .load(content.getThumbUri() != null ? content.getThumbUri() : content.getLocalPath()!=null?content.getLocalPath():content.getMediaUrl())
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(16)))
                .into(holder.imageView);
        // The duration is treated as seconds and turned into milliseconds for the formatter, e.g.
        // 75 becomes 75000.
        holder.textView.setText(DateUtils.formatDurationTime(content.getDuration() * 1000));
    }

    @Override
    public Spannable getContentSummary(VideoMessage data) {
        // The summary is the same fixed label for every video message, whatever its data.
        return new SpannableString("[视频]");
    }

    //消息点击逻辑
    @Override
    public void onItemClick(View view,int position,VideoMessage content,UIMessage message){
        // Starting from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK, which the next line adds.
        Intent intent = new Intent(MyApplication.getInstance(), VideoPlayActivity3.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Stays empty when neither a local path nor a media URL is set, so the player then
        // receives "".
        String videoPath = "";
        // When both are set, the local path wins over the media URL.
        if (content.getLocalPath() != null && !TextUtils.isEmpty(content.getLocalPath().toString())) {
            videoPath = content.getLocalPath().toString();
        } else if (content.getMediaUrl() != null && !TextUtils.isEmpty(content.getMediaUrl().toString())) {
            videoPath = content.getMediaUrl().toString();
        }
        intent.putExtra("videoUrl", videoPath);
        // The cover extra is only added when a thumbnail exists; otherwise the player gets no such
        // key.
        if (content.getThumbUri() != null) {
            intent.putExtra("coverImgPath", content.getThumbUri().toString());
        }
        MyApplication.getInstance().startActivity(intent);
    }

    //该方法中为消息Item提供layout
    @Override
    public View newView(Context context,ViewGroup group){
        // Saved for bindView, which has no context parameter of its own.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_message, null);
        ViewHolder holder = new ViewHolder();
        holder.linearLayout = view.findViewById(R.id.ll_video_message);
        holder.imageView = view.findViewById(R.id.iv_video_message);
        holder.textView = view.findViewById(R.id.tv_video_message);
        view.setTag(holder);
        return view;
    }

    /**
     * Caches the child views so rebinding a recycled row needs no further findViewById calls.
     */
    class ViewHolder {
        LinearLayout linearLayout;
        ImageView imageView;
        TextView textView;
    }
}

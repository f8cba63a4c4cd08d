/*
 * Binds a list of chat message records to three row layouts: the other party's messages, the
 * user's own messages, and plain system tips. The row layout comes from each record's integer
 * kind, and a numeric content type then chooses which section of the row is shown (picture, voice,
 * file, video, notice card, location card or text). Bound views also get click handlers that open
 * viewer or web screens, play voice clips, download and open files, or resend a failed message.
 * Resending runs on the shared thread pool: it encrypts or uploads the content, sends it over the
 * UDP data sender and writes the outcome into the message's msgState through the content provider.
 */
package com.quavator.rm.adapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quavator.rm.Bean.ChatMsgEntity;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.MyView.ChatView;
import com.quavator.rm.R;
import com.quavator.rm.database.MyContentProvider;
import com.quavator.rm.location.SeeLocationActivity;
import com.quavator.rm.manager.MediaManager;
import com.quavator.rm.ui.ChatActivity;
import com.quavator.rm.ui.ChatUserInfoActivity;
import com.quavator.rm.ui.PictureViewActivity;
import com.quavator.rm.ui.VideoPlayActivity2;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.ExpressionUtil;
import com.quavator.rm.util.FileUtils;
import com.quavator.rm.util.ImLogin;
import com.quavator.rm.util.MyToast;
import com.quavator.rm.util.OnRecyclerviewItemClickListener;
import com.quavator.rm.util.ThreadManager;
import com.quavator.rm.util.UploadUtils;
import com.quavator.rm.volley.DownloadUtil;
import com.quavator.rm.vue.SDKWebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面 adapter
 */
public class ChatRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Receives the adapter-level onClick, which passes the view and its Integer tag.
     */
    private OnRecyclerviewItemClickListener listener = null;
    private Context context;
    /**
     * Backing list that every callback indexes by adapter position; addData swaps the reference
     * instead of copying it.
     */
    private List<ChatMsgEntity> mData;
    private LayoutInflater mLayoutInflater;
    /**
     * Bubble width limits in pixels, taken from the screen width in the constructor; the voice
     * branches use the maximum to scale the duration label.
     */
    private int mMaxItemWidth, mMinItemWidth;
    private ImLogin imLogin;
    private OnRemoveListnner onRemoveListnner;
    /**
     * Universal Image Loader options. The location card uses a 15px corner radius with RGB_565,
     * while pictures and avatars use 10px with ARGB_8888, and avatars fall back to the head1
     * drawable.
     */
    private DisplayImageOptions optionMap = null, optionPic = null, optionIcon = null;
    /**
     * Two resource arrays paired by index: each expression token in expressionStrArr maps to the
     * icon name at the same index in expressioniconArr, and both are kept in expressionStrMap.
     */
    String[] expressioniconArr = null, expressionStrArr = null;
    HashMap<String, String> expressionStrMap = new HashMap<String, String>();
    /**
     * The "userInfo" preferences hold isAdd and timeDif, which isNow uses to shift the device
     * clock before comparing days.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Glide defaults for local pictures and video thumbnails: 10px rounded corners, a 300x200
     * override and a white placeholder and error image.
     */
    private RequestOptions requestOptions = null;

    /**
     * Builds every lookup and option object once, so onBindViewHolder only reads them and keeps no
     * per-row state of its own.
     */
    public ChatRecyclerViewAdapter(Context context, List<ChatMsgEntity> mData, OnRecyclerviewItemClickListener listner) {
        this.mData = mData;
        this.listener = listner;
        this.context = context;
        imLogin = new ImLogin(context);
        mLayoutInflater = LayoutInflater.from(context);
        sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        // The loop indexes the icon array with each position of the token array, so the icon array
        // must be at least as long or the constructor throws ArrayIndexOutOfBoundsException; a
        // token that appears twice keeps its last icon.
        expressioniconArr = context.getResources().getStringArray(R.array.expressionicon); //  加载表情图片 和表情字符串
        expressionStrArr = context.getResources().getStringArray(R.array.expressionstr);
        for (int i = 0; i < expressionStrArr.length; i++) {
            expressionStrMap.put(expressionStrArr[i], expressioniconArr[i]);
        }

        optionMap = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.colorWhite)
                .showImageForEmptyUri(R.color.colorWhite)
                .showImageOnFail(R.color.colorWhite)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(15))// 圆角
                .build();

        optionPic = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.color.colorWhite)
                .showImageOnLoading(R.color.colorWhite)
                .showImageOnFail(R.color.colorWhite)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(10)) // 圆角
                .build();

        optionIcon = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.head1)
                .showImageOnLoading(R.drawable.head1)
                .showImageOnFail(R.drawable.head1)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(10)) // 圆角
                .build();
        // Glide 第三方图片加载工具初始化
        requestOptions = new RequestOptions()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .override(300, 200)
                .placeholder(R.color.colorWhite)
                .error(R.color.colorWhite);
        //获取屏幕宽度，设置消息条目最大宽度与最小宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getMetrics fills outMetrics with the default display size. On a 1080px-wide screen the
        // maximum becomes 1080*0.7-30 = 726 and the minimum becomes 1080*0.15-30 = 132.
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f-30);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f-30);
    }

    /**
     * item点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The cast needs the clicked view's tag to be an Integer; a missing tag or a different
        // type throws before the listener runs. listener must also be non-null.
        Log.e("onClick", ((int) v.getTag()) + "------------------");
        listener.onItemClickListener(v, (int) v.getTag());
    }

    /**
     * 适配器添加数据的方法
     *
     * @param mData
     */
    public void addData(List<ChatMsgEntity> mData) {
        // Replaces the list reference instead of appending, then redraws every row, so the
        // caller's list becomes the adapter's live data.
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * 该方法主要绘制每个item的View，这个方法只在item没有创建时才执行，有了缓存的view则不会执行这个方法。
     *
     * @param viewGroup
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType passes the record's getMsgTypeInt here: 2 inflates the other party's
        // row, 1 the user's own row, and 0 or any other value the system tip row.
        if (viewType == 2) {
            return new LeftItemViewHolder(mLayoutInflater.inflate(R.layout.item_msg_left, viewGroup, false));
        } else if (viewType == 1) {
            return new RightItemViewHolder(mLayoutInflater.inflate(R.layout.item_msg_right, viewGroup, false));
        } else if (viewType == 0) {
            return new OtherItemViewHolder(mLayoutInflater.inflate(R.layout.item_msg_other, viewGroup, false));
        }
        return new OtherItemViewHolder(mLayoutInflater.inflate(R.layout.item_msg_other, viewGroup, false));
    }

    /**
     * Returns true when the timestamp falls on the same yyyyMMdd calendar day as the adjusted
     * current time. The stored timeDif in milliseconds is added when isAdd is true and subtracted
     * otherwise, so timeDif 60000 with isAdd true compares against now plus one minute. With
     * nothing stored, the defaults give the unshifted device clock.
     */
    private boolean isNow(Long date) {
        Long time = new Date().getTime();
        Boolean isAdd = sharedPreferences.getBoolean("isAdd", true);
        Long timeDif = sharedPreferences.getLong("timeDif", 0);
        if (isAdd) {
            time = time + timeDif;
        } else {
            time = time - timeDif;
        }
        Date curDate = new Date(time);
        // Both dates are formatted in the device's default time zone, so "same day" means the same
        // local calendar date, not the same UTC date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String nowDate = simpleDateFormat.format(curDate);
        //传入进来的时间
        Date d2=new Date(date);
        String timeDate=simpleDateFormat.format(d2);
        return timeDate.equals(nowDate);
    }

    // 时间戳转日期
    public String timeString(String timesTamp) {
        // Parses a millisecond timestamp string into "MM-dd HH:mm", which is always 11 characters.
        // A string that is not a number throws NumberFormatException back into onBindViewHolder.
        String date = null;
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        Long timesTamp_ = Long.valueOf(timesTamp);
        date = format.format(timesTamp_);
        return date;
    }

    /**
     * 创建view和viewHolder之间的关系
     *
     * @param position
     */
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Long press reports the position captured at this bind to the remove listener. Returning
        // true consumes the gesture, so a normal click on the row does not fire afterwards.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onRemoveListnner != null) {
                    onRemoveListnner.ondelect(position);
                }
                return true;
            }
        });
        // Binding branches on the holder class that onCreateViewHolder made, not on the raw view
        // type, so any unknown view type ends up in the tip branch.
        ChatMsgEntity chatMsgEntity = mData.get(position);
        chatMsgEntity.getMsgType();
        if (holder instanceof OtherItemViewHolder) {
                // 各类系统提示
                OtherItemViewHolder ot = (OtherItemViewHolder) holder;
                ot.chatMsgTips.setText(chatMsgEntity.getMessage());
        } else if (holder instanceof LeftItemViewHolder) {
                // 对方消息
                LeftItemViewHolder itemViewHolder = (LeftItemViewHolder) holder;
                // When the icon is null the ImageView keeps whatever the recycled view showed
                // before, because no load or reset is issued.
                if (chatMsgEntity.getIcon()!=null){
                    ImageLoader.getInstance().displayImage(chatMsgEntity.getIcon(), itemViewHolder.leftMsgIcon, optionIcon);
                }
                // The header time shows on the first row, or when this message is at least 300000
                // ms (5 minutes) newer than the previous row. A same-day message shows
                // substring(5, 11) of the "MM-dd HH:mm" text, which is a space followed by HH:mm;
                // an older one shows the full month-day form.
                String input =chatMsgEntity.getDate();
                if (position == 0){
                    if(isNow(Long.valueOf(input))){
                        itemViewHolder.leftTimeTv.setText(timeString(input).substring(5, 11));
                    }else {
                        itemViewHolder.leftTimeTv.setText(timeString(input));
                    }
                    itemViewHolder.leftTimeTv.setVisibility(View.VISIBLE);
                }else {
                    String inputs =mData.get(position-1).getDate();
                    // Both dates must parse as longs. A previous row that is newer gives a
                    // negative difference, and the header is then hidden.
                    if (Long.valueOf(chatMsgEntity.getDate())-Long.valueOf(inputs) >= 300000){
                        if(isNow(Long.valueOf(input))){
                            itemViewHolder.leftTimeTv.setText(timeString(input).substring(5, 11));
                        }else {
                            itemViewHolder.leftTimeTv.setText(timeString(input));
                        }
                        itemViewHolder.leftTimeTv.setVisibility(View.VISIBLE);

                    }else {
                        itemViewHolder.leftTimeTv.setVisibility(View.GONE);
                    }
                }
                itemViewHolder.leftMsgName.setText(chatMsgEntity.getName());
                if (chatMsgEntity.getType() / 10 == 2) {
                    itemViewHolder.leftMsgName.setText(chatMsgEntity.getName());
                    itemViewHolder.leftMsgName.setVisibility(View.VISIBLE);
                } else
                    itemViewHolder.leftMsgName.setVisibility(View.GONE);
                // Each content branch sets all seven sections, because holders are recycled and a
                // section left visible by an earlier binding would otherwise stay on screen. Types
                // 12 and 22 share the picture branch, just as every other pair ten apart shares
                // one.
                if (chatMsgEntity.getType() == 12||chatMsgEntity.getType() == 22) {
                    itemViewHolder.leftMsgPicture.setVisibility(View.VISIBLE);
                    itemViewHolder.leftVoiceLayout.setVisibility(View.GONE);
                    itemViewHolder.leftFileLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMsgCon.setVisibility(View.GONE);
                    itemViewHolder.leftNoticeLayout.setVisibility(View.GONE);
                    itemViewHolder.leftVideoLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMapLayout.setVisibility(View.GONE);
                    // A message starting with "http" is loaded from the network. The listener
                    // returns false in both callbacks, so Glide still applies its own placeholder,
                    // error and target handling. Any other message is treated as a local file
                    // path.
                    if (chatMsgEntity.getMessage().startsWith("http")) {
                        Glide.with(context).applyDefaultRequestOptions(requestOptions).load(chatMsgEntity.getMessage()).listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(itemViewHolder.leftMsgPicture);
                    } else {
                        Glide.with(context).applyDefaultRequestOptions(requestOptions).load(Uri.fromFile(new File(chatMsgEntity.getMessage()))).into(itemViewHolder.leftMsgPicture);
                    }
                } else if (chatMsgEntity.getType() == 13||chatMsgEntity.getType() == 23) {
                    itemViewHolder.leftMsgPicture.setVisibility(View.GONE);
                    itemViewHolder.leftVoiceLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.leftFileLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMsgCon.setVisibility(View.GONE);
                    itemViewHolder.leftNoticeLayout.setVisibility(View.GONE);
                    itemViewHolder.leftVideoLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMapLayout.setVisibility(View.GONE);
                    // The duration string is followed by a double-prime mark; a null duration
                    // yields the text "null″", while the width below is left unchanged.
                    String stringBuffer = chatMsgEntity.getVoiceTime()+'\u2033';
                    itemViewHolder.leftMsgVoiceTime.setText(stringBuffer);
                    if (chatMsgEntity.getVoiceTime() != null) {
                        int voiceTime;
                        // Label width grows linearly with the seconds value: with mMaxItemWidth
                        // 726, a 10 second clip gets 726/40*10+40 = 221.5, truncated to 221
                        // pixels. The duration must be an integer string, or Integer.valueOf
                        // throws.
                        voiceTime = (int) (mMaxItemWidth / 40f * Integer.valueOf(chatMsgEntity.getVoiceTime()) + 40f);
                        itemViewHolder.leftMsgVoiceTime.setWidth(voiceTime);
                    }
                    // An isRead value of 0 shows the unread marker; the voice click handler hides
                    // it and writes isRead 1 through updateData.
                    if (chatMsgEntity.getIsRead() == 0) {
                        itemViewHolder.leftMsgVoiceType.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.leftMsgVoiceType.setVisibility(View.GONE);
                    }
                } else if (chatMsgEntity.getType() == 15||chatMsgEntity.getType() == 25) {
                    itemViewHolder.leftMsgPicture.setVisibility(View.GONE);
                    itemViewHolder.leftVoiceLayout.setVisibility(View.GONE);
                    itemViewHolder.leftFileLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.leftMsgCon.setVisibility(View.GONE);
                    itemViewHolder.leftNoticeLayout.setVisibility(View.GONE);
                    itemViewHolder.leftVideoLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMapLayout.setVisibility(View.GONE);
                    // The icon is chosen from the message's suffix, checked in order: "txt",
                    // "pdf", "xlsx"/"xls", "docx"/"doc", and anything else gets the generic icon.
                    // An empty or null message skips the icon, name and size, so recycled values
                    // stay.
                    if (chatMsgEntity.getMessage() != null && !chatMsgEntity.getMessage().isEmpty()) {
                        String msg = chatMsgEntity.getMessage();
                        if (msg.endsWith("txt")) {
                            itemViewHolder.leftFileIv.setImageResource(R.drawable.txt_1);
                        } else if (msg.endsWith("pdf")) {
                            itemViewHolder.leftFileIv.setImageResource(R.drawable.pdf_1);
                        } else if (msg.endsWith("xlsx") || chatMsgEntity.getMessage().endsWith("xls")) {
                            itemViewHolder.leftFileIv.setImageResource(R.drawable.excel_1);
                        } else if (msg.endsWith("docx") || chatMsgEntity.getMessage().endsWith("doc")) {
                            itemViewHolder.leftFileIv.setImageResource(R.drawable.word_1);
                        } else {
                            itemViewHolder.leftFileIv.setImageResource(R.drawable.other_1);
                        }
                        String fileName;
                        String fileShowName;
                        if (chatMsgEntity.getFileName() != null) {
                            fileName = chatMsgEntity.getFileName();
                            // Names of 15 characters or more are cut to the first 14 characters
                            // plus "...", so a 20-character name is shown as 17 characters.
                            if (fileName.length() >= 15) {
                                fileShowName = fileName.substring(0, 14) + "...";
                            } else {
                                fileShowName = fileName;
                            }
                            itemViewHolder.leftFileTv.setText(fileShowName);
                        }
                        // For file and video rows the voiceTime field carries the size text shown
                        // under the name.
                        if (chatMsgEntity.getVoiceTime() != null) {
                            String s = chatMsgEntity.getVoiceTime();
                            itemViewHolder.leftFileSize.setText(s);
                        }
                    }
                } else if (chatMsgEntity.getType() == 14||chatMsgEntity.getType() == 24) {
                    itemViewHolder.leftMsgPicture.setVisibility(View.GONE);
                    itemViewHolder.leftVoiceLayout.setVisibility(View.GONE);
                    itemViewHolder.leftFileLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMsgCon.setVisibility(View.GONE);
                    itemViewHolder.leftNoticeLayout.setVisibility(View.GONE);
                    itemViewHolder.leftVideoLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.leftMapLayout.setVisibility(View.GONE);
                    if (chatMsgEntity.getVoiceTime() != null) {
                        String s = chatMsgEntity.getVoiceTime();
                        itemViewHolder.leftVideoSize.setText(s);
                        itemViewHolder.leftVideoSize.setVisibility(View.VISIBLE);
                    }
                    // The thumbnail comes from getVideoBitPath as a file Uri string for Universal
                    // Image Loader, while the play button's click uses the message itself as the
                    // video URL.
                    String path = chatMsgEntity.getVideoBitPath();
                    if (path !=null){
                        Uri uri = Uri.fromFile(new File(path));
                        ImageLoader.getInstance().displayImage(""+uri, itemViewHolder.leftMsgVideoPlay, optionPic);
                    }

                } else if (chatMsgEntity.getType() == 16||chatMsgEntity.getType() == 26) {
                    itemViewHolder.leftMsgPicture.setVisibility(View.GONE);
                    itemViewHolder.leftVoiceLayout.setVisibility(View.GONE);
                    itemViewHolder.leftFileLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMsgCon.setVisibility(View.GONE);
                    itemViewHolder.leftNoticeLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.leftVideoLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMapLayout.setVisibility(View.GONE);
                    // The notice card's message is JSON whose integer "type" chooses the label,
                    // icon and fields: 1 shows a three-star level from notice_level 0 to 3, 2 and
                    // 3 show a start–end time line, and 4 and 5 show only a title. Any missing key
                    // throws JSONException, which is caught, so the rest of the card and its click
                    // handler stay as they were.
                    String mesg = chatMsgEntity.getMessage();
                    try {
                        JSONObject jsonObject=new JSONObject(mesg);
                        int type = jsonObject.getInt("type");
                        if (type == 1) {//通知
                            if (jsonObject.getInt("notice_level") == 0) {
                                ((LeftItemViewHolder) holder).leftNoticestar.setText("☆☆☆");
                            } else if (jsonObject.getInt("notice_level") == 1) {
                                ((LeftItemViewHolder) holder).leftNoticestar.setText("★☆☆");
                            } else if (jsonObject.getInt("notice_level") == 2) {
                                ((LeftItemViewHolder) holder).leftNoticestar.setText("★★☆");
                            } else if (jsonObject.getInt("notice_level") == 3) {
                                ((LeftItemViewHolder) holder).leftNoticestar.setText("★★★");
                            }
                            itemViewHolder.leftNoticestar.setVisibility(View.VISIBLE);
                            itemViewHolder.leftNoticeTime.setVisibility(View.GONE);
                            itemViewHolder.leftNoticeIcon.setImageResource(R.drawable.notice_f1);
                            itemViewHolder.leftNoticeTv.setText("通知");
                            itemViewHolder.leftNoticeTitle.setText(jsonObject.getString("notice_name"));
                        } else if (type == 2) {//会议
                            itemViewHolder.leftNoticestar.setVisibility(View.GONE);
                            itemViewHolder.leftNoticeIcon.setImageResource(R.drawable.meeting_f1);
                            itemViewHolder.leftNoticeTime.setVisibility(View.VISIBLE);
                            itemViewHolder.leftNoticeTv.setText("会议");
                            itemViewHolder.leftNoticeTime.setText(jsonObject.getString("meetingStartTime") + " - " + jsonObject.getString("meetingEndTime"));
                            itemViewHolder.leftNoticeTitle.setText(jsonObject.getString("meeting_name"));
                        } else if (type == 3) {//任务
                            itemViewHolder.leftNoticestar.setVisibility(View.GONE);
                            itemViewHolder.leftNoticeIcon.setImageResource(R.drawable.task_f1);
                            itemViewHolder.leftNoticeTv.setText("任务");
                            itemViewHolder.leftNoticeTime.setVisibility(View.VISIBLE);
                            itemViewHolder.leftNoticeTime.setText(jsonObject.getString("task_startTime") + " - " + jsonObject.getString("noticetask_endTime_level"));
                            itemViewHolder.leftNoticeTitle.setText(jsonObject.getString("task_title"));
                        } else if (type == 4) {//素材
                            itemViewHolder.leftNoticestar.setVisibility(View.GONE);
                            itemViewHolder.leftNoticeIcon.setImageResource(R.drawable.source_material_f1);
                            itemViewHolder.leftNoticeTv.setText("素材");
                            itemViewHolder.leftNoticeTime.setVisibility(View.GONE);
                            itemViewHolder.leftNoticeTitle.setText(jsonObject.getString("source_name"));
                        } else if (type == 5){//稿件
                            itemViewHolder.leftNoticestar.setVisibility(View.GONE);
                            itemViewHolder.leftNoticeIcon.setImageResource(R.drawable.manuscript_f1);
                            itemViewHolder.leftNoticeTv.setText("稿件");
                            itemViewHolder.leftNoticeTitle.setText(jsonObject.getString(""));
                        }
                        // The detail handler captures this binding's type and JSON object and
                        // opens SDKWebViewActivity with a relative route plus an id query. A type
                        // outside 1 to 5 starts the activity with no "url" extra. Errors from the
                        // lookups or startActivity are caught and only printed.
                        itemViewHolder.leftNoticeClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent=new Intent(context,SDKWebViewActivity.class);
                                    switch (type){
                                        case 1://通知
                                            intent.putExtra("url", "noticeDetail?web=1" +
                                                    "&n_id=" + jsonObject.getInt("notice_id"));
                                            break;
                                        case 2://会议
                                            intent.putExtra("url", "detailmeeting?web=1" +
                                                    "&m_id=" + jsonObject.getInt("m_id"));
                                            break;
                                        case 3://任务
                                            intent.putExtra("url", "detailtask?web=1" +
                                                    "&t_id=" + jsonObject.getInt("t_id"));
                                            break;
                                        case 4://素材
                                            intent.putExtra("url", "materialDetail?web=1" +
                                                    "&m_id=" + jsonObject.getInt("s_id"));
                                            break;
                                        case 5://稿件
                                            intent.putExtra("url", "noticeDetail?web=1" +
                                                    "&n_id=" + jsonObject.getInt("notice_id"));
                                            break;
                                    }
                                    context.startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }                                }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (chatMsgEntity.getType() == 17||chatMsgEntity.getType() == 27) {
                    itemViewHolder.leftMsgPicture.setVisibility(View.GONE);
                    itemViewHolder.leftVoiceLayout.setVisibility(View.GONE);
                    itemViewHolder.leftFileLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMsgCon.setVisibility(View.GONE);
                    itemViewHolder.leftNoticeLayout.setVisibility(View.GONE);
                    itemViewHolder.leftVideoLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMapLayout.setVisibility(View.VISIBLE);
                    // Location JSON needs "title" and "path" for the card and image. A non-empty
                    // "province" also limits the title to one line and fills the second line.
                    // getString throws on a missing key rather than returning null, so the null
                    // check only passes through existing values.
                    try {
                        JSONObject jsonObject = new JSONObject(chatMsgEntity.getMessage());
                        if (jsonObject.getString("province") != null) {
                            String s = jsonObject.getString("province");
                            if (!TextUtils.isEmpty(s) && !s.equals("")) {
                                ((LeftItemViewHolder) holder).leftMapTv.setMaxLines(1);
                                ((LeftItemViewHolder) holder).leftMapTv2.setText(s);
                            }
                        }
                        ((LeftItemViewHolder) holder).leftMapTv.setText(jsonObject.getString("title"));
                        ImageLoader.getInstance().displayImage(jsonObject.getString("path"), itemViewHolder.leftMapIv, optionMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    itemViewHolder.leftMsgPicture.setVisibility(View.GONE);
                    itemViewHolder.leftVoiceLayout.setVisibility(View.GONE);
                    itemViewHolder.leftFileLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMsgCon.setVisibility(View.VISIBLE);
                    itemViewHolder.leftNoticeLayout.setVisibility(View.GONE);
                    itemViewHolder.leftVideoLayout.setVisibility(View.GONE);
                    itemViewHolder.leftMapLayout.setVisibility(View.GONE);
                    // Text branch, which also covers 11/21 and every type without its own branch.
                    // Bracketed tokens are swapped for icon names first, then ExpressionUtil turns
                    // names matching "f" followed by 000–099 or 100–107 into spans.
                    String str = chatMsgEntity.getMessage();
                    if (str != null && !str.isEmpty()){
                        String endStr;
                        // 从后往前逐个替换 [xx] 表情字符串，无法识别的跳过
                        int end = str.lastIndexOf("]");
                        // The scan runs right to left so a replacement never shifts the indices
                        // still to be visited. For "hi[a]x[b]" with only "[b]" in the map: end=8,
                        // start=6, and "[b]" is replaced. Then end becomes lastIndexOf("]", 5)=4
                        // and start=2; "[a]" is not in the map, so it is left alone. The next
                        // search before index 1 finds nothing and the loop ends.
                        int start = end < 0 ? -1 : str.lastIndexOf("[", end);
                        while (start >= 0) {
                            endStr = str.substring(start, end + 1);
                            if (expressionStrMap.get(endStr) != null)
                                str = str.substring(0, start) + expressionStrMap.get(endStr) + str.substring(end + 1);
                            // When start is 0 nothing lies before it, so the loop stops instead of
                            // searching from index -1.
                            end = start > 0 ? str.lastIndexOf("]", start - 1) : -1;
                            start = end < 0 ? -1 : str.lastIndexOf("[", end);
                        }
                        SpannableString spannableString = ExpressionUtil.getExpressionString(context, str, "f0[0-9]{2}|f10[0-7]");
                        itemViewHolder.leftMsgCon.setText(spannableString);
                    }
                }
                //点击放大图片
                itemViewHolder.leftMsgPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the raw message, either a URL or a local path, to the full-screen
                        // picture viewer. The handler is attached on every bind, even when the
                        // picture section is hidden.
                        Intent intent = new Intent(context, PictureViewActivity.class);
                        intent.putExtra("picUrl", chatMsgEntity.getMessage());
                        context.startActivity(intent);
                    }
                });
                //接收消息语音点击
                itemViewHolder.leftMsgVoiceCon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((LeftItemViewHolder) holder).leftMsgVoiceImg.setBackgroundResource(R.drawable.left_play_voice);
                        // The click swaps in the play animation, marks the clip read in the
                        // database and on screen, then plays it; the completion callback stops the
                        // animation and restores the idle background on the same holder, which may
                        // have been rebound by then.
                        final AnimationDrawable anim =
                                (AnimationDrawable) ((LeftItemViewHolder) holder).leftMsgVoiceImg.getBackground();
                        anim.start();
                        updateData(chatMsgEntity,true);
                        itemViewHolder.leftMsgVoiceType.setVisibility(View.GONE);
                        MediaManager.playSound(chatMsgEntity.getMessage(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                anim.stop();
                                ((LeftItemViewHolder) holder).leftMsgVoiceImg.setBackgroundResource(R.drawable.left_voice);
                            }
                        });
                    }
                });
                //点击播放视频
                itemViewHolder.leftMsgVideoPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(context, VideoPlayActivity2.class);
                        intent.putExtra("videoUrl",chatMsgEntity.getMessage());
                        intent.putExtra("fileName",chatMsgEntity.getFileName());
                        context.startActivity(intent);
                    }
                });
                // Downloading happens on the shared pool, not the UI thread. The saved name is
                // reduced by baseFileName to its last path segment inside MyApplication.filePath.
                // Both a fresh download and an already-present file end in FileUtils.openFile.
                itemViewHolder.leftFileLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                String url = chatMsgEntity.getMessage();
                                String name = baseFileName(chatMsgEntity.getFileName());
                                DownloadUtil.get().httpDown(url, MyApplication.filePath, name, new DownloadUtil.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(File file) {
                                        Log.i("jdoe", "filepath" + file.getPath());
                                        FileUtils.openFile(file.getPath(), context);
                                    }

                                    @Override
                                    public void onFileIsExit(String file) {
                                        Log.i("jdoe", "file is exit");
                                        FileUtils.openFile(file, context);
                                    }

                                    @Override
                                    public void onDownloadFailed(Exception e) {
                                        Log.i("jdoe", "downerror" + e.getMessage());
                                        // The failure Toast is posted to the main looper so that
                                        // it is built on the UI thread; duration value 1 is
                                        // Toast.LENGTH_LONG.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, "文件下载失败", 1).show();
                                            }
                                        });
                                    }
                                });
                            }
                        };
                        ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
                    }
                });
                itemViewHolder.leftMapLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SeeLocationActivity.class);
                        intent.putExtra("data", chatMsgEntity.getMessage());
                        context.startActivity(intent);
                    }
                });
                // Tapping the avatar opens the sender profile screen, passing the sender id as
                // "fid".
                itemViewHolder.leftMsgIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(context, ChatUserInfoActivity.class);
                        Log.d("jdoe","info="+chatMsgEntity.toString());
                        intent.putExtra("fid",chatMsgEntity.getFromId());
                        context.startActivity(intent);
                    }
                });
        } else if (holder instanceof RightItemViewHolder) {
                // 自己的消息
                RightItemViewHolder rightItemViewHolder = (RightItemViewHolder) holder;
                // Notice cards (16/26) leave the send-state icon as the recycled view had it.
                // Other types map msgState 1 to the animated sending icon, 0 to hidden and 2 to
                // the failure icon.
                if (chatMsgEntity.getType()==16||chatMsgEntity.getType()==26){
                    //消息发送状态处理,新通知除外
                }else {
                    if (chatMsgEntity.getMsgState() == 1) {
                        rightItemViewHolder.rightSendState.setImageResource(R.drawable.send_state);
                        AnimationDrawable sendAnim =
                                (AnimationDrawable) rightItemViewHolder.rightSendState.getDrawable();
                        sendAnim.start();
                        rightItemViewHolder.rightSendState.setVisibility(View.VISIBLE);
                    } else if (chatMsgEntity.getMsgState() == 0) {
                        rightItemViewHolder.rightSendState.setVisibility(View.GONE);
                    } else if (chatMsgEntity.getMsgState() == 2) {
                        rightItemViewHolder.rightSendState.setImageResource(R.drawable.send_fail_2);
                        rightItemViewHolder.rightSendState.setVisibility(View.VISIBLE);
                    }
                }

                // Tapping the state icon marks the row as sending (msgState 1) before resending.
                // Note that it reads mData at the bind-time position, not the captured
                // chatMsgEntity. The record's msgIdtf is passed as the provider's selection
                // string.
                rightItemViewHolder.rightSendState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets a static flag on ChatActivity before the database update that
                        // follows.
                        ChatActivity.ISUPDATE = true;
                        ContentValues values = new ContentValues();
                        values.put("msgState", 1);
                        context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, mData.get(position).getMsgIdtf(), null);
                        retransmission(mData.get(position).getMessage(), mData.get(position).getFriendId(), mData.get(position).getMsgIdtf(),mData.get(position).getType());
                    }
                });
                if (chatMsgEntity.getIcon()!=null){
                    ImageLoader.getInstance().displayImage(chatMsgEntity.getIcon(), rightItemViewHolder.rightMsgIcon, optionIcon);
                }
                // Same header-time rule as the other party's row: shown on the first row or after
                // a gap of at least 5 minutes, with a short HH:mm form for today.
                String inputTemp =chatMsgEntity.getDate();
                if (position == 0){
                    if(isNow(Long.valueOf(inputTemp))){
                        rightItemViewHolder.rightTimeTv.setText(timeString(inputTemp).substring(5, 11));
                    }else {
                        rightItemViewHolder.rightTimeTv.setText(timeString(inputTemp));
                    }
                    rightItemViewHolder.rightTimeTv.setVisibility(View.VISIBLE);
                }else {
                    String inputs =mData.get(position-1).getDate();
                    if (Long.valueOf(chatMsgEntity.getDate())-Long.valueOf(inputs) >= 300000){
                        if(isNow(Long.valueOf(inputTemp))){
                            rightItemViewHolder.rightTimeTv.setText(timeString(inputTemp).substring(5, 11));
                        }else {
                            rightItemViewHolder.rightTimeTv.setText(timeString(inputTemp));
                        }
                        rightItemViewHolder.rightTimeTv.setVisibility(View.VISIBLE);
                    }else {
                        rightItemViewHolder.rightTimeTv.setVisibility(View.GONE);
                    }
                }
                if (chatMsgEntity.getType() == 12||chatMsgEntity.getType() == 22) {
                    rightItemViewHolder.rightMsgPicture.setVisibility(View.VISIBLE);
                    rightItemViewHolder.rightVoiceLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightFileLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMsgCon.setVisibility(View.GONE);
                    rightItemViewHolder.rightNoticeLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightVideoLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMapLayout.setVisibility(View.GONE);
                    // Own network pictures go through Universal Image Loader with optionPic, while
                    // local paths use Glide with requestOptions, so the two sources get different
                    // corner handling and size limits.
                    if (chatMsgEntity.getMessage().startsWith("http")) {
                        ImageLoader.getInstance().displayImage(chatMsgEntity.getMessage(), rightItemViewHolder.rightMsgPicture, optionPic);
                    } else {
                    Glide.with(context).applyDefaultRequestOptions(requestOptions).load(Uri.fromFile(new File(chatMsgEntity.getMessage()))).into(rightItemViewHolder.rightMsgPicture);
                    }
                } else if (chatMsgEntity.getType() == 13||chatMsgEntity.getType() == 23) {
                    rightItemViewHolder.rightMsgPicture.setVisibility(View.GONE);
                    rightItemViewHolder.rightVoiceLayout.setVisibility(View.VISIBLE);
                    rightItemViewHolder.rightFileLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMsgCon.setVisibility(View.GONE);
                    rightItemViewHolder.rightNoticeLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightVideoLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMapLayout.setVisibility(View.GONE);
                    String stringBuffer = chatMsgEntity.getVoiceTime()+'\u2033';
                    rightItemViewHolder.rightMsgVoiceTime.setText(stringBuffer);
                    if (chatMsgEntity.getVoiceTime() != null) {
                        int voiceTime;
                        // Same width formula as the received voice row; the user's own voice rows
                        // show no unread marker.
                        voiceTime = (int) (mMaxItemWidth / 40f * Integer.valueOf(chatMsgEntity.getVoiceTime()) + 40f);
                        rightItemViewHolder.rightMsgVoiceTime.setWidth(voiceTime);
                    }
                } else if (chatMsgEntity.getType() == 15||chatMsgEntity.getType() == 25) {
                    rightItemViewHolder.rightMsgPicture.setVisibility(View.GONE);
                    rightItemViewHolder.rightVoiceLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightFileLayout.setVisibility(View.VISIBLE);
                    rightItemViewHolder.rightMsgCon.setVisibility(View.GONE);
                    rightItemViewHolder.rightNoticeLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightVideoLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMapLayout.setVisibility(View.GONE);
                    if (chatMsgEntity.getMessage() != null && !chatMsgEntity.getMessage().isEmpty()) {
                        String msg = chatMsgEntity.getMessage();
                        if (msg.endsWith("txt")) {
                            rightItemViewHolder.rightFileIv.setImageResource(R.drawable.txt_1);
                        } else if (msg.endsWith("pdf")) {
                            rightItemViewHolder.rightFileIv.setImageResource(R.drawable.pdf_1);
                        } else if (msg.endsWith("xlsx") || chatMsgEntity.getMessage().endsWith("xls")) {
                            rightItemViewHolder.rightFileIv.setImageResource(R.drawable.excel_1);
                        } else if (msg.endsWith("docx") || chatMsgEntity.getMessage().endsWith("doc")) {
                            rightItemViewHolder.rightFileIv.setImageResource(R.drawable.word_1);
                        } else {
                            rightItemViewHolder.rightFileIv.setImageResource(R.drawable.other_1);
                        }
                        String fileName;
                        String fileShowName;
                        if (chatMsgEntity.getFileName() != null) {
                            fileName = chatMsgEntity.getFileName();
                            if (fileName.length() >= 15) {
                                fileShowName = fileName.substring(0, 14) + "...";
                            } else {
                                fileShowName = fileName;
                            }
                            rightItemViewHolder.rightFileTv.setText(fileShowName);
                        }
                        if (chatMsgEntity.getVoiceTime() != null) {
                            String s = chatMsgEntity.getVoiceTime();
                            rightItemViewHolder.rightFileSize.setText(s);
                        }
                    }
                } else if (chatMsgEntity.getType() == 14||chatMsgEntity.getType() == 24) {
                    rightItemViewHolder.rightMsgPicture.setVisibility(View.GONE);
                    rightItemViewHolder.rightVoiceLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightFileLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMsgCon.setVisibility(View.GONE);
                    rightItemViewHolder.rightNoticeLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightVideoLayout.setVisibility(View.VISIBLE);
                    rightItemViewHolder.rightMapLayout.setVisibility(View.GONE);
                    if (chatMsgEntity.getVoiceTime() != null) {
                        String s = chatMsgEntity.getVoiceTime();
                        rightItemViewHolder.rightVideoSize.setText(s);
                        rightItemViewHolder.rightVideoSize.setVisibility(View.VISIBLE);
                    }
                    // For the user's own videos the message is a local file path, and Glide draws
                    // that file straight into the play view as its preview.
                    Glide.with(context).applyDefaultRequestOptions(requestOptions).load(Uri.fromFile(new File(chatMsgEntity.getMessage()))).into(rightItemViewHolder.rightMsgVideoPlay);
                } else if (chatMsgEntity.getType() == 16||chatMsgEntity.getType() == 26) {
                    rightItemViewHolder.rightMsgPicture.setVisibility(View.GONE);
                    rightItemViewHolder.rightVoiceLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightFileLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMsgCon.setVisibility(View.GONE);
                    rightItemViewHolder.rightNoticeLayout.setVisibility(View.VISIBLE);
                    rightItemViewHolder.rightVideoLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMapLayout.setVisibility(View.GONE);
                    String mesg = chatMsgEntity.getMessage();
                    try {
                        JSONObject jsonObject=new JSONObject(mesg);
                        // Same JSON layout as the received notice card, except that type 1 is
                        // labelled with the longer notice-and-announcement text.
                        int type=jsonObject.getInt("type");
                        if (type==1){//通知
                            if (jsonObject.getInt("notice_level")==0){
                                ((RightItemViewHolder) holder).rightNoticeStar.setText("☆☆☆");
                            } else if (jsonObject.getInt("notice_level")==1){
                                ((RightItemViewHolder) holder).rightNoticeStar.setText("★☆☆");
                            } else if (jsonObject.getInt("notice_level")==2){
                                ((RightItemViewHolder) holder).rightNoticeStar.setText("★★☆");
                            } else if (jsonObject.getInt("notice_level")==3){
                                ((RightItemViewHolder) holder).rightNoticeStar.setText("★★★");
                            }
                            rightItemViewHolder.rightNoticeStar.setVisibility(View.VISIBLE);
                            rightItemViewHolder.rightNoticeTime.setVisibility(View.GONE);
                            rightItemViewHolder.rightNoticeIcon.setImageResource(R.drawable.notice_f1);
                            rightItemViewHolder.rightNoticeTv.setText("通知公告");
                            rightItemViewHolder.rightNoticeTitle.setText(jsonObject.getString("notice_name"));
                        }else if (type==2){//会议
                            rightItemViewHolder.rightNoticeStar.setVisibility(View.GONE);
                            rightItemViewHolder.rightNoticeIcon.setImageResource(R.drawable.meeting_f1);
                            rightItemViewHolder.rightNoticeTime.setVisibility(View.VISIBLE);
                            rightItemViewHolder.rightNoticeTv.setText("会议");
                            rightItemViewHolder.rightNoticeTime.setText(jsonObject.getString("meetingStartTime")+" - "+jsonObject.getString("meetingEndTime"));
                            rightItemViewHolder.rightNoticeTitle.setText(jsonObject.getString("meeting_name"));
                        }else if (type==3){//任务
                            rightItemViewHolder.rightNoticeStar.setVisibility(View.GONE);
                            rightItemViewHolder.rightNoticeIcon.setImageResource(R.drawable.task_f1);
                            rightItemViewHolder.rightNoticeTv.setText("任务");
                            rightItemViewHolder.rightNoticeTime.setVisibility(View.VISIBLE);
                            rightItemViewHolder.rightNoticeTime.setText(jsonObject.getString("task_startTime")+" - "+jsonObject.getString("noticetask_endTime_level"));
                            rightItemViewHolder.rightNoticeTitle.setText(jsonObject.getString("task_title"));
                        }else if (type==4){//素材
                            rightItemViewHolder.rightNoticeStar.setVisibility(View.GONE);
                            rightItemViewHolder.rightNoticeIcon.setImageResource(R.drawable.source_material_f1);
                            rightItemViewHolder.rightNoticeTv.setText("素材");
                            rightItemViewHolder.rightNoticeTime.setVisibility(View.GONE);
                            rightItemViewHolder.rightNoticeTitle.setText(jsonObject.getString("source_name"));
                        }else if (type == 5){//稿件
                            rightItemViewHolder.rightNoticeStar.setVisibility(View.GONE);
                            rightItemViewHolder.rightNoticeIcon.setImageResource(R.drawable.manuscript_f1);
                            rightItemViewHolder.rightNoticeTv.setText("稿件");
                            rightItemViewHolder.rightNoticeTitle.setText(jsonObject.getString(""));
                        }
                        rightItemViewHolder.rightNoticeClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent=new Intent(context,SDKWebViewActivity.class);
                                    switch (type){
                                        case 1://通知
                                            intent.putExtra("url", "noticeDetail?web=1" +
                                                    "&n_id=" + jsonObject.getInt("notice_id"));
                                            break;
                                        case 2://会议
                                            intent.putExtra("url", "detailmeeting?web=1" +
                                                    "&m_id=" + jsonObject.getInt("m_id"));
                                            break;
                                        case 3://任务
                                            intent.putExtra("url", "detailtask?web=1" +
                                                    "&t_id=" + jsonObject.getInt("t_id"));
                                            break;
                                        case 4://素材
                                            intent.putExtra("url", "materialDetail?web=1" +
                                                    "&m_id=" + jsonObject.getInt("s_id"));
                                            break;
                                        case 5://稿件
                                            intent.putExtra("url", "noticeDetail?web=1" +
                                                    "&n_id=" + jsonObject.getInt("notice_id"));
                                            break;
                                    }
                                    context.startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (chatMsgEntity.getType() == 17||chatMsgEntity.getType() == 27) {
                    rightItemViewHolder.rightMsgPicture.setVisibility(View.GONE);
                    rightItemViewHolder.rightVoiceLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightFileLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMsgCon.setVisibility(View.GONE);
                    rightItemViewHolder.rightNoticeLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightVideoLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMapLayout.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject =new JSONObject(chatMsgEntity.getMessage());
                        if (jsonObject.getString("province")!=null){
                            String s=jsonObject.getString("province");
                            if (!TextUtils.isEmpty(s)&&!s.equals("")){
                                ((RightItemViewHolder)holder).rightMapTv.setMaxLines(1);
                                ((RightItemViewHolder)holder).rightMapTv2.setText(s);
                            }
                        }
                        ((RightItemViewHolder)holder).rightMapTv.setText(jsonObject.getString("title"));
                        ImageLoader.getInstance().displayImage(jsonObject.getString("path"),rightItemViewHolder.rightMapIv,optionMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    rightItemViewHolder.rightMsgPicture.setVisibility(View.GONE);
                    rightItemViewHolder.rightVoiceLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightFileLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMsgCon.setVisibility(View.VISIBLE);
                    rightItemViewHolder.rightNoticeLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightVideoLayout.setVisibility(View.GONE);
                    rightItemViewHolder.rightMapLayout.setVisibility(View.GONE);
                    // Same right-to-left token replacement as the received text branch, applied to
                    // the user's own message.
                    String str = chatMsgEntity.getMessage();
                    if (str != null && !str.isEmpty()){
                        String endStr;
                        // 从后往前逐个替换 [xx] 表情字符串，无法识别的跳过
                        int end = str.lastIndexOf("]");
                        int start = end < 0 ? -1 : str.lastIndexOf("[", end);
                        while (start >= 0) {
                            endStr = str.substring(start, end + 1);
                            if (expressionStrMap.get(endStr) != null)
                                str = str.substring(0, start) + expressionStrMap.get(endStr) + str.substring(end + 1);
                            end = start > 0 ? str.lastIndexOf("]", start - 1) : -1;
                            start = end < 0 ? -1 : str.lastIndexOf("[", end);
                        }
                        SpannableString spannableString = ExpressionUtil.getExpressionString(context, str, "f0[0-9]{2}|f10[0-7]");
                        rightItemViewHolder.rightMsgCon.setText(spannableString);
                    }
                }
                //点击放大图片
                rightItemViewHolder.rightMsgPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picture, video and location clicks mirror the received row. The file
                        // click is different: it opens the message path directly instead of
                        // downloading first.
                        Intent intent = new Intent(context, PictureViewActivity.class);
                        intent.putExtra("picUrl", chatMsgEntity.getMessage());
                        context.startActivity(intent);
                    }
                });
                //语音点击播放
                rightItemViewHolder.rightVoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((RightItemViewHolder) holder).rightMsgVoiceImg.setBackgroundResource(R.drawable.right_play_voice);
                        final AnimationDrawable anim =
                                (AnimationDrawable) ((RightItemViewHolder) holder).rightMsgVoiceImg.getBackground();
                        anim.start();
                        MediaManager.playSound(chatMsgEntity.getMessage(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                anim.stop();
                                ((RightItemViewHolder) holder).rightMsgVoiceImg.setBackgroundResource(R.drawable.right_v);
                            }
                        });
                    }
                });
                rightItemViewHolder.rightMsgVideoPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(context, VideoPlayActivity2.class);
                        intent.putExtra("videoUrl",chatMsgEntity.getMessage());
                        intent.putExtra("fileName",chatMsgEntity.getFileName());
                        context.startActivity(intent);
                    }
                });
                //右侧文件点击打开
                rightItemViewHolder.rightFileLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For the user's own file rows the message is a local path, so it is
                        // handed to FileUtils.openFile with no download.
                        FileUtils.openFile(chatMsgEntity.getMessage(), context);
                    }
                });
                rightItemViewHolder.rightMapLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SeeLocationActivity.class);
                        intent.putExtra("data", chatMsgEntity.getMessage());
                        context.startActivity(intent);
                    }
                });
        }
    }

    /**
     * 获取条目类型的方法
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // The record's integer kind must be 0, 1 or 2 to get a dedicated layout;
        // onCreateViewHolder sends any other value to the tip row.
        return mData.get(position).getMsgTypeInt();
    }

    /**
     * 获取数据源总的个数
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // The count comes from the current list reference, so a list swapped without addData must
        // still be followed by a notify call.
        return mData.size();
    }

    /**
     * 重新发送发送失败的消息
     *
     * @param contString
     * @param friendId
     */
    public void retransmission(String contString, String friendId, String msgIdtf, int chartType) {
        // Whole resend runs on the shared pool. Text types 11/21 are DES-encrypted with the
        // des_code string and sent as they are; every other type uploads the file at contString
        // first and then sends the returned URL. Each path ends with msgState 0 on a send code of
        // 0, or 2 on any failure, keyed by msgIdtf.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (chartType==11||chartType==21){//文字信息
                    try {
                        // Encryption failure, or any exception while creating or starting the
                        // task, is caught below and marks the row failed with msgState 2.
                        String encryptStr = DesUtil.encrypt(contString, context.getString(R.string.des_code));
                        new LocalUDPDataSender.SendCommonDataAsync(context, encryptStr, friendId, msgIdtf, chartType) {
                            ContentValues values = new ContentValues();

                            // A null result, which doInBackground returns after an exception, is
                            // treated the same as a non-zero code: both store msgState 2.
                            @Override
                            protected void onPostExecute(Integer code) {
                                if (code != null && code == 0) {
                                    values.put("msgState", 0);
                                    context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, msgIdtf, null);
                                } else {
                                    values.put("msgState", 2);
                                    context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, msgIdtf, null);
                                }
                            }

                            @Override
                            protected Integer doInBackground(Object... params) {
                                // An exception inside the send marks the message failed and calls
                                // imLogin.doLogin, then returns null so onPostExecute also writes
                                // state 2.
                                try {
                                    return super.doInBackground(params);
                                } catch (Exception e) {
                                    values.put("msgState", 2);
                                    context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, msgIdtf, null);
                                    imLogin.doLogin();
                                    return null;
                                }
                            }
                        }.execute();
                    } catch (Exception e) {
                        ContentValues values = new ContentValues();
                        values.put("msgState", 2);
                        context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, msgIdtf, null);
                        Log.e("GroupVideoChatActivity", e.getMessage());
                        e.printStackTrace();
                    }
                }else {
                    // Non-text resends map the chat type to the upload category: picture 1, voice
                    // 2, file 3, video 4. Any other type falls back to 1.
                    int type;
                    String data = null;
                    File f = new File(contString);
                    //图片、语音、文件、视频
                    if (chartType == 12||chartType==22) {
                        type = 1;
                    } else if (chartType == 13||chartType==23) {
                        type = 2;
                    } else if (chartType == 15||chartType==25) {
                        type = 3;
                    } else if (chartType == 14||chartType==24) {
                        type = 4;
                    } else {
                        type = 1;
                    }
                    // The upload name is the text after the last '/', so a path with no slash uses
                    // the whole string.
                    String fileName = contString.substring(contString.lastIndexOf("/") + 1);
                    // A null upload result skips sending, marks the row failed and posts a
                    // network-error toast to the main looper.
                    String result = UploadUtils.uploadFile(type, fileName, f, context);
                    if (result != null){
                        try {
                            // The upload reply must be JSON with a "result" string. Video and file
                            // types wrap it with the name, size and MD5 so the receiver gets
                            // metadata; pictures and voice send the bare result. Any parse or
                            // encryption error marks the row failed and returns without sending.
                            JSONObject jsonResult = new JSONObject(result);
                            data = jsonResult.getString("result");
                            // The MD5 hex of the local file goes into the "idtf" field of the
                            // wrapper.
                            String idtf = md5ForFile(f);
                            if (chartType == 14||chartType==24||chartType==25||chartType==15) {
                                JSONObject json = new JSONObject();
                                json.put("url", data);
                                json.put("fileName", fileName);
                                json.put("size", getFileSize(f));
                                json.put("idtf", idtf);
                                data = json.toString();
                            }
                            data = DesUtil.encrypt(data, context.getString(R.string.des_code));
                        } catch (Exception e) {
                            data = null;
                            e.printStackTrace();
                            ContentValues values = new ContentValues();
                            values.put("msgState", 2);
                            context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, msgIdtf, null);
                            return;
                        }
                        Log.d("MyChatAdapter", result+"--"+friendId+"--"+chartType);
                        // Same send-and-record flow as the text path, but carrying the encrypted
                        // upload payload instead of the message text.
                        new LocalUDPDataSender.SendCommonDataAsync(context, data, friendId, msgIdtf,chartType) {
                            ContentValues values = new ContentValues();

                            @Override
                            protected void onPostExecute(Integer code) {
                                if (code != null && code==0){
                                    values.put("msgState", 0);
                                    context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, msgIdtf, null);
                                }else {
                                    values.put("msgState", 2);
                                    context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, msgIdtf, null);
                                }
                            }

                            @Override
                            protected Integer doInBackground(Object... params) {
                                try {
                                    return super.doInBackground(params);
                                }catch (Exception e){
                                    values.put("msgState", 2);
                                    context.getContentResolver().update(MyContentProvider.CONTENT_URI,values,msgIdtf,null);
                                    imLogin.doLogin();
                                    return null;
                                }
                            }
                        }.execute();
                    }else {
                        ContentValues values = new ContentValues();
                        values.put("msgState", 2);
                        context.getContentResolver().update(MyContentProvider.CONTENT_URI, values, msgIdtf, null);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.toast(context,"发送失败,请检查网络");
                            }
                        });
                    }
                }
            }
        };
        // Running on THREAD_POOL_EXECUTOR keeps the upload and encryption off the UI thread, while
        // the send tasks report through their own onPostExecute.
        ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * Keeps only the text after the last '/' or '\', whichever comes later, so "dir/sub\a.txt"
     * gives "a.txt". A bare "." or ".." becomes "_" or "__". Null gives null.
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            base = base.replace('.', '_');
        }
        return base;
    }

    /**
     * Size comes from FileInputStream.available() on an existing file. A missing file, or any
     * exception, returns null, and the caller stores that null in the JSON "size" field.
     */
    public Long getFileSize(File f) {
        Long l = null;
        try {
            if (f.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(f);
                try {
                    l = Long.valueOf(fis.available());
                } finally {
                    fis.close();
                }
            } else {
                f.createNewFile();
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (Exception e) {
        }
        return l;
    }

    //计算文件内容的MD5
    public String md5ForFile(File f) {
        // Streams the file through a DigestInputStream in 1024-byte reads, so the digest is
        // updated while the bytes are read. The 16 MD5 bytes become 32 lowercase hex characters.
        // Returns null if the file cannot be opened or read.
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            FileInputStream fis = new FileInputStream(f);
            DigestInputStream dis = new DigestInputStream(fis, digest);
            byte[] buffer = new byte[1024];

            try {
                while (dis.read(buffer) > 0) ;
            } finally {
                dis.close();
            }
            // Reading ends when read returns 0 or -1, and the stream is closed in finally before
            // the digest is finalized.
            digest = dis.getMessageDigest();

            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder(2 * bytes.length);
            for (byte b : bytes) {
                // Masking gives the unsigned value 0–255. Values below 16 get a leading zero so
                // each byte takes two characters: 10 becomes "0a", not "a".
                int bt = b & 0xff;
                if (bt < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(bt));
            }
            md5 = sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return md5;
    }

    //其他消息(不可点击)
    public class OtherItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Tip row holder; its only view is the text that the tip branch fills from the message.
         */
        private TextView chatMsgTips;

        public OtherItemViewHolder(@NonNull View itemView) {
            super(itemView);
            chatMsgTips = itemView.findViewById(R.id.chat_msg_tips);
        }
    }
    // 别人的消息
    public class LeftItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Other-party row holder, one field per section view. These are inner, non-static classes,
         * so each holder keeps a reference to the adapter.
         */
        private TextView leftTimeTv;
        private ImageView leftMsgIcon, leftMsgPicture, leftMsgVoiceImg, leftMsgVideoPlay,leftMsgVideoPlays, leftFileIv, leftNoticeIcon,leftMapIv;
        private TextView leftMsgName;
        private TextView leftMsgCon,leftMapTv,leftMapTv2;
        private ChatView leftNoticeLayout;
        private RelativeLayout leftMsgVoiceCon, leftVoiceLayout,leftMapLayout,leftVideoLayout;
        private TextView leftMsgVoiceTime,leftVideoSize;
        private ImageView leftMsgVoiceType;
        private RelativeLayout leftFileLayout;
        private TextView leftFileTv, leftFileSize,leftNoticeTv, leftNoticeTime, leftNoticeTitle, leftNoticeClick,leftNoticestar;

        public LeftItemViewHolder(@NonNull View itemView) {
            super(itemView);
            leftTimeTv = itemView.findViewById(R.id.left_msg_time);
            leftMsgIcon = itemView.findViewById(R.id.left_msg_icon);
            leftMsgName = itemView.findViewById(R.id.left_msg_name);
            leftVideoLayout=itemView.findViewById(R.id.left_video_layout);
            leftVoiceLayout = itemView.findViewById(R.id.left_voice_layout);
            leftMsgCon = itemView.findViewById(R.id.left_msg_con);
            leftMsgVideoPlay = itemView.findViewById(R.id.left_msg_video_play);
            leftMsgVideoPlays=itemView.findViewById(R.id.left_msg_video_plays);
            leftVideoSize= itemView.findViewById(R.id.left_video_size);
            leftMsgVoiceCon = itemView.findViewById(R.id.left_msg_voice_con);
            leftMsgVoiceImg = itemView.findViewById(R.id.left_msg_voice_img);
            leftMsgPicture = itemView.findViewById(R.id.left_msg_picture);
            leftMsgVoiceTime = itemView.findViewById(R.id.left_msg_voice_time);
            leftMsgVoiceType=itemView.findViewById(R.id.left_msg_voice_type);
            leftFileLayout = itemView.findViewById(R.id.left_file_layout);
            leftFileIv = itemView.findViewById(R.id.left_file_iv);
            leftFileTv = itemView.findViewById(R.id.left_file_tv);
            leftFileSize = itemView.findViewById(R.id.left_file_size);
            leftNoticeLayout = itemView.findViewById(R.id.left_notice_layout);
            leftNoticeIcon = itemView.findViewById(R.id.left_notice_iv);
            leftNoticeTv=itemView.findViewById(R.id.left_notice_tv);
            leftNoticeTime = itemView.findViewById(R.id.left_notice_time);
            leftNoticeTitle = itemView.findViewById(R.id.left_notice_title);
            leftNoticeClick = itemView.findViewById(R.id.left_notice_details);
            leftNoticestar=itemView.findViewById(R.id.left_notice_star);
            leftMapLayout = itemView.findViewById(R.id.left_map_layout);
            leftMapIv = itemView.findViewById(R.id.left_map_iv);
            leftMapTv = itemView.findViewById(R.id.left_map_tv);
            leftMapTv2 = itemView.findViewById(R.id.left_map_tv2);
        }
    }
    // 自己的消息
    public class RightItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Own-row holder; adds rightSendState for the sending, sent and failed icons and has no
         * name field or unread marker.
         */
        private TextView rightTimeTv;
        private ImageView rightMsgIcon, rightMsgPicture, rightMsgVoiceImg,rightMsgVideoPlay, rightMsgVideoPlays,rightMsgVoiceType, rightFileIv,rightNoticeIcon,rightMapIv;
        private TextView rightMsgCon,rightMapTv,rightMapTv2;
        private TextView rightMsgVoiceTime,rightVideoSize ;
        private ChatView rightNoticeLayout;
        private RelativeLayout rightVoiceLayout,rightMapLayout,rightVideoLayout;
        private RelativeLayout rightFileLayout;
        private TextView rightFileTv, rightFileSize,rightNoticeTv, rightNoticeTime, rightNoticeTitle,rightNoticeClick,rightNoticeStar;
        private ImageView rightSendState;

        public RightItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rightTimeTv = itemView.findViewById(R.id.right_msg_time);
            rightMsgIcon = itemView.findViewById(R.id.right_msg_icon);
            rightMsgCon = itemView.findViewById(R.id.right_msg_con);
            rightMsgVideoPlay=itemView.findViewById(R.id.right_msg_video_play);
            rightMsgVideoPlays=itemView.findViewById(R.id.right_msg_video_plays);
            rightVideoSize= itemView.findViewById(R.id.right_video_size);
            rightMsgVoiceImg = itemView.findViewById(R.id.right_msg_voice_img);
            rightMsgPicture = itemView.findViewById(R.id.right_msg_picture);
            rightMsgVoiceTime = itemView.findViewById(R.id.right_msg_voice_time);
            rightFileLayout = itemView.findViewById(R.id.right_file_layout);
            rightFileIv = itemView.findViewById(R.id.right_file_iv);
            rightFileTv = itemView.findViewById(R.id.right_file_tv);
            rightFileSize = itemView.findViewById(R.id.right_file_size);
            rightSendState = itemView.findViewById(R.id.right_send_state);
            rightNoticeLayout=itemView.findViewById(R.id.right_notice_layout);
            rightVideoLayout=itemView.findViewById(R.id.right_video_layout);
            rightVoiceLayout=itemView.findViewById(R.id.right_voice_layout);
            rightNoticeIcon=itemView.findViewById(R.id.right_notice_iv);
            rightNoticeTv=itemView.findViewById(R.id.right_notice_tv);
            rightNoticeTime=itemView.findViewById(R.id.right_notice_time);
            rightNoticeTitle=itemView.findViewById(R.id.right_notice_title);
            rightNoticeClick=itemView.findViewById(R.id.right_notice_details);
            rightNoticeStar=itemView.findViewById(R.id.right_notice_star);
            rightMapLayout = itemView.findViewById(R.id.right_map_layout);
            rightMapIv = itemView.findViewById(R.id.right_map_iv);
            rightMapTv = itemView.findViewById(R.id.right_map_tv);
            rightMapTv2 = itemView.findViewById(R.id.right_map_tv2);
        }

    }
    //长按条目的回调
    public interface OnRemoveListnner {
        /**
         * Called on long press with the position captured at bind time; the implementer removes
         * the item and refreshes the list.
         */
        void ondelect(int position);
    }

    public void setOnRemoveListnner(OnRemoveListnner onRemoveListnner) {
        this.onRemoveListnner = onRemoveListnner;
    }
    //修改语音已读状态
    private void updateData(ChatMsgEntity chatMsgEntity, boolean isRead) {
        context.getContentResolver();
        Uri.parse("content://com.quavator.rm.database.MyContentProvider/chart");
        // Writes every column of the record again, with isRead set from the flag. The "chart"
        // table row is matched on msgContent equal to the message, so every row with the same
        // content is updated as well.
        ContentValues values = new ContentValues();
        values.put("timeTamp", chatMsgEntity.getDate());
        values.put("fileName", chatMsgEntity.getFileName());
        values.put("conversationID", chatMsgEntity.getFriendId());
        values.put("sendUserIcon", chatMsgEntity.getIcon());
        values.put("msgContent", chatMsgEntity.getMessage());
        values.put("msgIdtf", chatMsgEntity.getMsgIdtf());
        values.put("msgState", chatMsgEntity.getMsgState());
        values.put("msgType", chatMsgEntity.getType());
        values.put("fromName", chatMsgEntity.getName());
        values.put("isRead", isRead ? 1 : 0);
        values.put("fileTime", chatMsgEntity.getVoiceTime());
        // This goes through the application's database helper directly rather than the content
        // provider used elsewhere, so provider change notifications are not involved.
        MyApplication.getDatabaseHelper().getWritableDatabase().update("chart", values, "msgContent=?", new String[]{chatMsgEntity.getMessage()});
    }
}

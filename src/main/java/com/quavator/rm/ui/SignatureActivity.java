/*
 * Edits the publishing details of an article held in a SignatureBean: cover layout and images,
 * keywords, summary, source, author, level, topic, remarks, watermark, comment permission and
 * share cover. initView copies the incoming bean into the form and attaches listeners that keep
 * selectCoverType, imgMap, shareCoverImg and several bean fields in step with the controls.
 * initData builds the image-source choices and the message handler, then starts the topic fetch. A
 * cover or share image comes either from the local picker, then upLoadImg and the handler, or from
 * a media-library web page that onActivityResult reads back; mRequestCode and picType carry the
 * target slot and the source across those calls. saveData copies the text fields back into the
 * bean, checks that the required images exist and returns the bean as the activity result.
 */
package com.quavator.rm.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.Bean.SignatureBean;
import com.quavator.rm.Bean.TopicBean;
import com.quavator.rm.Bean.TopicDataBean;
import com.quavator.rm.Bean.User;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MyBaseAdapter;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.FileUtil;
import com.quavator.rm.util.GlideEngine;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.OkHttpUtil;
import com.quavator.rm.util.UIHandler;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.BottomSelectDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ButterKnife injects the fields below from activity_signature. loading, closeLoading and toast
 * are not defined here, so they come from the base class. The base class also calls initView,
 * initData and initLayout.
 */
public class SignatureActivity extends BaseActivity {

    @BindView(R.id.signature_cancel)
    TextView signatureCancel;
    @BindView(R.id.big_img_rb)
    RadioButton bigImgRb;
    @BindView(R.id.little_img_rb)
    RadioButton littleImgRb;
    @BindView(R.id.three_img_rb)
    RadioButton threeImgRb;
    @BindView(R.id.no_img_rb)
    RadioButton noImgRb;
    @BindView(R.id.signature_save)
    TextView signatureSave;
    @BindView(R.id.obtain_keyword_tv)
    TextView obtainKeywordTv;
    @BindView(R.id.keyword_clean_iv)
    ImageView keywordCleanIv;
    @BindView(R.id.keyword_et)
    EditText keywordEt;
    @BindView(R.id.obtain_summary)
    TextView obtainSummary;
    @BindView(R.id.summary_clean_iv)
    ImageView summaryCleanIv;
    @BindView(R.id.summary_et)
    EditText summaryEt;
    @BindView(R.id.source_clean_iv)
    ImageView sourceCleanIv;
    @BindView(R.id.source_et)
    EditText sourceEt;
    @BindView(R.id.author_clean_iv)
    ImageView authorCleanIv;
    @BindView(R.id.author_et)
    EditText authorEt;
    @BindView(R.id.level_layout)
    RelativeLayout levelLayout;
    @BindView(R.id.radio_group2)
    RadioGroup radioGroup2;
    @BindView(R.id.remarks_clean_iv)
    ImageView remarksCleanIv;
    @BindView(R.id.remarks_et)
    EditText remarksEt;
    @BindView(R.id.big_cover_img)
    ImageView bigCoverImg;
    @BindView(R.id.th_little_cover_img2)
    ImageView littleCoverImg2;
    @BindView(R.id.three_cover_layout)
    LinearLayout threeCoverLayout;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup1;
    @BindView(R.id.cb_discuss)
    CheckBox cbDiscuss;
    @BindView(R.id.cb_watermark)
    CheckBox cbWatermark;
    @BindView(R.id.little_cover_img1)
    ImageView littleCoverImg1;
    @BindView(R.id.little_cover_img3)
    ImageView littleCoverImg3;

    @BindView(R.id.topic_layout)
    RelativeLayout topicLayout;
    @BindView(R.id.topic_tv)
    TextView topicTv;
    @BindView(R.id.topic_iv)
    ImageView topicIv;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.watermark_tv)
    TextView watermarkTv;
    @BindView(R.id.discuss_tv)
    TextView discussTv;
    @BindView(R.id.default_img_rb)
    RadioButton defaultImgRb;
    @BindView(R.id.custom_img_rb)
    RadioButton customImgRb;
    @BindView(R.id.share_img_add)
    ImageView shareImgAdd;
    @BindView(R.id.original_title)
    TextView originalTitle;
    @BindView(R.id.original_no)
    TextView originalNo;
    @BindView(R.id.original_yes)
    TextView originalYes;
    @BindView(R.id.original_layout)
    RelativeLayout originalLayout;
    @BindView(R.id.level_title)
    TextView levelTitle;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.level_iv)
    ImageView levelIv;
    @BindView(R.id.source_title)
    TextView sourceTitle;
    @BindView(R.id.author_title)
    TextView authorTitle;
    @BindView(R.id.topic_title)
    TextView topicTitle;
    @BindView(R.id.keyword_tv)
    TextView keywordTv;
    @BindView(R.id.summary_tv)
    TextView summaryTv;
    @BindView(R.id.remarks_tv)
    TextView remarksTv;
    /**
     * Level picker popup. showPopwindow builds it and its contentView once, then reuses both on
     * later opens.
     */
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Bottom chooser between the local picker (type 0) and the media library (type 1). It is
     * created lazily, and its listener reads mRequestCode at click time, so one instance serves
     * every cover slot.
     */
    private BottomSelectDialog bottomDialog;
    /**
     * The two source entries shown in bottomDialog, filled in initData.
     */
    private List<BottomDataBean> bottomDialogData;
    private View topicContentView;
    private ListView topicLv;
    private TextView tv_noData;
    private PopupWindow topicPopupWindow;
    /**
     * Receives the results of upLoadImg's network callbacks. A message with what 1 carries text
     * for a toast. Messages with what 200 to 204 carry the uploaded image's JSON for the slot with
     * that code.
     */
    private UIMyHandler handler = null;
    /**
     * Logged-in user, read in onCreate. Its ids go into the upload URL and into the topic and
     * keyword request maps.
     */
    private User user;
    private TopicAdapter topicAdapter;
    /**
     * One list shared by topicList and TopicAdapter. The adapter keeps this same reference as its
     * row list, so refilling it in place changes what the rows show.
     */
    private ArrayList<TopicBean.TopicsBean> topicList = new ArrayList<>();
    private Gson gson;
    /**
     * Slot code of the pending image pick: 200 big cover, 201 to 203 small covers one to three.
     * The share cover passes 204 directly instead of going through this field.
     */
    private int mRequestCode;
    /**
     * Article text from the launching intent. It feeds both the keyword request and the
     * 30-character summary, and when it is null or empty both buttons only show tips6.
     */
    private String content = null;
    /**
     * Cover layout: 0 none, 1 one small image, 2 big image, 3 three small images. -1 remains only
     * when no bean arrived and no layout was picked, and then saveData leaves the bean's cover
     * untouched.
     */
    private int selectCoverType = -1;
    /**
     * Latest URL per slot, under the keys bigCoverImg and littleCoverImg1 to littleCoverImg3.
     * Entries survive layout switches. saveData requires the keys that the chosen layout needs.
     */
    private Map<String, String> imgMap = new HashMap<>();
    private SignatureBean signatureBean;
    /**
     * Defaults to 1. A value of 2 hides the two buttons that fill keywords and summary from
     * content.
     */
    private int signatureType = 1;
    /**
     * Last known share cover URL, kept so that switching back to the custom option restores it in
     * the bean.
     */
    private String shareCoverImg = "";
    /**
     * Source of the next activity result. 0 means the local picker, whose file is then uploaded. 1
     * means the media library page, whose result is a JSON array in the "sData" extra.
     */
    private int picType = 0;

    @Override
    public void initView() {

        // The bean may be absent. In that case the whole block below is skipped and
        // selectCoverType stays -1.
        signatureBean = getIntent().getParcelableExtra("signature");
        signatureType = getIntent().getIntExtra("signatureType", 1);
        content = getIntent().getStringExtra("content");
        // In mode 2 the user cannot fill keywords or summary automatically from content.
        if (signatureType == 2) {
            obtainKeywordTv.setVisibility(View.GONE);
            obtainSummary.setVisibility(View.GONE);
        }
        keywordEt.requestFocus();
        //设置图片
        if (signatureBean != null) {
            // Each case mirrors the matching radioGroup1 branch further down. It also loads the
            // stored URLs and seeds imgMap, so saving an unchanged cover passes saveData's checks.
            // The radio buttons are checked here before radioGroup1's listener is attached, so
            // that listener does not run for this initial state.
            selectCoverType = signatureBean.getCoverType();
            switch (selectCoverType) {
                case 0:
                    threeCoverLayout.setVisibility(View.GONE);
                    bigCoverImg.setVisibility(View.GONE);
                    bigCoverImg.setImageResource(R.drawable.pic);
                    bigCoverImg.setClickable(false);
                    noImgRb.setChecked(true);
                    break;
                case 1:
                    bigCoverImg.setVisibility(View.GONE);
                    threeCoverLayout.setVisibility(View.VISIBLE);
                    littleCoverImg1.setVisibility(View.VISIBLE);
                    littleCoverImg1.setClickable(true);
                    // The one-image layout hides slots 2 and 3 with INVISIBLE rather than GONE, so
                    // they keep their space and slot 1 keeps its position in the row.
                    littleCoverImg2.setVisibility(View.INVISIBLE);
                    littleCoverImg2.setClickable(false);
                    littleCoverImg3.setVisibility(View.INVISIBLE);
                    littleCoverImg3.setClickable(false);
                    // The image is rounded with a 20-pixel corner radius, and the pic drawable
                    // shows both while loading and when the load fails.
                    Glide.with(SignatureActivity.this).load(
                            signatureBean.getLittleCoverImg1()).apply(
                            RequestOptions.bitmapTransform(
                                    new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(littleCoverImg1);
                    littleImgRb.setChecked(true);
                    imgMap.put("littleCoverImg1", signatureBean.getLittleCoverImg1());
                    break;
                case 2:
                    threeCoverLayout.setVisibility(View.GONE);
                    bigCoverImg.setVisibility(View.VISIBLE);
                    bigCoverImg.setImageResource(R.drawable.pic);
                    bigCoverImg.setClickable(true);
                    Glide.with(SignatureActivity.this).load(
                            signatureBean.getBigCoverImg()).apply(
                            RequestOptions.bitmapTransform(
                                    new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(bigCoverImg);
                    bigImgRb.setChecked(true);
                    imgMap.put("bigCoverImg", signatureBean.getBigCoverImg());
                    break;
                case 3:
                    bigCoverImg.setVisibility(View.GONE);
                    threeCoverLayout.setVisibility(View.VISIBLE);
                    littleCoverImg1.setVisibility(View.VISIBLE);
                    littleCoverImg2.setVisibility(View.VISIBLE);
                    littleCoverImg3.setVisibility(View.VISIBLE);
                    Glide.with(SignatureActivity.this).load(
                            signatureBean.getLittleCoverImg1()).apply(
                            RequestOptions.bitmapTransform(
                                    new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(littleCoverImg1);
                    Glide.with(SignatureActivity.this).load(
                            signatureBean.getLittleCoverImg2()).apply(
                            RequestOptions.bitmapTransform(
                                    new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(littleCoverImg2);
                    Glide.with(SignatureActivity.this).load(
                            signatureBean.getLittleCoverImg3()).apply(
                            RequestOptions.bitmapTransform(
                                    new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(littleCoverImg3);
                    threeImgRb.setChecked(true);
                    imgMap.put("littleCoverImg1", signatureBean.getLittleCoverImg1());
                    imgMap.put("littleCoverImg2", signatureBean.getLittleCoverImg2());
                    imgMap.put("littleCoverImg3", signatureBean.getLittleCoverImg3());
                    break;
            }

            //设置关键词
            if (!TextUtils.isEmpty(signatureBean.getKeywords())) {
                keywordEt.setText(signatureBean.getKeywords());
                // Puts the cursor after the restored text. The other restored fields below do the
                // same.
                keywordEt.setSelection(signatureBean.getKeywords().length());
                keywordCleanIv.setVisibility(View.VISIBLE);
            }
            //设置摘要
            if (!TextUtils.isEmpty(signatureBean.getSummary())) {
                summaryEt.setText(signatureBean.getSummary());
                summaryEt.setSelection(
                        signatureBean.getSummary().length());
                summaryCleanIv.setVisibility(View.VISIBLE);
            }
            //设置来源
            if (!TextUtils.isEmpty(signatureBean.getOrigination())) {
                sourceEt.setText(signatureBean.getOrigination());
                sourceEt.setSelection(
                        signatureBean.getOrigination().length());
                sourceCleanIv.setVisibility(View.VISIBLE);
            }
            //设置作者
            if (!TextUtils.isEmpty(signatureBean.getAuthor())) {
                authorEt.setText(signatureBean.getAuthor());
                authorEt.setSelection(signatureBean.getAuthor().length());
                authorCleanIv.setVisibility(View.VISIBLE);

            }
//        分级设置
            if (signatureBean.getLevel() == 1) {
                levelTv.setText(getResources().getString(R.string.txt_ordinary));
            } else if (signatureBean.getLevel() == 2) {
                levelTv.setText(getResources().getString(R.string.txt_emergency));
            } else if (signatureBean.getLevel() == 3) {
                levelTv.setText(getResources().getString(R.string.txt_important));
            }

            //        话题
            if (!TextUtils.isEmpty(signatureBean.getTopicId())) {
                topicTv.setText(signatureBean.getTopicName());
            }
            if (!TextUtils.isEmpty(signatureBean.getComment())) {
                remarksEt.setText(signatureBean.getComment());
                remarksCleanIv.setVisibility(View.VISIBLE);
            }
//        水印
            cbWatermark.setChecked(signatureBean.getWatermark() == 1 ? true : false);
            cbDiscuss.setChecked(signatureBean.isCanComment());
            // A non-empty share cover selects the custom option, shows the image and remembers its
            // URL in shareCoverImg. Otherwise the default option is checked. Both happen before
            // radioGroup2's listener is attached.
            if (!TextUtils.isEmpty(signatureBean.getShareCover())) {
                WgLog.i("SignatureActivity", "SignatureActivity.initView(SignatureActivity.java:324):");
                customImgRb.setChecked(true);
                shareImgAdd.setVisibility(View.VISIBLE);
                Glide.with(SignatureActivity.this).load(
                        signatureBean.getShareCover()).apply(
                        RequestOptions.bitmapTransform(
                                new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(shareImgAdd);
                shareCoverImg = signatureBean.getShareCover();
            } else {
                shareImgAdd.setVisibility(View.GONE);
                defaultImgRb.setChecked(true);
            }
        }
        // Switching layouts only changes views, clickability and selectCoverType. imgMap keeps its
        // entries, so small image 1, uploaded under layout 3, is still there after switching to
        // layout 1.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.big_img_rb:
                        threeCoverLayout.setVisibility(View.GONE);
                        bigCoverImg.setVisibility(View.VISIBLE);
                        bigCoverImg.setImageResource(R.drawable.pic);
                        bigCoverImg.setClickable(true);
                        // Only the big slot is reloaded from imgMap. The small slots keep whatever
                        // image their views already hold.
                        if ((imgMap.get("bigCoverImg")) != null) {
                            Glide.with(SignatureActivity.this).load(
                                    imgMap.get("bigCoverImg")).apply(
                                    RequestOptions.bitmapTransform(
                                            new RoundedCorners(20))).into(bigCoverImg);
                        }
                        selectCoverType = 2;
                        break;
                    case R.id.little_img_rb:
                        bigCoverImg.setVisibility(View.GONE);
                        threeCoverLayout.setVisibility(View.VISIBLE);
                        littleCoverImg1.setVisibility(View.VISIBLE);
                        littleCoverImg1.setClickable(true);
                        littleCoverImg2.setVisibility(View.INVISIBLE);
                        littleCoverImg2.setClickable(false);
                        littleCoverImg3.setVisibility(View.INVISIBLE);
                        littleCoverImg3.setClickable(false);
                        selectCoverType = 1;
                        break;
                    case R.id.three_img_rb:
                        bigCoverImg.setVisibility(View.GONE);
                        threeCoverLayout.setVisibility(View.VISIBLE);
                        littleCoverImg1.setVisibility(View.VISIBLE);
                        littleCoverImg2.setVisibility(View.VISIBLE);
                        littleCoverImg3.setVisibility(View.VISIBLE);

                        littleCoverImg1.setClickable(true);
                        littleCoverImg2.setClickable(true);
                        littleCoverImg3.setClickable(true);
                        selectCoverType = 3;
                        break;
                    case R.id.no_img_rb:
                        threeCoverLayout.setVisibility(View.GONE);
                        bigCoverImg.setVisibility(View.GONE);
                        selectCoverType = 0;
                        break;
                }
            }
        });
        // The default option clears the bean's share cover, and the custom option writes
        // shareCoverImg back. For example, after uploading X, choosing default sets "" and
        // choosing custom again sets X.
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                WgLog.i("SignatureActivity", "SignatureActivity.onCheckedChanged(SignatureActivity.java:391):");
                switch (checkedId) {
                    case R.id.default_img_rb:
                        shareImgAdd.setVisibility(View.GONE);
                        if (signatureBean != null) {
                            signatureBean.setShareCover("");
                        }
                        break;
                    case R.id.custom_img_rb:
                        shareImgAdd.setVisibility(View.VISIBLE);
                        if (signatureBean != null) {
                            signatureBean.setShareCover(shareCoverImg);
                        }
                        break;
                }
            }
        });
        // The watermark and comment boxes write straight into the bean, so saveData does not need
        // to read them. Without a bean, both listeners do nothing.
        cbWatermark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (signatureBean != null) {
                    signatureBean.setWatermark(isChecked ? 1 : 0);
                }

            }
        });
        cbDiscuss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (signatureBean != null) {
                    signatureBean.setCanComment(isChecked);
                }
            }
        });
        // Shows the clear icon only while the field has text. The four watchers below follow the
        // same pattern for their own fields.
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    keywordCleanIv.setVisibility(View.GONE);
                } else {
                    keywordCleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        summaryEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    summaryCleanIv.setVisibility(View.GONE);
                } else {
                    summaryCleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sourceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    sourceCleanIv.setVisibility(View.GONE);
                } else {
                    sourceCleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        authorEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    authorCleanIv.setVisibility(View.GONE);
                } else {
                    authorCleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        remarksEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    remarksCleanIv.setVisibility(View.GONE);
                } else {
                    remarksCleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initData() {
        // Two entries numbered 0 and 1. showBottomDialog's listener branches on type 0 for the
        // local picker and type 1 for the media library.
        bottomDialogData = new ArrayList<>();
        bottomDialogData.add(new BottomDataBean("本地图片", 0));
        bottomDialogData.add(new BottomDataBean("媒资库", 1));
        handler = new UIMyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 1 marks an error whose obj is text. Any other value is a slot code whose
                // obj is the uploaded media JSON string.
                if (msg.what != 1) {
                    String url = "";
                    String thumbnailUrl = "";
                    try {
                        // If parsing fails partway, the URLs read so far are kept and the rest
                        // stay empty. For display, an empty url falls back to thumbnailUrl, but
                        // imgMap and the bean always receive url. For example,
                        // {"url":"","thumbnailUrl":"t"} shows t and stores "".
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        url = jsonObject.getString("url");
                        thumbnailUrl = jsonObject.getString("thumbnailUrl");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    switch (msg.what) {
                        case 200:
                            Glide.with(SignatureActivity.this).load(
                                    TextUtils.isEmpty(url) ? thumbnailUrl : url).apply(
                                    RequestOptions.bitmapTransform(
                                            new RoundedCorners(20))).into(bigCoverImg);
                            imgMap.put("bigCoverImg", url);
                            break;
                        case 201:
                            Glide.with(SignatureActivity.this).load(
                                    TextUtils.isEmpty(url) ? thumbnailUrl : url).apply(
                                    RequestOptions.bitmapTransform(
                                            new RoundedCorners(20))).into(littleCoverImg1);
                            imgMap.put("littleCoverImg1", url);
                            break;
                        case 202:
                            Glide.with(SignatureActivity.this).load(
                                    TextUtils.isEmpty(url) ? thumbnailUrl : url).apply(
                                    RequestOptions.bitmapTransform(
                                            new RoundedCorners(20))).into(littleCoverImg2);
                            imgMap.put("littleCoverImg2", url);
                            break;
                        case 203:
                            Glide.with(SignatureActivity.this).load(
                                    TextUtils.isEmpty(url) ? thumbnailUrl : url).apply(
                                    RequestOptions.bitmapTransform(
                                            new RoundedCorners(20))).into(littleCoverImg3);
                            imgMap.put("littleCoverImg3", url);
                            break;
                        case 204:
                            Glide.with(SignatureActivity.this).load(
                                    TextUtils.isEmpty(url) ? thumbnailUrl : url).apply(
                                    RequestOptions.bitmapTransform(
                                            new RoundedCorners(20))).into(shareImgAdd);
                            // The share cover goes into the bean at once and also into
                            // shareCoverImg, so radioGroup2's custom option can restore it later.
                            if (signatureBean != null) {
                                signatureBean.setShareCover(url);
                            }
                            shareCoverImg = url;
                            break;
                    }
                } else if (msg.obj != null) {
                    toast(msg.obj.toString());
                }

                // Every message, success or error, ends the loading state that upLoadImg started.
                closeLoading();
            }
        };
        gson = new Gson();
        // Topics are fetched up front so that a saved topic id can be turned into its name before
        // the topic popup is first opened.
        topicList();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_signature;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user is read before delegating to the base class. upLoadImg, topicList and
        // getKeyword all dereference it.
        user = UserInfoManager.getUser();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * ButterKnife routes all these clicks here. The onClick override above is empty.
     */
    @OnClick({R.id.signature_cancel, R.id.signature_save, R.id.obtain_keyword_tv, R.id.keyword_clean_iv, R.id.obtain_summary, R.id.summary_clean_iv, R.id.source_clean_iv, R.id.author_clean_iv, R.id.level_layout, R.id.topic_layout, R.id.close_iv, R.id.little_cover_img1, R.id.little_cover_img2, R.id.little_cover_img3, R.id.big_cover_img, R.id.remarks_clean_iv,R.id.share_img_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_img_add:
                // The share cover always uses the local picker, with a 1:1 crop and code 204.
                // picType is reset to 0 so that the result goes through upload.
                picType = 0;
                initPictureSelector(1, 1, 204);
                break;
            case R.id.signature_cancel:
                // Finishes without setResult, so the caller gets no updated bean. close_iv below
                // does the same.
                finish();
                break;
            case R.id.signature_save:
                saveData();
                break;
            case R.id.obtain_keyword_tv:
                if (TextUtils.isEmpty(content)) {
                    toast(getResources().getString(R.string.tips6));
                } else {
                    // Keywords come from the server. The loading state stays until getKeyword's
                    // callback closes it.
                    loading();
                    getKeyword(content);
                }

                break;
            case R.id.keyword_clean_iv:
                keywordEt.setText("");
                break;
            case R.id.obtain_summary:
                if (TextUtils.isEmpty(content)) {
                    toast(getResources().getString(R.string.tips6));
                } else if (content.length() > 30) {
                    summaryEt.setText(content.substring(0, 30));
                } else {
                    summaryEt.setText(content);
                }
                break;
            case R.id.summary_clean_iv:
                summaryEt.setText("");
                break;
            case R.id.source_clean_iv:
                sourceEt.setText("");
                break;
            case R.id.author_clean_iv:
                authorEt.setText("");
                break;
            case R.id.remarks_clean_iv:
                remarksEt.setText("");
                break;
            case R.id.level_layout:
                // Hides the soft keyboard before the bottom popup opens. The topic popup below
                // does the same.
                Utils.hideKeyboard(levelLayout);
                showPopwindow();
                break;
            case R.id.topic_layout:
                Utils.hideKeyboard(topicLayout);
                showTopicPopwindow();
                break;
            case R.id.close_iv:
                finish();
                break;
            case R.id.little_cover_img1:
                // Each cover slot opens the source chooser with its own code. That code later
                // comes back as the request code and as the handler's message what.
                showBottomDialog(201);
                break;
            case R.id.little_cover_img2:
                showBottomDialog(202);
                break;
            case R.id.little_cover_img3:
                showBottomDialog(203);
                break;
            case R.id.big_cover_img:
                showBottomDialog(200);
                break;
        }
    }

    private void showBottomDialog(int requestCode) {
        // Stored in a field rather than passed along, because the dialog's listener is created
        // only once and must know which slot the latest open was for.
        mRequestCode = requestCode;
        if (bottomDialog == null) {
            bottomDialog = new BottomSelectDialog(this, false, 0);
            bottomDialog.setBottomData(bottomDialogData);
            bottomDialog.setBottomDialogOnClickListener(new BottomSelectDialog.bottomDialogOnClickListener() {
                @Override
                public void onClicked(String content, int type) {
                    // A local pick uses the 16:9 picker, keyed by the slot code.
                    if (type == 0) {
                        picType = type;
                        WgLog.i("SignatureActivity", "SignatureActivity.onClicked(SignatureActivity.java:721):" + mRequestCode);

                        initPictureSelector(mRequestCode);
                    } else if (type == 1) {
                        picType = type;
                        // The media library page address comes from the MMKV key
                        // "material_library", or a built-in default when that is empty. The page
                        // is opened for result with the slot code, so onActivityResult sees the
                        // same code with picType 1.
                        MMKV mmkv = MMKV.defaultMMKV();
                        String url = mmkv.decodeString("material_library");
                        WgLog.i("SignatureActivity", "SignatureActivity.onClicked(SignatureActivity.java:734):" + url);
                        url = TextUtils.isEmpty(url) ? "http://server.example:9116/h5/index.html#/h5/index" : url;
                        WebViewActivity.startActivityForResult(SignatureActivity.this, url + "?type=materialCover&selectType=1", "", "", mRequestCode);
                    }


                }
            });
        }
        bottomDialog.myShow();
    }


    private void saveData() {

        // The result is returned on the launching intent, which still carries its original extras,
        // with "signature" replaced.
        Intent intent = getIntent();
        // Empty fields are skipped, so clearing a field keeps the bean's earlier value for it. The
        // same applies to the four fields below.
        if (!TextUtils.isEmpty(keywordEt.getText().toString())) {
            signatureBean.setKeywords(keywordEt.getText().toString());
        }
        if (!TextUtils.isEmpty(summaryEt.getText().toString())) {
            signatureBean.setSummary(summaryEt.getText().toString());
        }
        if (!TextUtils.isEmpty(sourceEt.getText().toString())) {
            signatureBean.setOrigination(sourceEt.getText().toString());
        }
        if (!TextUtils.isEmpty(authorEt.getText().toString())) {
            signatureBean.setAuthor(authorEt.getText().toString());
        }
        if (!TextUtils.isEmpty(remarksEt.getText().toString())) {
            signatureBean.setComment(remarksEt.getText().toString());
        }
        // Each slot the chosen layout needs must have an entry in imgMap. A missing one shows
        // tips8 and returns, and the screen stays open. For example, layout 3 with slots 1 and 2
        // present but 3 missing copies slots 1 and 2 into the bean, then returns.
        if (selectCoverType != -1) {
            signatureBean.setCoverType(selectCoverType);

            switch (selectCoverType) {
                case 1:
                    if (imgMap.get("littleCoverImg1") != null) {
                        signatureBean.setLittleCoverImg1(imgMap.get("littleCoverImg1"));
                    } else {
                        toast(getResources().getString(R.string.tips8));
                        return;
                    }
                    break;
                case 2:
                    if (imgMap.get("bigCoverImg") != null) {
                        signatureBean.setBigCoverImg(imgMap.get("bigCoverImg"));
                    } else {
                        toast(getResources().getString(R.string.tips8));
                        return;
                    }
                    break;
                case 3:
                    if (imgMap.get("littleCoverImg1") != null) {
                        signatureBean.setLittleCoverImg1(imgMap.get("littleCoverImg1"));
                    } else {
                        toast(getResources().getString(R.string.tips8));
                        return;
                    }
                    if (imgMap.get("littleCoverImg2") != null) {
                        signatureBean.setLittleCoverImg2(imgMap.get("littleCoverImg2"));
                    } else {
                        toast(getResources().getString(R.string.tips8));
                        return;
                    }
                    if (imgMap.get("littleCoverImg3") != null) {
                        signatureBean.setLittleCoverImg3(imgMap.get("littleCoverImg3"));
                    } else {
                        toast(getResources().getString(R.string.tips8));
                        return;

                    }
                    break;

            }
        }
        // The custom share option requires a non-empty share cover in the bean, set by initView,
        // an upload or a library pick.
        if(customImgRb.isChecked()) {
            if (TextUtils.isEmpty(signatureBean.getShareCover())) {
                toast(getResources().getString(R.string.tips17));
                return;
            }
        }

        // Level, topic, watermark, comment permission and share cover were already written into
        // the bean by their own handlers.
        intent.putExtra("signature", signatureBean);
        setResult(RESULT_OK, intent);
        toast(getResources().getString(R.string.tips7));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored. picType, set before launching,
        // decides how to read the data.
        if (resultCode == RESULT_OK && data != null) {
            if (picType == 0) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                if (images != null && images.size() > 0) {
                    LocalMedia localMedia = images.get(0);
                    // Path priority is compressed file, then cropped file, then the Android Q
                    // copy, then the original path. For example, when both a crop and a compressed
                    // file exist, the compressed one is uploaded.
                    String path = localMedia.getAndroidQToPath();
                    path = path != null && !path.isEmpty() ? path : localMedia.getPath();
                    String compressPath = localMedia.getCompressPath();
                    String cutPath = localMedia.getCutPath();
                    path = !TextUtils.isEmpty(cutPath) ? cutPath : path;
                    path = !TextUtils.isEmpty(compressPath) ? compressPath : path;
                    File compressFile = new File(path);
                    // The request code (200 to 204) travels with the upload, so the handler
                    // updates the same slot that started the pick.
                    upLoadImg(compressFile, requestCode);
                }
            } else if (picType == 1) {
                String url = "";
                // The media library returns a JSON array, and the last entry with type 1 wins. For
                // example, [{type:1,url:A},{type:2},{type:1,url:B}] gives B. With no match, url
                // stays "" and is still loaded and stored.
                String content = data.getStringExtra("sData");
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject selectObject = jsonArray.getJSONObject(i);
                            int type = selectObject.getInt("type");
                            if (type == 1) {
                                url = selectObject.getString("url");
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Uses the same slot mapping as the handler, but the URL is loaded directly with
                // no upload step.
                switch (requestCode) {
                    case 200:
                        Glide.with(SignatureActivity.this).load(
                                url).apply(
                                RequestOptions.bitmapTransform(
                                        new RoundedCorners(20))).into(bigCoverImg);
                        imgMap.put("bigCoverImg", url);
                        break;
                    case 201:
                        Glide.with(SignatureActivity.this).load(
                                url).apply(
                                RequestOptions.bitmapTransform(
                                        new RoundedCorners(20))).into(littleCoverImg1);
                        imgMap.put("littleCoverImg1", url);
                        break;
                    case 202:
                        Glide.with(SignatureActivity.this).load(
                                url).apply(
                                RequestOptions.bitmapTransform(
                                        new RoundedCorners(20))).into(littleCoverImg2);
                        imgMap.put("littleCoverImg2", url);
                        break;
                    case 203:
                        Glide.with(SignatureActivity.this).load(
                                url).apply(
                                RequestOptions.bitmapTransform(
                                        new RoundedCorners(20))).into(littleCoverImg3);
                        imgMap.put("littleCoverImg3", url);
                        break;
                    case 204:
                        Glide.with(SignatureActivity.this).load(
                                url).apply(
                                RequestOptions.bitmapTransform(
                                        new RoundedCorners(20))).into(shareImgAdd);
                        if (signatureBean != null) {
                            signatureBean.setShareCover(url);
                        }
                        shareCoverImg = url;
                        break;
                }
            }

        }
    }

    public void upLoadImg(File file, int requestCode) {
        loading();
        // The query carries the file name, the file's MD5, source=3, the tenant id, the sprint
        // user and group ids and the user id. Null ids become empty strings, and all values are
        // appended as they are.
        StringBuffer sb = new StringBuffer();
        String md5 = FileUtil.getFileMd5(file);
        OkHttpUtil.postFile(sb.append("http://server.example:9116/api/media/upload?")
                .append("name=")
                .append(file.getName())
                .append("&md5=")
                .append(md5)
                .append("&source=3").append("&tenantId=")
                .append(user.getSsoTenantId() == null ? "" : user.getSsoTenantId())
                .append("&sprintUserId=")
                .append(user.getCbUserId() == null ? "" : user.getCbUserId())
                .append("&sprintGroupId=")
                .append(user.getCbGroupId() == null ? "" : user.getCbGroupId())
                .append("&userId=")
                .append(user.getUserId())
                .toString(), new OkHttpUtil.ProgressListener() {

            // Upload progress is not shown.
            @Override
            public void onProgress(long total, long current,
                                   boolean isDown) {
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure becomes a what 1 message with the generic retry text.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = getResources().getString(R.string.common_error_and_retry_after);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // With errorCode 0, the first element of "data" is sent as a string tagged with
                // requestCode. Any other code sends what 1 with the server's message. A body that
                // does not parse sends the generic text.
                if (response != null) {
                    // The body is read once into a string, and the parsing below works only on
                    // that copy.
                    String content = response.body().string();
                    Message msg = Message.obtain();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(content);
                        int errorCode = jsonObject.getInt("errorCode");
                        if (errorCode == 0) {
                            msg.what = requestCode;
                            msg.obj = jsonObject.getJSONArray("data").getString(0);
                        } else {
                            msg.what = 1;
                            msg.obj = jsonObject.getString("message");
                        }
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = 1;
                        msg.obj = getResources().getString(R.string.common_error_and_retry_after);
                        handler.sendMessage(msg);
                    }
                }


            }
        }, file);
    }

    /**
     * Opens the gallery for exactly one image, without the camera. It crops freely, starting at
     * 16:9, and compresses the result. Orientation 1 is portrait. The result comes back to
     * onActivityResult under requestCode.
     */
    public void initPictureSelector(int requestCode) {
        PictureSelector.create(SignatureActivity.this).openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .isWeChatStyle(false)
                .isCamera(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .videoMaxSecond(0)
                .videoMinSecond(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true)
                .isEnablePreviewAudio(false)
                .isGif(false)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .setRequestedOrientation(1)
                .isOriginalImageControl(false)
                .compress(true)
                .cutOutQuality(50)
                .scaleEnabled(true)
                .circleDimmedLayer(false)
                .withAspectRatio(16, 9)
                .hideBottomControls(true)
                .forResult(requestCode);
    }

    /**
     * Same picker settings as the overload above, but the crop's starting aspect comes from the
     * caller. The share cover uses 1:1.
     */
    public void initPictureSelector(int aspectX, int aspectY, int requestCode) {
        PictureSelector.create(SignatureActivity.this).openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .isWeChatStyle(false)
                .isCamera(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .videoMaxSecond(0)
                .videoMinSecond(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true)
                .isEnablePreviewAudio(false)
                .isGif(false)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .setRequestedOrientation(1)
                .isOriginalImageControl(false)
                .compress(true)
                .cutOutQuality(50)
                .scaleEnabled(true)
                .circleDimmedLayer(false)
                .withAspectRatio(aspectX, aspectY)
                .hideBottomControls(true)
                .forResult(requestCode);
    }

    private void showPopwindow() {
        // The popup, its dismiss handling and its four buttons are wired on the first call only.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.select_level_pop, null);
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                    .LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // Restores full window opacity however the popup closes: by a choice, by cancel or by
            // a touch outside.
            popupWindow.setOnDismissListener(() -> darkenBackground(1.0f));
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable
                    (true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle
                    (R.style.mypopwindow_anim_style);
            contentView.findViewById(R.id.pop_ordinary).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The three choices write levels 1, 2 and 3, matching the mapping initView
                    // uses to show a saved level.
                    levelTv.setText(getResources().getString(R.string.txt_ordinary));
                    signatureBean.setLevel(1);
                    popupWindow.dismiss();

                }
            });
            contentView.findViewById(R.id.pop_emergency).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    levelTv.setText(getResources().getString(R.string.txt_emergency));
                    signatureBean.setLevel(2);
                    popupWindow.dismiss();

                }
            });
            contentView.findViewById(R.id.pop_important).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    levelTv.setText(getResources().getString(R.string.txt_important));
                    signatureBean.setLevel(3);
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }
        // Dims the window first, so the popup appears over a half-transparent screen.
        darkenBackground(0.5f);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }

    private void darkenBackground(Float bgcolor) {
        // Changes the alpha of the whole activity window. 0.5 half fades it, and 1.0 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void showTopicPopwindow() {


        // The popup, list and adapter are built on the first call. Later calls only refetch when
        // needed and refresh the rows.
        if (topicPopupWindow == null) {
            topicContentView = LayoutInflater.from(this).inflate(R.layout.link_type_top, null);


            topicPopupWindow = new PopupWindow(topicContentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                    .LayoutParams.WRAP_CONTENT);

            topicPopupWindow.setFocusable(true);
            topicPopupWindow.setOnDismissListener(() -> darkenBackground(1.0f));
            topicPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            topicPopupWindow.setOutsideTouchable
                    (true);
            topicPopupWindow.setTouchable(true);
            topicPopupWindow.setAnimationStyle
                    (R.style.mypopwindow_anim_style);
            // Hides the layout's header, so only the topic list is shown.
            topicContentView.findViewById(R.id.top_layout).setVisibility(View.GONE);
            topicLv = topicContentView.findViewById(R.id.link_type_lv);
            tv_noData = topicContentView.findViewById(R.id.tv_type_top_nodata);
            topicLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes topicList, the same list the adapter draws its rows from.
                    topicTv.setText(topicList.get(position).getTopicName());
                    signatureBean.setTopicId(topicList.get(position).getPid());
                    signatureBean.setTopicName(topicList.get(position).getTopicName());
                    topicPopupWindow.dismiss();


                }
            });
            topicAdapter = new TopicAdapter(topicList, this);
            topicLv.setAdapter(topicAdapter);
            // An empty list triggers a new fetch. Its result arrives after the popup is already
            // showing and reaches the adapter through addAll.
            if (topicList == null || topicList.size() == 0) {
                topicList();
            }


        } else {
            if (topicList == null || topicList.size() == 0) {
                topicList();
            }
            topicAdapter.notifyDataSetChanged();
        }
        // The no-data label reflects the list at the moment of showing. A fetch started just above
        // finishes later and does not change it.
        if (tv_noData != null) {
            if (topicList == null || topicList.size() == 0) {
                tv_noData.setVisibility(View.VISIBLE);
            } else {
                tv_noData.setVisibility(View.GONE);
            }
        }
        darkenBackground(0.5f);
        topicPopupWindow.showAtLocation(topicContentView, Gravity.BOTTOM, 0, 0);
    }

    public void topicList() {
        Map map = new HashMap();
        // The request is signed with a DES encoding of timeStamp plus key; for example, a
        // timeStamp of "12345" encodes "12345export". The raw timeStamp and key are sent
        // alongside. If encoding throws, "signatures" is left out but the request still goes out.
        String key = "export";
        map.put("key", key);

        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            String encodeStr = DesUtil.encode("YOUR_DES_KEY", timeStamp + key);
            map.put("signatures", encodeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("timeStamp", timeStamp);
        map.put("userId", user.getCbUserId());
        map.put("tenentId", UserInfoManager.getSSOTenantId());
        NetworkUtil.getInstance().post("http://server.example:9118/draft/getStoriesDraft", map,
                new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String response) {
                        WgLog.i("SignatureActivity", "SignatureActivity.success(SignatureActivity.java:1203):" + response);
                        // An empty response, like the error callback below, leaves topicList as it
                        // was.
                        if (!TextUtils.isEmpty(response)) {

                            TopicDataBean topicDataBean = gson.fromJson(response, TopicDataBean.class);
                            TopicBean topicBean = null;
                            // Only the first data element's topics are used. Empty data yields an
                            // empty TopicBean with no topics, which leaves the list unchanged.
                            if (topicDataBean != null && topicDataBean.getData() != null && topicDataBean.getData().size() > 0) {
                                topicBean = topicDataBean.getData().get(0);
                            } else {
                                topicBean = new TopicBean();
                            }

                            if (topicBean != null) {
                                List<TopicBean.TopicsBean> topicsBeanList = topicBean.getTopics();
                                if (topicsBeanList != null && topicsBeanList.size() > 0) {
                                    topicList.clear();
                                    topicList.addAll(topicsBeanList);
                                    // A null adapter means the popup has not been opened yet, so
                                    // the saved topicId is turned into its name here. Once the
                                    // popup exists, its adapter receives the refreshed list
                                    // instead.
                                    if (topicAdapter == null) {
                                        if (!TextUtils.isEmpty(signatureBean.getTopicId())) {

                                            for (TopicBean.TopicsBean topicsBean : topicList) {
                                                if (signatureBean.getTopicId().equals(topicsBean.getPid())) {
                                                    topicTv.setText(topicsBean.getTopicName());

                                                }
                                            }
                                        }
                                    } else {
                                        topicAdapter.addAll(topicList);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void error(String error) {

                    }
                });
    }

    public void getKeyword(String content) {
        Map map = new HashMap();
        String key = "export";
        map.put("key", key);

        // Signed the same way as topicList. The article content is also sent, for the server to
        // extract keywords from.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        try {
            String encodeStr = DesUtil.encode("YOUR_DES_KEY", timeStamp + key);
            map.put("signatures", encodeStr);
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }
        map.put("userId", user.getCbUserId());
        map.put("timeStamp", timeStamp);
        map.put("content", content);
        map.put("tenentId", UserInfoManager.getSSOTenantId());
        NetworkUtil.getInstance().post("http://server.example:9118/draft/getKeyWord", map,
                new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String response) {
                        WgLog.i("SignatureActivity", "SignatureActivity.success(SignatureActivity.java:1262):" + response);
                        // Loading ends before parsing, whatever the outcome.
                        closeLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            JSONObject jsonParam = null;
                            // Empty data shows tips5. getInt on the empty object then throws a
                            // JSONException, which the catch absorbs, so the keyword field stays
                            // unchanged.
                            if (jsonArray.length() > 0) {
                                jsonParam = jsonArray.getJSONObject(0);
                            } else {
                                jsonParam = new JSONObject();
                                toast(getResources().getString(R.string.tips5));
                            }
                            int status = jsonParam.getInt("status");
                            // Keywords are joined with commas. For example, ["a","b"] builds
                            // "a,b," and sets "a,b", replacing the field's whole text.
                            if (status == 200) {
                                JSONArray keywordArr = jsonParam.getJSONArray("keywords");
                                String keywords = "";
                                for (int i = 0; i < keywordArr.length(); i++) {
                                    keywords += keywordArr.getString(i) + ",";

                                }
                                // drop the trailing comma, if any keyword was returned
                                keywordEt.setText(keywords.isEmpty() ? "" : keywords.substring(0, keywords.length() - 1));
                                keywordCleanIv.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(String error) {
                        // A failed request ends loading and shows the generic retry text.
                        closeLoading();
                        toast(getResources().getString(R.string.common_error_and_retry_after));
                    }
                });
    }

    public class TopicAdapter extends MyBaseAdapter {
        private List<TopicBean.TopicsBean> list = null;

        public TopicAdapter(ArrayList<TopicBean.TopicsBean> list, Context context) {
            super(list, context);
            // Keeps the very list passed in, which is topicList, so getView sees refills of it.
            this.list = list;
        }


        @Override
        public View getItemView(int position, View view, ViewGroup parent) {
            return null;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // The holder caches the row's TextView in the view tag, so a recycled row skips
            // findViewById.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.link_type_item, null);
                holder.linkTypeName = view.findViewById(R.id.link_type_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            holder.linkTypeName.setText(list.get(position).getTopicName());


            return view;
        }


        class ViewHolder {
            TextView linkTypeName;

        }
    }

    /**
     * The message handling is defined by the anonymous subclass built in initData, which calls
     * super.handleMessage before its own logic.
     */
    private static class UIMyHandler extends UIHandler<SignatureActivity> {
        public UIMyHandler(SignatureActivity activity) {
            super(activity);
        }
    }

}

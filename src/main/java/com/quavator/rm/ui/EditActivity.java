/*
 * Runs a rich-text draft editor: it parses a JSON "data" extra for type and ids, and for any type
 * but "13" loads the draft into the title, editor HTML, signatureBean and a video or audio player.
 * Toolbar taps call RichEditor formatting methods, while boolean flags only pick highlighted
 * icons; both slide-out panels share isAnimating. Gallery picks are uploaded with OkHttp and
 * inserted through the Handler from initData, keyed by request code; material-library picks are
 * inserted straight from the returned JSON. Each text change pushes onto the revokeData undo
 * stack, and saveManuscript validates, posts a signed form to a type-specific endpoint and
 * finishes on success.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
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
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.ArticleDetailBean;
import com.quavator.rm.Bean.DraftBean;
import com.quavator.rm.Bean.SignatureBean;
import com.quavator.rm.Bean.User;
import com.quavator.rm.R;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.FileUtil;
import com.quavator.rm.util.GlideEngine;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.OkHttpUtil;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.ColorPickerView;
import com.quavator.rm.view.CommonDialog;
import com.quavator.rm.view.MySeekBar;
import com.quavator.rm.view.RichEditor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 富文本编辑
 */
public class EditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the body being edited; its getHtml() output is what the word count, preview, getImgSrc
     * and saveManuscript read.
     */
    private RichEditor mEditor;
    private ImageView mBold;
    private TextView mPreView;

    private ImageView mFontsize;
    private TextView mTextColor;
    private TextView mImage;

    private TextView mVideo;
    private ImageView mListOL;
    private ImageView mListUL;
    private ImageView mLean;
    private ImageView mItalic;
    private ImageView mAlignLeft;
    private ImageView mAlignRight;
    private ImageView mAlignCenter;
    private ImageView mIndent;
    private ImageView mOutdent;
    private ImageView mBlockquote;
    private ImageView mStrikethrough;
    private ImageView mSuperscript;
    private ImageView mSubscript;
    private ImageView cleanIv;
    private ImageView revokeIv;
    private ImageView forwardIv;
    private ImageView alignJustifyIv;

    private LinearLayout llColorView;
    private LinearLayout llFontsizeView;
    private LinearLayout llBottom;

    private TextView wordCountTv;

    private LinearLayout finish;
    private EditText titleEt;
    private TextView saveTv;

    /**
     * These flags only decide which icon variant is shown; the matching RichEditor call toggles
     * the formatting itself, so a flag reflects taps on its button, not the formatting at the
     * cursor.
     */
    boolean isClickBold = false;
    /**
     * Shared by the color and font-size panels: set when either opens or closes and cleared in the
     * animator's end listener, so taps on both buttons are ignored until the running animation
     * finishes.
     */
    boolean isAnimating = false;
    boolean isListOl = false;
    boolean isListUL = false;
    boolean isTextLean = false;
    boolean isItalic = false;
    boolean isAlignLeft = false;
    boolean isAlignRight = false;
    boolean isAlignCenter = false;
    boolean isIndent = false;
    boolean isOutdent = false;
    boolean isBlockquote = false;
    boolean isStrikethrough = false;
    boolean isSuperscript = false;
    boolean isSubscript = false;

    /**
     * Open height in pixels for both slide-out panels, computed once from the color panel in
     * getViewMeasureHeight and used as the end value of every open animation.
     */
    private int mFoldedViewMeasureHeight;

    /**
     * from is the launch JSON's numeric type as a string; "13" skips loading the draft and selects
     * an endpoint that gets no libraryId or storyId, while other known values send both in
     * saveManuscript. storyId and libraryId identify the draft for loading and saving.
     */
    String from, libraryId, storyId;
    /**
     * Draft HTML from the server reply after setKey, pushed into the editor on the UI thread.
     */
    String htmlContent;
    /**
     * Plain text of the loaded draft, used only for the initial word count.
     */
    String content;
    String title;

    /**
     * Tracks whether the editor has focus; image and video insertion is refused while it is false,
     * such as when the title field holds focus.
     */
    boolean focus = false;

    /**
     * Becomes true only in the MediaPlayer's onPrepared callback and is reset by initAudio; until
     * then a tap on the play icon does not start playback.
     */
    boolean isPrepare = false;

    String reference = null;
    private TextView tvTitle;
    /**
     * Read once in onCreate; supplies the user and tenant ids sent when loading, uploading and
     * saving.
     */
    private User user;
    private Gson gson;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    private RelativeLayout signatureLayout;
    private LinearLayout mediaLayout;
    private RelativeLayout videoLayout;
    private StandardGSYVideoPlayer videoView;
    private LinearLayout audioLayout;
    private ImageView yuyin;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams
            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private MySeekBar seekBar2;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable anim;
    String type;//"VIDEO":视频，"AUDIO”：音频
    /**
     * fileId and the URLs below come from a loaded VIDEO or AUDIO draft; fileId and firstFrameUrl
     * are posted back on save when non-empty, while videoUrl and audioUrl feed the players and the
     * preview screen.
     */
    private String fileId = null;
    private String videoUrl = null;
    private String audioUrl = null;
    private String firstFrameUrl = null;
    private String firstFrameFullUrl = null;
    /**
     * Created in initData and bound to that thread's looper; it receives upload results, with what
     * being the picker request code or -1 on failure, and also schedules runnable2 for audio
     * progress.
     */
    private Handler handler = null;
    /**
     * Media source popup, inflated on first use by showPopwindow and reused afterwards.
     */
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Unsaved-changes dialog shown from onBackPressed.
     */
    private CommonDialog dialog;
    /**
     * Undo stack: onTextChange appends every editor text snapshot, and the undo button pops from
     * the end.
     */
    private List<String> revokeData = new ArrayList<>();
    private List<String> forwardData = new ArrayList<>();
    /**
     * -1 means the latest stack entry came from typing and still equals what is on screen; 0 means
     * an undo has already popped, so the next undo must not discard an extra entry.
     */
    private int revokeTag = -1;
    /**
     * HTML as first loaded; undo falls back to it once the stack runs empty, unless the type is
     * "13".
     */
    private String editContent = "";
    /**
     * Request code for SignatureActivity; imgRCode is for the material-library web page. Gallery
     * picks use 188 for images and 166 for videos, which onActivityResult and the upload Handler
     * match on.
     */
    private final int rCode = 1000;
    private final int imgRCode = 1001;
    private final int videoRCode = 1002;
    /**
     * Draft metadata such as keywords, covers, summary, topic, level and comment flags: filled
     * from the loaded draft, replaced by SignatureActivity's result, and read field by field in
     * saveManuscript.
     */
    private SignatureBean signatureBean = null;
    /**
     * Value from the launch JSON that is forwarded to the material-library page and echoed back in
     * the result intent after a successful save.
     */
    private String sCallBack = null;

    /**
     * data must be the JSON that initEditor parses: an int "type" plus "storyId", "libraryId" and
     * "sCallBack" strings. Keys are read in that order and a missing one throws, leaving it and
     * every later field null while the earlier ones stay set.
     */
    public static void startActivityForResult(Activity activity, String data, int code) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // user and gson are set before super.onCreate so that anything the base class runs during
        // it already finds them.
        user = UserInfoManager.getUser();
        gson = new Gson();
        super.onCreate(savedInstanceState);
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);
    }

    @Override
    protected void onResume() {
        // Resumes the GSY player only when a VIDEO draft has created it; audio is not restarted
        // here.
        if(videoView != null) {
            videoView.onVideoResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players held by GSYVideoManager.
        GSYVideoManager.releaseAllVideos();
        // onPause releases only a playing player; a paused one is released here
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_edit;
    }

    @Override
    public void initView() {
        // Order matters: initMenu finds the toolbar views and measures the color panel, and
        // initClickListener, last, registers listeners on views found by both initEditor (cleanIv)
        // and initMenu.
        initEditor();
        initMenu();
        initColorPicker();
        initFontsizeViewPicker();
        initClickListener();
    }

    @Override
    public void initData() {
        // The no-argument Handler uses the looper of the thread running initData; OkHttp callbacks
        // only post messages here, so JSON parsing, editor insertion, toasts and closeLoading
        // happen on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // -1 is the network-failure message from onFailure; any other what carries the
                // picker's request code, with the upload reply body in obj.
                if (msg.what == -1) {
                    toast(getResources().getString(R.string.common_error_and_retry_after));
                } else {
                    try {
                        // A reply counts only with errorCode 0 and a non-empty data array; the
                        // first element's url is inserted, as an image for 188 or a video with its
                        // thumbnail for 166. thumbnailUrl is read with getString for both codes,
                        // so a reply lacking it lands in the catch and toasts an error.
                        JSONObject resObj = new JSONObject(msg.obj.toString());
                        int code = resObj.getInt("errorCode");
                        if (code == 0) {
                            JSONArray array = resObj.getJSONArray("data");
                            if (array != null && array.length() > 0) {
                                JSONObject obj = array.getJSONObject(0);
                                String thumbnailUrl = obj.getString("thumbnailUrl");
                                String accessUrl = obj.optString("url");
                                switch (msg.what) {
                                    case 188://图片
                                        mEditor.insertImage(accessUrl, "dachshund");
                                        break;
                                    case 166://视频

                                        mEditor.insertVedio(accessUrl, thumbnailUrl);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            toast(EditActivity.this.getResources().getString(R.string.common_error_and_retry_after));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        toast(EditActivity.this.getResources().getString(R.string.common_error_and_retry_after));
                    }
                }
                // Runs after every branch, closing the loading indicator that was shown before the
                // upload.
                closeLoading();
            }
        };
    }

    private void initEditor() {
        // signature_layout_ed and media_layout route their taps to onClick, which opens
        // SignatureActivity and the media popup.
        signatureLayout = findViewById(R.id.signature_layout_ed);
        signatureLayout.setOnClickListener(this);
        mediaLayout = findViewById(R.id.media_layout);
        mediaLayout.setOnClickListener(this);
        llBottom = findViewById(R.id.ll_edit_bottom);
        // Not cancelable, so back or outside taps cannot skip the choice; Save runs saveManuscript
        // and Cancel finishes without saving.
        dialog = new CommonDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.tips10));
        dialog.setPositive(getResources().getString(R.string.txt_save));
        dialog.setNegtive(getResources().getString(R.string.txt_cancel));
        dialog.setMessage("");
        dialog.setSingle(false);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // saveManuscript can still stop on validation, in which case the dialog is already
                // gone and the activity stays open.
                dialog.dismiss();
                saveManuscript();

            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();

                finish();
            }
        });
        finish = findViewById(R.id.img_finish);
        finish.setOnClickListener(this);

        titleEt = findViewById(R.id.title_et);
        // The bottom formatting bar is hidden while the title has focus and comes back when focus
        // leaves it.
        titleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llBottom.setVisibility(View.GONE);
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                }
            }
        });
        // The title gets focus first, so the formatting bar starts hidden.
        titleEt.requestFocus();
        cleanIv = findViewById(R.id.clean_iv);
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the title has text.
                if (TextUtils.isEmpty(s)) {
                    cleanIv.setVisibility(View.INVISIBLE);
                } else {
                    cleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvTitle = findViewById(R.id.page_title_tv);
        wordCountTv = findViewById(R.id.word_count_tv);
        mEditor = findViewById(R.id.re_main_editor);
        // Editor defaults: height 200, font size 16, black text on white, padding 10 on each side
        // and a placeholder, then justified alignment.
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(16);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请输入正文内容");

        mEditor.setJustify();
        // Reads the launch JSON; a parse failure is only logged and leaves the affected fields
        // null.
        String fromStr = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(fromStr)) {
            try {
                JSONObject obj = new JSONObject(fromStr);
                from = String.valueOf(obj.getInt("type"));
                storyId = obj.getString("storyId");
                libraryId = obj.getString("libraryId");
                sCallBack = obj.getString("sCallBack");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Starts as an empty bean so the signature screen and saveManuscript have one to read even
        // for a new draft or a failed load.
        signatureBean = new SignatureBean();
        // Type "13" starts from an empty editor with no server load; other types show the loading
        // indicator and fetch the draft.
        if (from.equals("13")) {
            tvTitle.setText("");
        } else {
            loading();
            getManuscriptInfo();
        }
        // Each change pushes the new text onto revokeData and resets revokeTag to -1, marking
        // typing as the latest step for undo. The word counter then shows the character length of
        // the string derived from getHtml(), or blank when that is null or empty.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                Log.d("mEditor", "" + text);
                revokeData.add(text);
                revokeTag = -1;
                Log.e("", mEditor.getHtml().replaceAll("", "") + "\n" + mEditor.getHtml() + "\n" + mEditor.getContents());
                if (mEditor.getHtml() != null && mEditor.getHtml().replaceAll("", "").length() > 0) {
                    wordCountTv.setText(mEditor.getHtml().replaceAll("", "").length() + "");
                } else {
                    wordCountTv.setText("");
                }
            }
        });
        // Keeps focus in step with the editor for the image and video insertion checks in onClick.
        mEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focus = true;
                } else {
                    focus = false;
                }
            }
        });
    }

    /**
     * 通过详情接口获取稿件详情
     **/
    private void getManuscriptInfo() {
        // Loads one draft by libraryId and storyId with a signed form post: the current time plus
        // "export" is encoded by DesUtil as signatures, and the same time and key are also sent as
        // plain fields. If encoding throws, the request still goes out with an empty signature.
        String link = "http://newsroom.example:9118/draft/getDraftInfo";
        long time = System.currentTimeMillis();
        String str = String.valueOf(time) + "export";
        String signatures = "";
        try {
            signatures = DesUtil.encode("", str);//使用DES加密
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }

        Log.d("helper", "url= " + link);
        HashMap<String, String> headMap = new HashMap<>();//头信息
        Map<String, String> bodyMap = new HashMap<>();  //报文信息
        // A missing user or user id sends an empty userId rather than failing.
        bodyMap.put("userId", user != null && user.getCbUserId() != null ? user.getCbUserId() : "");
        bodyMap.put("timeStamp", time + "");
        bodyMap.put("key", "export");
        bodyMap.put("libraryId", libraryId);
        bodyMap.put("storyId", storyId);
        bodyMap.put("tenentId", UserInfoManager.getSSOTenantId());
        bodyMap.put("signatures", signatures);
        NetworkUtil.getInstance().post(link, headMap, bodyMap, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                // The reply is parsed twice: Gson into ArticleDetailBean to fill signatureBean,
                // then org.json for the title, type, body and media. With no data entry a fresh
                // DraftBean is used, so signatureBean receives whatever its getters return.
                closeLoading();
                if (json != null) {
                    try {
                        ArticleDetailBean articleDetailBean = gson.fromJson(json, ArticleDetailBean.class);
                        DraftBean articleData;
                        if (articleDetailBean != null && articleDetailBean.getData() != null && articleDetailBean.getData().size() > 0) {
                            articleData = articleDetailBean.getData().get(0);
                        } else {
                            articleData = new DraftBean();
                        }
                        if (articleData.getKeywords() != null && articleData.getKeywords().size() > 0) {
                            // Joins keywords with commas and drops the trailing one: [news, city]
                            // builds "news,city," and the substring yields "news,city".
                            String keys = "";
                            for (int i = 0; i < articleData.getKeywords().size(); i++) {
                                keys += articleData.getKeywords().get(i) + ",";
                            }
                            String key = keys.substring(0, keys.length() - 1);
                            signatureBean.setKeywords(key);
                        }
                        signatureBean.setComment(articleData.getComment());
                        signatureBean.setAuthor(articleData.getSignature());
                        // Covers are read only for a nonzero coverType with a non-empty cover
                        // list. Type 1 puts the first cover into little slot 1 and type 2 into the
                        // big cover; any other type fills little slots 1 to 3 from as many entries
                        // as exist, capped at three. A name that is empty or the text "null" gives
                        // a null URL.
                        if (articleData.getCoverType() != 0) {
                            int coverType = articleData.getCoverType();
                            signatureBean.setCoverType(coverType);
                            if (articleData.getCoverList() != null && articleData.getCoverList().size() > 0) {
                                if (coverType == 1) {
                                    String name = articleData.getCoverList().get(0).getName();
                                    String imgUrl = null;
                                    if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                                        // Each URL is built by Utils.packageArticleImage from a
                                        // fixed base address, a libraryId/storyId path and the
                                        // cover name.
                                        imgUrl = Utils.packageArticleImage("http://newsroom.example:9080/mobile/", libraryId + "/" + storyId, name);
                                    }
                                    signatureBean.setLittleCoverImg1(imgUrl);
                                } else if (coverType == 2) {
                                    String name = articleData.getCoverList().get(0).getName();
                                    String imgUrl = null;
                                    if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                                        imgUrl = Utils.packageArticleImage("http://newsroom.example:9080/mobile/", libraryId + "/" + storyId, name);
                                    }
                                    signatureBean.setBigCoverImg(imgUrl);
                                } else {
                                    if (articleData.getCoverList().size() == 1) {
                                        String name = articleData.getCoverList().get(0).getName();
                                        String imgUrl = null;
                                        if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                                            imgUrl = Utils.packageArticleImage("http://newsroom.example:9080/mobile/", libraryId + "/" + storyId, name);
                                        }
                                        signatureBean.setLittleCoverImg1(imgUrl);
                                    } else if (articleData.getCoverList().size() == 2) {
                                        String name = articleData.getCoverList().get(0).getName();
                                        String imgUrl = null;
                                        if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                                            imgUrl = Utils.packageArticleImage("http://newsroom.example:9080/mobile/", libraryId + "/" + storyId, name);
                                        }
                                        signatureBean.setLittleCoverImg1(imgUrl);

                                        String name1 = articleData.getCoverList().get(1).getName();
                                        imgUrl = null;
                                        if (!TextUtils.isEmpty(name1) && !name1.equals("null")) {
                                            imgUrl = Utils.packageArticleImage("http://newsroom.example:9080/mobile/", libraryId + "/" + storyId, name1);
                                        }
                                        signatureBean.setLittleCoverImg2(imgUrl);
                                    } else if (articleData.getCoverList().size() > 2) {
                                        String name = articleData.getCoverList().get(0).getName();
                                        String imgUrl = null;
                                        if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                                            imgUrl = Utils.packageArticleImage("http://newsroom.example:9080/mobile/", libraryId + "/" + storyId, name);
                                        }
                                        signatureBean.setLittleCoverImg1(imgUrl);

                                        String name1 = articleData.getCoverList().get(1).getName();
                                        imgUrl = null;
                                        if (!TextUtils.isEmpty(name1) && !name1.equals("null")) {
                                            imgUrl = Utils.packageArticleImage("http://newsroom.example:9080/mobile/", libraryId + "/" + storyId, name1);
                                        }
                                        signatureBean.setLittleCoverImg2(imgUrl);

                                        String name2 = articleData.getCoverList().get(2).getName();
                                        imgUrl = null;
                                        if (!TextUtils.isEmpty(name2) && !name2.equals("null")) {
                                            imgUrl = Utils.packageArticleImage("http://newsroom.example:9080/mobile/", libraryId + "/" + storyId, name2);
                                        }
                                        signatureBean.setLittleCoverImg3(imgUrl);
                                    }
                                }
                            }
                        }
                        signatureBean.setSummary(articleData.getSummary());
                        signatureBean.setOrigination(articleData.getOrigination());
                        signatureBean.setTopicId(articleData.getTopic());
                        signatureBean.setTopicName(articleData.getTopicName());
                        signatureBean.setLevel(articleData.getLevel());
                        // Watermark is 1 only when the properties value is "1", otherwise 0;
                        // without properties the bean's watermark is left as it was.
                        if (articleData.getProperties() != null) {
                            signatureBean.setWatermark("1".equals(articleData.getProperties().getWatermark()) ? 1 : 0);
                        }
                        signatureBean.setCanComment(articleData.getCanComment());
                        signatureBean.setShareCover(articleData.getShareCover());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An empty data array parses as an empty object, and optString returns an empty
                // string for absent keys, so title and type are not null after these reads.
                try {
                    JSONObject obj = new JSONObject(json);
                    JSONArray array = obj.getJSONArray("data");
                    JSONObject json1;
                    if (array.length() > 0) {
                        json1 = array.getJSONObject(0);
                    } else {
                        json1 = new JSONObject();
                    }
                    title = json1.optString("title");
                    type = json1.optString("type");//"VIDEO":视频，"AUDIO”：音频
                    content = json1.optString("content");
                    if (content != null && !content.isEmpty()) {
                        // The initial word count uses the plain content's length; later edits
                        // switch to the HTML-derived length in onTextChange.
                        wordCountTv.setText(content.length() + "");
                    } else {
                        wordCountTv.setText("");
                    }

                    htmlContent = json1.optString("htmlContent");
                    htmlContent = setKey(htmlContent);
                    reference = json1.optString("reference");
                    // Title and editor updates are posted with runOnUiThread, which runs them at
                    // once if this callback is already on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (title != null) {
                                titleEt.setText(title);
                                titleEt.setSelection(title.length());
                                cleanIv.setVisibility(View.VISIBLE);
                            }
                            mEditor.setHtml(htmlContent);
                            // editContent becomes the undo baseline used once revokeData is empty.
                            editContent = htmlContent;
                            mEditor.setJustify();
                            if (from.equals("11")) {
                                tvTitle.setText("");
                            } else if (from.equals("15")) {
                                tvTitle.setText("");
                            } else {
                                tvTitle.setText("");
                            }
                        }
                    });
                    //如果是视频
                    if (type.equals("VIDEO")) {
                        // A VIDEO draft stores its file id, thumbnails and access URL before
                        // posting initVideo, so the player reads filled fields; an AUDIO draft
                        // does the same for initAudio. Any other type shows no player.
                        fileId = json1.optString("fileId");
                        firstFrameFullUrl = json1.optString("firstFrameFullUrl");
                        firstFrameUrl = json1.optString("thumbnailUrl");
                        WgLog.i("EditActivity", "EditActivity.success(EditActivity.java:682):" + firstFrameFullUrl);
                        WgLog.i("EditActivity", "EditActivity.success(EditActivity.java:682):" + firstFrameUrl);
                        videoUrl = json1.optString("accessUrl");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initVideo();//播放视频
                            }
                        });
                    } else if (type.equals("AUDIO")) {
                        //如果是音频
                        fileId = json1.optString("fileId");
                        audioUrl = json1.optString("accessUrl");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initAudio();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String e) {
                // On failure the indicator closes and a toast reports it; the editor keeps what it
                // already shows.
                closeLoading();
                Log.d("helper", "editManuscript！error" + e);
                toast("稿件信息加载失败");
            }
        });
    }


    /**
     * 添加视频
     *
     * @param src    视频的路径或链接
     * @param poster 封面图
     * @return
     */
    public String setVideo(String src, String poster) {
        // Builds a video tag with fixed width 310, height 200 and controls, inserting src and
        // poster as given without quotes. setVideo("a.mp4", "p.jpg") returns " <video src=a.mp4
        // width="310" height="200" controls="controls" poster=p.jpg ></video>".
        return " <video " + "src" + "=" + src + " " + "width" + "=" + "\"310\"" + " " + "height" + "=" + "\"200\"" + " " + "controls" + "=" + "\"controls\"" + " " + "poster" + "=" + poster + " " + ">" + "</video>";
    }

    private void initColorPicker() {
        // Each color change is applied live to both the swatch behind the color button and the
        // editor's text color.
        ColorPickerView colorPicker = findViewById(R.id.cpv_main_color);
        colorPicker.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                mTextColor.setBackgroundColor(color);
                mEditor.setTextColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {
            }
        });
    }

    private void initFontsizeViewPicker() {
        SeekBar fontsizePicker = findViewById(R.id.cpv_main_fontsize);
        fontsizePicker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress is zero-based, so the editor gets progress + 1: progress 0 sets size 1 and
            // progress 3 sets size 4. Size 4 switches the button to the plain fontsize icon; every
            // other value shows fontsize_.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mEditor.setFontSize(progress + 1);
                mFontsize.setImageResource(R.mipmap.fontsize_);
                if (progress == 3) {
                    mFontsize.setImageResource(R.mipmap.fontsize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initMenu() {

        // Finds the toolbar buttons and both slide-out panels; getViewMeasureHeight must run after
        // llColorView is found.
        mBold = findViewById(R.id.button_bold);
        mFontsize = findViewById(R.id.button_fontsize);
        mTextColor = findViewById(R.id.button_text_color);
        llColorView = findViewById(R.id.ll_main_color);
        llFontsizeView = findViewById(R.id.ll_main_fontsize);

        mPreView = findViewById(R.id.tv_main_preview);
        mImage = findViewById(R.id.button_image);
        mVideo = findViewById(R.id.button_video);
        mListOL = findViewById(R.id.button_list_ol);
        mListUL = findViewById(R.id.button_list_ul);
        mLean = findViewById(R.id.button_underline);
        mItalic = findViewById(R.id.button_italic);
        mAlignLeft = findViewById(R.id.button_align_left);
        mAlignRight = findViewById(R.id.button_align_right);
        mAlignCenter = findViewById(R.id.button_align_center);
        mIndent = findViewById(R.id.button_indent);
        mOutdent = findViewById(R.id.button_outdent);
        mBlockquote = findViewById(R.id.action_blockquote);
        mStrikethrough = findViewById(R.id.action_strikethrough);
        mSuperscript = findViewById(R.id.action_superscript);
        mSubscript = findViewById(R.id.action_subscript);
        revokeIv = findViewById(R.id.button_revoke);
        forwardIv = findViewById(R.id.button_forward);
        alignJustifyIv = findViewById(R.id.button_align_justify);
        saveTv = findViewById(R.id.save_tv);
        getViewMeasureHeight();
    }

    private void initVideo() {
        // Shows the video block and configures the shared GSYVideoManager: the option list is set
        // on the manager instance before setUp loads videoUrl, which getManuscriptInfo has already
        // filled.
        videoLayout = findViewById(R.id.layout_video);
        videoView = findViewById(R.id.videoView);
        videoLayout.setVisibility(View.VISIBLE);
        // Each VideoOptionModel carries a category, an option name and a value; the whole list is
        // passed to setOptionModelList.
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);

        VideoOptionModel videoOptionModel1 = new VideoOptionModel(1, "", "prefer_tcp");
        VideoOptionModel videoOptionModel2 = new VideoOptionModel(1, "allowed_media_types", "video");//根据媒体类型来配置
        VideoOptionModel videoOptionModel3 = new VideoOptionModel(1, "timeout", 20000);
        VideoOptionModel videoOptionModel4 = new VideoOptionModel(1, "buffer_size", 1316);//调整缓存大小
        VideoOptionModel videoOptionModel5 = new VideoOptionModel(1, "infbuf", 1);//不限制读取大小
        VideoOptionModel videoOptionModel6 = new VideoOptionModel(1, "analyzemaxduration", 100);//最大解析时长
        VideoOptionModel videoOptionModel7 = new VideoOptionModel(1, "probesize", 10240);
        VideoOptionModel videoOptionModel8 = new VideoOptionModel(1, "flush_packets", 1);
        VideoOptionModel videoOptionModel9 = new VideoOptionModel(4, "packet-buffering", 0);
        list.add(videoOptionModel1);
        list.add(videoOptionModel2);
        list.add(videoOptionModel3);
        list.add(videoOptionModel4);
        list.add(videoOptionModel5);
        list.add(videoOptionModel6);
        list.add(videoOptionModel7);
        list.add(videoOptionModel8);
        list.add(videoOptionModel9);
        GSYVideoManager.instance().setOptionModelList(list);
        videoView.setUp(videoUrl, true, "");
        //隐藏title
        videoView.getTitleTextView().setVisibility(View.GONE);
        //加载封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads the draft's thumbnail into a fresh ImageView used as the player's cover.
        Glide.with(this).load(firstFrameUrl).into(imageView);
        videoView.setThumbImageView(imageView);
        //隐藏返回键
        videoView.getBackButton().setVisibility(View.GONE);
        // The full-screen button opens VideoPlayActivity3 with the same URL and cover instead of
        // the player's own full-screen mode.
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditActivity.this, VideoPlayActivity3.class);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("videoImg", firstFrameUrl);
                startActivity(intent);
            }
        });
    }

    private void initAudio() {
        // Sets up audio playback for an AUDIO draft: isPrepare is reset and a new MediaPlayer is
        // prepared asynchronously from audioUrl; the play icon drives it through onClick and
        // runnable2.
        audioLayout = findViewById(R.id.audio_layout);
        yuyin = findViewById(R.id.yuyin);
        seekBar2 = findViewById(R.id.seekBar2);
        audioLayout.setVisibility(View.VISIBLE);
        seekBar2.setTextColor(R.color.colorBlack);
        isPrepare = false;
        mediaPlayer = new MediaPlayer();
        // On completion the icon animation stops and the static left_voice background returns.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (anim != null) {
                    anim.stop();
                    yuyin.setBackgroundResource(R.drawable.left_voice);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Once prepared, the seek bar range becomes the duration in milliseconds and
                    // its total label is set through time().
                    isPrepare = true;
                    seekBar2.setMax(mediaPlayer.getDuration());
                    seekBar2.setTotal(time(mediaPlayer.getDuration()));
                    seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        // Seeking happens only when the drag ends, not on each progress step, and
                        // the position label follows the dropped position.
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            mediaPlayer.seekTo(seekBar.getProgress());
                            seekBar2.setValue(time(seekBar.getProgress()));
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }
                    });
                }
            });
        } catch (IOException e) {
            // If setting the source fails, isPrepare stays false and play taps start nothing.
            e.printStackTrace();
        }
        yuyin.setOnClickListener(this);
    }


    //获取展开布局高度
    private void getViewMeasureHeight() {
        // Measures the color panel with unspecified width and height to get its natural height,
        // then scales by density and rounds: a 100 px measurement at density 2.0 gives (int)(200 +
        // 0.5) = 200. Both panels open to this height.
        float scale = getResources().getDisplayMetrics().density;

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        llColorView.measure(widthMeasureSpec, heightMeasureSpec);
        mFoldedViewMeasureHeight = (int) (llColorView.getMeasuredHeight() * scale + 0.5);
    }

    //设置点击监听
    private void initClickListener() {
        // Every toolbar button shares the activity's onClick, which dispatches on the view id.
        mBold.setOnClickListener(this);
        mFontsize.setOnClickListener(this);
        mTextColor.setOnClickListener(this);
        mPreView.setOnClickListener(this);
        mImage.setOnClickListener(this);
        mVideo.setOnClickListener(this);
        mListOL.setOnClickListener(this);
        mListUL.setOnClickListener(this);
        mLean.setOnClickListener(this);
        mItalic.setOnClickListener(this);
        mAlignLeft.setOnClickListener(this);
        mAlignRight.setOnClickListener(this);
        mAlignCenter.setOnClickListener(this);
        mIndent.setOnClickListener(this);
        mOutdent.setOnClickListener(this);
        mBlockquote.setOnClickListener(this);
        mStrikethrough.setOnClickListener(this);
        mSuperscript.setOnClickListener(this);
        mSubscript.setOnClickListener(this);
        revokeIv.setOnClickListener(this);
        forwardIv.setOnClickListener(this);
        alignJustifyIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        // The method reference registers the same onClick as the other buttons.
        cleanIv.setOnClickListener(this::onClick);

    }

    @Override
    public void onClick(View v) {
        // The clear and save checks are separate ifs before the else-if chain; the chain then
        // handles at most one id.
        int viewId = v.getId();
        if (viewId == R.id.clean_iv) {
            titleEt.setText("");
        }
        if (viewId == R.id.save_tv) {
            // Save is refused with an empty title; saveManuscript repeats this check and also
            // rejects titles over 100 characters and empty body content.
            if (TextUtils.isEmpty(titleEt.getText().toString())) {
                Toast.makeText(EditActivity.this, "标题不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            saveManuscript();
        }
        if (viewId == R.id.button_bold) {
            // Icon and flag flip first, then setBold toggles bold in the editor.
            if (isClickBold) {
                mBold.setImageResource(R.mipmap.bold);
            } else {
                mBold.setImageResource(R.mipmap.bold_);
            }
            isClickBold = !isClickBold;
            mEditor.setBold();
        } else if (viewId == R.id.button_revoke) {
            // After typing, the top entry equals the current text, so it is dropped before the
            // next one is restored. Traced on the list alone: [a, ab, abc] loses abc, shows ab and
            // pops it, leaving [a]; a second undo, with revokeTag now 0, shows a directly and
            // empties the list.
            if (revokeTag == -1) {
                if (revokeData != null && revokeData.size() > 1) {
                    revokeData.remove(revokeData.size() - 1);
                }
            }
            if (revokeData != null && revokeData.size() > 0) {
                mEditor.setHtml(revokeData.get(revokeData.size() - 1));
                revokeData.remove(revokeData.size() - 1);
            } else {

                // With nothing left, a new draft ("13") clears the editor and a loaded draft
                // returns to editContent.
                if (from.equals("13")) {//原创
                    mEditor.setHtml("");
                } else {//其他
                    mEditor.setHtml(editContent);
                }
            }
            // revokeTag 0 stops the next undo from dropping an entry, and the counter is refreshed
            // the same way as in onTextChange.
            revokeTag = 0;
            mEditor.focusEditor();
            if (mEditor.getHtml() != null && mEditor.getHtml().replaceAll("", "").length() > 0) {
                wordCountTv.setText(mEditor.getHtml().replaceAll("", "").length() + "");
            } else {
                wordCountTv.setText("");
            }
        } else if (viewId == R.id.button_forward) {

        } else if (viewId == R.id.button_text_color) {
            // Opens the color panel if gone, otherwise closes it; isAnimating blocks repeat taps
            // until the animator ends.
            if (isAnimating) return;

            isAnimating = true;
            if (llColorView.getVisibility() == View.GONE) {
                animateOpen(llColorView);
            } else {
                animateClose(llColorView);
            }

        } else if (viewId == R.id.button_fontsize) {
            // Same open-or-close toggle for the font-size panel.
            if (isAnimating) return;

            isAnimating = true;
            if (llFontsizeView.getVisibility() == View.GONE) {
                animateOpen(llFontsizeView);
            } else {
                animateClose(llFontsizeView);
            }

        } else if (viewId == R.id.button_image) {
            //增加图片的入口
            if (!focus) {
                // Inserting needs the editor focused, as reported by its focus listener.
                Toast.makeText(EditActivity.this, "标题无法插入图片", Toast.LENGTH_LONG).show();
                return;
            }
            //验证是否许可权限
            if (ContextCompat.checkSelfPermission(EditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请WRITE_EXTERNAL_STORAGE权限
                androidx.core.app.ActivityCompat.requestPermissions(EditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                // With write-storage permission granted, the gallery opens for one image under
                // request code 188, whose result onActivityResult uploads. Without it, the tap
                // only requests the permission and opens nothing.
                initPictureSelector(188, PictureMimeType.ofImage(), true, 60);
            }
        } else if (viewId == R.id.button_video) {
            //添加视频的入口
            if (!focus) {
                Toast.makeText(EditActivity.this, "标题无法插入视频", Toast.LENGTH_LONG).show();
                return;
            }
            //验证是否许可权限
            if (ContextCompat.checkSelfPermission(EditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请WRITE_EXTERNAL_STORAGE权限
                androidx.core.app.ActivityCompat.requestPermissions(EditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                // Same flow for one video under request code 166, limited to 60 seconds by
                // initPictureSelector's duration argument.
                initPictureSelector(166, PictureMimeType.ofVideo(), true, 60);
            }

        } else if (viewId == R.id.button_list_ol) {
            // Ordered and bullet lists exclude each other in the icons: switching the ordered list
            // on clears isListUL and resets the bullet icon before setNumbers toggles the list.
            if (isListOl) {
                mListOL.setImageResource(R.mipmap.list_ol);
            } else {
                isListUL = false;
                mListOL.setImageResource(R.mipmap.list_ol_);
                mListUL.setImageResource(R.mipmap.list_ul);
            }
            isListOl = !isListOl;
            mEditor.setNumbers();

        } else if (viewId == R.id.button_align_justify) {
            // Justify has no icon state; it only calls the editor.
            mEditor.setJustify();
        } else if (viewId == R.id.button_list_ul) {
            if (isListUL) {
                // The true assigned here is flipped by the toggle below, so each tap simply
                // inverts isListUL, and switching bullets on resets the ordered-list flag and
                // icon.
                isListUL = true;
                mListUL.setImageResource(R.mipmap.list_ul);
            } else {
                isListOl = false;
                mListUL.setImageResource(R.mipmap.list_ul_);
                mListOL.setImageResource(R.mipmap.list_ol);
            }
            isListUL = !isListUL;
            mEditor.setBullets();

        } else if (viewId == R.id.button_underline) {
            // Underline, italic, blockquote, strikethrough, superscript and subscript each flip
            // their icon and flag and call the matching editor toggle.
            if (isTextLean) {
                mLean.setImageResource(R.mipmap.underline);
            } else {
                mLean.setImageResource(R.mipmap.underline_);
            }
            isTextLean = !isTextLean;
            mEditor.setUnderline();
        } else if (viewId == R.id.button_italic) {
            if (isItalic) {
                mItalic.setImageResource(R.mipmap.lean);
            } else {
                mItalic.setImageResource(R.mipmap.lean_);
            }
            isItalic = !isItalic;
            mEditor.setItalic();

        } else if (viewId == R.id.button_align_left) {
            // isAlignLeft starts false and is set true only inside the branch that already
            // requires it true, so each tap takes the else branch: left is highlighted, center and
            // right reset, and the editor aligns left. Right, center, indent and outdent follow
            // the same pattern.
            if (isAlignLeft) {
                isAlignLeft = true;
                mAlignLeft.setImageResource(R.mipmap.align_left);
            } else {
                isAlignCenter = false;
                isAlignRight = false;
                mAlignLeft.setImageResource(R.mipmap.align_left_);
                mAlignCenter.setImageResource(R.mipmap.align_center);
                mAlignRight.setImageResource(R.mipmap.align_right);
            }
            mEditor.setAlignLeft();
        } else if (viewId == R.id.button_align_right) {
            if (isAlignRight) {
                mAlignRight.setImageResource(R.mipmap.align_right);
                isAlignRight = true;
            } else {
                isAlignLeft = false;
                isAlignCenter = false;
                mAlignLeft.setImageResource(R.mipmap.align_left);
                mAlignCenter.setImageResource(R.mipmap.align_center);
                mAlignRight.setImageResource(R.mipmap.align_right_);
            }

            mEditor.setAlignRight();
        } else if (viewId == R.id.button_align_center) {
            if (isAlignCenter) {
                isAlignCenter = true;
                mAlignCenter.setImageResource(R.mipmap.align_center);
            } else {
                isAlignLeft = false;
                isAlignRight = false;
                mAlignLeft.setImageResource(R.mipmap.align_left);
                mAlignCenter.setImageResource(R.mipmap.align_center_);
                mAlignRight.setImageResource(R.mipmap.align_right);
            }
            mEditor.setAlignCenter();
        } else if (viewId == R.id.button_indent) {
            // Indent and outdent each highlight the pressed one and reset the other's flag and
            // icon before the editor call.
            if (isIndent) {
                mIndent.setImageResource(R.mipmap.indent);
                isIndent = true;
            } else {
                isOutdent = false;
                mIndent.setImageResource(R.mipmap.indent_);
                mOutdent.setImageResource(R.mipmap.outdent);
            }
            mEditor.setIndent();
        } else if (viewId == R.id.button_outdent) {
            if (isOutdent) {
                isOutdent = true;
                mOutdent.setImageResource(R.mipmap.outdent);
            } else {
                isIndent = false;
                mOutdent.setImageResource(R.mipmap.outdent_);
                mIndent.setImageResource(R.mipmap.indent);
            }
            mEditor.setOutdent();
        } else if (viewId == R.id.action_blockquote) {
            if (isBlockquote) {
                mBlockquote.setImageResource(R.mipmap.blockquote);
            } else {
                mBlockquote.setImageResource(R.mipmap.blockquote_);
            }
            isBlockquote = !isBlockquote;
            mEditor.setBlockquote();

        } else if (viewId == R.id.action_strikethrough) {
            if (isStrikethrough) {
                mStrikethrough.setImageResource(R.mipmap.strikethrough);
            } else {
                mStrikethrough.setImageResource(R.mipmap.strikethrough_);
            }
            isStrikethrough = !isStrikethrough;
            mEditor.setStrikeThrough();

        } else if (viewId == R.id.action_superscript) {
            if (isSuperscript) {
                mSuperscript.setImageResource(R.mipmap.superscript);
            } else {
                mSuperscript.setImageResource(R.mipmap.superscript_);
            }
            isSuperscript = !isSuperscript;
            mEditor.setSuperscript();

        } else if (viewId == R.id.action_subscript) {
            if (isSubscript) {
                mSubscript.setImageResource(R.mipmap.subscript);
            } else {
                mSubscript.setImageResource(R.mipmap.subscript_);
            }
            isSubscript = !isSubscript;
            mEditor.setSubscript();
        } else if (viewId == R.id.tv_main_preview) {
            // Preview needs a title of 1 to 100 characters; it then sends the editor HTML, image
            // references from getImgSrc, ids, the type and its media URLs to WebDataActivity.
            if (titleEt.getText().toString().isEmpty() || titleEt.getText().toString().equals("")) {
                Toast.makeText(EditActivity.this, "标题不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (titleEt.getText().toString().length() > 100) {
                Toast.makeText(EditActivity.this, "标题不能超过100个字符", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(EditActivity.this, WebDataActivity.class);
            intent.putExtra("content", mEditor.getHtml() == null ? "" : mEditor.getHtml().replaceAll("", ""));
            intent.putExtra("reference", getImgSrc(mEditor.getHtml()));
            intent.putExtra("from", from);
            intent.putExtra("title", titleEt.getText().toString());
            intent.putExtra("diarys", mEditor.getHtml());
            intent.putExtra("storyId", storyId);
            intent.putExtra("libraryId", libraryId);
            intent.putExtra("firstFrameUrl", firstFrameUrl);
            intent.putExtra("fileId", fileId);
            intent.putExtra("type", type);//"VIDEO":视频，"AUDIO”：音频
            // Media extras are added only for the matching type, so a text draft sends neither
            // URL.
            if ("VIDEO".equals(type)) {
                intent.putExtra("videoUrl", videoUrl);//视频上传返回的视频地址
                intent.putExtra("videoImg", firstFrameUrl);
            } else if ("AUDIO".equals(type)) {
                intent.putExtra("audioUrl", audioUrl);//音频上传返回的音频地址
            }
            startActivity(intent);
        } else if (viewId == R.id.img_finish) {
            // The close button goes through onBackPressed so the unsaved-changes check applies.
            onBackPressed();
        } else if (viewId == R.id.yuyin) {
            // Each tap first sets the animated voice background. A prepared, idle player starts,
            // progress polling begins after 500 ms and the animation runs; a playing one pauses
            // and the static icon returns. An unprepared or released player only gets the
            // background change.
            yuyin.setBackgroundResource(R.drawable.left_play_voice);
            anim = ((AnimationDrawable) yuyin.getBackground());
            if (mediaPlayer != null && isPrepare && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                handler.postDelayed(runnable2, 500);
                anim.start();
            } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                anim.stop();
                mediaPlayer.pause();
                yuyin.setBackgroundResource(R.drawable.left_voice);
            }
        } else if (viewId == R.id.signature_layout_ed) {
            // Opens SignatureActivity with the current bean and signature type 1, adding
            // HTML-derived content only when the editor has text; the edited bean returns under
            // rCode.
            Intent intent = new Intent(this, SignatureActivity.class);
            intent.putExtra("signature", signatureBean);
            intent.putExtra("signatureType", 1);
            if (!TextUtils.isEmpty(mEditor.getContents())) {
                intent.putExtra("content", mEditor.getHtml().replaceAll("", ""));
            }
            startActivityForResult(intent, rCode);
        } else if (viewId == R.id.media_layout) {
            // Hides the keyboard before showing the media popup at the bottom.
            Utils.hideKeyboard(mediaLayout);
            showPopwindow();
        }
    }

    /**
     * While the player is playing, copies its position to the seek bar and label and reposts
     * itself every 500 ms; once paused, finished or released it stops rescheduling, and the next
     * play tap starts it again.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    int now = mediaPlayer.getCurrentPosition();
                    seekBar2.setProgress(now);
                    seekBar2.setValue(time(mediaPlayer.getCurrentPosition()));
                    handler.postDelayed(runnable2, 500);
                }
            }
        }
    };

    //进度条
    protected String time(long time) {
        // Turns a millisecond position into a label: the value is set as a Calendar instant in the
        // default time zone and formatted with the SimpleDateFormat built here.
        SimpleDateFormat f = new SimpleDateFormat("");
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(time);
        return f.format(cd.getTime());
    }


    /**
     * 展开颜色或字号选择布局
     */
    private void animateOpen(LinearLayout llColorView) {
        // The parameter shadows the field, and comparing it with the fields picks which panel this
        // is. The other panel is hidden at once without animation, then this one grows from 0 to
        // mFoldedViewMeasureHeight and clears isAnimating at the end.
        if (llColorView == this.llColorView) {
            this.llFontsizeView.setVisibility(View.GONE);
        } else if (llColorView == this.llFontsizeView) {
            this.llColorView.setVisibility(View.GONE);
        }
        llColorView.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(llColorView, 0, mFoldedViewMeasureHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * 收起布局
     */
    private void animateClose(LinearLayout llColorView) {
        // Shrinks from the current height to 0 and only then sets GONE, so until the end onClick
        // still sees the panel as visible; isAnimating covers that window.
        ValueAnimator animator = createDropAnimator(llColorView, llColorView.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                llColorView.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // Video callbacks are cleared before either leaving or showing the dialog.
        if(videoView != null){
            videoView.setVideoAllCallBack(null);
        }
        // Leaves at once only when both title and body text are empty; otherwise the
        // save-or-discard dialog decides.
        if (TextUtils.isEmpty(titleEt.getText().toString())
                && TextUtils.isEmpty(mEditor.getContents())
        ) {
            super.onBackPressed();
        } else {
            dialog.show();
        }
    }

    private void saveManuscript() {
        // Requires a non-empty title of at most 100 characters and non-empty editor contents; each
        // failure toasts and returns before the loading indicator starts.
        if (titleEt.getText().toString().isEmpty() || titleEt.getText().toString().equals("")) {
            Toast.makeText(EditActivity.this, "标题不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (titleEt.getText().toString().length() > 100) {
            Toast.makeText(EditActivity.this, "标题不能超过100个字符", Toast.LENGTH_LONG).show();
            return;
        }
        if (mEditor.getContents() == null || mEditor.getContents().equals("")) {
            Toast.makeText(EditActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        loading();
        String link = null;
        Map<String, String> bodyMap = new HashMap<>();  //报文信息
        // The body carries the title, the HTML-derived content, raw HTML, the image reference list
        // from getImgSrc and a word count equal to that derived content's length.
        bodyMap.put("title", titleEt.getText().toString());
        bodyMap.put("content", mEditor.getHtml().replaceAll("", ""));
        bodyMap.put("htmlContent", mEditor.getHtml());
        Log.d("helper", "htmlContent= " + mEditor.getHtml());
        bodyMap.put("reference", getImgSrc(mEditor.getHtml()));
        bodyMap.put("wordCount", String.valueOf(mEditor.getHtml().replaceAll("", "").length()));
        bodyMap.put("level", String.valueOf(signatureBean.getLevel()));
        if (signatureBean != null) {
            // Optional text fields are sent only when non-empty; level, coverType, canComment and
            // customMetas[watermark] are written whenever signatureBean exists.
            if (!TextUtils.isEmpty(signatureBean.getKeywords())) {
                bodyMap.put("keywords", signatureBean.getKeywords());
            }
            if (!TextUtils.isEmpty(signatureBean.getSummary())) {
                bodyMap.put("summary", signatureBean.getSummary());
            }
            if (!TextUtils.isEmpty(signatureBean.getOrigination())) {
                bodyMap.put("origination", signatureBean.getOrigination());
            }
            if (!TextUtils.isEmpty(signatureBean.getAuthor())) {
                bodyMap.put("signature", signatureBean.getAuthor());
            }
            bodyMap.put("level", String.valueOf(signatureBean.getLevel()));
            int coverType = signatureBean.getCoverType();
            bodyMap.put("coverType", String.valueOf(signatureBean.getCoverType()));
            if (coverType != 0) {
                // Covers go out as indexed coverList[n].data values: type 1 sends little slot 1
                // and type 2 the big cover, each only if set; type 3 sends all three little slots
                // without checking them. Each stored URL is passed with libraryId through
                // Utils.dismantleArticleImage.
                switch (coverType) {
                    case 1:
                        if (!TextUtils.isEmpty(signatureBean.getLittleCoverImg1())) {
                            bodyMap.put("coverList[0].data", Utils.dismantleArticleImage(libraryId, signatureBean.getLittleCoverImg1()));
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(signatureBean.getBigCoverImg())) {
                            bodyMap.put("coverList[0].data", Utils.dismantleArticleImage(libraryId, signatureBean.getBigCoverImg()));
                        }
                        break;
                    case 3:
                        bodyMap.put("coverList[0].data", Utils.dismantleArticleImage(libraryId, signatureBean.getLittleCoverImg1()));
                        bodyMap.put("coverList[1].data", Utils.dismantleArticleImage(libraryId, signatureBean.getLittleCoverImg2()));
                        bodyMap.put("coverList[2].data", Utils.dismantleArticleImage(libraryId, signatureBean.getLittleCoverImg3()));
                        break;
                    default:
                        break;
                }
            }
            if (!TextUtils.isEmpty(signatureBean.getTopicId())) {
                bodyMap.put("topic", signatureBean.getTopicId());
            }
            if (!TextUtils.isEmpty(signatureBean.getComment())) {
                bodyMap.put("comment", signatureBean.getComment());
            }
            if (!TextUtils.isEmpty(signatureBean.getShareCover())) {
                bodyMap.put("shareCover", signatureBean.getShareCover());
            }
            bodyMap.put("canComment", signatureBean.isCanComment() + "");
            bodyMap.put("customMetas[watermark]", signatureBean.getWatermark() + "");
        }
        // The type picks the endpoint; "11", "12", "14" and "15" address an existing draft and
        // send libraryId and storyId, while "13" sends neither.
        if (from.equals("11")) {
            link = "http://newsroom.example:9118/draft/getExamineDraft";
            bodyMap.put("libraryId", libraryId);
            bodyMap.put("storyId", storyId);
        } else if (from.equals("12")) {
            link = "http://newsroom.example:9118/draft/saveDraft";
            bodyMap.put("libraryId", libraryId);
            bodyMap.put("storyId", storyId);
        } else if (from.equals("13")) {
            link = "http://newsroom.example:9118/draft/createCompoDraft";
        } else if (from.equals("14")) {
            link = "http://newsroom.example:9118/draft/saveDraft";
            bodyMap.put("libraryId", libraryId);
            bodyMap.put("storyId", storyId);
        } else if (from.equals("15")) {
            link = "http://newsroom.example:9118/draft/editDraft";
            bodyMap.put("libraryId", libraryId);
            bodyMap.put("storyId", storyId);
        }
        // Media ids from a loaded VIDEO or AUDIO draft are sent back only when present.
        if (!TextUtils.isEmpty(fileId)) {
            bodyMap.put("fileId", fileId);
            Log.d("helper", "fileId= " + fileId);
        }
        if (!TextUtils.isEmpty(firstFrameUrl)) {
            bodyMap.put("firstFrameUrl", firstFrameUrl);
            Log.d("helper", "firstFrameUrl= " + firstFrameUrl);
        }
        // The signature is built as in getManuscriptInfo: timestamp plus "export" through DesUtil,
        // with the same timestamp and key sent as plain fields.
        long time = System.currentTimeMillis();
        String str = String.valueOf(time) + "export";
        String signatures = "";
        try {
            signatures = DesUtil.encode("", str);//使用DES加密
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }

        bodyMap.put("userId", user.getCbUserId());
        bodyMap.put("tenentId", UserInfoManager.getSSOTenantId());
        bodyMap.put("timeStamp", time + "");
        bodyMap.put("key", "export");
        bodyMap.put("signatures", signatures);
        HashMap<String, String> headMap = new HashMap<>();//头信息
        Log.d("helper", "url= " + time);
        Log.d("helper", "time= " + time);
        NetworkUtil.getInstance().post(link, headMap, bodyMap, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String json) {
                // Success means errorCode "0": a playing audio player is stopped and released, a
                // RESULT_OK (-1) result is set when sCallBack exists, and the activity finishes.
                // Any other code or an unparsable reply toasts a failure and keeps the editor
                // open.
                closeLoading();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String success = jsonObject.optString("errorCode");
                    if (!TextUtils.isEmpty(success) && "0".equals(success)) {
                        Toast.makeText(EditActivity.this, "", Toast.LENGTH_LONG).show();
                        if(mediaPlayer != null && mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        if (sCallBack != null) {
                            // The launch intent is reused for the result, so it still carries the
                            // original data extra beside sCallBack and sData.
                            Intent intent = getIntent();
                            intent.putExtra("sCallBack", sCallBack);
                            intent.putExtra("sData", "");
                            setResult(-1, intent);
                        }
                        finish();
                    } else {
                        Toast.makeText(EditActivity.this, "上传稿件失败", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(EditActivity.this, "上传稿件失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void error(String e) {
                Log.d("helper", "save failure= " + e);
                // A network failure closes the indicator and keeps the draft on screen for another
                // try.
                closeLoading();
                Toast.makeText(EditActivity.this, "上传稿件失败", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * @param v 需要增加动画的view
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // Animates a view's height between start and end by rewriting its layout params on each
        // frame. With ValueAnimator's defaults, 300 ms and accelerate-decelerate easing, a
        // 0-to-240 open is 120 px tall halfway through.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (int) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On RESULT_OK the returned parcelable replaces signatureBean.
            case rCode:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        signatureBean = data.getParcelableExtra("signature");
                    }
                }
                break;
            case imgRCode://加入素材图片添加逻辑
                // Material-library picks arrive as a JSON array in sData; items are inserted in
                // order by type: 1 image, 2 audio, 3 video with an optional thumbnail. url is read
                // with getString, so an item without it throws and stops the loop, leaving earlier
                // items inserted.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String sData = data.getStringExtra("sData");
                        WgLog.i("EditActivity", "EditActivity.onActivityResult(EditActivity.java:1523):" + sData);
                        try {
                            JSONArray jsonArray = new JSONArray(sData);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    int type = obj.getInt("type");
                                    switch (type) {
                                        case 1:
                                            mEditor.insertImage(obj.getString("url"),
                                                    "dachshund");
                                            break;
                                        case 2:
                                            mEditor.insertAudio(obj.getString("url"), "");
                                            break;
                                        case 3:
                                            String thumbnailUrl = obj.optString("thumbnailUrl");
                                            mEditor.insertVedio(obj.getString("url"), thumbnailUrl);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // 166 falls through to 188; the request code travels as Message.what so the Handler
            // chooses image or video insertion.
            case 166:
                //视频
            case 188:
                if (resultCode == RESULT_OK) {
                    // 图片、视频选择结果回调
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null && selectList.size() > 0) {
                            LocalMedia localMedia = selectList.get(0);
                            // Path choice, last wins: the Android Q copy path or else the original
                            // path, then the crop path if set, then the compressed path if set. A
                            // cropped and compressed image uploads its compressed file.
                            String filePath = localMedia.getAndroidQToPath();
                            if (filePath == null || filePath.isEmpty()) {
                                filePath = localMedia.getPath();
                            }
                            String compressPath = localMedia.getCompressPath();
                            String cutPath = localMedia.getCutPath();
                            if (!TextUtils.isEmpty(cutPath)) {
                                filePath = cutPath;
                            }
                            if (!TextUtils.isEmpty(compressPath)) {
                                filePath = compressPath;
                            }
                            // The loading indicator shows here and is closed by the Handler once
                            // the upload reply or failure is handled.
                            loading();
                            File file = new File(filePath);
                            StringBuffer sb = new StringBuffer();
                            String md5 = FileUtil.getFileMd5(file);
                            WgLog.i("EditActivity", "EditActivity.onActivityResult(EditActivity.java:1505):" + md5);
                            // Upload query: name joins the file name and its MD5, source is 3, and
                            // tenant and user ids come from user with empty fallbacks.
                            sb.append("http://newsroom.example:9116/api/media/upload?");
                            sb.append("name=").append(file.getName()).append("").append(md5);
                            sb.append("&source=").append(3);
                            sb.append("&tenantId=").append(user != null && user.getSsoTenantId() != null ? user.getSsoTenantId() : "");
                            sb.append("&sprintUserId=").append(user != null && user.getCbUserId() != null ? user.getCbUserId() : "");
                            sb.append("&sprintGroupId=").append(user != null && user.getCbGroupId() != null ? user.getCbGroupId() : "");
                            sb.append("&userId=").append(user != null ? user.getUserId() : "");
                            Log.e("", "httpURLConnection.getResponse()------" + sb.toString());
                            OkHttpUtil.postFile(sb.toString(),
                                    new OkHttpUtil.ProgressListener() {

                                        @Override
                                        public void onProgress(long currentBytes, long totalBytes, boolean done) {
                                        }
                                    },

                                    new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            // Both callbacks run on an OkHttp thread and only hand
                                            // results to handler: a failure as -1, a reply as its
                                            // body string with what set to the request code.
                                            // Non-success HTTP replies also arrive in onResponse.
                                            handler.sendEmptyMessage(-1);
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            if (response != null) {
                                                // The body is read here, on the callback thread,
                                                // before being passed on.
                                                String json = response.body().string();
                                                Message message = Message.obtain();
                                                message.what = requestCode;
                                                message.obj = json;
                                                handler.sendMessage(message);
                                            }
                                        }
                                    },
                                    file);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any new intent delivered to this running instance closes it.
        super.onNewIntent(intent);
        intent.getStringExtra("from");
        finish();
    }

    /**
     * 获取html内的所有图片
     *
     * @param str
     * @return
     */
    public String getImgSrc(String str) {
        // Joins the src of every img tag with "##", reducing any URL containing /stream/stories/
        // to the part after that 16-character marker. For x.png and cdn/stream/stories/a/b.jpg the
        // result is "x.png##a/b.jpg"; with no images it returns an empty string.
        List<String> list;
        list = imgs(str);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            //显示所有图片

            if (i != list.size() - 1) {
                // isGif is the prefix before the marker, so its length plus 16 is where the kept
                // path begins.
                if (list.get(i).contains("/stream/stories/")) {
                    String isGif = list.get(i).substring(0, list.get(i).indexOf("/stream/stories/"));
                    sb.append(list.get(i).substring(isGif.length() + 16, list.get(i).length()));
                    sb.append("##");
                } else {
                    sb.append(list.get(i));
                    sb.append("##");
                }
            } else {
                if (list.get(i).contains("/stream/stories/")) {
                    String isGif = list.get(i).substring(0, list.get(i).indexOf("/stream/stories/"));
                    sb.append(list.get(i).substring(isGif.length() + 16, list.get(i).length()));
                } else {
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }

    public static List<String> imgs(String str) {
        // Collects src values in document order. The first pattern matches img or IMG tags lazily,
        // with group 2 holding the text between the tag name and the closing bracket; a second
        // pattern takes the quoted src from it. For <img class="a" src='p.png'/> it adds p.png;
        // tags without a quoted src add nothing.
        List<String> list = new ArrayList<String>();
        // 图片的正则
        String imgReg = "<(img|IMG)(.*?)(>|></img>|/>)";
        // 创建 Pattern 对象
        Pattern pattern = Pattern.compile(imgReg);

        Matcher matcher = pattern.matcher(str);
        boolean result1 = matcher.find();
        if (result1) {
            while (result1) {
                // 从img标签中取出src
                String imgTag = matcher.group(2);
                Matcher srcMatcher = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')").matcher(imgTag);
                if (srcMatcher.find()) {
                    try {
                        list.add(srcMatcher.group(3));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 如果有二张图片，则继续向下匹配
                result1 = matcher.find();
            }
        }
        return list;
    }

    @Override
    protected void onPause() {

        // Pauses video; a playing audio player is stopped and released, so afterwards mediaPlayer
        // is null and the play icon starts nothing until initAudio runs again. A paused player
        // survives until onDestroy. The loading indicator is dismissed too.
        super.onPause();
        if(videoView != null){
            videoView.onVideoPause();
        }
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        closeLoading();
    }

    /**
     * Case-insensitive matcher for img tags ending in a quoted src and "/>". The greedy .* lets
     * one match span several tags on a line, so for <img src="a"/><img src="b"/> group 1 is b.
     */
    private Matcher getSrcMatcher(String html) {

        final String regImg = "<img.*\\s*src\\s*=\\s*\"?(.*?)\"\\s*/>";
        Pattern p_image;
        Matcher m_image;

        p_image = Pattern.compile(regImg, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(html);
        return m_image;
    }

    private String getSrc(String html) {
        // Returns group 1 of the first match of that same pattern, or null when none matches; the
        // loop returns on its first pass.
        Pattern pattern = Pattern.compile(
                "<img.*\\s*src\\s*=\\s*\"?(.*?)\"\\s*/>", Pattern.CASE_INSENSITIVE);// 匹配的模式
        Matcher m = pattern.matcher(html);
        while (m.find()) {
            return m.group(1);
        }
        return null;
    }

    /**
     * Applied to the draft's htmlContent right after it is read and before it becomes the editor
     * content and undo baseline; matched tags are logged with their src group.
     */
    private String setKey(String htmlCode) {
        htmlCode = htmlCode.replaceAll("/>", "");
        final String regImg = "<img.*\\s* src\\s*=\\s*\"?(.*?)\".*\\s*/>";
        Pattern p_image;
        Matcher m_image;

        p_image = Pattern.compile(regImg, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlCode);
        while (m_image.find()) {
            Log.i("helper", "src=" + m_image.group(0));
            Log.i("helper", "src=" + m_image.group(1));
            htmlCode = htmlCode.replace("<img", "<img style = max-width:100%; object-fit:contain;");
        }
        return htmlCode.replaceAll("", "/>");
    }

    /**
     * 初始化相册
     */
    public void initPictureSelector(int code, int type, boolean flag, int duration) {
        // Opens the gallery for exactly one item of the given media type with no camera button;
        // crop and compression are enabled, GIFs are filtered out, videos must last 1 to duration
        // seconds, and flag hides the bottom controls. The pick returns to onActivityResult under
        // code.
        PictureSelector.create(EditActivity.this)
                .openGallery(type)
                .theme(R.style.picture_white_style)
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isCamera(false)// 是否显示拍照按钮
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .videoMaxSecond(duration)
                .videoMinSecond(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true)
                .isEnablePreviewAudio(false)
                .isGif(false)//过滤 Gif 格式
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(false)
                .compress(true)
                .cutOutQuality(50)
                .scaleEnabled(true)
                .circleDimmedLayer(false)
                .hideBottomControls(flag)
                .forResult(code);
    }

    private void showPopwindow() {
        // The popup and its listeners are built on first use and then reused. Dismissal by any
        // path restores full window brightness through the dismiss listener.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(EditActivity.this).inflate(R.layout.select_media_pop, null);
            popupWindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(() -> darkenBackground(1f));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            contentView.findViewById(R.id.pop_picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option reads the material-library URL stored under material_library in
                    // MMKV, falls back to a built-in default, appends type and selectType, and
                    // opens it for imgRCode; pictures use selectType 1, video 3, audio 2.
                    MMKV mkv = MMKV.defaultMMKV();
                    String key = "material_library";
                    String materialLibraryUrl = mkv.decodeString(key);

                    WgLog.i("EditActivity", "EditActivity.onClick(EditActivity.java:1764):" + materialLibraryUrl);
                    if (TextUtils.isEmpty(materialLibraryUrl)) {
                        materialLibraryUrl = "http://newsroom.example:9116/h5/index.html#/h5/index";
                    }
                    WebViewActivity.startActivityForResult(EditActivity.this, materialLibraryUrl + "?type=materialLibrary&selectType=1", "", sCallBack, imgRCode);
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.pop_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MMKV mkv = MMKV.defaultMMKV();
                    String key = "material_library";
                    String materialLibraryUrl = mkv.decodeString(key);
                    if (TextUtils.isEmpty(materialLibraryUrl)) {
                        materialLibraryUrl = "http://newsroom.example:9116/h5/index.html#/h5/index";
                    }
                    WebViewActivity.startActivityForResult(EditActivity.this, materialLibraryUrl + "?type=materialLibrary&selectType=3", "", sCallBack, imgRCode);
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.pop_audio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MMKV mkv = MMKV.defaultMMKV();
                    String key = "material_library";
                    String materialLibraryUrl = mkv.decodeString(key);
                    if (TextUtils.isEmpty(materialLibraryUrl)) {
                        materialLibraryUrl = "http://newsroom.example:9116/h5/index.html#/h5/index";
                    }
                    WebViewActivity.startActivityForResult(EditActivity.this, materialLibraryUrl + "?type=materialLibrary&selectType=2", "", sCallBack, imgRCode);
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        // Dims the window before showing the popup at the bottom.
        darkenBackground(0.5f);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //设置屏幕置暗
    private void darkenBackground(Float bgcolor) {
        // alpha applies to this activity's whole window: 0.5 while the popup is up, 1 once
        // dismissed. FLAG_DIM_BEHIND is added on each call and is not cleared here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}

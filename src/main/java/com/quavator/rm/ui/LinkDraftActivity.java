/*
 * Lets a user enter a title and an http link for a link-type draft, choose a link type from a
 * bottom popup, edit further attributes on a separate signature screen, and post the result to a
 * draft server. The caller passes a JSON string in the "data" extra. initData reads its type,
 * storyId, libraryId and sCallBack from it and, unless type is "23", fetches the existing draft to
 * prefill the fields. signatureBean is shared state: the fetch fills it, the SignatureActivity
 * result replaces it, and saveManuscript reads it. targetType and clickLinkType hold indexes into
 * linkTypeList, and the type string also picks which endpoint saveManuscript posts to.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavator.rm.Bean.ArticleDetailBean;
import com.quavator.rm.Bean.DraftBean;
import com.quavator.rm.Bean.SignatureBean;
import com.quavator.rm.Bean.User;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MyBaseAdapter;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife from the ids below, so they are only usable after the base class
 * has inflated initLayout and bound them.
 */
public class LinkDraftActivity extends BaseActivity {

    @BindView(R.id.signature_layout)
    RelativeLayout signatureLayout;
    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.select_ok_tv)
    TextView selectOkTv;
    @BindView(R.id.title)
    TextView title1;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.title_clean_iv)
    ImageView titleCleanIv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.link_clean_iv)
    ImageView linkCleanIv;
    @BindView(R.id.into_iv)
    ImageView intoIv;
    @BindView(R.id.link_tv)
    TextView linkTv;
    @BindView(R.id.link_et)
    EditText linkEt;
    @BindView(R.id.preview_tv)
    TextView previewTv;
    @BindView(R.id.link_type_tv)
    TextView linkTypeTv;
    @BindView(R.id.link_type_iv)
    ImageView linkTypeIv;
    @BindView(R.id.link_type_layout)
    RelativeLayout linkTypeLayout;

    /**
     * Request code for the SignatureActivity launch; onActivityResult accepts a returned bean only
     * when the code matches this value.
     */
    private int request = 1000;
    private User user;
    private CommonDialog dialog;
    /**
     * The launch JSON "type" as a string, e.g. 23 becomes "23"; initData uses it to decide on
     * fetching, and saveManuscript uses it to pick the endpoint.
     */
    private String from;
    private String title;
    private String storyId;
    private String libraryId;
    /**
     * Opaque value from the launch JSON, handed back unchanged in the result intent after a
     * successful save.
     */
    private String sCallBack;

    /**
     * Draft attributes other than title, link and link type; saveManuscript copies them into the
     * request when non-null.
     */
    private SignatureBean signatureBean = null;
    private Gson gson = new Gson();

    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Index into linkTypeList of the confirmed link type; -1 means none chosen, and then
     * saveManuscript sends no targetType.
     */
    private int targetType = -1;
    /**
     * Index highlighted in the popup but not yet confirmed; it becomes targetType only when the OK
     * button is pressed.
     */
    private int clickLinkType = -1;
    /**
     * Filled from the link_type string array in initData, so a type number can be used directly as
     * a list index.
     */
    private ArrayList<String> linkTypeList = new ArrayList<>();

    /**
     * @param mActivity  当前activity
     * @param data        稿件参数(JSON)
     * @param requestCode 请求码
     */
    public static void startActivityForResult(Activity mActivity,  String data, int requestCode) {
        // The JSON string is passed through unparsed; initData on the new activity reads its keys.
        Intent intent = new Intent(mActivity, LinkDraftActivity.class);
        intent.putExtra("data", data);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_link_draft;
    }

    @Override
    public void initView() {
        // Cached here because both network methods read the user id from it when building
        // parameters.
        user = UserInfoManager.getUser();

        mainTitle.setText(getResources().getString(R.string.txt_link));
        selectOkTv.setText(getResources().getString(R.string.txt_save));
        selectOkTv.setTextColor(getResources().getColor(R.color.colorOrange));


        titleEt.requestFocus();

        // Confirmation shown by onBackPressed when either field has text; the positive button
        // tries a save, and the activity only finishes if the server accepts it, while the
        // negative button leaves without saving.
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
                LinkDraftActivity.this.dialog.dismiss();
                saveManuscript();
            }

            @Override
            public void onNegtiveClick() {
                LinkDraftActivity.this.dialog.dismiss();
                finish();
            }
        });

        // The clear icons follow field emptiness; the title icon turns INVISIBLE and keeps its
        // space, while the link icon turns GONE and collapses.
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    titleCleanIv.setVisibility(View.INVISIBLE);
                } else {
                    titleCleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        linkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    linkCleanIv.setVisibility(View.GONE);
                } else {
                    linkCleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {
        // Copied into an ArrayList so the popup adapter and linkTypeTv lookups can index it by
        // position.
        String[] linkTypes = getResources().getStringArray(R.array.link_type);
        for (int i = 0; i < linkTypes.length; i++) {
            linkTypeList.add(linkTypes[i]);
        }

        Intent intent = getIntent();
        String s = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(s)) {
            try {
                // getString throws for an absent key, so a missing storyId also leaves libraryId
                // and sCallBack unread; the catch only logs.
                JSONObject jsonObject = new JSONObject(s);
                from = String.valueOf(jsonObject.getInt("type"));
                storyId = jsonObject.getString("storyId");
                libraryId = jsonObject.getString("libraryId");
                sCallBack = jsonObject.getString("sCallBack");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A fresh bean is created even when a draft will be fetched; the fetch callback fills this
        // same instance later.
        signatureBean = new SignatureBean();
        try {
            // The bean's default linkType is parsed as a list index; a non-numeric value or an
            // index outside the list is caught, and the label keeps its layout text.
            linkTypeTv.setText(linkTypeList.get(Integer.valueOf(signatureBean.getLinkType())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type "23" is the one whose save posts without libraryId and storyId, so there is no
        // stored draft to load.
        if (!from.equals("23")) {
            getManuscriptInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Both fields must be empty to leave directly; any typed text routes through the
        // save-or-discard dialog.
        if (TextUtils.isEmpty(titleEt.getText().toString()) && TextUtils.isEmpty(linkEt.getText().toString())) {
            super.onBackPressed();
        } else {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this screen's request code with non-null data replaces
        // signatureBean, and it replaces the whole bean, not single fields.
        if (resultCode == RESULT_OK) {
            if (requestCode == request) {
                if (data != null) {
                    signatureBean = data.getParcelableExtra("signature");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * One handler for every bound clickable view, dispatched on view id.
     */
    @OnClick({R.id.finish_iv, R.id.signature_layout, R.id.link_clean_iv, R.id.select_ok_tv, R.id.title_clean_iv, R.id.preview_tv, R.id.link_type_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_iv:
                onBackPressed();
                break;
            case R.id.signature_layout:
                // The current bean goes to SignatureActivity together with signatureType 2; the
                // edited bean comes back through onActivityResult.
                Intent intent = new Intent(LinkDraftActivity.this, SignatureActivity.class);
                intent.putExtra("signature", signatureBean);
                intent.putExtra("signatureType", 2);
                startActivityForResult(intent, request);
                break;
            case R.id.link_clean_iv:
                linkEt.setText("");
                break;
            case R.id.title_clean_iv:
                titleEt.setText("");
                break;
            case R.id.select_ok_tv:
                saveManuscript();
                break;
            case R.id.preview_tv:
                if (TextUtils.isEmpty(linkEt.getText().toString())) {
                    toast(getResources().getString(R.string.tips11));
                } else if (linkEt.getText().toString().startsWith("http") || linkEt.getText().toString().startsWith("https")) {
                    BrowseWebViewActivity.start(LinkDraftActivity.this, linkEt.getText().toString());
                } else {
                    toast("请以http或者https开头");
                }
                break;
            case R.id.link_type_layout:
                // The keyboard is hidden first so it does not cover the popup shown at the bottom.
                Utils.hideKeyboard(linkTypeLayout);
                showPopwindow();
                break;
            default:
                break;
        }
    }

    /**
     * 获取稿件详情
     */
    private void getManuscriptInfo() {
        // The timestamp is sent as-is and also DES-encoded together with "export" into the
        // signatures parameter. If encoding throws, pData stays "" and the request is still sent.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String pData = "";
        try {
            pData = DesUtil.encode("YOUR_DES_KEY", timeStamp + "export");
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }

        String url = "http://draft-server.example:9118/draft/getDraftInfo";
        Log.d("helper", "url= " + url);

        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();

        // Parameter names, including "tenentId", are sent exactly as written here; saveManuscript
        // sends the same five auth fields.
        params.put("userId", user.getCbUserId());
        params.put("timeStamp", timeStamp);
        params.put("key", "export");
        params.put("libraryId", libraryId);
        params.put("storyId", storyId);
        params.put("tenentId", UserInfoManager.getSSOTenantId());
        params.put("signatures", pData);

        // The callback copies server fields into signatureBean and the inputs; a null response is
        // ignored with no message.
        NetworkUtil.getInstance().post(url, headers, params, new NetworkUtil.RequestResponse() {

            @Override
            public void success(String resp) {
                if (resp != null) {
                    try {
                        ArticleDetailBean detailBean = gson.fromJson(resp, ArticleDetailBean.class);
                        DraftBean draftBean;
                        // Only the first data entry is used; with no entries an empty DraftBean is
                        // used, so the copies below run on its defaults.
                        if (detailBean != null && detailBean.getData() != null && detailBean.getData().size() > 0) {
                            draftBean = detailBean.getData().get(0);
                        } else {
                            draftBean = new DraftBean();
                        }

                        //建议关键词
                        if (draftBean.getKeywords() != null && draftBean.getKeywords().size() > 0) {
                            // Joins the keyword list with commas, then drops the trailing one:
                            // ["a","b"] builds "a,b," and stores "a,b".
                            String keyword = "";
                            for (int i = 0; i < draftBean.getKeywords().size(); i++) {
                                keyword += draftBean.getKeywords().get(i) + ",";
                            }
                            signatureBean.setKeywords(keyword.substring(0, keyword.length() - 1));
                        }
                        signatureBean.setComment(draftBean.getComment());
                        //作者
                        signatureBean.setAuthor(draftBean.getSignature());
                        //封面类型
                        if (draftBean.getCoverType() != 0) {
                            signatureBean.setCoverType(draftBean.getCoverType());
                            if (draftBean.getCoverList() != null && draftBean.getCoverList().size() > 0) {
                                if (draftBean.getCoverType() == 1) {
                                    String url = draftBean.getCoverList().get(0).getName();
                                    String imgUrl = null;
                                    // An empty name or the literal text "null" gives a null image
                                    // URL rather than a path built from it.
                                    if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                                        imgUrl = Utils.packageArticleImage("http://draft-server.example:9080/mobile/", libraryId + "/" + storyId, url);
                                    }
                                    signatureBean.setLittleCoverImg1(imgUrl);
                                } else if (draftBean.getCoverType() == 2) {
                                    String url = draftBean.getCoverList().get(0).getName();
                                    String imgUrl = null;
                                    if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                                        imgUrl = Utils.packageArticleImage("http://draft-server.example:9080/mobile/", libraryId + "/" + storyId, url);
                                    }
                                    signatureBean.setBigCoverImg(imgUrl);
                                } else {
                                    if (draftBean.getCoverList().size() == 1) {
                                        String url = draftBean.getCoverList().get(0).getName();
                                        String imgUrl = null;
                                        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                                            imgUrl = Utils.packageArticleImage("http://draft-server.example:9080/mobile/", libraryId + "/" + storyId, url);
                                        }
                                        signatureBean.setLittleCoverImg1(imgUrl);
                                    } else if (draftBean.getCoverList().size() == 2) {
                                        String url1 = draftBean.getCoverList().get(0).getName();
                                        String imgUrl1 = null;
                                        if (!TextUtils.isEmpty(url1) && !url1.equals("null")) {
                                            imgUrl1 = Utils.packageArticleImage("http://draft-server.example:9080/mobile/", libraryId + "/" + storyId, url1);
                                        }
                                        signatureBean.setLittleCoverImg1(imgUrl1);

                                        String url2 = draftBean.getCoverList().get(1).getName();
                                        String imgUrl2 = null;
                                        if (!TextUtils.isEmpty(url2) && !url2.equals("null")) {
                                            imgUrl2 = Utils.packageArticleImage("http://draft-server.example:9080/mobile/", libraryId + "/" + storyId, url2);
                                        }
                                        signatureBean.setLittleCoverImg2(imgUrl2);
                                    } else if (draftBean.getCoverList().size() > 2) {
                                        String url1 = draftBean.getCoverList().get(0).getName();
                                        String imgUrl1 = null;
                                        if (!TextUtils.isEmpty(url1) && !url1.equals("null")) {
                                            imgUrl1 = Utils.packageArticleImage("http://draft-server.example:9080/mobile/", libraryId + "/" + storyId, url1);
                                        }
                                        signatureBean.setLittleCoverImg1(imgUrl1);

                                        String url2 = draftBean.getCoverList().get(1).getName();
                                        String imgUrl2 = null;
                                        if (!TextUtils.isEmpty(url2) && !url2.equals("null")) {
                                            imgUrl2 = Utils.packageArticleImage("http://draft-server.example:9080/mobile/", libraryId + "/" + storyId, url2);
                                        }
                                        signatureBean.setLittleCoverImg2(imgUrl2);

                                        String url3 = draftBean.getCoverList().get(2).getName();
                                        String imgUrl3 = null;
                                        if (!TextUtils.isEmpty(url3) && !url3.equals("null")) {
                                            imgUrl3 = Utils.packageArticleImage("http://draft-server.example:9080/mobile/", libraryId + "/" + storyId, url3);
                                        }
                                        signatureBean.setLittleCoverImg3(imgUrl3);
                                    }
                                }
                            }
                        }

                        //摘要
                        signatureBean.setSummary(draftBean.getSummary());
                        //来源
                        signatureBean.setOrigination(draftBean.getOrigination());
                        //话题
                        signatureBean.setTopicId(draftBean.getTopic());
                        //话题名称
                        signatureBean.setTopicName(draftBean.getTopicName());
                        //稿件等级
                        signatureBean.setLevel(draftBean.getLevel());

                        // A null title clears the field and hides its clear icon. Otherwise the
                        // text is set, and the TextWatcher shows the icon as well.
                        if (draftBean.getTitle() == null) {
                            titleCleanIv.setVisibility(View.INVISIBLE);
                            titleEt.setText("");
                        } else {
                            titleEt.setText(draftBean.getTitle());
                            titleCleanIv.setVisibility(View.VISIBLE);
                        }

                        if (draftBean.getLinkUrl() == null) {
                            linkCleanIv.setVisibility(View.GONE);
                            linkEt.setText("");
                        } else {
                            linkEt.setText(draftBean.getLinkUrl());
                            linkCleanIv.setVisibility(View.VISIBLE);
                        }

                        // The server type string is a list index: "2" shows linkTypeList.get(2)
                        // and sets targetType to 2 so a later save resends it. A non-numeric or
                        // out-of-range value throws into the outer catch, which skips the
                        // watermark, canComment and shareCover copies below.
                        if (!TextUtils.isEmpty(draftBean.getTargetType())) {
                            signatureBean.setLinkType(draftBean.getTargetType());
                            int type = Integer.valueOf(draftBean.getTargetType());
                            linkTypeTv.setText(linkTypeList.get(type));
                            targetType = type;
                        }
                        if (draftBean.getProperties() != null) {
                            // Only the property value "1" turns the watermark on; any other value
                            // or null stores 0.
                            signatureBean.setWatermark("1".equals(draftBean.getProperties().getWatermark()) ? 1 : 0);
                        }
                        signatureBean.setCanComment(draftBean.getCanComment());
                        signatureBean.setShareCover(draftBean.getShareCover());
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("稿件信息加载失败");
                    }
                }
            }

            @Override
            public void error(String msg) {
                // A transport error leaves the screen empty apart from the toast.
                Log.d("helper", "editManuscript！error" + msg);
                toast("稿件信息加载失败");
            }
        });
    }

    /**
     * The popup and its list are built once, on first use, and later calls only dim the window and
     * show the same instance again.
     */
    private void showPopwindow() {
        if (popupWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.link_type_pop, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // Restores full window alpha however the popup is closed, whether by cancel, by OK or
            // by a touch outside.
            popupWindow.setOnDismissListener(() -> {
                //在dismiss中恢复透明度
                darkenBackground(1f);
            });

            // The background drawable together with outside-touchable lets a touch outside the
            // popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

            ListView linkTypeLv = contentView.findViewById(R.id.link_type_lv);
            LinkTypeAdapter adapter = new LinkTypeAdapter(linkTypeList, this);
            linkTypeLv.setAdapter(adapter);

            // A tap only records the pending index and redraws, so getView moves the orange
            // highlight; nothing is committed yet.
            linkTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clickLinkType = position;
                    adapter.notifyDataSetChanged();
                }
            });

            contentView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reverting the pending index to the confirmed one makes the next opening
                    // highlight the committed type.
                    clickLinkType = targetType;
                    popupWindow.dismiss();
                }
            });

            contentView.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing ever tapped or confirmed, clickLinkType is still -1 and the
                    // popup stays open with a prompt.
                    if (clickLinkType == -1) {
                        ToastUtil.showToast("请选择链接稿件类型");
                    } else {
                        targetType = clickLinkType;
                        linkTypeTv.setText(linkTypeList.get(targetType));

                        popupWindow.dismiss();
                    }
                }
            });
        }

        // Window alpha drops to 0.5 while the popup is up; darkenBackground(1f) in the dismiss
        // listener undoes it.
        darkenBackground(0.5f);

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the whole window's alpha and adds FLAG_DIM_BEHIND; 0.5 half-fades the activity and 1
     * restores it.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Declared as an inner class so getView can read the activity's clickLinkType and
     * getLayoutInflater.
     */
    public class LinkTypeAdapter extends MyBaseAdapter {

        private List<String> list;

        public LinkTypeAdapter(ArrayList<String> list, Context context) {
            super(list, context);
            this.list = list;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a recycled row reuses its tagged holder instead of looking up the
            // TextView again.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.link_type_item, null);

                holder.linkTypeName = convertView.findViewById(R.id.link_type_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The row at the pending index is drawn orange and every other row in the main text
            // colour; this runs again after each notifyDataSetChanged.
            if (clickLinkType == position) {
                holder.linkTypeName.setTextColor(getResources().getColor(R.color.colorOrange));
            } else {
                holder.linkTypeName.setTextColor(getResources().getColor(R.color.txt_main_color));
            }
            holder.linkTypeName.setText(list.get(position));

            return convertView;
        }

        class ViewHolder {
            TextView linkTypeName;
        }
    }

    /**
     * 保存稿件
     */
    private void saveManuscript() {
        // Checks run in order: empty title, empty link, title over 100 characters, link not
        // starting with "http". The first failure shows a toast and returns before the loading
        // indicator appears.
        if (TextUtils.isEmpty(titleEt.getText().toString())) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(linkEt.getText().toString())) {
            Toast.makeText(this, "链接不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (titleEt.getText().toString().length() > 100) {
            Toast.makeText(this, "标题不能超过100个字符", Toast.LENGTH_LONG).show();
            return;
        } else if (!linkEt.getText().toString().startsWith("http")) {
            Toast.makeText(this, "链接请以http或https开头", Toast.LENGTH_LONG).show();
            return;
        }

        // The loading indicator is closed in both the success and the error callbacks.
        loading();

        Map<String, String> updateMap = new HashMap<>();

        updateMap.put("title", titleEt.getText().toString());

        // Always true at this point because of the empty-link check above.
        if (!TextUtils.isEmpty(linkEt.getText().toString())) {
            updateMap.put("linkUrl", linkEt.getText().toString());
        }

        // Optional text fields go in only when non-empty, while level, coverType, canComment and
        // the watermark are always sent.
        if (signatureBean != null) {
            updateMap.put("level", String.valueOf(signatureBean.getLevel()));
            if (!TextUtils.isEmpty(signatureBean.getKeywords())) {
                updateMap.put("keywords", signatureBean.getKeywords());
            }
            if (!TextUtils.isEmpty(signatureBean.getSummary())) {
                updateMap.put("summary", signatureBean.getSummary());
            }
            if (!TextUtils.isEmpty(signatureBean.getOrigination())) {
                updateMap.put("origination", signatureBean.getOrigination());
            }
            if (!TextUtils.isEmpty(signatureBean.getAuthor())) {
                updateMap.put("signature", signatureBean.getAuthor());
            }

            updateMap.put("level", String.valueOf(signatureBean.getLevel()));
            updateMap.put("coverType", String.valueOf(signatureBean.getCoverType()));

            // Cover type 1 sends little image 1, type 2 the big image, and type 3 three little
            // images as coverList[0..2].data; other non-zero types send only coverType.
            if (signatureBean.getCoverType() != 0) {
                switch (signatureBean.getCoverType()) {
                    case 1:
                        updateMap.put("coverList[0].data", Utils.dismantleArticleImage(libraryId, signatureBean.getLittleCoverImg1()));
                        break;
                    case 2:
                        updateMap.put("coverList[0].data", Utils.dismantleArticleImage(libraryId, signatureBean.getBigCoverImg()));
                        break;
                    case 3:
                        updateMap.put("coverList[0].data", Utils.dismantleArticleImage(libraryId, signatureBean.getLittleCoverImg1()));
                        updateMap.put("coverList[1].data", Utils.dismantleArticleImage(libraryId, signatureBean.getLittleCoverImg2()));
                        updateMap.put("coverList[2].data", Utils.dismantleArticleImage(libraryId, signatureBean.getLittleCoverImg3()));
                        break;
                }
            }

            if (!TextUtils.isEmpty(signatureBean.getTopicId())) {
                updateMap.put("topic", signatureBean.getTopicId());
            }
            if (!TextUtils.isEmpty(signatureBean.getComment())) {
                updateMap.put("comment", signatureBean.getComment());
            }

            if (!TextUtils.isEmpty(signatureBean.getShareCover())) {
                updateMap.put("shareCover", signatureBean.getShareCover());
            }
            updateMap.put("canComment", signatureBean.isCanComment() + "");

            updateMap.put("customMetas[watermark]", signatureBean.getWatermark() + "");
        }

        // Omitted while no link type has been fetched or confirmed.
        if (targetType != -1) {
            updateMap.put("targetType", String.valueOf(targetType));
        }

        String url = null;
        // "21", "22"/"24" and "25" each post to their own endpoint with libraryId and storyId;
        // "23" posts to the create endpoint without them.
        if (from.equals("21")) {
            url = "http://draft-server.example:9118/draft/getExamineDraft";
            updateMap.put("libraryId", libraryId);
            updateMap.put("storyId", storyId);
        } else if (from.equals("22") || from.equals("24")) {
            url = "http://draft-server.example:9118/draft/saveDraft";
            updateMap.put("libraryId", libraryId);
            updateMap.put("storyId", storyId);
        } else if (from.equals("23")) {
            url = "http://draft-server.example:9118/draft/createHrefDraft";
        } else if (from.equals("25")) {
            url = "http://draft-server.example:9118/draft/editDraft";
            updateMap.put("libraryId", libraryId);
            updateMap.put("storyId", storyId);
        }

        // A fresh timestamp and signature are made for this request, in the same way as in
        // getManuscriptInfo.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String pData = "";
        try {
            pData = DesUtil.encode("YOUR_DES_KEY", timeStamp + "export");
        } catch (Exception e) {
            Log.d("helper", "decode error= " + e.toString());
            e.printStackTrace();
        }

        updateMap.put("userId", user.getCbUserId());
        updateMap.put("tenentId", UserInfoManager.getSSOTenantId());
        updateMap.put("timeStamp", timeStamp);
        updateMap.put("key", "export");
        updateMap.put("signatures", pData);

        final Map<String, String> headers = new HashMap<>();

        // The request posts updateMap as parameters with empty headers; both callbacks first close
        // the loading indicator.
        NetworkUtil.getInstance().post(url, headers, updateMap, new NetworkUtil.RequestResponse() {

            @Override
            public void success(String resp) {
                Log.d("helper", "save success= " + resp);
                closeLoading();
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // optString gives a numeric errorCode of 0 as "0", so the check below accepts
                    // both 0 and "0" as success.
                    String result = jsonObject.optString("errorCode");
                    if (!TextUtils.isEmpty(result) && "0".equals(result)) {
                        toast(getResources().getString(R.string.tips7));
                        // With an sCallBack, the launch intent goes back as the OK result carrying
                        // sCallBack and an empty sData; without one, no result is set, though the
                        // activity still finishes.
                        if (sCallBack != null) {
                            Intent intent = getIntent();
                            intent.putExtra("sCallBack", sCallBack);
                            intent.putExtra("sData", "");
                            setResult(RESULT_OK, intent);
                        }

                        finish();
                    } else {
                        Toast.makeText(LinkDraftActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A response that is not a JSON object ends up here and shows the same failure
                    // toast as a non-zero errorCode.
                    Toast.makeText(LinkDraftActivity.this, "保存失败", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void error(String msg) {
                // Transport failure keeps the screen open with its input, so the user can retry
                // the save.
                closeLoading();
                toast(getResources().getString(R.string.tips9));
            }
        });
    }
}

/*
 * Creates a group chat from a list of people passed as the Parcelable "ids" extra and a name typed
 * by the user. initView reads the list and the "result" flag and sets up the name field with a
 * 15-character filter and a clear button; initData puts the current IM user at the front of the
 * list if they are absent. Submitting checks the trimmed name, posts the group with a role for
 * each member, and on errorCode "0" either returns the new group id to the caller or opens the
 * group conversation. isCreatingGroup blocks repeated submits until a reply arrives.
 */
package com.quavator.rm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.util.MyLengthFilter;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UserInfoManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupActivity extends BaseActivity {

    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.iv_title_bar_right_1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_up_group_submit)
    TextView tvUpGroupSubmit;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.up_group_et)
    EditText upGroupEt;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    private String createGroupName;
    private List<Person> memberList;
    private boolean isCreatingGroup;
    private boolean isReturnResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields of this activity to its views.
        ButterKnife.bind(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_up_data_group_name;
    }


    @Override
    public void initView() {
        tvTitleBarTitle.setText("创建群组");
        ivTitleBarBack.setOnClickListener(view -> {
            onBackPressed();
        });
        memberList = getIntent().getParcelableArrayListExtra("ids");
        // When the "result" extra is true the new group id is returned to the caller through
        // setResult instead of opening the chat.
        isReturnResult = getIntent().getBooleanExtra("result", false);
        // With no members the text watcher, clear button, length filter and submit listener are
        // never set, so tapping submit does nothing.
        if (memberList == null || memberList.size() == 0) {
            return;
        }


        upGroupEt.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is shown only while the field has text; the visibility check
                // avoids setting the same value again on every keystroke.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    if (ivClear.getVisibility() != View.VISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ivClear.getVisibility() != View.GONE) {
                        ivClear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ivClear.setOnClickListener(view -> {
            upGroupEt.setText("");
        });

        // Starts hidden because the field is empty and onTextChanged has not fired yet.
        ivClear.setVisibility(View.GONE);
        // The input cap of 15 matches the upper limit checked again in createGroup.
        upGroupEt.setFilters(new InputFilter[]{new MyLengthFilter(this, 15, "群组名称不能超过", "个字")});
        tvUpGroupSubmit.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Membership is checked by id against the current IM user; for example [A, B] becomes [me,
        // A, B], with the creator always first.
        boolean isMine = false;
        for (Person person : memberList) {
            if (person.getId() == Long.parseLong(RongIM.getInstance().getCurrentUserId())) {
                isMine = true;
            }
        }
        if (!isMine) {
            memberList.add(0, new Person(Long.parseLong(RongIM.getInstance().getCurrentUserId())));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_up_group_submit) {
            createGroup();
        }
    }

    private void createGroup() {
        // Stops a second request while one is in flight; the flag is cleared in both the success
        // and error callbacks.
        if(isCreatingGroup){
            return ;
        }
        String et = upGroupEt.getText().toString().trim();
        int count = et.length();
        // The trimmed length must be 1 to 15 chars: a name of only spaces trims to "" and fails
        // with the format toast.
        if (count < 1
                || count > 15) {
            ToastUtil.showToast(getString(R.string.profile_group_name_word_limit_format, 1,
                    15));
            return;
        }
        // When AndroidEmoji.isEmoji reports the name as emoji, it must be at least 4 chars long.
        if (AndroidEmoji.isEmoji(et)) {
            if (et.length() < 4) {
                ToastUtil.showToast(getString(R.string.profile_group_name_emoji_too_short));
                return;
            }
        }
        createGroupName = et;
        isCreatingGroup=true;
        createGroup(et, "", memberList);
    }

    private void createGroup(String groupName, String groupPortraitUrl, List<Person> memberList) {
        loading();
        List<Map<String, Object>> relList = new ArrayList<>();
        for (Person person : memberList) {
            Map<String, Object> item = new HashMap<>();
            item.put("taskId", 0);
            item.put("userId", person.getId());
            // userType is 1 for the member whose id equals the logged-in user id and 2 for
            // everyone else; taskId is always 0.
            item.put("userType", String.valueOf(person.getId()).equals(UserInfoManager.getUserId()) ? 1 : 2);
            relList.add(item);
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("groupName", groupName);
        data.put("relList", relList);
        NetworkUtil.getInstance()
                .postJson("http://api.example:9118/group/old/createGroup", new JSONObject(data), new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String response) {
                        closeLoading();
                        isCreatingGroup = false;
                        // The busy flag is already cleared here, so an empty reply or a non-"0"
                        // errorCode ends silently and the user can try again.
                        if (response != null && !response.isEmpty()) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                                String error = jsonObject.getString("errorCode");
                                if ("0".equals(error)) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    int groupId = 0;
                                    // The group id comes from the last entry in data; an empty
                                    // array leaves 0, which is still passed on as "0".
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                                        groupId = jsonObj.optInt("groupId");
                                    }
                                    nextToUploadPortraitResult(groupId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showToast("创建群组失败");
                            }
                        }
                    }

                    @Override
                    public void error(String msg) {
                        closeLoading();
                        isCreatingGroup = false;
                    }
                });

    }

    /**
     * Passes the id straight to processCreateResult.
     */
    private void nextToUploadPortraitResult(int groupId) {
        processCreateResult(groupId);
    }

    private void processCreateResult(int result) {
        String groupId = String.valueOf(result);
        // The returned "groupId" extra is a string, while the server sent it as an int.
        if (isReturnResult) {
            Intent intent = new Intent();
            intent.putExtra("groupId", groupId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            toGroupChat(groupId);
        }
    }

    //步入群聊天
    private void toGroupChat(final String groupId) {
        // Uses the name stored in createGroup as the conversation title and finishes this screen,
        // so going back does not return to the form.
        RongIM.getInstance().startConversation(CreateGroupActivity.this, Conversation.ConversationType.GROUP
                , groupId, createGroupName);
        finish();
    }

    /**
     * Drops any inserted text that contains a character in the listed ranges and shows a toast;
     * returning "" removes the insert, while null keeps it as typed.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showToast("不支持输入表情");
                return "";
            }
            return null;
        }
    };
}

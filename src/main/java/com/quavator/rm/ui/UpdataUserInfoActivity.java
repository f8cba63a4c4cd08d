/*
 * Edits one field of the logged-in user's profile (phone, nickname, email, sex or password),
 * chosen by the integer extra "type" that initView reads. onCreate takes the cached User from
 * UserInfoManager, and initView shows only that type's layout section, pre-fills it and wires text
 * watchers that enable the save button once the needed fields are filled. A save tap is routed by
 * type to bindPhoneNumber, updateUserInfo or updatePwd; each posts JSON through NetworkUtil and,
 * on errorCode 0, updates the cached user and closes the screen. A nickname save makes one more
 * call, requestData, to refresh the avatar before closing. Binding a phone needs a code from
 * getPhoneCode, which starts a 60-second resend countdown.
 */
package com.quavator.rm.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavator.rm.Bean.User;
import com.quavator.rm.R;
import com.quavator.rm.event.RefreshLoginUserInfoEvent;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.MyLengthFilter;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @module 修改用户信息
 */
public class UpdataUserInfoActivity extends BaseActivity {
    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.group_info_iv)
    ImageView groupInfoIv;
    @BindView(R.id.user_info_iv)
    ImageView userInfoIv;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.up_mobile_layout)
    LinearLayout upMobileLayout;
    @BindView(R.id.up_name_layout)
    LinearLayout upNameLayout;
    @BindView(R.id.up_name_et)
    EditText upNameEt;
    @BindView(R.id.up_email_layout)
    LinearLayout upEmailLayout;
    @BindView(R.id.up_email_et)
    EditText upEmailEt;
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt;
    @BindView(R.id.see_new_pwd_iv)
    ImageView seeNewPwdIv;
    @BindView(R.id.confirm_pwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.new_pwd_tips)
    TextView newPwdTips;
    @BindView(R.id.see_confirm_pwd_iv)
    ImageView seeConfirmPwdIv;
    @BindView(R.id.confirm_pwd_tips)
    TextView confirmPwdTips;
    @BindView(R.id.old_pwd_et)
    EditText oldPwdEt;
    @BindView(R.id.old_pwd_tips)
    TextView oldPwdTips;
    /**
     * Bound to the up_email_tips view; initView sets its text only in the phone case, when no
     * phone is bound yet.
     */
    @BindView(R.id.up_email_tips)
    TextView upMobileTips;
    @BindView(R.id.up_pwd_layout)
    LinearLayout upPwdLayout;
    @BindView(R.id.old_mobile_layout)
    RelativeLayout oldMobileLayout;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.old_mobile_tv)
    TextView oldMobileTv;
    @BindView(R.id.new_mobile_et)
    EditText newMobileEt;
    @BindView(R.id.send_mobile_code_tv)
    TextView sendMobileCodeTv;
    @BindView(R.id.mobile_code_et)
    EditText mobileCodeEt;
    @BindView(R.id.mobile_code_tv)
    TextView mobileCodeTv;
    @BindView(R.id.up_sex_layout)
    LinearLayout upSexLayout;
    @BindView(R.id.up_sex_female)
    ImageView upSexFemale;
    @BindView(R.id.rl_up_sex_female)
    RelativeLayout rlUpSexFemale;
    @BindView(R.id.up_sex_female_tv)
    TextView upSexFemaleTv;
    @BindView(R.id.up_sex_male)
    ImageView upSexMale;
    @BindView(R.id.rl_up_sex_male)
    RelativeLayout rlUpSexMale;
    @BindView(R.id.up_sex_male_tv)
    TextView upSexMaleTv;
    /**
     * Selects the editing section: 1 phone, 2 nickname, 3 email, 4 sex, 5 password. Any other
     * value, including the default 0, shows no section, and save does nothing.
     */
    private int type = 0;
    /**
     * Cached profile taken in onCreate. Setters on it change only this copy until a success
     * handler writes it back through UserInfoManager.setsUser.
     */
    private User user;
    /**
     * Resend countdown for the SMS code. It is created on the first successful code request and
     * restarted on later ones, and onDestroy cancels it so no tick writes to views after teardown.
     */
    private CountDownTimer countDownTimer2 = null;
    /**
     * "0" means no choice yet. In that state a save tap in the sex section just closes the screen.
     */
    private String userSex = "0";//网格员性别 ‘1’ 女 ‘2’男

    /**
     * Reads type from the intent, then shows and pre-fills the matching section. It reads user
     * without a null check, so onCreate must have loaded it first. The watchers are attached at
     * the end for every field, whatever the type, but only fields in the visible section get typed
     * into.
     */
    @Override
    public void initView() {
        // The default 0 applies when the extra is absent and matches no case below.
        type = getIntent().getIntExtra("type", 0);

        switch (type) {
            case 1:
                upMobileLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(user.getUserPhone())) {//说明未绑定 显示绑定手机号
                    oldMobileLayout.setVisibility(View.GONE);
                    mobileTv.setText(getResources().getString(R.string.txt_4));
                    mainTitle.setText(getResources().getString(R.string.txt_4));
                    upMobileTips.setText(getResources().getString(R.string.tips_4));
                } else {//说明已经绑定 修改手机号码
                    mainTitle.setText(getResources().getString(R.string.txt_2));
                }
                // In both the bind and the change variant, editing starts at the new-number field.
                // The old number label is filled after the switch.
                newMobileEt.requestFocus();
                break;
            case 2:
                upNameLayout.setVisibility(View.VISIBLE);
                mainTitle.setText(getResources().getString(R.string.txt_9));
                // The cursor is moved to the end of the current nickname so typing appends instead
                // of inserting at the start.
                if (!TextUtils.isEmpty(user.getNickName())) {
                    upNameEt.setText(user.getNickName());
                    upNameEt.setSelection(user.getNickName().length());
                }
                // setEditTextInhibitInputSpeChat replaces all filters with its single character
                // filter, so it must run before the length-filter line. That line reads
                // getFilters()[0] to keep the character filter next to the 10-character limit; in
                // the reverse order that index would not refer to it.
                upNameEt.requestFocus();
                //限制昵称输入特殊字符
                setEditTextInhibitInputSpeChat(upNameEt);

                //限制输入框输入长度
                upNameEt.setFilters(new InputFilter[]{new MyLengthFilter(this, 10, "修改姓名不能超过", "个字"), upNameEt.getFilters()[0]});
                break;
            case 3:
                upEmailLayout.setVisibility(View.VISIBLE);
                mainTitle.setText(getResources().getString(R.string.txt_10));
                if (!TextUtils.isEmpty(user.getUserMailbox())) {
                    upEmailEt.setText(user.getUserMailbox());
                    upEmailEt.setSelection(user.getUserMailbox().length());
                }
                upEmailEt.requestFocus();
                break;
            case 4:
                upSexLayout.setVisibility(View.VISIBLE);
                mainTitle.setText(getResources().getString(R.string.txt_sex));

                // Only "1" selects the female icon. Any other non-empty stored value shows male
                // selected, while userSex keeps the stored value as-is.
                if (!TextUtils.isEmpty(user.getUserSex())) {
                    userSex = user.getUserSex();

                    if (user.getUserSex().equals("1")) {
                        upSexFemale.setImageResource(R.mipmap.icon_round_radiobutton_select);
                        upSexMale.setImageResource(R.mipmap.icon_round_radiobutton_normal);
                    } else {
                        upSexFemale.setImageResource(R.mipmap.icon_round_radiobutton_normal);
                        upSexMale.setImageResource(R.mipmap.icon_round_radiobutton_select);
                    }

                }

                // Unlike the text sections, no watcher drives this button, so it is enabled up
                // front. Tapping save with no change then resubmits the current value, or just
                // closes if userSex is "0".
                saveTv.setEnabled(true);//默认为可点击

                break;
            case 5:
                upPwdLayout.setVisibility(View.VISIBLE);
                mainTitle.setText(getResources().getString(R.string.txt_up_pwd));
                oldPwdEt.requestFocus();


                break;
        }

        // Runs for every type, so the old-number label is filled even when the phone section is
        // hidden.
        if (!TextUtils.isEmpty(user.getUserPhone())) {
            oldMobileTv.setText(user.getUserPhone());
        }
        // Attaching the watchers after the pre-fill means setText above does not trigger them. The
        // nickname button therefore starts in its layout state rather than being judged against
        // the loaded name.
        editChangeListen();

    }

    /**
     * 限制昵称输入特殊字符
     *
     * @param editText
     */

    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // An InputFilter returns "" to drop the inserted text and null to accept it unchanged.
        // Each branch below rejects or accepts the whole inserted chunk, never part of it. For
        // example, typing "@" matches the character class and is dropped.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）—【】‘；：”“’。，、？_～《》〈〉〔〕［］·｀ˇ•｛｝ˉ¨．｜〃‖々「」『』〖〗∶＇＂／＊＆＼＃＄％︿＿＋－＝＜]";

                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                // A chunk that is exactly a space, a double quote, a backslash or a hyphen is
                // rejected by the final return "". Any other chunk goes on to the per-character
                // check.
                if (!source.equals(" ") && !source.equals("\"") && !source.equals("\\") && !source.equals("-")) {
                    //过滤表情符号
                    for (int i = start; i < end; i++) {
                        // Surrogate halves and OTHER_SYMBOL characters cover most emoji, so one
                        // such character anywhere in the chunk drops all of it.
                        int type = Character.getType(source.charAt(i));
                        if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                            return "";
                        }
                    }
                    return null;
                }

                return "";
            }
        };
        // Replaces any filters already on the field, which is why initView re-adds this filter
        // alongside its length filter.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Each watcher sets the save button from the field just edited plus the current text of its
     * partner fields. The result is the same whichever field changes last: phone needs number and
     * code, password needs all three boxes. Empty checks are on raw text, so a field of spaces
     * counts as filled, while the save handler trims some fields.
     */
    public void editChangeListen() {
        //手机号码输入框
        newMobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mobileCodeEt.getText().toString())) {
                    saveTv.setEnabled(true);
                } else {
                    saveTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //验证码输入框
        mobileCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(newMobileEt.getText().toString())) {
                    saveTv.setEnabled(true);
                } else {
                    saveTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        upNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when the text is non-empty and differs from the
                // stored nickname. Retyping the same name disables it again.
                if (!TextUtils.isEmpty(s) && !s.toString().equals(user.getNickName())) {
                    saveTv.setEnabled(true);
                } else {
                    saveTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        upEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Email is only checked for being non-empty; no format check is made here or on
                // save.
                if (!TextUtils.isEmpty(s)) {
                    saveTv.setEnabled(true);
                } else {
                    saveTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        oldPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(newPwdEt.getText().toString()) && !TextUtils.isEmpty(confirmPwdEt.getText().toString())) {
                    saveTv.setEnabled(true);
                } else {
                    saveTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        newPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(oldPwdEt.getText().toString()) && !TextUtils.isEmpty(confirmPwdEt.getText().toString())) {
                    saveTv.setEnabled(true);
                } else {
                    saveTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(newPwdEt.getText().toString()) && !TextUtils.isEmpty(oldPwdEt.getText().toString())) {
                    saveTv.setEnabled(true);
                } else {
                    saveTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Empty; clicks are handled by the ButterKnife-bound onViewClicked below.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user is loaded before super.onCreate, so it is already set for any view setup the
        // superclass runs during creation.
        user = UserInfoManager.getUser();
        super.onCreate(savedInstanceState);
        StatusBarFontUtil.setStatusBarMode(this,true, R.color.white);

    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a successful code request, hence the null check.
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_updata_user_info;
    }

    @Override
    public void initData() {

    }

    /**
     * One handler for the close button, the two sex choices, save, the two password-visibility
     * toggles and the send-code button.
     */
    @OnClick({R.id.finish_iv, R.id.save_tv, R.id.see_new_pwd_iv, R.id.rl_up_sex_female, R.id.rl_up_sex_male, R.id.see_confirm_pwd_iv, R.id.send_mobile_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_iv:
                finish();
                break;
            case R.id.rl_up_sex_female:
                // Only the local choice and the icons change here; nothing is sent until save is
                // tapped.
                userSex = "1";
                upSexFemale.setImageResource(R.mipmap.icon_round_radiobutton_select);
                upSexMale.setImageResource(R.mipmap.icon_round_radiobutton_normal);

                break;
            case R.id.rl_up_sex_male:
                userSex = "2";
                upSexFemale.setImageResource(R.mipmap.icon_round_radiobutton_normal);
                upSexMale.setImageResource(R.mipmap.icon_round_radiobutton_select);

                break;
            case R.id.save_tv://保存

                // Save checks again even though the watchers gate the button, using trimmed text
                // so whitespace-only input sends nothing.
                if (type == 1) {//修改手机号码
                    if (!newMobileEt.getText().toString().trim().isEmpty() && !mobileCodeEt.getText().toString().trim().isEmpty()) {
                        bindPhoneNumber(newMobileEt.getText().toString().trim(), mobileCodeEt.getText().toString().trim());
                    }
                } else if (type == 2) {//修改昵称
                    String nickName = upNameEt.getText().toString().trim();

                    // An empty stored nickname always submits. Otherwise the request is sent only
                    // when the trimmed name differs from the stored one.
                    if (!TextUtils.isEmpty(nickName)) {
                        if (TextUtils.isEmpty(user.getNickName())) {
                            updateUserInfo("userNickName", nickName);
                        } else {
                            if (!nickName.equals(user.getNickName())) {//判断与之前输入的昵称是否相等
                                updateUserInfo("userNickName", nickName);
                            }
                        }
                    }
                } else if (type == 3) {//修改邮箱
                    String email = upEmailEt.getText().toString().trim();
                    if (!email.isEmpty())
                        updateUserInfo("userMailbox", email);
                } else if (type == 4) {//修改性别
                    // Any non-"0" choice is sent, even if it equals the stored value.
                    if (userSex.equals("0")) {//用户没有选择性别
                        finish();
                    } else {//用户点击了保存按钮 修改了性别
                        updateUserInfo("userSex", userSex);
                    }
                } else if (type == 5) {//修改登录密码
                    // Passwords are not trimmed, so leading or trailing spaces count. The checks
                    // run in order and stop at the first failure: old empty, new empty, confirm
                    // empty, then old equals new, then confirm differs from new. For example, old
                    // "abc", new "abc", confirm "abd" reports the old/new match, not the mismatch.
                    String oldPwd = oldPwdEt.getText().toString();
                    String newPwd = newPwdEt.getText().toString();
                    String confirmPwd = confirmPwdEt.getText().toString();
                    if (TextUtils.isEmpty(oldPwd)) {
                        toast(getResources().getString(R.string.tips13));
                        return;
                    }

                    if (TextUtils.isEmpty(newPwd)) {
                        toast(getResources().getString(R.string.tips14));
                        return;
                    }
                    // The empty-confirm case reuses the same tips14 message as an empty new
                    // password.
                    if (TextUtils.isEmpty(confirmPwd)) {
                        toast(getResources().getString(R.string.tips14));
                        return;
                    }
                    if (oldPwd.equals(newPwd)) {
                        toast("修改后的密码与原密码一直，请重新设置");
                        return;
                    }
                    if (!confirmPwd.equals(newPwd)) {
                        toast("新密码两次输入不一致，请重新输入");
                        return;
                    }

                    updatePwd(oldPwd, newPwd);
                }
                break;
            case R.id.see_confirm_pwd_iv://查看确认密码
                // 129 is TYPE_CLASS_TEXT (1) | TYPE_TEXT_VARIATION_PASSWORD (128), the masked
                // state the else branch sets. A masked field is switched to plain text and any
                // other state back to masked.
                if (confirmPwdEt.getInputType() == 129) {
                    confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    seeConfirmPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.see_pwd));
                } else {
                    confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    seeConfirmPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.hide_pwd));
                }
                // Changing the input type resets the cursor, so it is moved back to the end of any
                // existing text.
                if (!TextUtils.isEmpty(confirmPwdEt.getText().toString())) {
                    confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
                }
                break;

            case R.id.see_new_pwd_iv:
                // Same masked/plain toggle as the confirm field, using the same 129 = 1 | 128
                // check.
                if (newPwdEt.getInputType() == 129) {
                    newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    seeNewPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.see_pwd));
                } else {
                    newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    seeNewPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.hide_pwd));
                }

                if (!TextUtils.isEmpty(newPwdEt.getText().toString())) {
                    newPwdEt.setSelection(newPwdEt.getText().toString().length());
                }
                break;
            case R.id.send_mobile_code_tv://获取手机验证码
                // An empty number is ignored silently; any other length than 11 trimmed characters
                // gets the tips16 toast. The button is made unclickable before the request, and
                // getPhoneCode makes it clickable again on any failure, or the countdown does when
                // it ends.
                if (!newMobileEt.getText().toString().trim().isEmpty()) {
                    if (newMobileEt.getText().toString().trim().length() == 11) {
                        sendMobileCodeTv.setClickable(false);
                        getPhoneCode(newMobileEt.getText().toString().trim());
                    } else {
                        toast(getResources().getString(R.string.tips16));
                    }
                }
                break;
        }
    }


    //修改密码
    public void updatePwd(String oldPwd, String newPwd) {
        // The JSON body carries the user id, the SSO tenant id, an optional cbUserId, and both
        // passwords passed through DesUtil.encrypt. If building the body throws, the stack trace
        // is printed and the request is still posted with whatever fields were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", user.getUserId());
            jsonObject.put("tenentId", UserInfoManager.getSSOTenantId());

            // cbUserId is left out when it is empty or the literal text "null".
            if (!TextUtils.isEmpty(UserInfoManager.getCbUserId()) && !"null".equals(UserInfoManager.getCbUserId())) {
                jsonObject.put("cbUserId", UserInfoManager.getCbUserId());
            }

            jsonObject.put("oldPassWord", DesUtil.encrypt(oldPwd, "CHANGEME"));
            jsonObject.put("passWord", DesUtil.encrypt(newPwd, "CHANGEME"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/updateUserPwd", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                // On errorCode 0 the screen closes without touching the cached user. A response
                // that fails to parse only prints a stack trace and leaves the screen open with no
                // message.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errorCode = jsonObject.getInt("errorCode");
                    if (errorCode == 0) {
                        toast("保存成功");
                        finish();

                    } else {
                        toast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(String error) {
                toast(getResources().getString(R.string.common_error_and_retry_after));
            }
        });
    }

    /**
     * 修改用户信息
     *
     * @param requestKey 头像:userIcon，用户昵称（网络用户名）:userNickName，用户邮箱:userMailbox,用户性别:userSex
     */
    public void updateUserInfo(String requestKey, String value) {

        // The body holds userId plus a single field named by requestKey. Called with userNickName,
        // userMailbox or userSex.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", user.getUserId());
            jsonObject.put(requestKey, value);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/updateUser", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errorCode = jsonObject.getInt("errorCode");

                    if (errorCode == 0) {
                        toast("保存成功");
                        // The cached field to update is chosen by the screen's type, not by
                        // requestKey, so the two must agree. value is the captured argument, so
                        // the cache gets exactly what was sent.
                        switch (type) {
                            case 2:
                                user.setNickName(value);
                                break;
                            case 3:
                                user.setUserMailbox(value);
                                break;
                            case 4:
                                user.setUserSex(value);
                                break;
                        }

                        // The nickname path defers saving the user, posting the refresh event and
                        // finishing to requestData, so the avatar can be refreshed first. The
                        // other paths do those three steps here.
                        if (type == 2) {//姓名需要请求用户用户详情接口，获取更新的头像
                            requestData();
                        } else {
                            UserInfoManager.setsUser(user);
                            EventBus.getDefault().post(new RefreshLoginUserInfoEvent());
                            finish();
                        }

                    } else {

                        toast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                toast(getResources().getString(R.string.common_error_and_retry_after));
            }
        });
    }

    /**
     * Fetches the user's details after a nickname change to pick up the avatar, then saves the
     * user, posts RefreshLoginUserInfoEvent and finishes on success, on a non-zero errorCode and
     * on a network error. Only an empty response or a parse failure leaves the screen open.
     */
    private void requestData() {
        loading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", user.getUserId());
        // Long.parseLong throws NumberFormatException if the stored login id is not numeric;
        // nothing here catches it.
        params.put("loginUserId", Long.parseLong(UserInfoManager.getUserId()));
        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/getUserDetailById", new JSONObject(params), new NetworkUtil.RequestResponse() {


            @Override
            public void success(String response) {
                closeLoading();
                if (response == null || response.isEmpty()) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(response);
                    // getString turns a numeric errorCode into text, so a JSON value of 0 also
                    // matches "0".
                    if ("0".equals(json.getString("errorCode"))) {
                        JSONArray userArray = json.getJSONArray("data");
                        // Each array element overwrites the icon, so the last element's icon wins.
                        // An empty array leaves the icon unchanged.
                        for (int i = 0; i < userArray.length(); i++) {
                            JSONObject object = userArray.getJSONObject(i);
                            String nickName = object.optString("userNickName");
                            String icon = object.optString("userIcon");
                            // When Utils.isEmptyAndOldHead accepts the icon, a default avatar is
                            // generated from the user id and the new nickname instead.
                            if (Utils.isEmptyAndOldHead(icon)) {
                                icon = RongGenerate.generateDefaultAvatar(UpdataUserInfoActivity.this, user != null ? user.getUserId() : "", nickName);
                            }
                            if (null != user) {
                                user.setUserIcon(icon);
                            }
                        }
                        UserInfoManager.setsUser(user);
                        EventBus.getDefault().post(new RefreshLoginUserInfoEvent());
                        finish();
                    } else {
                        UserInfoManager.setsUser(user);
                        EventBus.getDefault().post(new RefreshLoginUserInfoEvent());
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
                UserInfoManager.setsUser(user);
                EventBus.getDefault().post(new RefreshLoginUserInfoEvent());
                finish();
            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param phoneNumber
     * @param phoneCode
     */

    public void bindPhoneNumber(String phoneNumber, String phoneCode) {
        // Sends the new number with its SMS code. The loading indicator is closed in both
        // callbacks before anything else runs.
        loading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userPhone", phoneNumber);
            jsonObject.put("userPhoneCode", phoneCode);
            jsonObject.put("userId", user.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/updateUserMobile", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errorCode = jsonObject.getInt("errorCode");

                    // On success the phone is stored in the cached user and saved, but no
                    // RefreshLoginUserInfoEvent is posted on this path.
                    if (errorCode == 0) {
                        toast("保存成功");
                        user.setUserPhone(phoneNumber);
                        UserInfoManager.setsUser(user);
                        finish();

                    } else {

                        toast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(String error) {
                closeLoading();
                toast(getResources().getString(R.string.common_error_and_retry_after));

            }
        });

    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    public void getPhoneCode(String phone) {
        // Sends the number with a fixed "type" of 2. The send button stays unclickable from the
        // tap in onViewClicked until this request fails or the countdown ends.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userPhone", phone);
            jsonObject.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.getInstance().postJson("http://api.example:9118/user/old/getUserMobileCode", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A non-zero errorCode or an unparsable response shows any message, makes the
                    // button clickable again and returns without starting the countdown.
                    if (json.getInt("errorCode") != 0) {
                        toast(json.getString("message"));
                        sendMobileCodeTv.setClickable(true);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMobileCodeTv.setClickable(true);
                    return;
                }
                // Ticks once per second for 60000 ms. For example, millisUntilFinished of 59980
                // gives 59 and the label reads "59秒后重新获取". A last tick under 1000 ms gives 0 and
                // is skipped, leaving onFinish to restore the label.
                if (countDownTimer2 == null) {
                    countDownTimer2 = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int remainTime = (int) (millisUntilFinished / 1000);
                            if (remainTime > 0)
                                sendMobileCodeTv.setText(remainTime + "秒后重新获取");
                        }

                        @Override
                        public void onFinish() {
                            sendMobileCodeTv.setText(getResources().getString(R.string.txt_get_code));
                            sendMobileCodeTv.setClickable(true);
                        }
                    }.start();
                } else {
                    // Restarting the existing timer runs the full 60 seconds again from the start.
                    countDownTimer2.start();
                }


            }

            @Override
            public void error(String error) {
                toast(getResources().getString(R.string.common_error_and_retry_after));
                sendMobileCodeTv.setClickable(true);

            }
        });
    }
}

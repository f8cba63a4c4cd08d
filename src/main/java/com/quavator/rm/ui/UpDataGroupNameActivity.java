/*
 * Lets the user rename a group: start or startForResult pass the group's id and current name as
 * the "id" and "name" extras, and initView fills the edit field with that name. The submit button
 * is enabled only while the text differs from the original name, a clear icon shows while the
 * field is not empty, and input is capped at 15 characters. A submit with non-blank text posts the
 * login user id, group id and new name as JSON. onJsonSuccess, the base-class success hook, then
 * writes the new name to the local group table on a worker thread and returns it to the caller as
 * "name".
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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

import com.quavator.rm.R;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.db.DbManager;
import com.quavator.rm.db.dao.GroupDao;
import com.quavator.rm.db.model.GroupEntity;
import com.quavator.rm.util.MyLengthFilter;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.SearchUtils;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpDataGroupNameActivity extends BaseActivity {
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.iv_title_bar_right_1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.up_group_et)
    EditText upGroupEt;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.tv_up_group_submit)
    TextView tvUpGroupSubmit;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Original group name from the intent; each text change is compared with it to decide whether
     * submit is enabled.
     */
    private String name = null;
    String id="";
    /**
     * Filled on each submit click and read later by both upGroupName and onJsonSuccess, so it
     * always holds the last submitted text.
     */
    String newName=null;

    /**
     * Starts the screen without asking for a result, so the caller never receives the RESULT_OK
     * intent that carries the new name.
     */
    public static void start(Activity activity, String groupId, String groupName, int sex) {
        Intent intent = new Intent(activity, UpDataGroupNameActivity.class);
        intent.putExtra("name", groupName);
        intent.putExtra("id", groupId);
        activity.startActivity(intent);
    }

    /**
     * Assigned in initView and used by onJsonSuccess to move the database write off the main
     * thread.
     */
    ThreadManager threadManager;

    /**
     * The caller gets RESULT_OK with the new name under "name" in onActivityResult for the given
     * request code once the rename succeeds.
     */
    public static void startForResult(Activity activity, String groupId, String groupName, int sex, int code) {
        Intent intent = new Intent(activity, UpDataGroupNameActivity.class);
        intent.putExtra("name", groupName);
        intent.putExtra("id", groupId);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_up_data_group_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

        // The cast only works if the right-hand title text sits inside a RelativeLayout; margins
        // are given in dp and converted to pixels (5dp top and bottom, 15dp right).
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) tvTitleBarRight.getLayoutParams();
        params.setMargins(0, Utils.dp2px(5), Utils.dp2px(15), Utils.dp2px(5));
        tvTitleBarTitle.setText("修改群名称");
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        // The text is set before the watcher is added, so filling in the initial name does not run
        // onTextChanged; that is why submit is disabled explicitly further down.
        upGroupEt.setText(name);
        upGroupEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                // submit is only enabled once the name differs from the original
                if (!name.equals(str.toString())) {
                    tvUpGroupSubmit.setEnabled(true);
                } else {
                    tvUpGroupSubmit.setEnabled(false);

                }
                // The visibility checks avoid setting the same visibility again on every
                // keystroke.
                if (!TextUtils.isEmpty(str.toString())) {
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
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing the field runs onTextChanged, which hides the clear icon and enables submit,
        // because an empty string differs from any non-empty original name.
        ivClear.setOnClickListener(view->{upGroupEt.setText("");});
        upGroupEt.requestFocus();
        tvUpGroupSubmit.setEnabled(false);
        // The filter rejects input beyond 15 characters; the two strings are passed to
        // MyLengthFilter as the parts of its length message.
        upGroupEt.setFilters(new InputFilter[]{new MyLengthFilter(this, 15, "群组名称不能超过", "个字")});
        threadManager= ThreadManager.getInstance();
        tvUpGroupSubmit.setOnClickListener(v->{
            newName = upGroupEt.getText().toString();
            // A name made only of whitespace is silently ignored; trim is used only for this
            // check, so the untrimmed text is what gets sent.
            if (newName.trim().isEmpty()) return;
            Utils.hideKeyboard(upGroupEt);
            upGroupName();
        });

    }

    @OnClick(R.id.iv_title_bar_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }

    public void upGroupName() {
        Map<String, Object> params = new HashMap<>();
        // Uses the in-memory user id when there is one and otherwise falls back to the "uid"
        // stored in the "userInfo" preferences, which may itself be null.
        params.put("loginUserId", UserInfoManager.getUserId() != null ? UserInfoManager.getUserId()
                : getSharedPreferences("userInfo", MODE_PRIVATE).getString("uid", null)); // the old generation's user
        params.put("groupId", id);
        params.put("groupName", newName);
        // The loading indicator is closed again in both onSuccess and onFailed.
        loading();
        NetworkUtil.getInstance().postJson("http://app.example:9118/group/old/updateGroup",
                new JSONObject(params), new NetworkUtil.IHttpRequest() {
                    @Override
                    public void onSuccess(String response) {
                        // Once the activity is destroyed the reply is dropped, so no closed
                        // activity gets its result set or is finished again.
                        if (isDestroyed()) return;
                        closeLoading();
                        jsonActivity(response,this);
                    }

                    @Override
                    public void onFailed() {
                        closeLoading();
                    }
                });
    }

    /**
     * 改名成功：新名称写入本地群组表（会话页收到 RefreshGroupEvent 后从表里读），并带回 "name"
     */
    @Override
    protected void onJsonSuccess(JSONObject json) {
        // Copies the fields into effectively final locals so the worker-thread lambda can capture
        // the id and name as they are at this moment.
        String groupId = id, groupName = newName;
        threadManager.runOnWorkThread(() -> {
            GroupDao groupDao = DbManager.getInstance(this).getGroupDao();
            // updateGroupName returns the number of rows it changed; for example, 0 means the
            // group is not in the local table yet, so a new entity with only the id and name set
            // is inserted instead.
            if (groupDao.updateGroupName(groupId, groupName, SearchUtils.fullSearchableString(groupName)) == 0) {
                GroupEntity group = new GroupEntity();
                group.setId(groupId);
                group.setName(groupName);
                groupDao.insertGroup(group);
            }
        });
        // The result is set and the screen finished straight away, without waiting for the
        // worker-thread write to complete.
        setResult(RESULT_OK, new Intent().putExtra("name", groupName));
        finish();
    }
}

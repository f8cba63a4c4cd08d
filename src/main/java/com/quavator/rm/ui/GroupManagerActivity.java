package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;

/**
 * 群管理（群主可用）：设置群管理员、转让群主
 */
public class GroupManagerActivity extends BaseActivity {
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_group_manager_managements)
    TextView tvManagements;
    @BindView(R.id.tv_group_manager_transfer)
    TextView tvTransfer;

    private String groupId;
    private Person groupOwer;

    public static void startActivity(Activity activity, String groupId, String groupName, Person groupOwer) {
        Intent intent = new Intent(activity, GroupManagerActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupOwer", groupOwer);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_group_manager;
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra("groupId");
        groupOwer = getIntent().getParcelableExtra("groupOwer");
        tvTitleBarTitle.setText("群管理");
        ivTitleBarBack.setOnClickListener(this);
        tvManagements.setOnClickListener(this);
        tvTransfer.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_bar_back) {
            finish();
        } else if (id == R.id.tv_group_manager_managements) {
            GroupManagementsActivity.start(this, groupId, groupOwer);
        } else if (id == R.id.tv_group_manager_transfer) {
            SelectMemberActivity.startActivity(this, groupId);
        }
    }
}

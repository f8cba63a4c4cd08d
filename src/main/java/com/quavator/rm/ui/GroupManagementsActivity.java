/*
 * Shows a group's owner and its administrators, and lets the user remove an administrator or open
 * member selection to add one. initView reads the group id and owner from the launching Intent and
 * wires the adapter callbacks, and initData draws the owner's avatar and name. Each onResume
 * refetches the administrator list into listData and hands it to the adapter. Removing goes
 * through a confirmation dialog, then a cancel request, then a refetch on success. The list given
 * to the adapter ends with a placeholder Person of id -1 whenever fewer than MANAGEMENT_MAX
 * administrators came back.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavator.rm.Bean.Person;
import com.quavator.rm.R;
import com.quavator.rm.adapter.GroupManagementAdapter;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.RongGenerate;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群管理的界面
 */
public class GroupManagementsActivity extends BaseActivity {
    /**
     * Cap on administrators: when the fetched count reaches it, no -1 placeholder row is appended
     * to listData.
     */
    private static final int MANAGEMENT_MAX = 5;
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.iv_title_bar_right)
    ImageView ivTitleBarRight;
    @BindView(R.id.tv_title_bar_right)
    TextView tvTitleBarRight;
    @BindView(R.id.iv_title_bar_right1)
    ImageView ivTitleBarRight1;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.iv_single_user_icon_item)
    ImageView ivSingleUserIconItem;
    @BindView(R.id.tv_single_user_name_item)
    TextView tvSingleUserNameItem;
    @BindView(R.id.tv_managements)
    TextView tvManagements;
    @BindView(R.id.lv_managements)
    ListView lvManagements;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    private GroupManagementAdapter groupManagementAdapter;
    /**
     * Owner read from the "groupOwer" Parcelable extra; when it is null, initData leaves the owner
     * row as laid out.
     */
    private Person groupOwer;
    private String groupId;
    /**
     * Rebuilt on every fetch: the administrators in server order, then at most one -1 placeholder.
     */
    private List<Person> listData = new ArrayList<>();
    private int managementNumber;

    /**
     * The extra keys "groupId" and "groupOwer" must match the ones initView reads back, and the
     * owner travels as a Parcelable.
     */
    public static void start(Activity activity, String groupId, Person groupOwer) {
        Intent intent = new Intent(activity, GroupManagementsActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupOwer", groupOwer);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_group_managements;
    }

    @Override
    public void initView() {
        tvTitleBarTitle.setText(R.string.group_management_group_managements);
        ivTitleBarBack.setOnClickListener(this);
        // Extras are read before the adapter callbacks are set up, because onAdd and the delete
        // request both use groupId.
        groupId = getIntent().getStringExtra("groupId");
        groupOwer = getIntent().getParcelableExtra("groupOwer");
        groupManagementAdapter = new GroupManagementAdapter();
        groupManagementAdapter.setOnManagementClickListener(new GroupManagementAdapter.OnManagementClickListener() {
            @Override
            public void onClick(View view, Person person) {
                showDeleteDialog(person);
            }

            @Override
            public void onAdd(View view, Person person) {
                // Collects the current ids as strings for the selection screen; the placeholder is
                // included when present, e.g. ids 12, 34 and placeholder give ["12", "34", "-1"].
                ArrayList<String> list = new ArrayList<>();
                if (listData != null && listData.size() > 0) {
                    for (Person member : listData) {
                        list.add(String.valueOf(member.getId()));
                    }
                }
                // Changes made there show up here through the refetch that onResume does when this
                // screen comes back to the front.
                SelectMemberActivity.startActivityForResult(GroupManagementsActivity.this, groupId, 1, list, 0);
            }
        });
        lvManagements.setAdapter(groupManagementAdapter);
        // Starting label of 0 out of 5 until the first response sets the real count.
        tvManagements.setText(getString(R.string.select_group_membe) + "(0/5)");
    }

    @Override
    public void initData() {

        if (groupOwer != null) {
            // Avatar is decoded at 200x200, center-cropped and given 16px rounded corners, with a
            // placeholder while loading and an error image on failure.
            Glide.with(this).load(groupOwer.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(200, 200)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                    .placeholder(R.mipmap.icon_placeholder)
                    .error(R.mipmap.icon_error)
                    .into(ivSingleUserIconItem);
            tvSingleUserNameItem.setText(groupOwer.getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list current after returning from the selection
        // screen or after a delete.
        requestGroupManagements();
    }

    /**
     * 获取群管理成员
     */
    private void requestGroupManagements() {
        // Cleared before the request so the response handler, which appends to the same list,
        // replaces the old entries instead of adding to them.
        if (listData != null) {
            listData.clear();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        NetworkUtil.getInstance().postJson("http://im.example:9118/group/old/getGroupAdministratorsInfo", new JSONObject(map), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                // An empty body returns here, so listData stays empty and the label and adapter
                // keep their previous state.
                if (response == null || response.isEmpty()) {
                    return;
                }
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // getString and getJSONArray throw when the key is missing; the catch below
                    // then skips the label and adapter update.
                    String errorCode = jsonObject1.getString("errorCode");
                    JSONArray data = jsonObject1.getJSONArray("data");
                    if ("0".equals(errorCode) && data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.getJSONObject(i);
                            long userId = jsonObject.optLong("userId");
                            String userName = jsonObject.optString("userName");
                            String userIcon = jsonObject.optString("userIcon");
                            String userPhone = jsonObject.optString("userPhone");
                            // Icons that Utils.isEmptyAndOldHead flags are replaced by a default
                            // avatar generated from the user id and name.
                            if (Utils.isEmptyAndOldHead(userIcon)) {
                                userIcon = RongGenerate.generateDefaultAvatar(GroupManagementsActivity.this, userId + "", userName);
                            }
                            Person person = new Person();
                            person.setId(userId);
                            person.setName(userName);
                            person.setUrl(userIcon);
                            listData.add(person);
                        }
                    }
                    // Counted before the placeholder is added, so 3 administrators give "(3/5)"
                    // while the list passed on has 4 rows.
                    tvManagements.setText(getString(R.string.select_group_membe) + "(" + listData.size() + "/5)");
                    // A non-"0" errorCode also reaches here with an empty list, which yields
                    // "(0/5)" and a lone placeholder row.
                    if (listData.size() < MANAGEMENT_MAX) {
                        listData.add(new Person(-1L));
                    }
                    groupManagementAdapter.updateList(listData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_bar_back) {
            onBackPressed();
        }
    }

    /**
     * 删除群管理的dialog
     *
     * @param member 被删除群管理成员的信息
     */
    private void showDeleteDialog(Person member) {
        // The name is formatted into the string resource and then parsed as HTML, so markup inside
        // the resource takes effect.
        String message = getString(R.string.group_management_dialog_delete_content, member.getName());
        new AlertDialog.Builder(this)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteManagement(member.getId());
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    /**
     * Sends a single id wrapped in a list under "targetUserIdList", together with the group id.
     */
    private void deleteManagement(long managementId) {
        List<Long> list = new ArrayList<>();
        list.add(managementId);
        Map<String, Object> map = new HashMap<>();
        map.put("targetUserIdList", list);
        map.put("groupId", groupId);
        // The loading state shown here is closed in both the success and the error callback.
        loading();
        NetworkUtil.getInstance().postJson("http://im.example:9118/group/old/cancelGroupAdministrators", new JSONObject(map), new NetworkUtil.RequestResponse() {
            @Override
            public void success(String response) {
                closeLoading();
                if (response == null || response.isEmpty()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.getString("errorCode");
                    // getJSONArray requires a "data" array; without it a JSONException is thrown,
                    // which skips the toast and the refetch.
                    JSONArray data = jsonObject.getJSONArray("data");
                    if ("0".equals(errorCode)) {
                        ToastUtil.showToast(R.string.txt_del_success);
                        // 请求群管理列表数据
                        requestGroupManagements();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });
    }
}

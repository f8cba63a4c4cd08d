/*
 * Shows a group's member grid and lets the current user leave the group, or dissolve it when they
 * are the owner. onCreate builds the shared handler, the confirm dialog and the views. Every
 * onResume refreshes the shown name and reloads the members from the server, which decides owner
 * mode (TAG 2) or member mode (TAG 1) and swaps in a matching adapter. Leaving or dissolving is a
 * two-request chain on one handler: the confirm dialog posts to a first service with code 201, and
 * a true status there triggers a second post with code 200. The 200 branch clears the group's
 * local chat rows and closes the screen.
 */
package com.quavator.rm.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavator.rm.Bean.GroupUsers;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.adapter.GroupUsersAdapter;
import com.quavator.rm.database.MyConverContentProvider;
import com.quavator.rm.database.MyDatabaseHelper;
import com.quavator.rm.util.MyToast;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.volley.NetworkUtil;
import com.quavator.rm.vue.MyPandoraEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupUsersActivity extends FragmentActivity implements View.OnClickListener {

    private String groupId;
    private String groupName;

    private String uid;
    private GridView lv;
    /**
     * Members actually shown in the grid, which is the first 13 or 14 of the loaded list; see
     * setUiChange.
     */
    private List<GroupUsers.DataBean.UsersBean> arr = new ArrayList<>();
    /**
     * Full member list from the last load. It is an ArrayList because it is passed as a parcelable
     * extra to the all-members screen, and its user ids go to the add-member screen.
     */
    private ArrayList<GroupUsers.DataBean.UsersBean> array = new ArrayList<>();
    private GroupUsersAdapter adapter;
    private LinearLayout finish, upGroupLayout;
    private TextView find_more, upGroupNameIntoTv;
    private Gson gson;
    private Intent intent;
    private Button exit_btn, delete_group;
    private AlertDialog dialog;
    /**
     * Read by the confirm button and by the 201 reply to pick which pair of services to call; it
     * is set just before the dialog is shown.
     */
    private int actionType = 1;  // 1:退出该群聊 2:解散该群

    private MyDatabaseHelper databaseHelper;
    private SQLiteDatabase database;
    private SharedPreferences sharedPreferences;
    /**
     * 1 when the current user is an ordinary member, 2 when they are the owner. It decides the
     * member cap in setUiChange and which trailing grid positions act as buttons, and it stays 1
     * until the members have loaded.
     */
    private int TAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addAllActivity(this);
        setContentView(R.layout.activity_group_users);
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);
        // initOther must run first, because it creates the adapter that initView attaches and the
        // handler the leave/dissolve flow posts to.
        initOther();
        initView();
    }

    private void initOther() {
        // Receives both replies of the leave/dissolve chain, told apart by message code.
        handler = new Handler() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        // Code 200 is the reply to the second request of the chain: the group is
                        // gone on the server, so local rows are removed and ChatActivity is
                        // flagged.
                        dialog.dismiss();
                        delete();
                        ChatActivity.DELETE_GROUP_TAG = true;
                        // Asks the web view screen, if it is alive, to reload its group list; the
                        // script's return value is ignored.
                        if (null != MyPandoraEntryActivity.context && null != MyPandoraEntryActivity.context.web) {
                            MyPandoraEntryActivity.context.web.evaluateJavascript("getGroupDatas()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                }
                            });
                        }
                        finish();
                        break;
                    case 201:
                        String str = msg.obj.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // A false status ends the chain with no message and the screen stays
                            // open. A reply that is not JSON or lacks status lands in the catch
                            // and shows the network-error toast.
                            Boolean status = jsonObject.getBoolean("status");
                            if (null != status && status) {
                                String url;
                                if (actionType == 1) {
                                    // 退出群聊
                                    url = "http://im.example:9007/commandSys-Im/group/quitGroup";
                                } else {
                                    //解散该群聊
                                    url = "http://im.example:9007/commandSys-Im/group/breakGroup";
                                }

                                Map<String, String> params = new HashMap<>();
                                params.put("groupId", groupId);
                                params.put("userId", uid);
                                // Reuses code 200 so that the reply comes back to the branch
                                // above.
                                NetworkUtil.getInstance().post(GroupUsersActivity.this, url, params, 200, handler);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToast.toast(GroupUsersActivity.this, "网络异常...");
                        }
                        break;
                }
            }
        };
        gson = MyApplication.getGson();
        databaseHelper = MyApplication.getDatabaseHelper();
        // uid stays null if no user is saved; initData's Integer.valueOf then throws inside its
        // try block and shows the error toast.
        sharedPreferences = getSharedPreferences("userInfo", 0);
        uid = sharedPreferences.getString("uid", null);
        intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        // Placeholder adapter in member mode; initData replaces it once the owner is known.
        adapter = new GroupUsersAdapter(new ArrayList<GroupUsers.DataBean.UsersBean>(), this, 1);
        // One dialog serves both actions. The confirm button reads actionType at click time, so
        // the field must be set before show().
        dialog = new AlertDialog.Builder(this).setTitle("提示:").setMessage("确定退出该群?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        breakAndQuieGroup(actionType);
                    }
                }).create();

    }

    private void initView() {
        lv = findViewById(R.id.group_list_lv);
        lv.setAdapter(adapter);
        finish = findViewById(R.id.group_users_activity_finish);
        finish.setOnClickListener(this);
        exit_btn = findViewById(R.id.exit_btn);
        exit_btn.setOnClickListener(this);
        delete_group = findViewById(R.id.delete_group_btn);
        delete_group.setOnClickListener(this);
        upGroupLayout = findViewById(R.id.layout_update_name);
        upGroupLayout.setOnClickListener(this);
        find_more = findViewById(R.id.find_more);
        find_more.setOnClickListener(this);
        upGroupNameIntoTv = findViewById(R.id.up_group_name_into_tv);
        // Names longer than 10 chars show their first 9 plus an ellipsis: a 12-char name shows 9
        // chars and "...", while a 10-char name is shown whole.
        if (null != groupName) {
            if (groupName.length() > 10) {
                upGroupNameIntoTv.setText(groupName.substring(0, 9) + "...");
            } else {
                upGroupNameIntoTv.setText(groupName);
            }
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("gdl", "tag=" + TAG + ",position=" + position + ",count=" + parent.getChildCount() + "or" + parent.getCount());
                // The last position (member mode) or the second to last (owner mode) opens the
                // add-member screen. It passes ids from the full list, so members beyond the grid
                // cap are included.
                if (TAG == 1 ? position == parent.getCount() - 1 : position == parent.getCount() - 2) {
                    Intent intent = new Intent(GroupUsersActivity.this, CreatGroupActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("groupId", groupId);
                    List<Integer> userIds = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        userIds.add(array.get(i).getUserId());
                    }
                    intent.putIntegerArrayListExtra("userIds", (ArrayList<Integer>) userIds);
                    startActivity(intent);
                } else {
                    // In owner mode the final position opens the remove-member screen; any other
                    // position is a member and opens their profile by user id.
                    if (TAG == 2 && position == parent.getCount() - 1) {
                        Intent intent = new Intent(GroupUsersActivity.this, DeleteGroupUsersActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("groupId", groupId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(GroupUsersActivity.this, ChatUserInfoActivity.class);
                        intent.putExtra("fid", String.valueOf(adapter.getItem(position).getUserId()));
                        startActivity(intent);
                    }
                }

            }
        });

    }

    private void initData() {
        // An absent or empty group id skips the request and only logs.
        if (groupId != null && !groupId.isEmpty()) {
            Map<String, String> params = new HashMap<>();
            params.put("groupId", groupId);

            NetworkUtil.getInstance().post(this, "http://im.example:9007/commandSys-Im/group/getGroupUserByGroupId", params, 200, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 200) {
                        try {
                            String str = msg.obj.toString();
                            if (str != null && !str.isEmpty()) {
                                GroupUsers result = null;
                                result = gson.fromJson(str, GroupUsers.class);
                                if (result != null) {
                                    List<GroupUsers.DataBean.UsersBean> re = result.getData().getUsers();
                                    if (re != null && re.size() > 0) {
                                        // The owner is the first member with userType 1. If there
                                        // is none, userId stays 0 and the viewer is treated as a
                                        // member unless their uid is 0.
                                        int userId = 0;
                                        for (int i = 0; i < re.size(); i++) {
                                            if (re.get(i).getUserType() == 1) {
                                                userId = re.get(i).getUserId();
                                                break;
                                            }
                                        }
                                        // A null or non-numeric uid throws here and is caught
                                        // below as a network error.
                                        if (userId == Integer.valueOf(uid)) {
                                            delete_group.setVisibility(View.VISIBLE);
                                            exit_btn.setVisibility(View.GONE);
                                            // A fresh adapter is built for the mode. Only
                                            // setUiChange attaches it to the grid, so that call
                                            // must follow.
                                            adapter = new GroupUsersAdapter(new ArrayList<GroupUsers.DataBean.UsersBean>(), GroupUsersActivity.this, 2);
                                            TAG = 2;
                                        } else {
                                            delete_group.setVisibility(View.GONE);
                                            exit_btn.setVisibility(View.VISIBLE);
                                            adapter = new GroupUsersAdapter(new ArrayList<GroupUsers.DataBean.UsersBean>(), GroupUsersActivity.this, 1);
                                            TAG = 1;
                                        }
                                        setUiChange(re);
                                    }
                                }
                            } else {
                                MyToast.toast(GroupUsersActivity.this, "网络异常...");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.toast(GroupUsersActivity.this, "网络异常...");
                        }
                    }
                }
            });
        } else {
            Log.e("GroupUsersActivity", "没有拿到群组id");
        }
    }

    /**
     * Copies the full list into array, then caps the grid list at 13 for owners and 14 for
     * members. The owner cap is one lower, matching the extra action position owners get in the
     * click handler. Example: 20 members with an owner viewing give 13 shown and 20 kept in array;
     * 5 members give all 5 shown.
     */
    private void setUiChange(List<GroupUsers.DataBean.UsersBean> re) {
        array.clear();
        array.addAll(re);
        arr.clear();
        int size = 0;
        if (TAG == 2) {
            size = 13;
        } else {
            size = 14;
        }
        if (re.size() < size) {
            arr.addAll(re);
        } else {
            for (int i = 0; i < size; i++) {
                arr.add(re.get(i));
            }
        }
        adapter.clear();
        adapter.addAll(arr);
        // Re-attaching is needed because initData may have replaced adapter with one the grid does
        // not hold yet.
        lv.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_users_activity_finish:
                finish();
                break;
            case R.id.find_more:
                Intent intent = new Intent(this, AllGroupUsersActivity.class);
                // The all-members screen gets the full list, not the capped grid subset.
                intent.putParcelableArrayListExtra("users", array);
                startActivity(intent);
                break;
            case R.id.layout_update_name:
                Intent intent1 = new Intent(this, UpDataGroupNameActivity.class);
                intent1.putExtra("name", groupName); // the extras UpDataGroupNameActivity reads
                intent1.putExtra("id", groupId);
                // Request code 1 is what onActivityResult checks.
                startActivityForResult(intent1, 1);
                break;
            case R.id.exit_btn:
                actionType = 1;
                dialog.show();
                break;
            case R.id.delete_group_btn:
                actionType = 2;
                dialog.setMessage("确定解散该群?");
                dialog.show();
                break;
        }
    }

    /**
     * Created in initOther. breakAndQuieGroup and the 201 branch both pass it to NetworkUtil, so
     * both replies arrive at it.
     */
    private Handler handler = null;

    /** The rename screen hands back the new name: the chat and this screen show it (onResume reads CURRENT). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled rename or a missing result intent leaves the name unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ChatActivity.CURRENT = groupName = data.getStringExtra("name");
        }
    }

    /**
     * First request of the leave/dissolve chain. Leaving sends the group and the current user's
     * id, dissolving sends only the group, and the reply comes back as code 201.
     */
    public void breakAndQuieGroup(int actionType) {
        Map<String, String> params = new HashMap<>();
        String url = null;
        if (actionType == 1) {
            // 退出群组
            url = "http://im.example:8088/CommandSystem/topic/deleteTopicMemberByApp";
            params.put("mobileCounty", "examplecounty");
            params.put("groupId", groupId);
            params.put("userIds", uid);
        } else {
            //解散群聊
            url = "http://im.example:8088/CommandSystem/topic/deleteTopicByApp";
            params.put("mobileCounty", "examplecounty");
            params.put("groupId", groupId);
        }
        NetworkUtil.getInstance().post(this, url, params, 201, handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CURRENT is shared with ChatActivity; when it is set it wins over the name from the
        // intent, using the same truncation as initView.
        if (null != ChatActivity.CURRENT) {
            if (ChatActivity.CURRENT.length() > 10) {
                upGroupNameIntoTv.setText(ChatActivity.CURRENT.substring(0, 9) + "...");
            } else {
                upGroupNameIntoTv.setText(ChatActivity.CURRENT);
            }
        }
        // Reloads the members on every resume, so changes made on the add-member or remove-member
        // screens appear on return.
        initData();
    }

    /**
     * Removes the group's messages (isGroup 2) and its conversation entry (isG 2) by group id. It
     * then notifies the provider URI, so registered observers of that URI are told of the change.
     */
    public void delete() {
        database = databaseHelper.getWritableDatabase();
        String sql1 = "delete from chart where isGroup = 2 and conversationID = ?";
        database.execSQL(sql1, new Object[]{groupId});
        String sql2 = "delete from conversation where isG = 2 and fid = ?";
        database.execSQL(sql2, new Object[]{groupId});
        getContentResolver().notifyChange(MyConverContentProvider.CONTENT_URI, null);
    }
}

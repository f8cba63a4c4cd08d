/*
 * Lets the user pick members of a group, leaving out the current user, and then either removes
 * them on the server or hands the picked ids back to the caller. onCreate reads the group id, uid
 * and a "video" flag, then requests the member list. Replies come back to one Handler, keyed by
 * the request code: 201 fills the list, 202 (the topic-side removal) starts a second removal
 * request, 200 ends the screen and 0 reports failure. Picked rows are stored by list position in
 * one map that row taps, the checkboxes and the ok button all share. The ok button turns those
 * positions into a comma-joined id string through arr.
 */
package com.quavator.rm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quavator.rm.Bean.GroupUsersBean;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MyBaseAdapter;
import com.quavator.rm.util.MyToast;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.volley.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteGroupUsersActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView lv;
    private LinearLayout finishIv; // 返回
    private RequestQueue queue;
    private Gson gson;
    private DeleteGroupUserAdapter adapter;
    /**
     * Keys are row positions into arr, not user ids; the value is always true, so only the
     * presence of a key marks a row as picked.
     */
    private Map<Integer,Boolean> map; //保存用户选中状态
    private SharedPreferences sharedPreferences;
    /**
     * Read from "userInfo" preferences; compared numerically with member ids to hide the current
     * user, and sent as groupUserId in the second removal step.
     */
    private String uid;
    private String groupId;
    private Intent intent;
    private Handler handler;
    private TextView okTv; // 确定
    private String groupName;

    private TextView titleBar;
    /**
     * When true, the picked ids are returned to the caller with result code 105 instead of being
     * deleted here.
     */
    private Boolean video = false;
    /**
     * Members shown in the list, minus the current user; positions in map index into this list, so
     * it must stay in the same order as the adapter.
     */
    private List<GroupUsersBean.DataBean.UsersBean> arr = new ArrayList<>();
    /**
     * Kept in a field so that the 202 reply can resend the same ids in its follow-up request.
     */
    private String userIds = ""; // 删除的人员id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_group_users);
        getSupportActionBar().hide();
        MyApplication.getInstance().addAllActivity(this);
        StatusBarFontUtil.setStatusBarMode(DeleteGroupUsersActivity.this,true,R.color.background);

        // initOther must run before initView, because initView binds the adapter created there and
        // reads video for the title.
        initOther();
        initView();

        // Runs after the handler exists, because the reply is delivered to it with what=201.
        initData();
    }

    /**
     * 初始化组件
     */
    private void initView(){
        finishIv = findViewById(R.id.delete_group_user_finish);
        finishIv.setOnClickListener(this);

        lv = findViewById(R.id.delete_group_user_lv);
        lv.setAdapter(adapter);

        okTv = findViewById(R.id.delete_group_user_ok);
        okTv.setOnClickListener(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(DeleteGroupUsersActivity.this,"add user",Toast.LENGTH_LONG);

                // Toggles the pick, so a second tap on the same row removes it;
                // notifyDataSetChanged redraws the checkbox from the map.
                if(map!=null && map.containsKey(position))
                    map.remove(position);
                else
                    map.put(position, true);
                adapter.notifyDataSetChanged();
            }
        });

        titleBar = findViewById(R.id.delete_group_user_bar);
        if(video){
           titleBar.setText("选择成员");
        }
    }

    /**
     * 初始化其他数据
     */
    private void initOther(){
        queue = MyApplication.getQueue();
        gson  = MyApplication.getGson();
        map = new HashMap<>();

        sharedPreferences = getSharedPreferences("userInfo",MODE_PRIVATE);
        // null when no uid is stored.
        uid = sharedPreferences.getString("uid",null);

        intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        video = intent.getBooleanExtra("video",false);
        // Starts empty and is filled only when the 201 reply arrives.
        adapter = new DeleteGroupUserAdapter(new ArrayList<GroupUsersBean.DataBean.UsersBean>(),this);

        // Each case matches the code passed to NetworkUtil.post; only case 200 breaks out to the
        // success toast below, and every other case returns first.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // Shows the failure toast and keeps the screen open so the user can try again.
                    case   0:
                        MyToast.toast(DeleteGroupUsersActivity.this,"删除失败,请重试");
                        return;
                    case  200:
                        break;
                    case  201:
                        String str;
                        GroupUsersBean usersBean;

                        try{
                            str = msg.obj.toString();
                            if(str==null ||str.isEmpty()) {
                                MyToast.toast(DeleteGroupUsersActivity.this,"网络异常...");
                                return;
                            }

                            usersBean = gson.fromJson(str,GroupUsersBean.class);
                            if(null==usersBean)     return;

                            List<GroupUsersBean.DataBean.UsersBean> list = usersBean.getData().getUsers();
                            // A null or non-numeric uid makes Integer.valueOf throw, which the
                            // catch below reports as a network error.
                            int t_uid = Integer.valueOf(uid);
                            // A null or empty member list leaves arr as it was, and the adapter is
                            // still refilled from it.
                            if(list!=null && list.size()>0){
                                arr.clear();
                                for(int i=0;i<list.size();i++){
                                    // Leaves out the current user so they cannot pick themselves.
                                    if(list.get(i).getUserId()!=t_uid)
                                        arr.add(list.get(i));
                                }
                            }

                            // The adapter is refilled from arr so that row positions match the arr
                            // indexes used by the ok button.
                            adapter.clear();
                            adapter.addAll(arr);
                        }catch (Exception e){
                            e.printStackTrace();
                            MyToast.toast(DeleteGroupUsersActivity.this,"网络异常...");
                        }
                        return;
                    case  202:
                        String str1 = msg.obj.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(str1);
                            // getBoolean throws JSONException when "status" is missing or not a
                            // boolean, and that ends in the "删除失败" toast.
                            Boolean ret = jsonObject.getBoolean("status");
                            if( null == ret || !ret){
                                MyToast.toast(DeleteGroupUsersActivity.this,"删除失败");
                                return;
                            }

                            // After the topic-side removal succeeds, the same ids are removed from
                            // the group, and its reply arrives as what=200.
                            Map<String,String> hash = new HashMap<>();
                            hash.put("groupId",groupId);
                            hash.put("groupUserId",uid);
                            hash.put("userIds",userIds);

                            NetworkUtil.getInstance().post(DeleteGroupUsersActivity.this, "http://command.example:9007/commandSys-Im/group/deleteGroupUser",hash,200,handler);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToast.toast(DeleteGroupUsersActivity.this,"删除失败");
                        }
                        return; // success is told once the group side answers (200)
                    default:
                        return;
                }

                // Reached only from case 200.
                MyToast.toast(DeleteGroupUsersActivity.this,"删除成功");
                finish();
            }
        };
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.delete_group_user_finish:
                finish();
                break;
            case R.id.delete_group_user_ok:
                // At least one row must be picked; otherwise a toast asks for one.
                if(map!=null && map.size()>0){
                    userIds = ""; // a retry sends the picked members again, not appended to the last try
                    // HashMap gives keys in no set order, so the ids may come out in any order;
                    // for example, picks {0,2} with arr ids 7 and 9 build "7,9," and the trim
                    // gives "7,9".
                    for(Integer key : map.keySet()){
                        userIds = userIds + arr.get(key).getUserId()+",";
                    }
                    // The map is not empty here, so there is always a trailing comma to cut off.
                    userIds = userIds.substring(0,userIds.length()-1);
                    if(video){
                        intent.putExtra("userIds",userIds);
                        // Returns the intent that started this screen, so the caller gets its own
                        // extras back plus userIds.
                        setResult(105,intent);
                        finish();
                    }else
                        deleteUsers(userIds);
                }else
                    MyToast.toast(DeleteGroupUsersActivity.this,"最少选择一个人");
                break;
        }
    }

    /**
     * 删除用户
     * @param userIds
     */
    private void deleteUsers(String userIds){
        // This local map hides the selection field and holds only the request parameters.
        Map<String,String> map;
        map = new HashMap<>();
        map.put("mobileCounty","sample");
        map.put("groupId",groupId);
        map.put("userIds",userIds);

        // The reply arrives as what=202, which goes on to the group-side removal.
        NetworkUtil.getInstance().post(this, "http://command.example:8088/CommandSystem/topic/deleteTopicMemberByApp",map,202,handler);
    }

    /**
     * 初始化请求的数据
     */
    private void initData(){
        // Without a group id nothing is requested and the list stays empty.
        if(groupId==null || groupId.isEmpty()){
            Log.e("GroupUsersActivity","没有拿到群组id");
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("groupId",groupId);
        NetworkUtil.getInstance().post(this,"http://command.example:9007/commandSys-Im/group/getGroupUserByGroupId",map,201,handler);
    }



    /**
     * Caches the row views on the convertView tag so that rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder{
        ImageView user_icon;
        TextView  user_name;
        CheckBox checkBox;
    }


    /**
     * 适配器
     */
    public class DeleteGroupUserAdapter extends MyBaseAdapter{

        private List<GroupUsersBean.DataBean.UsersBean> list;
        private Context context;

        public DeleteGroupUserAdapter(ArrayList<GroupUsersBean.DataBean.UsersBean> list,
                                      Context context) {
            super(list, context);
            this.list = list;
            this.context = context;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if(convertView==null){
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_delete_users,null);
                holder.user_icon = convertView.findViewById(R.id.all_user_icon);
                holder.user_name = convertView.findViewById(R.id.all_user_name);
                holder.checkBox = convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            }else
                holder = (ViewHolder) convertView.getTag();

            // Shows the user name when the nickname is null or empty.
            if(list.get(position).getNickName()==null || list.get(position).getNickName().isEmpty())
                holder.user_name.setText(list.get(position).getUserName());
            else
                holder.user_name.setText(list.get(position).getNickName());

            // The listener is replaced before setChecked below, so any callback that setChecked
            // fires writes under this row's position and puts back the state already in map.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked)
                        map.put(position,true);
                    else
                        map.remove(position);
                }
            });

            if(map!=null && map.containsKey(position))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);

            // Only rows with an icon URL are loaded; the options below show the default avatar
            // while loading, on failure and for an empty URI.
            if(list.get(position).getUserIcon()!=null){
                ImageLoader.getInstance().displayImage(list.get(position).getUserIcon(), holder.user_icon, options);
            }

            return convertView;
        }

        /**
         * 获得选中的成员
         * @return
         */
        public Map<Integer,Boolean> getChecked(){
            return map;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        //这里只用于初始化图片
        DisplayImageOptions options = null;
        {
            // Built once per adapter in an instance initializer; RGB_565 uses two bytes per pixel,
            // and images are cached in both memory and on disk.
            options = new DisplayImageOptions.Builder().cacheInMemory(true) // 缓存在内存
                    .cacheOnDisk(true) // 缓存在硬盘
                    .showImageForEmptyUri(R.drawable.default_useravatar)
                    .showImageOnLoading(R.drawable.default_useravatar)
                    .showImageOnFail(R.drawable.default_useravatar)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .displayer(new RoundedBitmapDisplayer(20)) // 圆角，弧度为20
                    .build();
        }
    }
}

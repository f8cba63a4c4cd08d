/*
 * Shows every user returned by the member list request, sorted by the first pinyin letter of each
 * nickname or user name, so the user can pick people either to create a group (type 0) or to add
 * to an existing group (any other type, using groupId and the existing member ids from the
 * intent). onCreate reads preferences and the intent and builds the adapter and Handler before
 * initView binds them to views. onResume then requests the user list, whose reply comes back to
 * the Handler as code 200. The adapter and the activity share one selection map keyed by row
 * position, which the confirm button turns into a comma-separated userIds string sent as request
 * 201, or as 203 followed by 202; a successful reply closes the screen.
 */
package com.quavator.rm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quavator.rm.Bean.Friends;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.MyView.SideBar;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MyBaseAdapter;
import com.quavator.rm.util.CharacterParser;
import com.quavator.rm.util.MyToast;
import com.quavator.rm.util.PinyinComparator;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.volley.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群聊界面
 * 添加联系人
 */
public class CreatGroupActivity extends FragmentActivity implements View.OnClickListener {
    private LinearLayout creatGroup_finish;
    private TextView creatGroup_ok;
    private ListView creatGroup_lv;
    private EditText creatGroup_name;
    private CreatGroupAdapter adapter;
    /**
     * Full sorted user list from the last 200 reply; clearing the search text rebuilds the adapter
     * from it.
     */
    private ArrayList<Friends.DataBean> arrayList = new ArrayList<>();
    /**
     * Users whose nickname contains the current search keyword; rebuilt on each keyword change.
     */
    private ArrayList<Friends.DataBean> mDataSubs = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private String uid;
    private SideBar sideBar;
    /**
     * First letters gathered by filledData and deduplicated by sortArr; it is never cleared in
     * this class, so letters from earlier loads stay in the side bar.
     */
    private ArrayList<String> sideBarArr = new ArrayList<>();
    /**
     * Current selection, keyed by adapter row position rather than user id, so it is cleared
     * whenever the search replaces the adapter rows.
     */
    private Map<Integer, Boolean> map;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private Handler handler;
    private RequestQueue queue;
    private Gson gson;
    private TextView titleBar;
    private String groupName, userIds;
    /**
     * Read from the intent extra "type", defaulting to 0; 0 creates a group, any other value adds
     * members and turns the name field into a search box.
     */
    private Integer type = 0;
    private String groupId = null;
    /**
     * User ids already in the group, from the intent extra "userIds"; their rows show a fixed mark
     * instead of a checkbox and cannot be selected.
     */
    private Map<Integer, Boolean> checked = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addAllActivity(this);
        Log.i("gdl", "CreatGroupActivity");
        setContentView(R.layout.activity_creat);
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);
        // initOther must run first because initView attaches the adapter created there and reads
        // type.
        initOther();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the request here reloads the user list on the first show and on every return to
        // this screen.
        initData();
    }

    private void initOther() {
        sharedPreferences = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", null);
        queue = MyApplication.getQueue();
        gson = MyApplication.getGson();
        map = new HashMap<>();
        // The adapter starts empty; the 200 reply fills it.
        adapter = new CreatGroupAdapter(new ArrayList<>(), CreatGroupActivity.this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        groupId = intent.getStringExtra("groupId");
        // getIntegerArrayListExtra returns null when the extra is absent, hence the null check.
        List<Integer> integerArrayListExtra = intent.getIntegerArrayListExtra("userIds");
        if (integerArrayListExtra != null && integerArrayListExtra.size() > 0) {
            for (int i = 0; i < integerArrayListExtra.size(); i++) {
                checked.put(integerArrayListExtra.get(i), true);
            }
        }
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The Handler is created on the main thread, so each branch may update views; the what
        // codes are the ones this class passes to NetworkUtil.post.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            String toString = msg.obj.toString();
                            // An empty reply body gets a network error toast; a reply whose status
                            // is not 1 is dropped without notice.
                            if (toString != null && !toString.isEmpty()) {
                                Friends friends = gson.fromJson(toString, Friends.class);
                                if (friends != null && friends.getStatus() == 1) {
                                    List<Friends.DataBean> data = friends.getData();
                                    // Copies the beans with their sort letters, then orders them
                                    // A–Z with PinyinComparator so each letter group is contiguous
                                    // for the section headers.
                                    List<Friends.DataBean> dataBeen = filledData(data);
                                    //构造比较器实现某一字段排序。
                                    Collections.sort(dataBeen, pinyinComparator);
                                    //将根据首字母A-Z排序的好友添加到list中
                                    arrayList.clear();
                                    arrayList.addAll(dataBeen);
                                    adapter.clear();
                                    adapter.addAll(arrayList);
                                }
                            } else {
                                MyToast.toast(CreatGroupActivity.this, "网络异常...");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 201:
                        try {
                            String tos = msg.obj.toString();
                            JSONObject jsonObject = new JSONObject(tos);
                            // The create reply carries status as a value that getString turns into
                            // "1" on success; any other value or unreadable JSON shows the failure
                            // toast.
                            if (jsonObject.getString("status").equals("1")) {
                                MyToast.toast(CreatGroupActivity.this, "创建成功");

                                CreatGroupActivity.this.finish();
                            } else {
                                MyToast.toast(CreatGroupActivity.this, "创建失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToast.toast(CreatGroupActivity.this, "创建失败");
                        }
                        break;
                    case 202:
                        try {
                            String s1 = msg.obj.toString();
                            JSONObject jsonObject = new JSONObject(s1);
                            if (jsonObject.getString("status").equals("1")) {
                                MyToast.toast(CreatGroupActivity.this, "添加成功");
                                CreatGroupActivity.this.finish();
                            } else {
                                MyToast.toast(CreatGroupActivity.this, "添加失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToast.toast(CreatGroupActivity.this, "添加失败");
                        }
                        break;
                    case 203: {
                        String toString1 = msg.obj.toString();
                        Log.e(UpDataGroupNameActivity.class.getSimpleName(), "选题添加成员返回：" + toString1);
                        try {
                            JSONObject jsonObject = new JSONObject(toString1);
                            // This reply uses a boolean status, unlike the others. Only on true is
                            // the same groupId and userIds posted to the group service, whose
                            // reply comes back as 202.
                            Boolean status = jsonObject.getBoolean("status");
                            if (status != null && status) {
                                Map<String, String> params = new HashMap<>();
                                params.put("groupId", groupId);
                                params.put("userIds", userIds);
                                NetworkUtil.getInstance().post(CreatGroupActivity.this, "http://im.example:9007/commandSys-Im/group/addGroupUser", params, 202, handler);
                            } else {
                                MyToast.toast(CreatGroupActivity.this, "添加失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToast.toast(CreatGroupActivity.this, "添加失败");
                        }
                    }
                    break;
                }
            }
        };
    }

    private void initView() {
        creatGroup_finish = findViewById(R.id.creat_group_finish);
        creatGroup_finish.setOnClickListener(this);
        creatGroup_name = findViewById(R.id.creat_group_name);
        creatGroup_ok = findViewById(R.id.creat_group_ok);
        creatGroup_ok.setOnClickListener(this);
        creatGroup_lv = findViewById(R.id.creat_group_lv);
        creatGroup_lv.setAdapter(adapter);
        sideBar = findViewById(R.id.side_bar1);
        titleBar = findViewById(R.id.creat_group_bar);
        InputFilter emojiFilter = new InputFilter() {
            // Matches characters in two surrogate-pair ranges and in U+2600–U+27FF.
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the whole inserted chunk when any character in it matches;
                // returning null keeps the input as typed.
                Matcher emojiMatcher = pattern.matcher(source);
                if (emojiMatcher.find()) {
                    MyToast.toast(CreatGroupActivity.this, "不支持表情");
                    return "";
                }
                return null;
            }
        };
        // A LengthFilter of Integer.MAX_VALUE sets no practical limit; only the emoji filter has
        // an effect.
        creatGroup_name.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        if (type == 1) {
            titleBar.setText("添加群成员");
        }
        creatGroup_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In create mode the field holds the group name, so typing does not filter the
                // list.
                if (type == 0) {
                    return;
                }
                // Empty text restores the full list and drops the selection, because the row
                // positions change.
                if (String.valueOf(s).equals("") || TextUtils.isEmpty(String.valueOf(s))) {
                    map.clear();
                    adapter.clear();
                    adapter.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                } else {
                    getmDataSub(arrayList, String.valueOf(s));
                }
            }
        });
        creatGroup_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on existing members do nothing; any other row toggles its position in map,
                // and the redraw syncs its checkbox.
                if (!checked.containsKey(adapter.getDatas().get(position).getUserId())) {
                    if (map.containsKey(position)) {
                        map.remove(position);
                    } else {
                        map.put(position, true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Compares the touched letter's char code with each row's first sort letter; -1
                // means no row has that letter, so the list does not move.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    creatGroup_lv.setSelection(position);
                }
            }
        });
    }


    /**
     * Builds new DataBean copies with the same fields plus a sort letter. The letter comes from
     * the pinyin of the nickname, or from the user name if that is empty. For example, if
     * getSelling returns "zhangsan", sortString is "Z" and the sort letter is "Z".
     */
    private List<Friends.DataBean> filledData(List<Friends.DataBean> data) {
        List<Friends.DataBean> sortList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Friends.DataBean sortModel = new Friends.DataBean();
            sortModel.setDepId(data.get(i).getDepId());
            sortModel.setDepName(data.get(i).getDepName());
            sortModel.setLatitude(data.get(i).getLatitude());
            sortModel.setLongitude(data.get(i).getLongitude());
            sortModel.setMediaIcon(data.get(i).getMediaIcon());
            sortModel.setMediaName(data.get(i).getMediaName());
            sortModel.setMediaId(data.get(i).getMediaId());
            sortModel.setNickName(data.get(i).getNickName());
            sortModel.setTel(data.get(i).getTel());
            sortModel.setUserIcon(data.get(i).getUserIcon());
            sortModel.setUserId(data.get(i).getUserId());
            sortModel.setUserName(data.get(i).getUserName());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(data.get(i).getNickName());
            if (pinyin == null || pinyin.isEmpty()) {
                pinyin = characterParser.getSelling(data.get(i).getUserName());
            }
            // An empty pinyin gives "#". A non-letter first character such as "3" is added to
            // sideBarArr as "3", but the row's sort letter becomes "#".
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            sideBarArr.add(sortString);
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            sortList.add(sortModel);
        }
        // The side bar is refreshed once, after all letters of this batch have been collected.
        sortArr(sideBarArr);
        return sortList;
    }

    /**
     * Removes duplicates by scanning j from the end, so a removal never shifts an index still to
     * be checked. Example: ["Z","A","Z","#"] loses index 2 when i=0, giving ["Z","A","#"], and
     * sorting gives ["#","A","Z"] because '#' (35) sorts before 'A' (65).
     */
    private void sortArr(ArrayList<String> arr) {
        for (int i = 0; i < arr.size() - 1; i++) {
            for (int j = arr.size() - 1; j > i; j--) {//j--,从后面开始判断
                if (arr.get(j).equals(arr.get(i))) {
                    arr.remove(j);
                }
            }
        }
        Collections.sort(arr);
        sideBar.setBarArr(arr);
        sideBar.invalidate();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // No parameters are sent; the reply is handled as code 200.
        NetworkUtil.getInstance().post(this, "http://im.example:9007/commandSys-Im/member/getAllUserInfoNoSelf", params, 200, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.creat_group_finish:
                finish();
                break;
            case R.id.creat_group_ok:
                Log.i("gdl", "CreatGroupActivity creat_group_ok");
                // Type 0 creates a group; any other type adds members to groupId.
                if (type == 0) {
                    creatGroup();
                } else {
                    addGroupUser();
                }
                break;
        }
    }

    /**
     * 获取用户搜索关键字
     *
     * @param s
     */
    private void getmDataSub(List<Friends.DataBean> s, String keyWord) {
        map.clear();
        mDataSubs.clear();
        adapter.clear();
        for (int i = 0, n = s.size(); i < n; i++) {
            if (s.get(i).getNickName() != null && s.get(i).getNickName().contains(keyWord)) {
                mDataSubs.add(s.get(i));
            }
        }
        adapter.addAll(mDataSubs);
        adapter.notifyDataSetChanged();
    }

    /**
     * 创建群
     */
    public void creatGroup() {
        // This local hides the checked field; it is the adapter's position-keyed selection map.
        Map<Integer, Boolean> checked = adapter.getChecked();
        groupName = creatGroup_name.getText().toString();
        // getText().toString() does not return null, so only the empty check matters here; a name
        // of only spaces still passes.
        if (groupName == null || groupName .isEmpty()){
            MyToast.toast(CreatGroupActivity.this,"请输入群名称");
            return;
        }
        groupName = creatGroup_name.getText().toString();
        userIds = "";
        // At least two rows must be selected. Example: uid "5" with positions whose user ids are 7
        // and 9 gives "5,7,9," before the trailing comma is removed.
        if (checked != null && checked.size() > 1) {
            userIds += uid + ",";
            Set<Integer> keys = checked.keySet();
            for (Integer key : keys) {
                // A selected row with the current user's id is skipped, because uid is already at
                // the front of the list.
                if (!String.valueOf(adapter.getDatas().get(key).getUserId()).equals(uid)) {
                    userIds += adapter.getDatas().get(key).getUserId() + ",";
                }
            }
            // Removes the final comma; the string always ends with one, since uid plus "," was
            // added first.
            userIds = userIds.substring(0, userIds.length() - 1);
            Map<String, String> params = new HashMap<>();
            params.put("groupName", groupName);
            // The current user is sent as clusterId as well as being first in userIds.
            params.put("clusterId", uid);
            params.put("userIds", userIds);
            NetworkUtil.getInstance().post(this, "http://im.example:9007/commandSys-Im/group/getCreatGroup", params, 201, handler);
        } else {
            MyToast.toast(this, "请至少选择两个人");
        }
    }

    /**
     * 添加群联系人
     */
    public void addGroupUser() {
        Map<Integer, Boolean> checked = adapter.getChecked();
        userIds = "";

        // Unlike create mode, one selected row is enough.
        if (checked != null && checked.size() > 0) {
            userIds += uid + ",";
            Set<Integer> keys = checked.keySet();
            for (Integer key : keys) {
                if (!String.valueOf(adapter.getDatas().get(key).getUserId()).equals(uid)) {
                    userIds += adapter.getDatas().get(key).getUserId() + ",";
                }
            }
            // Removes the trailing comma, as in creatGroup.
            userIds = userIds.substring(0, userIds.length() - 1);
            Map<String, String> params = new HashMap<>();
            params.put("mobileCounty", "hongqi");
            params.put("groupId", groupId);
            params.put("userIds", userIds);
            // The reply is handled as 203, which on success chains the group-service request 202.
            NetworkUtil.getInstance().post(this, "http://im.example:8088/CommandSystem/topic/addTopicMemberByApp", params, 203, handler);
        } else {
            MyToast.toast(this, "请至少选择一个人");
        }
    }

    /**
     * Renders the rows and keeps the row list that getDatas exposes; creatGroup and addGroupUser
     * index that list with the positions stored in map.
     */
    public class CreatGroupAdapter extends MyBaseAdapter {
        private List<Friends.DataBean> list;
        private Context context;
        DisplayImageOptions options = null;

        public CreatGroupAdapter(ArrayList<Friends.DataBean> arrayList, Context context) {
            super(arrayList, context);
            // Keeps the same ArrayList reference that was passed to the base adapter.
            this.list = arrayList;
            this.context = context;
            // Avatars are cached in memory and on disk, with head1 shown while loading, on failure
            // and for an empty URI. RGB_565 uses two bytes per pixel instead of four, and corners
            // are rounded with a radius of 20.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.head1)
                    .showImageOnLoading(R.drawable.head1)
                    .showImageOnFail(R.drawable.head1)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .displayer(new RoundedBitmapDisplayer(20))
                    .build();
        }

        public List<Friends.DataBean> getDatas() {
            return list;
        }

        @Override
        public View getItemView(int i, View view, ViewGroup viewGroup) {
            return null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.all_users, null);
                viewHolder.user_icon = convertView.findViewById(R.id.all_user_icon);
                viewHolder.user_name = convertView.findViewById(R.id.all_user_name);
                viewHolder.checkBox = convertView.findViewById(R.id.checkBox);
                viewHolder.user_letter = convertView.findViewById(R.id.all_friend_letters);
                viewHolder.select_checked = convertView.findViewById(R.id.select_checked);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The letter header shows only on the first row of each letter group; this relies on
            // the list being sorted so that equal letters are adjacent.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                viewHolder.user_letter.setVisibility(View.VISIBLE);
                viewHolder.user_letter.setText(list.get(position).getSortLetters());
            } else {
                viewHolder.user_letter.setVisibility(View.GONE);
            }
            if (list.get(position).getNickName() != null && !list.get(position).getNickName().isEmpty()) {
                viewHolder.user_name.setText(list.get(position).getNickName());
            } else {
                viewHolder.user_name.setText(list.get(position).getUserName());
            }
            // Existing members show the fixed mark and have no checkbox to toggle.
            if (checked.containsKey(list.get(position).getUserId())) {
                viewHolder.select_checked.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setVisibility(View.GONE);
            } else {
                viewHolder.select_checked.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            }
            // The listener is set before setChecked below, so on a recycled view any state change
            // that setChecked causes is written against this row's position. Because it only
            // writes what map already holds, the map stays the same.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!checked.containsKey(list.get(position).getUserId())) {
                        if (isChecked) {
                            map.put(position, true);
                        } else {
                            map.remove(position);
                        }
                    }
                    // Runs even for existing members, so the button count always reflects map.
                    setUiChange(map);
                }
            });
            // Recycled views keep their old check state, so each row's state is restored from map
            // here.
            if (map != null && map.containsKey(position)) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // A null icon URL skips loading, so the view keeps whatever image it already had.
            if (list.get(position).getUserIcon() != null) {
                ImageLoader.getInstance().displayImage(list.get(position).getUserIcon(), viewHolder.user_icon, options);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView select_checked, user_icon;
            TextView user_letter, user_name;
            CheckBox checkBox;
        }

        /**
         * With two selections the button reads "确定(2)" and is enabled; with none it is disabled
         * and shown with the dark background.
         */
        private void setUiChange(Map<Integer, Boolean> map) {
            if (map.size() > 0) {
                creatGroup_ok.setEnabled(true);
                creatGroup_ok.setBackground(getResources().getDrawable(R.drawable.shape_red));
                creatGroup_ok.setText("确定(" + map.size() + ")");
            } else {
                creatGroup_ok.setEnabled(false);
                creatGroup_ok.setBackground(getResources().getDrawable(R.drawable.shape_red_dark));
                creatGroup_ok.setText("确定");
            }
        }

        public Map<Integer, Boolean> getChecked() {
            return map;
        }

        /**
         * Returns the char code of the row's first sort letter, e.g. 'A' gives 65, which
         * getPositionForSection then looks for.
         */
        public int getSectionForPosition(int position) {
            return list.get(position).getSortLetters().charAt(0);
        }

        /**
         * Linear scan returning the first row whose uppercased first sort letter equals section,
         * or -1 if none.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }
    }
}

/*
 * Runs one chat screen, for either a one-to-one or a group conversation, which is chosen by the
 * isGroup intent extra (2 means group). It keeps messages in a local "chart" table, reads them
 * back into mDataArrays and shows them in a pull-to-refresh list; a ContentObserver reloads the
 * list whenever the message provider changes. Outgoing text, pictures, voice, video, files and
 * locations go through SendMessageUtil, whose message type code is 2x for groups and 1x for single
 * chats. An attachments grid and activity results start the pickers and calls that feed those
 * sends, and a 107-cell grid inserts face codes into the input box.
 */
package com.quavator.rm.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.aliyun.demo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.demo.recorder.bean.AlivcRecordInputParam;
import com.aliyun.svideo.editor.MediaActivity;
import com.aliyun.svideo.editor.bean.AlivcEditInputParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavator.rm.Bean.ChartMoreBean;
import com.quavator.rm.Bean.ChatMsgEntity;
import com.quavator.rm.IMImpl.IMClientManager;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.MyView.MyButton;
import com.quavator.rm.R;
import com.quavator.rm.adapter.ChartMoreAdapter;
import com.quavator.rm.adapter.ChatRecyclerViewAdapter;
import com.quavator.rm.agora.openvcall.ui.GroupVideoChatActivity;
import com.quavator.rm.database.MyContentProvider;
import com.quavator.rm.database.MyConverContentProvider;
import com.quavator.rm.database.MyDatabaseHelper;
import com.quavator.rm.location.LocationActivity;
import com.quavator.rm.manager.MediaManager;
import com.quavator.rm.util.ExpressionUtil;
import com.quavator.rm.util.ImLogin;
import com.quavator.rm.util.MyToast;
import com.quavator.rm.util.OnRecyclerviewItemClickListener;
import com.quavator.rm.util.SendMessageUtil;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.volley.NetworkUtil;
import com.quavator.rm.vue.SDKWebViewActivity;

import io.agora.AgoraAPIOnlySignal;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Single-screen controller: onCreate wires views, adapter and observer in a fixed order, and the
 * click, touch and result callbacks below drive sending and panel visibility.
 */
public class ChatActivity extends FragmentActivity implements View.OnClickListener
{
    private static final String INTENT_PARAM_KEY_ENTRANCE = "entrance";
    private static final String INTENT_PARAM_KEY_VALUE = "svideo";

    //录制的最短时间
    private final static int RECORD_MIN_DURATION = 2000;

    //录制的最长时间
    private final static int RECORD_MAX_DURATION = 15000;

    /**
     * Passed as the filter list to the video crop builder in the attachments grid; nothing shown
     * assigns it.
     */
    String[] effDirs;
    /**
     * Shared signalling client from MyApplication, used for call invitations, channel attributes
     * and the status query in onResume.
     */
    private AgoraAPIOnlySignal signal;
    private String TAG = "GroupVideoChatActivity";

    private List<String> path = new ArrayList<>();

    private GridView biaoqingGv;
    private TextView friend_name;
    private EditText chart_et;
    private ImageView biaoqing, chart_more, chart_keyboard;
    private GridView chart_more_gv;
    private TextView chart_send;
    private LinearLayout chart_finish;
    /**
     * Static display name of the open conversation, set in initOthers and written into the title
     * in initView and again on each onResume.
     */
    public static String CURRENT = "";
    /**
     * Shared with the adapter by reference, so initData refills this same list and then only needs
     * notifyDataSetChanged.
     */
    private List<ChatMsgEntity> mDataArrays = new ArrayList<>();
    public String friendId, friendName, friendIcon, userIcon;
    public String nickName;
    /**
     * Static flag with no reader or writer in this class.
     */
    public static Boolean ISUPDATE = false;
    public int topicId = 0;
    /**
     * 2 marks a group conversation; the intent default is 1 for a single chat. Every send picks
     * its type code from this value, e.g. text is 21 for a group and 11 otherwise.
     */
    public Integer isGroup = 1;
    private SharedPreferences sharedPreferences;
    private String uid;
    private ImageView chart_yuyin;
    private MyButton chart_say_btn;
    private MyDatabaseHelper databaseHelper;
    private ContentObserver observer = null;
    private ConnectivityManager connectivityManager = null;
    private NetworkInfo networkInfo = null;
    private TextView group_more;
    /**
     * Face drawable ids by index 0..106, filled by reflection in createGridView; an index whose
     * field lookup fails keeps 0.
     */
    private int[] imageIds = new int[107];
    private int sum = 0;
    private InputFilter inputFilter;
    /**
     * Message type code of the latest file, voice, video or location send; it is overwritten
     * before each use rather than carried over.
     */
    private Integer chart_type;
    private View chart_left;
    private TextView chart_left_name;
    /**
     * Number of 10-message pages currently shown; each pull-to-refresh increments it so initData
     * reads a larger window ending at the newest row.
     */
    private int page = 1;
    String[] expressioniconArr = null;
    String[] expressionStrArr = null;
    /**
     * Built in onCreate from two parallel string arrays: the first map goes from face code to
     * text, the second from text back to face code.
     */
    HashMap<String, String> expressioniconMap = new HashMap<>();
    HashMap<String, String> expressionStrMap = new HashMap<>();
    private XRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager = null;
    private ChatRecyclerViewAdapter recyclerViewAdapter = null;
    private OnRecyclerviewItemClickListener itemClickListener = null;
    private SendMessageUtil sendMessageUtil = null;
    /**
     * Static flag checked in onResume; when true the screen clears it and closes itself.
     */
    public static Boolean DELETE_GROUP_TAG = false;
    private String token;
    private ImLogin imLogin;

    /**
     * 图片选择回调
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        // Sends each chosen photo as its own file message, in the order the picker returned them;
        // a null or empty list sends nothing.
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList)
        {
            if (resultList != null && resultList.size() > 0)
            {
                for (int i = 0; i < resultList.size(); i++)
                {
                    final String picPath = resultList.get(i).getPhotoPath();
                    // Image type code is 22 in a group and 12 in a single chat.
                    if (isGroup == 2)
                    {
                        chart_type = 22;
                    } else
                    {
                        chart_type = 12;
                    }
                    sendMessageUtil.sendFileMessage(picPath, chart_type, new File(picPath), null);
                }

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg)
        {
            // Picker failures are only logged; no message is sent and no toast is shown.
            Log.e("onHanlderSuccess: ", errorMsg);
        }
    };

    /**
     * Order matters here: the expression maps and adapter exist before initOthers and initView,
     * initView must set recyclerView before the layout manager is attached, and initData needs
     * linearLayoutManager to scroll.
     */
    @Override
    @TargetApi(21)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers this activity in the application's activity list.
        MyApplication.getInstance().addAllActivity(this);
        signal = MyApplication.getmAgoraAPI();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Snapshot of the active network taken once at creation; nothing in this class reads it
        // later.
        networkInfo = connectivityManager.getActiveNetworkInfo();
        expressioniconArr = getResources().getStringArray(R.array.expressionicon);
        expressionStrArr = getResources().getStringArray(R.array.expressionstr);
        // Pairs entry i of each array; the loop runs over the icon array's length, so the text
        // array must be at least as long or this throws.
        for (int i = 0; i < expressioniconArr.length; i++)
        {
            expressioniconMap.put(expressioniconArr[i], expressionStrArr[i]);
            expressionStrMap.put(expressionStrArr[i], expressioniconArr[i]);
        }
        setContentView(R.layout.activity_chart);
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);
        databaseHelper = MyApplication.getDatabaseHelper();
        // Item clicks only show a toast with the tapped position.
        itemClickListener = new OnRecyclerviewItemClickListener()
        {
            @Override
            public void onItemClickListener(View view, int position)
            {
                MyToast.toast(ChatActivity.this, "位置:" + position);
            }
        };
        recyclerViewAdapter = new ChatRecyclerViewAdapter(this, mDataArrays, itemClickListener);
        // Must run before initView, which reads isGroup, CURRENT and inputFilter set here.
        initOthers(getIntent());
        initView();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);
        // First load: page 1 (the newest 10 rows), clears the unread count and scrolls to the
        // bottom.
        initData(true, page, false);

        // The remove callback is set but does nothing when called.
        recyclerViewAdapter.setOnRemoveListnner(new ChatRecyclerViewAdapter.OnRemoveListnner()
        {
            @Override
            public void ondelect(int index)
            {

            }
        });
        recyclerView.setRefreshProgressStyle(22);
        // Only pull-down refresh is used to page; load-more at the bottom is switched off.
        recyclerView.setLoadingMoreEnabled(false);

        // Keeps the newest message visible when the list shrinks from below, as when the soft
        // keyboard opens.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Only a smaller bottom edge triggers the scroll; growing or unchanged layouts are
                // ignored.
                if (bottom < oldBottom)
                {
                    // The 100 ms delay lets the resized layout settle before scrolling, otherwise
                    // the scroll may be applied to the old height.
                    recyclerView.postDelayed(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            // Scrolls to the position equal to the item count, the end of the
                            // list.
                            recyclerView.scrollToPosition(recyclerViewAdapter.getItemCount());
                        }
                    }, 100);
                }
            }
        });
        // Pull-down loads older history by widening the window, not by appending one page.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                // Example: with 25 stored rows, page 1 shows rows 15..24, page 2 shows 5..24, and
                // page 3 or higher shows all 25.
                page++;
                // isReLoad true skips the jump to the bottom so the user stays near the older rows
                // just revealed.
                initData(true, page, true);
                if (recyclerView != null)
                {
                    // Refresh completes right away because initData reads the database
                    // synchronously on this thread.
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore()
            {
                if (recyclerView != null)
                {
                    // Marks the list as having no more at the bottom.
                    recyclerView.setNoMore(true);
                }
            }
        });
        // The observer must exist before it is registered on the next line; onDestroy unregisters
        // it.
        initObserver();
        // notifyForDescendants is true, so changes on any URI under the provider's content URI
        // trigger a reload.
        getContentResolver().registerContentObserver(MyContentProvider.CONTENT_URI, true, observer);
    }

    /**
     * Logs the signalling client in with the app id resource, the stored uid and token; uid must
     * be non-null or toString throws.
     */
    private void loginAgoraAPIOnlySignal()
    {
        String appid = getString(R.string.agora_app_id3);
        signal.login(appid, uid.toString(), token, 0, null);
    }

    /**
     * 消息改变观察者
     */
    private void initObserver()
    {
        // The Handler is created on the main thread, so onChange runs there and may touch the list
        // and adapter directly.
        observer = new ContentObserver(new Handler())
        {
            @Override
            public void onChange(boolean selfChange)
            {
                // Reloads the current page count and scrolls to the bottom, so a new incoming or
                // sent message shows up at once.
                initData(true, page, false);
            }

            @Override
            public boolean deliverSelfNotifications()
            {
                // Also reacts to notifications raised by this same observer's owner.
                return true;
            }
        };
    }

    /**
     * Binds the screen to the conversation named in the intent; onNewIntent calls it again, so
     * every value read here is replaced for the new target.
     */
    private void initOthers(Intent intent)
    {
        imLogin = new ImLogin(this);
        // Hands this activity to the IM data, event and QoS listeners so they can reach the chat
        // screen.
        IMClientManager.getInstance(this).getTransDataListener().setChartGUI(this);
        IMClientManager.getInstance(this).getBaseEventListener().setChartGUI(this);
        IMClientManager.getInstance(this).getMessageQoSListener().setChartGUI(this);
        // Drops any inserted chunk that contains a character in the pattern's ranges
        // (U+1F000–U+1F7FF and U+2600–U+27FF) and shows a toast that keyboard emoji are not
        // supported.
        inputFilter = new InputFilter()
        {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                Matcher emojiMatcher = emoji.matcher(source);
                // One match anywhere in the inserted text rejects the whole insertion, not just
                // that character.
                if (emojiMatcher.find())
                {
                    MyToast.toast(ChatActivity.this, "不支持输入法自带的表情");
                    // An empty result replaces the inserted text, so nothing is added.
                    return "";
                }
                // Null keeps the insertion unchanged.
                return null;
            }
        };
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // uid has no default and may be null if the user was never stored.
        uid = sharedPreferences.getString("uid", null);
        nickName = sharedPreferences.getString("nickName", "");
        userIcon = sharedPreferences.getString("userIcon", "");
        token = sharedPreferences.getString("token", "");
        friendId = intent.getStringExtra("friendId");
        friendName = intent.getStringExtra("friendName");
        friendIcon = intent.getStringExtra("friendIcon");
        // topicId defaults to 0 and isGroup to 1 when the extras are absent.
        topicId = intent.getIntExtra("topicId", 0);
        isGroup = intent.getIntExtra("isGroup", 1);
        CURRENT = friendName;
        // A new sender is built for each target, so sends always go to the conversation from the
        // latest intent.
        sendMessageUtil = new SendMessageUtil(this, friendId, friendName, friendIcon, isGroup, topicId);
    }

    /**
     * Rebuilds mDataArrays from the "chart" rows of this conversation and user. isNum also zeroes
     * the conversation's unread count, and isReLoad suppresses the scroll to the bottom. The page
     * parameter shadows the field of the same name.
     */
    private void initData(boolean isNum, int page, boolean isReLoad)
    {
        // The list is always rebuilt from scratch, so duplicate entries cannot build up across
        // reloads.
        mDataArrays.clear();
        ContentResolver contentResolver = getContentResolver();
        Uri chartUri = Uri.parse("content://com.quavator.rm.database.MyContentProvider/chart");
        SQLiteDatabase readableDatabase = databaseHelper.getWritableDatabase();
        String[] selectionArgs = {String.valueOf(friendId), String.valueOf(uid)};
        // First query only counts rows; its cursor is closed before the windowed read.
        Cursor cursor = readableDatabase.query("chart", null, "conversationID = ? and uid = ?", selectionArgs, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        // Offset of the first row to show: count minus page times 10, clamped at 0.
        int limit = count - page * 10;
        if (limit <= 0)
        {
            limit = 0;
        }
        // SQLite LIMIT "offset,count" reads from that offset to the end, since count never exceeds
        // the rows left; rows come in the table's default order.
        Cursor cursor1 = readableDatabase.query("chart", null, "conversationID = ? and uid = ?", selectionArgs, null, null, null, limit + "," + count);
        while (cursor1.moveToNext())
        {

            Integer msgtype = cursor1.getInt(cursor1.getColumnIndex("msgType"));
            Log.i("gdl", "msgtype=" + msgtype);
            int isSend = cursor1.getInt(cursor1.getColumnIndex("isSend"));
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setDate(cursor1.getString(cursor1.getColumnIndex("timeTamp")));
            // isSend 0 is drawn as type 1 with the user's own icon; isSend 9 becomes type 3, and
            // any other value becomes type 2.
            if (isSend == 0)
            {
                entity.setMsgType(false);
                entity.setMsgType(1);
            } else
            {
                if (isSend == 9)
                {
                    entity.setMsgType(3);
                } else
                {
                    entity.setMsgType(2);
                }
                entity.setMsgType(true);
                // msgType 20..29 are group codes, so only group messages not sent by the user
                // carry a sender name.
                if (msgtype / 10 == 2)
                {
                    entity.setName(cursor1.getString(cursor1.getColumnIndex("fromName")));
                }
            }
            entity.setMessage(cursor1.getString(cursor1.getColumnIndex("msgContent")));
            entity.setFromId(String.valueOf(cursor1.getInt(cursor1.getColumnIndex("fromUid"))));
            // The user's own messages use the stored userIcon; others use the icon saved with the
            // row.
            entity.setIcon(isSend == 0 ? userIcon : cursor1.getString(cursor1.getColumnIndex("sendUserIcon")));
            entity.setType(cursor1.getInt(cursor1.getColumnIndex("msgType")));
            // Stored fileTime is the voice length text sent by the recorder callback, e.g. "3".
            entity.setVoiceTime(cursor1.getString(cursor1.getColumnIndex("fileTime")));
            entity.setIsRead(cursor1.getInt(cursor1.getColumnIndex("isRead")));
            entity.setMsgState(cursor1.getInt(cursor1.getColumnIndex("msgState")));
            entity.setMsgIdtf(cursor1.getString(cursor1.getColumnIndex("msgIdtf")));
            entity.setVideoBitPath(cursor1.getString(cursor1.getColumnIndex("videoBit")));
            entity.setFileName(cursor1.getString(cursor1.getColumnIndex("fileName")));
            entity.setFriendId(friendId);
            Log.i("gdl", "msg=" + entity.toString());

            mDataArrays.add(entity);

        }
        // Notified before the scroll so the scroll target reflects the new item count.
        recyclerViewAdapter.notifyDataSetChanged();
        // Skipped on an empty list and on pull-to-refresh reloads.
        if (mDataArrays.size() > 0 && !isReLoad)
        {
            linearLayoutManager.scrollToPosition(recyclerViewAdapter.getItemCount());
        }
        cursor1.close();

        // Zeroes the unread counter in the conversation row matching fid = friendId and the same
        // uid.
        if (isNum)
        {
            Cursor cursor2 = readableDatabase.rawQuery("select id from conversation where fid = ? and uid = ?", selectionArgs);
            ContentValues contentValues = new ContentValues();
            if (null != cursor2 && cursor2.moveToNext())
            {
                contentValues.put("num", 0);
                String updataId = cursor2.getString(0);
                // The row id is passed as the provider's selection string with no arguments; only
                // the first matching row is updated.
                contentResolver.update(MyConverContentProvider.CONTENT_URI, contentValues, updataId, null);
            }
            if (null != cursor2)
            {
                cursor2.close();
            }
        }
    }

    /**
     * Finds views, installs listeners and builds the attachments grid; the grid's items and their
     * order depend on isGroup, which the switch in the item click listener relies on.
     */
    private void initView()
    {
        recyclerView = findViewById(R.id.chat_recyclerview);
        chart_finish = findViewById(R.id.chart_finish);
        friend_name = findViewById(R.id.chart_friend_name);
        // CURRENT was set in initOthers just before this runs.
        friend_name.setText(CURRENT);
        biaoqingGv = findViewById(R.id.chart_biaoqing_gv);
        // Needs biaoqingGv already found, since createGridView sets its adapter.
        createGridView();
        chart_et = findViewById(R.id.chart_et);
        chart_et.addTextChangedListener(new MyEditTextChangeListener());
        chart_et.setOnClickListener(this);
        // Gaining focus hides both bottom panels so the keyboard does not stack with them.
        chart_et.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if (hasFocus)
                {
                    chart_more_gv.setVisibility(View.GONE);
                    biaoqingGv.setVisibility(View.GONE);
                }
            }
        });
        // setFilters replaces any filters from the layout; the length filter at Integer.MAX_VALUE
        // leaves length unbounded, so only the emoji filter limits input.
        chart_et.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        chart_yuyin = findViewById(R.id.chart_yuyin);
        chart_yuyin.setOnClickListener(this);
        chart_send = findViewById(R.id.chart_send);
        chart_send.setOnClickListener(this);
        chart_finish.setOnClickListener(this);
        group_more = findViewById(R.id.group_more_tv);
        group_more.setOnClickListener(this);
        biaoqing = findViewById(R.id.chart_biaoqing);
        biaoqing.setOnClickListener(this);
        chart_more = findViewById(R.id.chart_more);
        chart_more.setOnClickListener(this);
        chart_keyboard = findViewById(R.id.chart_keyboard);
        chart_keyboard.setOnClickListener(this);
        chart_say_btn = findViewById(R.id.chart_say_btn);
        chart_say_btn.setOnClickListener(this);
        chart_more_gv = findViewById(R.id.chart_gv);
        // Grid positions follow insertion order. Single chat: 0 image, 1 video, 2 camera, 3 file,
        // 4 video call, 5 location. Group: 0 image, 1 video, 2 camera, 3 file, 4 location, 5
        // notice, 6 meeting, 7 task, 8 material.
        ArrayList<ChartMoreBean> data = new ArrayList<>();
        data.add(new ChartMoreBean("图片", R.drawable.chat_img));
        data.add(new ChartMoreBean("视频", R.drawable.chat_video));
        data.add(new ChartMoreBean("拍摄", R.drawable.chat_camera));
        data.add(new ChartMoreBean("文件", R.drawable.chat_file));

        //视频通话只用于单聊
        if (isGroup != 2)
        {
            // Added for every non-group value, so a single chat has the call at position 4 and
            // location at 5.
            data.add(new ChartMoreBean("视频通话", R.drawable.chat_video_call));
        }
        data.add(new ChartMoreBean("位置", R.drawable.chat_location));
        if (isGroup == 2)
        {
            data.add(new ChartMoreBean("通知", R.drawable.chat_notice));
            data.add(new ChartMoreBean("会议", R.drawable.chat_meeting));
            data.add(new ChartMoreBean("任务", R.drawable.chat_task));
            data.add(new ChartMoreBean("素材", R.drawable.chat_source_material));
        }
        ChartMoreAdapter gridView2Adapter = new ChartMoreAdapter(data, this);
        chart_more_gv.setAdapter(gridView2Adapter);
        // Both switches map positions onto the list built above, so adding or reordering items
        // requires changing the matching case numbers.
        chart_more_gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Group layout has no call item, which is why location is case 4 here but case 5
                // in the single-chat switch.
                if (isGroup == 2)
                {
                    switch (position)
                    {
                        case 0:
                            goPicker();
                            break;
                        case 1:
                            // Without camera permission the request is made and the action stops;
                            // the user must tap again after granting.
                            if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                            {
                                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                            } else
                            {
                                // Video chosen from the gallery comes back as request 106.
                                Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(pickIntent, 106);
                            }
                            break;
                        case 2:
                            if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                            {
                                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                            } else
                            {
                                // The capture screen answers request 102 with result 102 for a
                                // video or 101 for a photo.
                                Intent intent = new Intent(ChatActivity.this, ShotActivity.class);
                                startActivityForResult(intent, 102);
                            }
                            break;
                        case 3:
                            // File selection returns under request 103.
                            if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            {
                                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                            } else
                            {
                                Intent intent = new Intent(ChatActivity.this, FilesActivity.class);
                                startActivityForResult(intent, 103);
                            }
                            break;
                        case 4:
                            // The location screen returns under request 104 with the location
                            // text.
                            if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                            {
                                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

                            } else
                            {
                                Intent intent = new Intent(ChatActivity.this, LocationActivity.class);
                                startActivityForResult(intent, 104);
                            }
                            break;
                        case 5:
                            //发送通知
                            Intent webintent5 = new Intent(ChatActivity.this, SDKWebViewActivity.class);
                            // Cases 5 to 8 open the same web screen with the group and topic; only
                            // the "url" key differs (notices, meetings, tasks, materials).
                            webintent5.putExtra("groupId", friendId);
                            webintent5.putExtra("topicId", topicId);
                            webintent5.putExtra("url", "notices");
                            startActivity(webintent5);
                            break;
                        case 6:
                            Intent webintent6 = new Intent(ChatActivity.this, SDKWebViewActivity.class);
                            webintent6.putExtra("groupId", friendId);
                            webintent6.putExtra("topicId", topicId);
                            webintent6.putExtra("url", "meetings");
                            startActivity(webintent6);
                            break;
                        case 7:
                            Intent webintent7 = new Intent(ChatActivity.this, SDKWebViewActivity.class);
                            webintent7.putExtra("groupId", friendId);
                            webintent7.putExtra("topicId", topicId);
                            webintent7.putExtra("url", "tasks");
                            startActivity(webintent7);
                            break;
                        case 8:
                            Intent webintent8 = new Intent(ChatActivity.this, SDKWebViewActivity.class);
                            webintent8.putExtra("groupId", friendId);
                            webintent8.putExtra("topicId", topicId);
                            webintent8.putExtra("url", "materials");
                            startActivity(webintent8);
                            break;
                        case 9:
                            // Starts the recorder with 2 to 15 second limits from the class
                            // constants.
                            if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            {
                                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                            } else
                            {
                                AlivcRecordInputParam recordParam = new AlivcRecordInputParam.Builder()
                                        .setResolutionMode(3)
                                        .setRatioMode(2)
                                        .setMaxDuration(RECORD_MAX_DURATION)
                                        .setMinDuration(RECORD_MIN_DURATION)
                                        .setVideoQuality(VideoQuality.HD)
                                        .setGop(30)
                                        .setVideoCodec(VideoCodecs.H264_SOFT_FFMPEG)
                                        .build();
                                AlivcSvideoRecordActivity.startRecord(ChatActivity.this, recordParam);
                            }
                            break;
                        case 10:
                            // Opens the editor import screen with its own quality and codec
                            // settings and no result code.
                            AlivcEditInputParam importParam = new AlivcEditInputParam.Builder()
                                    .setRatio(2)
                                    .setScaleMode(VideoDisplayMode.SCALE)
                                    .setVideoQuality(VideoQuality.HD)
                                    .setResolutionMode(3)
                                    .setHasTailAnimation(false)
                                    .setFrameRate(30)
                                    .setGop(250)
                                    .setVideoCodec(VideoCodecs.H264_HARDWARE)
                                    .build();
                            MediaActivity.startImport(ChatActivity.this, importParam);
                            break;
                        case 11:
                            // Min and max lengths are in milliseconds; the crop screen answers
                            // request 2002.
                            AliyunSnapVideoParam mAlivcCropInputParam = new AliyunSnapVideoParam.Builder()
                                    .setFrameRate(30)
                                    .setGop(250)
                                    .setFilterList(effDirs)
                                    .setVideoQuality(VideoQuality.HD)
                                    .setVideoCodec(VideoCodecs.H264_HARDWARE)
                                    .setResolutionMode(3)
                                    .setRatioMode(2)
                                    .setCropMode(VideoDisplayMode.FILL)
                                    .setNeedRecord(false)
                                    .setMinVideoDuration(2 * 1000)
                                    .setMaxVideoDuration(60000 * 1000)
                                    .setMinCropDuration(3 * 1000)
                                    .setSortMode(2)
                                    .build();

                            /*
                             *启动剪裁,选择视频界面
                             */
                            int requestCode = 2002;
                            com.aliyun.demo.crop.MediaActivity.startCropForResult(ChatActivity.this, requestCode, mAlivcCropInputParam);
                            break;
                    }
                } else
                {
                    // Single-chat layout: positions 0 to 3 match the group cases, 4 is the video
                    // call and 5 is location.
                    switch (position)
                    {
                        case 0:
                            goPicker();
                            break;
                        case 1:
                            if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                            {
                                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                            } else
                            {
                                Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(pickIntent, 106);
                            }
                            break;
                        case 2:
                            if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                            {
                                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                            } else
                            {
                                Intent intent = new Intent(ChatActivity.this, ShotActivity.class);
                                startActivityForResult(intent, 102);
                            }
                            break;
                        case 3:
                            if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            {
                                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                            } else
                            {
                                Intent intent = new Intent(ChatActivity.this, FilesActivity.class);
                                startActivityForResult(intent, 103);
                            }
                            break;
                        case 4:
                            // isGroup 1 rings one friend directly; any other non-2 value instead
                            // opens member selection under request 105.
                            if (isGroup == 1)
                            {
                                // Marks the coming call as one-to-one for the call screen.
                                MyApplication.groupVideo = false;
                                Intent intent = new Intent(ChatActivity.this, GroupVideoChatActivity.class);
                                String myId = uid;
                                Date date = new Date();
                                // Room name is uid, "_" and the current time in milliseconds, e.g.
                                // uid "42" at 123456 ms gives "42_123456".
                                String roomName = myId + "_" + date.getTime();
                                // The invitation goes out before the call screen opens, with the
                                // same room name passed to it below.
                                signal.channelInviteUser2(roomName, friendId, null);
                                signal.channelSetAttr(roomName, "_auto_update_num", "1");
                                intent.putExtra("roomName", roomName);
                                intent.putExtra("isCall", true);
                                intent.putExtra("fName", friendName);
                                intent.putExtra("friendId", friendId);
                                startActivity(intent);
                            } else
                            {
                                // Member selection with "video" set; the chosen ids return as a
                                // comma list under request 105.
                                Intent intent = new Intent(ChatActivity.this, DeleteGroupUsersActivity.class);
                                intent.putExtra("video", true);
                                intent.putExtra("groupId", friendId);
                                intent.putExtra("groupName", friendName);
                                startActivityForResult(intent, 105);
                            }
                            chart_more_gv.setVisibility(View.GONE);
                            break;
                        case 5:
                            if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                            {
                                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

                            } else
                            {
                                Intent intent = new Intent(ChatActivity.this, LocationActivity.class);
                                startActivityForResult(intent, 104);
                            }
                            break;
                    }
                }
                // Every item click closes the attachments grid, whatever action it started.
                chart_more_gv.setVisibility(View.GONE);
            }

        });
        // Voice send: type 23 in a group or 13 otherwise, with the length as the whole seconds
        // plus one, e.g. 2.4 s is sent as "3".
        chart_say_btn.setAudioFinishRecorderListener(new MyButton.AudioFinishRecorderListener()
        {
            @Override
            public void onFinish(float times, String filepath)
            {
                File file = new File(filepath);
                if (isGroup == 2)
                {
                    chart_type = 23;
                } else
                {
                    chart_type = 13;
                }
                sendMessageUtil.sendFileMessage(filepath, chart_type, file, "" + ((int) times + 1));
            }
        });
        // Inflated without a parent, so showing or hiding its name view here does not change the
        // rows drawn by the list adapter.
        chart_left = getLayoutInflater().inflate(R.layout.chatting_item_msg_text_left, null);
        chart_left_name = chart_left.findViewById(R.id.msg_name);
        // The member-list button shows only for groups.
        if (isGroup == 2)
        {
            group_more.setVisibility(View.VISIBLE);
            chart_left_name.setVisibility(View.VISIBLE);
        } else
        {
            group_more.setVisibility(View.GONE);
            chart_left_name.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps for the title bar, the input bar controls and the send button.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.group_more_tv:
                //跳转到群成员界面
                Intent intent = new Intent(ChatActivity.this, GroupUsersActivity.class);
                intent.putExtra("groupId", friendId);
                intent.putExtra("groupName", friendName);
                startActivity(intent);
                break;
            // Back to text mode: hides the hold-to-talk button and shows the input box and voice
            // toggle again.
            case R.id.chart_keyboard:
                chart_keyboard.setVisibility(View.GONE);
                chart_say_btn.setVisibility(View.GONE);
                chart_yuyin.setVisibility(View.VISIBLE);
                chart_et.setVisibility(View.VISIBLE);
                chart_more_gv.setVisibility(View.GONE);
                break;
            // Voice mode: hides the keyboard and both panels and swaps the input box for the
            // hold-to-talk button.
            case R.id.chart_yuyin:
                chart_et.setFocusable(true);
                chart_et.setFocusableInTouchMode(true);
                closeInputMethod();
                chart_more_gv.setVisibility(View.GONE);
                biaoqingGv.setVisibility(View.GONE);
                chart_keyboard.setVisibility(View.VISIBLE);
                chart_say_btn.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the input row's layout size while in voice
                // mode.
                chart_yuyin.setVisibility(View.INVISIBLE);
                chart_et.setVisibility(View.INVISIBLE);
                break;
            case R.id.chart_biaoqing:
                //表情
                closeInputMethod();
                chart_keyboard.setVisibility(View.GONE);
                chart_say_btn.setVisibility(View.GONE);
                chart_yuyin.setVisibility(View.VISIBLE);
                chart_et.setVisibility(View.VISIBLE);
                biaoqingGv.setVisibility(View.VISIBLE);
                chart_more_gv.setVisibility(View.GONE);
                break;
            case R.id.chart_more:
                //更多部件
                closeInputMethod();
                chart_more_gv.setVisibility(View.VISIBLE);
                biaoqingGv.setVisibility(View.GONE);
                break;
            case R.id.chart_finish:
                finish();
                break;
            case R.id.chart_et:
                chart_more_gv.setVisibility(View.GONE);
                biaoqingGv.setVisibility(View.GONE);
                break;
            case R.id.chart_send:
                //发送消息
                String expression = ExpressionUtil.getExpressionStr(ChatActivity.this, chart_et.getText().toString().trim(), "f0[0-9]{2}|f10[0-7]", expressioniconMap);
                // Empty or whitespace-only input sends nothing and shows a toast.
                if (expression.isEmpty())
                {
                    MyToast.toast(ChatActivity.this, "消息不能为空");
                    break;
                }
                if (isGroup == 2)
                {
                    // Text type is 21 for a group and 11 for a single chat.
                    sendMessageUtil.sendMessage(expression, 21);
                } else
                {
                    sendMessageUtil.sendMessage(expression, 11);
                }
                // Clearing the box also makes the text watcher swap send back to the more button.
                chart_et.setText("");
                break;
            case R.id.chart_say_btn:
                // Tapping only asks for microphone permission if missing; recording and sending
                // happen through the button's finish listener.
                if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
                break;
        }
    }

    /**
     * Dispatches on the request code; each case checks its own expected result code, since the
     * app's screens return 102, 103, 104 and 105 rather than RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 101:
                // -1 is RESULT_OK; the photo paths come as a serializable list under "photos".
                if (resultCode == -1 && data != null && requestCode == 101)
                {
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    if (paths != null && paths.size() > 0)
                    {
                        for (int i = 0; i < paths.size(); i++)
                        {
                            final String picPath = paths.get(i);
                            if (isGroup == 2)
                            {
                                chart_type = 22;
                            } else
                            {
                                chart_type = 12;
                            }
                            sendMessageUtil.sendFileMessage(picPath, chart_type, new File(picPath), null);
                        }
                    }
                }
                break;
            case 106:
                if (resultCode == -1)
                {
                    // The picked video's path, duration and size are read from the MediaStore row
                    // for the returned URI.
                    Uri uri = data.getData();
                    //query the Uri
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null)
                    {
                        if (cursor.moveToFirst())
                        {
                            String local_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            int size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                            Bitmap thumbBitmap = ThumbnailUtils.createVideoThumbnail(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)), 3);
                            if (isGroup == 2)
                            {
                                chart_type = 24;
                            } else
                            {
                                chart_type = 14;
                            }
                            // Video type is 24 in a group or 14 otherwise; the MediaStore size in
                            // bytes is passed as the extra text.
                            sendMessageUtil.sendFileMessage(local_path, chart_type, new File(local_path), String.valueOf(size));
                        }
                        cursor.close();
                    }
                }
                break;
            case 102:
                // Result 102 carries a recorded video path, result 101 a captured photo path.
                if (resultCode == 102 && data != null)
                {
                    String videoPath = data.getStringExtra("videoPath");
                    File file = new File(videoPath);
                    if (isGroup == 2)
                    {
                        chart_type = 24;
                    } else
                    {
                        chart_type = 14;
                    }
                    // When the size cannot be read, 1024 is sent instead.
                    Long fileSize = getFileSize(file);
                    if (fileSize == null)
                    {
                        fileSize = 1024L;
                    }
                    sendMessageUtil.sendFileMessage(videoPath, chart_type, file, fileSize + "");
                } else if (resultCode == 101 && data != null)
                {
                    // A captured photo is sent like a picked image, type 22 or 12 with no extra
                    // text.
                    String picPath = data.getStringExtra("picPath");
                    if (isGroup == 2)
                    {
                        chart_type = 22;
                    } else
                    {
                        chart_type = 12;
                    }
                    sendMessageUtil.sendFileMessage(picPath, chart_type, new File(picPath), null);
                }
                break;
            case 103:
                // File type is 25 in a group or 15 otherwise; only the first path in "filesPath"
                // is sent.
                if (resultCode == 103 && data != null)
                {
                    if (isGroup == 2)
                    {
                        chart_type = 25;
                    } else
                    {
                        chart_type = 15;
                    }
                    ArrayList<String> fileStringArrayListExtra = data.getStringArrayListExtra("filesPath");
                    String filePath = fileStringArrayListExtra.get(0);
                    File file = new File(filePath);
                    Long fileSize = getFileSize(file);
                    String length = fileSize + "";
                    sendMessageUtil.sendFileMessage(filePath, chart_type, new File(filePath), length);
                }
                break;
            case 104:
                if (resultCode == 104 && data != null)
                {
                    if (isGroup == 2)
                    {
                        chart_type = 27;
                    } else
                    {
                        chart_type = 17;
                    }
                    // The location comes back as text under "data" and is sent as a text message
                    // of type 27 or 17.
                    String location = data.getStringExtra("data");
                    sendMessageUtil.sendMessage(location, chart_type);
                }
                break;
            case 105:
                if (resultCode == 105 && data != null)
                {
                    // Each selected member gets an invitation to the same new room before the call
                    // screen opens.
                    String[] userIdArr = data.getStringExtra("userIds").split(",");
                    String myId = uid;
                    Date date = new Date();
                    String roomName = myId + "_" + date.getTime();
                    for (int i = 0; i < userIdArr.length; i++)
                    {
                        signal.channelInviteUser2(roomName, userIdArr[i], null);
                    }
                    // Marks the coming call as a group call for the call screen.
                    MyApplication.groupVideo = true;
                    Intent intent = new Intent(this, GroupVideoChatActivity.class);
                    intent.putExtra("roomName", roomName);
                    intent.putExtra("isCall", true);
                    intent.putExtra("fName", friendName);
                    intent.putExtra("friendId", friendId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Opens the multi-select gallery with request 101 and 9 as the selection limit; results arrive
     * in mOnHanlderResultCallback.
     */
    private void goPicker()
    {
        GalleryFinal.openGalleryMuti(101, 9, mOnHanlderResultCallback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    /**
     * Pauses shared audio playback while the screen is hidden.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        MediaManager.pause();
    }

    /**
     * Checks the close flag first, then refreshes the title and signalling status and resumes
     * audio.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (DELETE_GROUP_TAG)
        {
            DELETE_GROUP_TAG = false;
            finish();
        }
        friend_name.setText(CURRENT);
        // Asks the signalling client for its status on every return to the screen.
        signal.getStatus();
        MediaManager.resume();
    }

    /**
     * Unregisters the observer before teardown so no reload runs after the screen is gone, then
     * releases the audio player.
     */
    @Override
    protected void onDestroy()
    {
        getContentResolver().unregisterContentObserver(observer);
        friendId = null;
        super.onDestroy();
        MediaManager.release();
    }

    /**
     * 关闭键盘
     */
    private void closeInputMethod()
    {
        // isActive is true when the input method is active for any view, so hiding is only tried
        // then.
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m.isActive())
        {
            m.hideSoftInputFromWindow(chart_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns the byte count from FileInputStream.available, which is an int and so at most
     * Integer.MAX_VALUE. A missing file is created empty and null is returned; errors are printed
     * and also give null.
     */
    public Long getFileSize(File f)
    {
        Long size = null;
        try
        {
            if (f.exists())
            {
                FileInputStream fis = null;
                fis = new FileInputStream(f);
                size = Long.valueOf(fis.available()); //返回的是字节
                fis.close();
            } else
            {
                f.createNewFile();
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 推送消息
     *
     * @param fType 消息类型
     */
    public void pushUser(String fType)
    {
        // Sends a push request naming sender, receiver, their names and the type, with an empty
        // room id.
        Map<String, String> params = new HashMap<>();
        params.put("fromUserId", uid);
        params.put("toUserId", friendId);
        params.put("fromUserName", nickName);
        params.put("toUserName", friendName);
        params.put("type", fType);
        params.put("roomId", "");
        // The reply handler only passes the message on, so the result of the push is ignored.
        NetworkUtil.getInstance().post(ChatActivity.this, "http://im-server.example:9007/commandSys-Im/jgpush/sendMessage", params, 200, new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
            }
        });
    }

    /**
     * Fills the face grid with 107 cells, one per drawable named f000 to f106, and makes a tap
     * append that code to the input box shown as the picture.
     */
    private void createGridView()
    {
        List<Map<String, Object>> listems = new ArrayList<>();
        for (int i = 0; i < 107; i++)
        {
            int imageId = 0;
            try
            {
                // Names are zero-padded to three digits: i = 7 gives "f007", 42 gives "f042", 105
                // gives "f105".
                if (i < 10)
                    imageId = Integer.parseInt(R.drawable.class.getDeclaredField("f00" + i).get(null).toString());
                else if (i < 100)
                    imageId = Integer.parseInt(R.drawable.class.getDeclaredField("f0" + i).get(null).toString());
                else
                    imageId = Integer.parseInt(R.drawable.class.getDeclaredField("f" + i).get(null).toString());
                // Only set on success; a failed lookup is printed and leaves the cell id at 0.
                imageIds[i] = imageId;
            } catch (NumberFormatException e)
            {
                e.printStackTrace();
            } catch (SecurityException e)
            {
                e.printStackTrace();
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            } catch (NoSuchFieldException e)
            {
                e.printStackTrace();
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("image", imageIds[i]);
            listems.add(map);
        }
        //gridview填入定义好的数据
        SimpleAdapter adapterRecent = new SimpleAdapter(this, listems,
                R.layout.team_layout_single_expression_cell, new String[]{"image"},
                new int[]{R.id.image});
        // Each cell binds the "image" id to the R.id.image view of the cell layout.
        biaoqingGv.setAdapter(adapterRecent);
        // 0x11 is Gravity.CENTER, both horizontal and vertical.
        biaoqingGv.setGravity(0x11);

        //展示当前选择的表情
        biaoqingGv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id)
            {
                // Position modulo 107 stays inside imageIds for any position the grid can report.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageIds[position % imageIds.length]);
                bitmap = Bitmap.createScaledBitmap(bitmap, 45, 45, true);
                // Same padding as the drawable names, so the inserted text is exactly the face
                // code, e.g. position 12 gives "f012".
                String sendStr = "";
                if (position < 10)
                {
                    sendStr = "f00" + position;
                } else if (position < 100)
                {
                    sendStr = "f0" + position;
                } else
                {
                    sendStr = "f" + position;
                }
                Drawable drawable = new BitmapDrawable(bitmap);
                // The picture is drawn at the bar_height dimension whatever the 45 px bitmap size.
                int scale = (int) getResources().getDimension(R.dimen.bar_height);
                drawable.setBounds(0, 0, scale, scale);
                ImageSpan imageSpan = new ImageSpan(drawable);
                SpannableString spanString = new SpannableString(sendStr);
                // Every code is 4 characters, so the span covers it exactly; 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed next to it is not pulled into the
                // picture.
                spanString.setSpan(imageSpan, 0, 4, 33);
                chart_et.append(spanString);
            }
        });
    }

    /**
     * On each finger-down, closes the keyboard when the touch is outside the input box and closes
     * both panels when it lands in the message list; the event is always passed on normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            // Taps on send return early so the keyboard stays open while sending.
            if (isTouchPointInView(chart_send, x, y))
            {
                return super.dispatchTouchEvent(ev);
            }
            // Any other touch outside the input box hides the keyboard.
            if (isShouldHideInput(ev))
            {
                closeInputMethod();
            }
            if (isTouchPointInView(recyclerView, x, y))
            {
                chart_more_gv.setVisibility(View.GONE);
                biaoqingGv.setVisibility(View.GONE);
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when the touch lies strictly outside the input box; false inside it or when the box is
     * missing. Uses window coordinates and the event's x and y.
     */
    private boolean isShouldHideInput(MotionEvent event)
    {
        if (chart_et != null)
        {
            int[] leftTop = {0, 0};
            chart_et.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + chart_et.getHeight();
            int right = left + chart_et.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Inclusive hit test in screen coordinates against the view's measured size; a null view is
     * never hit.
     */
    private boolean isTouchPointInView(View view, int x, int y)
    {
        if (view == null)
        {
            return false;
        }
        int[] leftTop = {0, 0};
        view.getLocationOnScreen(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + view.getMeasuredHeight();
        int right = left + view.getMeasuredWidth();
        return y >= top && y <= bottom && x >= left && x <= right;

    }

    /**
     * Reuses this screen for a new conversation: rebinds target fields and reloads the newest
     * page. initView is not run again, so the attachments grid and member button keep the first
     * intent's layout, and the page field keeps its old value.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        initOthers(intent);
        // Loads the newest 10 rows regardless of the current page field.
        initData(true, 1, false);
    }

    /**
     * 输入框观察者
     */
    public class MyEditTextChangeListener implements TextWatcher
    {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count)
        {
            // Whitespace-only text counts as empty, matching the send handler's empty check.
            if (!text.toString().trim().isEmpty())
            {
                chart_more.setVisibility(View.GONE);
                chart_send.setVisibility(View.VISIBLE);
            } else
            {
                chart_more.setVisibility(View.VISIBLE);
                chart_send.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
        }
    }

}

/*
 * Lists up to 1000 stored messages from the private conversation with the target id passed in the
 * intent, under the title passed with it. initView sets up the RecyclerView and the adapter, then
 * initData loads the history from the IM client and hands the list to the adapter. Tapping a row
 * reads that message's TextMessage extra as JSON, converts it to a WGMessageBean and opens
 * WebViewActivity with its detail URL and front-end JSON. Both back controls call onBackPressed.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quavator.rm.Bean.WGMessageBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.WGMessageListAdapter;
import com.quavator.rm.util.GsonUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

public class WGMessageListActivity extends BaseActivity {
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
    @BindView(R.id.rv_wg_message)
    RecyclerView rvWgMessage;

    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    private WGMessageListAdapter adapter;
    /**
     * Holds the same list that was handed to the adapter, so a clicked position indexes the
     * message shown in that row.
     */
    private List<Message> listData;
    private String targetId;
    private long reveiceTime = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_wg_message_list;
    }

    public static void start(Activity activity, String targetId, String title) {
        Intent intent = new Intent(activity, WGMessageListActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Same as the other start method, plus a "time" extra that initView reads into reveiceTime.
     */
    public static void start(Activity activity, String targetId, long time, String title) {
        Intent intent = new Intent(activity, WGMessageListActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("time", time);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        targetId = getIntent().getStringExtra("targetId");
        // Falls back to 0 when the launch went through the start method without a time.
        reveiceTime = getIntent().getLongExtra("time", 0);
        // Both back controls are routed to this activity's onClick, which handles their two ids
        // together.
        tvTitleBarBack.setOnClickListener(this::onClick);
        ivTitleBarBack.setOnClickListener(this::onClick);
        tvTitleBarTitle.setText(getIntent().getStringExtra("title"));
        rvWgMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WGMessageListAdapter(this);
        adapter.OnAdapterItemClickListener(new WGMessageListAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                // Each message in this conversation must carry TextMessage content, or this cast
                // throws when its row is tapped.
                TextMessage message = (TextMessage) listData.get(position).getContent();
                String extra = message.getExtra();
                // The extra string is parsed as JSON into WGMessageBean, whose detail URL and
                // front-end JSON are passed on to the web page.
                WGMessageBean gson2Bean = GsonUtil.gson2Bean(extra, WGMessageBean.class);
                WebViewActivity.start(WGMessageListActivity.this, gson2Bean.getDetailUrl(), gson2Bean.getFrontEndJson());
            }
        });
        rvWgMessage.setAdapter(adapter);

    }

    @Override
    public void initData() {
        loadLocalData();
    }

    private void loadLocalData() {
        loading();
        // Asks for up to 1000 messages of the private conversation with targetId; the results
        // arrive in the callback below.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 1000, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                closeLoading();
                // listData stays null until this callback runs, and the adapter has no rows before
                // setData, so no click can reach the list earlier.
                listData = messages;
                adapter.setData(listData);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On error only the loading indicator is closed, and the list is left as it was.
                closeLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles only the two back ids; clicks on any other view do nothing here.
        switch (v.getId()) {
            case R.id.iv_title_bar_back:
            case R.id.tv_title_bar_back:
                onBackPressed();
                break;
        }
    }
}

/*
 * Full-screen dialog that lists the postils of the first sign group in a PostilDetailBean and
 * reports user actions through one callback with a type code. The constructor binds the views,
 * wires the close, publish and item handlers, and builds the Dialog. setPostilData then fills the
 * adapter on the UI thread and records the first group's sign id, which is sent back with item
 * clicks. mPostion remembers the last clicked item, so setDelSuccess can remove that entry after
 * the host reports a successful delete. Any dismissal stops audio and sends type 2.
 */
package com.quavator.rm.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavator.rm.Bean.PostilDetailBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.ArticleOutPostilAdapter;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.audio.AudioPlayManager;

import java.util.ArrayList;

public class ArticleOutPostilDialog {

    @BindView(R.id.iv_postil_out_cancel)
    ImageView ivPostilOutCancel;
    @BindView(R.id.rv_postil_out)
    RecyclerView rvPostilOut;
    @BindView(R.id.tv_postil_out_publish)
    TextView tvPostilOutPublish;
    @BindView(R.id.ll_postil_out_bottom)
    LinearLayout llPostilOutBottom;
    private onDialogClickListener mListener;
    private Activity mActivity;
    private Dialog dialog;
    private PostilDetailBean listData;
    private ArticleOutPostilAdapter adapter;
    /**
     * Sign id of the first group from the latest setPostilData; it stays empty until then and is
     * sent as the third argument of type 1 callbacks.
     */
    private String pzIds = "";

    /**
     * Set on every item click; setDelSuccess removes list index mPostion - 1.
     */
    private int mPostion;

    public ArticleOutPostilDialog(Activity context) {
        this.mActivity = context;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_article_postil_out_dialog, null);
        // Binding has to come before the listener setup below, because the @BindView fields are
        // null until this call.
        ButterKnife.bind(this, view);
        ivPostilOutCancel.setOnClickListener(v -> {
            // Closing drops the held data and empties the adapter, so reopening without a new
            // setPostilData shows an empty list.
            if (listData != null) {
                listData = null;
                adapter.setData(new ArrayList<>());
            }
            myDismiss();
        });
        tvPostilOutPublish.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onClicked(0, "", "");
            }
        });
        rvPostilOut.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ArticleOutPostilAdapter(mActivity);
        adapter.setOnAdapterItemClickListener(new ArticleOutPostilAdapter.onAdapterItemClickListener() {
            @Override
            public void click(int postion, String id) {
                // Stored before the callback so that a delete started from the callback can later
                // find this entry.
                mPostion = postion;
                if (null != mListener) {
                    mListener.onClicked(1, id, pzIds);
                }
            }
        });
        rvPostilOut.setAdapter(adapter);

        DividerItemDecoration dividerLinePrimary = new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL);
        dividerLinePrimary.setDrawable(mActivity.getResources().getDrawable(R.drawable.divider_recycle_transparent_16px));
        rvPostilOut.addItemDecoration(dividerLinePrimary);


        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // 监听dialog关闭事件
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 在dialog关闭回调中停止最近的音效播放
                AudioPlayManager.getInstance().reset();
                // 增加dialog关闭事件的回调
                if (null != mListener) {
                    // This also fires after the close button and after setDelSuccess call
                    // myDismiss, not only on a back press.
                    mListener.onClicked(2, "", "");
                }
            }
        });
        Window window = dialog.getWindow();
        // The transparent window background leaves the layout to define the visible area of this
        // MATCH_PARENT window.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置宽
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
    }

    // 设置数据
    public void setPostilData(PostilDetailBean data) {
        // Stored even when the checks below return early, so null or empty data replaces the old
        // data while pzIds keeps its previous value.
        listData = data;
        if (null == listData || null == listData.getData() || listData.getData().getSigns().size() <= 0 || null == adapter) {
            return;
        }
        pzIds = listData.getData().getSigns().get(0).getSignId();
        // Adapter updates run on the UI thread, so callers may pass data from a background
        // callback.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the inner signs of group 0 are shown; any other groups are ignored.
                adapter.setData(listData.getData().getSigns().get(0).getSigns());
                rvPostilOut.scrollToPosition(0);
            }
        });
    }

    public void setUserLimit( int userLimit) {
        // Only value 1 shows the publish button. The same value goes to the adapter as its type.
        tvPostilOutPublish.setVisibility(userLimit == 1 ? View.VISIBLE : View.GONE);
        adapter.setType(userLimit);
    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    // 返回删除的评注结果 成功与否
    public void setDelSuccess(String success) {
        // An empty string or "0" means failure; any other string is treated as success.
        if (TextUtils.isEmpty(success) || "0".equals(success)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("删除批注失败");
                }
            });
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("删除批注成功");
                // The dialog closes instead of removing an entry when there is no data, the index
                // is out of range, or one entry or fewer is left. For example, with 3 entries and
                // mPostion 4 the index would be 3, so it closes; with 1 entry it closes; with 3
                // entries and mPostion 2 it removes index 1.
                if (null == listData || null == listData.getData() || listData.getData().getSigns().size() <= 0 ||
                        listData.getData().getSigns().get(0).getSigns().size() <= mPostion - 1 ||
                        listData.getData().getSigns().get(0).getSigns().size() <= 1) {
                    myDismiss();
                    return;
                }
                listData.getData().getSigns().get(0).getSigns().remove(mPostion - 1);
                adapter.setData(listData.getData().getSigns().get(0).getSigns());
            }
        });
    }

    // 是否显示底部操作
    public void setBottomVisible(boolean sharePermission) {
        // This hides the whole bottom bar, publish button included, regardless of setUserLimit.
        llPostilOutBottom.setVisibility(sharePermission ? View.VISIBLE : View.GONE);
    }

    public void setDialogOnClickListener(onDialogClickListener listener) {
        this.mListener = listener;
    }

    public interface onDialogClickListener {
        // type =0 发布批注 =1 点击批注条目 =2 dialog消失
        void onClicked(int type, String pzId, String signIds);
    }

}

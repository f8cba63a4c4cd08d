/*
 * Bottom-anchored selection sheet that shows a list of BottomDataBean items. Tapping an item
 * reports its text and position to the listener, then closes the sheet. type picks the layout: 0
 * shows the plain title and the bottom cancel bar, while any other value shows the alternate title
 * row with left cancel and right confirm buttons. Every dismissal, including the one after an item
 * tap, also calls onClicked("", -1). A listener therefore sees an item callback followed by -1 and
 * must not treat -1 as a cancel on its own.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavator.rm.Bean.BottomDataBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.BottomSelectDialogAdapter;

import java.util.List;

public class BottomSelectDialog {
    private Activity context;
    private Dialog dialog;
    private RecyclerView mRecyclerView;
    private BottomSelectDialogAdapter adapter;
    private List<BottomDataBean> listData;
    /**
     * Package-private and possibly null; every callback checks it first.
     */
    bottomDialogOnClickListener mListener;
    private TextView tvCancel, tvTitle, tvCancelLeft, tvSureRight;  //tvCancel->底部取消按钮， tvCancelLeft 左侧取消，  tvSureRight 右侧确定按钮
    /**
     * Read only once, when the adapter is built; changing it later would have no effect.
     */
    private boolean isCall;
    private RelativeLayout rl_title;    //非普通类型弹窗的标题布局
    private LinearLayout ll_bottom;     //普通弹窗的底部按钮
    private int type = 0;   //弹窗类型 0是普通类型

    public BottomSelectDialog(Activity context, boolean isCall, int type) {
        this.context = context;
        this.isCall = isCall;
        this.type = type;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_dialog, null);
        tvCancel =  view.findViewById(R.id.tv_dialog_bottom_cancel);
        tvTitle =  view.findViewById(R.id.tv_bottom_dialog_title);
        tvCancelLeft = view.findViewById(R.id.tv_dialog_bottom_left);
        tvSureRight = view.findViewById(R.id.tv_dialog_bottom_right);
        rl_title = view.findViewById(R.id.rl_dialog_bottom_title);
        ll_bottom = view.findViewById(R.id.ll_dialog_bottom);

        tvTitle.setVisibility(type == 0 ? View.VISIBLE : View.GONE);//显示普通的title
        ll_bottom.setVisibility(type == 0 ? View.VISIBLE : View.GONE);//显示普通弹窗的底部控制按钮
        // The alternate title row is visible exactly when the plain title and bottom bar are
        // hidden.
        rl_title.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(v -> BottomSelectDialog.this.myDismiss());

        tvCancelLeft.setOnClickListener(v -> BottomSelectDialog.this.myDismiss());
        tvSureRight.setOnClickListener(v -> {

        });
        mRecyclerView = view.findViewById(R.id.rv_dialog_bottom);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BottomSelectDialogAdapter(context, this.isCall);
        mRecyclerView.setAdapter(adapter);
        adapter.mSetOnItemClickListener(new BottomSelectDialogAdapter.onItemClickListener() {
            @Override
            public void click(String clickText, int position) {
                if (null != mListener) {
                    // The listener runs before myDismiss, so its item callback always comes before
                    // the ("", -1) dismissal callback.
                    mListener.onClicked(clickText, position);
                }
                BottomSelectDialog.this.myDismiss();
            }
        });

        // Unlike ArticleOutPostilDialog, this dialog uses the app's dialog style instead of the
        // default theme.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // 监听dialog关闭事件
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 增加dialog关闭事件的回调
                if (null != mListener) {
                    mListener.onClicked("", -1);
                }
            }
        });
        // MATCH_PARENT width with WRAP_CONTENT height plus bottom gravity makes a full-width sheet
        // only as tall as its content.
        Window window = dialog.getWindow();
        // 设置宽
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, keeping the layout's text. This label is hidden
        // whenever type is not 0.
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);
    }

    //设置列表数据
    public void setBottomData(List<BottomDataBean> list) {
        this.listData = list;
        // The caller's list reference is held and handed to the adapter, so both share the same
        // list.
        adapter.setData(listData);
    }

    // 设置当前选中数据
    public void setSelect(int postion) {
        // Forwards the position to the adapter, which handles the selection state.
        adapter.setSelect(postion);
    }

    public void myShow() {
        dialog.show();
    }

    public void myDismiss() {
        dialog.dismiss();
    }

    public void setBottomDialogOnClickListener(bottomDialogOnClickListener listener) {
        this.mListener = listener;
    }

    public interface bottomDialogOnClickListener {
        // position = -1 dialog消失，否则为被点击item的 position
        void onClicked(String type, int position);
    }

}

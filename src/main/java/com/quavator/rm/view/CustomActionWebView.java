package com.quavator.rm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.webkit.JavascriptInterface;

import com.quavator.rm.util.ActionSelectListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * 自定义文字选择菜单的 WebView：选中文字后菜单只显示 setActionList 给出的项，
 * 点击某项时由页面取出选中的文字，经 JSInterface.callback 回到 ActionSelectListener
 */
public class CustomActionWebView extends DWebView {
    private List<String> mActionList = new ArrayList<>();
    private ActionSelectListener mActionSelectListener;
    private actionClickListener mActionClickListener;
    private ActionMode mActionMode;

    public CustomActionWebView(Context context) {
        super(context);
    }

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return resolveActionMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return resolveActionMode(super.startActionMode(callback, type));
    }

    private ActionMode resolveActionMode(ActionMode actionMode) {
        if (actionMode == null || mActionList.isEmpty()) return actionMode;
        Menu menu = actionMode.getMenu();
        menu.clear();
        for (String title : mActionList) {
            menu.add(title).setOnMenuItemClickListener(item -> {
                evaluateJavascript("JSInterface.callback(window.getSelection().toString()," + JSONObject.quote(title) + ")", null);
                if (mActionClickListener != null) mActionClickListener.actionItemClickListener();
                return true;
            });
        }
        mActionMode = actionMode;
        return actionMode;
    }

    public void setActionList(List<String> actionList) {
        mActionList = actionList;
    }

    public void setActionSelectListener(ActionSelectListener listener) {
        mActionSelectListener = listener;
    }

    public void onActionClickListener(actionClickListener listener) {
        mActionClickListener = listener;
    }

    /**
     * 关闭选择菜单
     */
    public void finishAction() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    /**
     * 关闭菜单并取消选中
     */
    public void releaseAction() {
        finishAction();
        clearFocus();
    }

    /**
     * 注册页面回传选中文字的接口
     */
    public void linkJSInterface() {
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void callback(String value, String title) {
                post(() -> {
                    if (mActionSelectListener != null) mActionSelectListener.onClick(title, value);
                });
            }
        }, "JSInterface");
    }

    public interface actionClickListener {
        void actionItemClickListener();
    }
}

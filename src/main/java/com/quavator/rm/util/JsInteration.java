/*
 * Serves a plain WebView page through @JavascriptInterface methods, much like JsApi, but answers
 * through callBackHtml, which posts to mHandler and runs javascript:callback(value) in mWebView.
 * The page names its callback in sCallBack, and the reply carries webData or the id set by setId.
 * Navigation methods start or finish activities on mContext, and goBack's result names the
 * callBack given at construction. Replies need a constructor that supplies a Handler and WebView.
 */
package com.quavator.rm.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.ui.EditActivity;
import com.quavator.rm.ui.LinkDraftActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.ui.WebViewPostilActivity;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsInteration {
    public static final String JAVAINTERFACE="nativeFun";
    private Activity mContext;
    private Handler mHandler = null;
    private WebView mWebView = null;
    private String webData;
    private String callBack;
    /**
     * Reported as articleId, taskId and clientId; changed through setId.
     */
    private int id = 0;
    /**
     * Reported as clientWXUserId; nothing in this class assigns it, so it stays 0.
     */
    private int wxid = 0;

    public JsInteration(Activity mContext){
        this.mContext = mContext;
    }

    public JsInteration(Activity mContext, Handler mHandler,WebView mWebView){
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mWebView = mWebView;
    }

    public JsInteration(Activity mContext, Handler mHandler, WebView mWebView, String webData, String callBack){
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mWebView = mWebView;
        this.webData = webData;
        this.callBack = callBack;
    }

    @JavascriptInterface
    public void commonCall(String data) {
        commonCalled(data, "commonCall");
    }

    private void commonCalled(String data, final String type) {
    }

    @JavascriptInterface
    public void loginAgain() {
    }

    /**
     * Like JsApi.goBack, this returns the stored callBack as sCallBack and the page's data as
     * sData, then finishes.
     */
    @JavascriptInterface
    public void goBack(Object o){
        WgLog.i("JsApi","JsApi.goBack(JsApi.java:54):" + o);
        JSONObject object;
        String data ;
        Intent in;
        object = (JSONObject) o;
        data = object.optString("data");
        in = new Intent();
        in.putExtra("sCallBack", TextUtils.isEmpty(callBack) ? "" : callBack);
        in.putExtra("sData", TextUtils.isEmpty(data) ? "" : data);
        mContext.setResult(Activity.RESULT_OK,in);
        mContext.finish();
    }

    /**
     * Unlike JsApi, this starts the main WebView without checking for a live activity, then
     * finishes.
     */
    @JavascriptInterface
    public void goBackMain(Object o){
        WgLog.i("JsApi","JsApi.goBackMain(JsApi.java:54):" + o);
        WebViewMainActivity.startForMain(mContext, o.toString());
        mContext.finish();
    }

    @JavascriptInterface
    public void getStatusBarHeight(Object msg, CompletionHandler<String> handler) {//异步
        int width = Utils.getStatusBarHeight(mContext);
        WgLog.i("JsApi","getStatusBarHeight(JsApi.java:71):" + Utils.px2dip(mContext, Utils.getScreenHeight()));
        // Returns the status bar height converted from pixels to dp, as text.
        handler.complete("" + Utils.px2dip(mContext, width));
    }

    @JavascriptInterface
    public void getBottomHeight(Object msg, CompletionHandler<String> handler) {//异步
        handler.complete("" + 0);
    }

    /**
     * The argument is a JSON string naming sCallBack, and the reply is webData, sent as '' when
     * empty. Invalid JSON prints a stack trace and sends nothing.
     */
    @JavascriptInterface
    public void getExtraData(String callBackdata){
        WgLog.i("JsInteration", "JsInteration.getExtraData(JsInteration.java:60):" + callBackdata);
        JSONObject object = null ;
        try {
            object = new JSONObject(callBackdata);
            String callBack = object.optString("sCallBack");
            callBackHtml(callBack, webData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openWindow(Object o) throws JSONException{
        WgLog.i("JsApi", "openWindow(JsApi.java:55):"+ o);
        JSONObject object = (JSONObject) o;
        String url= object.optString("url");
        String data= object.optString("data");
        String callback= object.optString("sCallBack");
        ThreadManager.getInstance().runOnUIThread(()->{
            // Opens WebViewPostilActivity rather than WebViewActivity, with request code 0 and ""
            // for missing data or sCallBack.
            WebViewPostilActivity.startActivityForResult(mContext, url,
                    TextUtils.isEmpty(data) ? "" : data,
                    TextUtils.isEmpty(callback) ? "" : callback, 0);
        });
    }

    @JavascriptInterface
    public void openEdit(Object o) throws JSONException {
        WgLog.i("JsApi", "openWindow(JsApi.java:55):" + o);
        // Uses the same tens-digit rule as JsApi.openEdit: 2x opens LinkDraftActivity, 1x opens
        // EditActivity, and anything else opens nothing.
        Integer articleType = new JSONObject(o.toString()).optInt("type");
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (articleType / 10 == 2) {
                LinkDraftActivity.startActivityForResult(mContext, o.toString(), 0);
            } else if (articleType / 10 == 1) {
                EditActivity.startActivityForResult(mContext, o.toString(), 0);
            }
        });
    }

    @JavascriptInterface
    public void getArticleId(String data) {
        WgLog.i("JsInteration", "JsInteration.getArticleId(JsInteration.java:81):");
        JSONObject jsonObject = null; // '{"sCallBack":callbackName}'
        try {
            jsonObject = new JSONObject(data);
            // The reply is built by hand with the number quoted: id 7 gives {"articleId": "7"}.
            callBackHtml(jsonObject.optString("sCallBack"),"{\"articleId\": \""+ id +"\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getTaskId(String data) {
        WgLog.i("tagg","h5调用方法getTaskId成功,json="+data);
        JSONObject jsonObject = null; // '{"sCallBack":callbackName}'
        try {
            jsonObject = new JSONObject(data);
            // Sends the same id field under the taskId key.
            callBackHtml(jsonObject.optString("sCallBack"),"{\"taskId\": \""+ id +"\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getReadingParam(String data) {
        try {

            JSONObject jsonObject = new JSONObject(data); // '{"sCallBack":callbackName}'
            // With id 7 and wxid 0 this sends {"clientId": "7","clientWXUserId": "0"}.
            callBackHtml(jsonObject.optString("sCallBack"),"{\"clientId\": \""+ id +"\",\"clientWXUserId\": \""+ wxid +"\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to mHandler so loadUrl runs on that handler's thread, and sends nothing when mWebView
     * is null. For example, callBack done with value {"a":1} loads javascript:done("{\"a\":1}"),
     * while an empty or null value loads done('').
     */
    private void callBackHtml(final String callBack, final String value){
        WgLog.i("tagg", "callback=" + callBack +"  value="+value);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mWebView != null){
                    if(TextUtils.isEmpty(value))
                        mWebView.loadUrl("javascript:"+callBack+"('');");
                    else
                        // value is passed as an escaped JS string literal
                        mWebView.loadUrl("javascript:"+callBack+"("+JSONObject.quote(value)+");");
                }
            }
        });
    }


    public int getId() {
        return id;
    }

    /**
     * The new id is used in later getArticleId, getTaskId and getReadingParam replies.
     */
    public void setId(int id) {
        this.id = id;
    }


}

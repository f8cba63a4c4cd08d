/*
 * Exposes native actions to a page in a DSBridge WebView. Each @JavascriptInterface method takes
 * the page's argument: synchronous ones return a string, and asynchronous ones answer through a
 * CompletionHandler. Navigation calls start or finish activities from mContext, some after
 * switching to the UI thread. Postil and upload calls do not act on their own; they wrap the
 * payload in a JsCallBackBean with a numeric code and pass it to the resultCallback given at
 * construction, which may be null. data and callBack are fixed per instance and handed back to the
 * page.
 */
package com.quavator.rm.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.base.common.BaseApplication;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.quavator.rm.Bean.JsCallBackBean;
import com.quavator.rm.Bean.PictureSelectorBean;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.common.ThreadManager;
import com.quavator.rm.event.CallHandleEvent;
import com.quavator.rm.ui.EditActivity;
import com.quavator.rm.ui.LinkDraftActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.ui.WebViewMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsApi {
    private Activity mContext;
    /**
     * Payload returned by getExtraData; null is reported as "".
     */
    private String data;
    /**
     * Callback name that goBack returns to the calling activity; only the four-argument
     * constructor sets it.
     */
    private String callBack;
    private ResultCallback<JsCallBackBean> resultCallback;

    public JsApi(Activity mContext, String data, ResultCallback<JsCallBackBean> resultCallback){
        this.mContext = mContext;
        this.data = data;
        this.resultCallback = resultCallback;
    }

    public JsApi(Activity mContext, String data, String callBack, ResultCallback<JsCallBackBean> resultCallback){
        this.mContext = mContext;
        this.data = data;
        this.callBack = callBack;
        this.resultCallback = resultCallback;
    }

    /**
     * The result intent carries the stored callBack as sCallBack and the page's data field as
     * sData, each "" when empty. setResult must come before finish for the caller to receive them.
     * o must be a JSONObject or the cast throws.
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

    @JavascriptInterface
    public void goBackMain(Object o){
        WgLog.i("JsApi","JsApi.goBackMain(JsApi.java:54):" + o);
        // If BaseApplication reports a live activity, the main WebView screen is started with the
        // raw argument text before this one closes; otherwise this behaves like the back key.
        if(BaseApplication.haveActivity()){
            WebViewMainActivity.startForMain(mContext, o.toString());
            mContext.finish();
        }else
            mContext.onBackPressed();
    }

    /**
     * Opens a new WebViewActivity for url with request code 0, forwarding data and the page's
     * sCallBack so the child's goBack result can name that callback.
     */
    @JavascriptInterface
    public void openWindow(Object o) throws JSONException{
        WgLog.i("JsApi", "openWindow(JsApi.java:55):"+ o);
        JSONObject object = (JSONObject) o;
        String url= object.optString("url");
        String data= object.optString("data");
        String callback= object.optString("sCallBack");
        ThreadManager.getInstance().runOnUIThread(()->{
            WebViewActivity.startActivityForResult(mContext, url,
                    TextUtils.isEmpty(data) ? "" : data,
                    TextUtils.isEmpty(callback) ? "" : callback, 0);
        });
    }

    @JavascriptInterface
    public void openEdit(Object o) throws JSONException {
        WgLog.i("JsApi", "JsApi.openEdit(JsApi.java:100):" + o);
        // The tens digit of type picks the editor: 21 gives 2 and LinkDraftActivity, 15 gives 1
        // and EditActivity. Types below 10, including a missing type read as 0, or from 30 up
        // start nothing. The whole argument text is forwarded.
        Integer articleType = new JSONObject(o.toString()).optInt("type");
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (articleType / 10 == 2) {
                LinkDraftActivity.startActivityForResult(mContext, o.toString(), 0);
            } else if (articleType / 10  == 1) {
                EditActivity.startActivityForResult(mContext, o.toString(), 0);
            }
        });
    }

    @JavascriptInterface
    public String calljs(Object message) {//同步调用
        // Posts the data field as a CallHandleEvent on the default EventBus, then returns the
        // whole argument as text.
        String data = ((JSONObject)message).optString("data");
        EventBus.getDefault().post(new CallHandleEvent(data));
        WgLog.i("JsApi", "testSyn(JsApi.java:19):" + message);
        return message + "";
    }

    @JavascriptInterface
    public void getStatusBarHeight(Object msg, CompletionHandler<String> handler) {//异步
        // The status bar height in pixels is converted to dp and returned as text; the logged
        // screen height plays no part in the result.
        int width = Utils.getStatusBarHeight(mContext);
        WgLog.i("JsApi","getStatusBarHeight(JsApi.java:71):" + Utils.px2dip(mContext, Utils.getScreenHeight()));
        handler.complete("" + Utils.px2dip(mContext, width));
    }

    @JavascriptInterface
    public void getBottomHeight(Object msg, CompletionHandler<String> handler) {//异步
        // The bottom inset is always reported as "0".
        handler.complete("" + 0);
    }

    @JavascriptInterface
    public void getExtraData(Object msg, CompletionHandler<String> handler) {
        WgLog.i("JsApi","getExtraData(JsApi.java:110):" + msg + "---" + data);
        handler.complete(TextUtils.isEmpty(data) ? "" : data);
    }

    @JavascriptInterface
    public String getUserInfo(Object message) {
        WgLog.i("JsApi","JsApi.getUserInfo(JsApi.java:118):" + "{\"data\":" + MMKV.defaultMMKV().decodeString("userinfo") + "}");
        // The stored userinfo string is spliced in unquoted, so it must already be JSON; if
        // decodeString yields null, the reply is {"data":null}.
        return "{\"data\":" + MMKV.defaultMMKV().decodeString("userinfo") + "}";
    }

    @JavascriptInterface
    public void getTenantUserData(Object message){
        WgLog.i("JsApi", "JsApi.getTenantUserData(JsApi.java:116):" + message);
        // Reads data.ids, data.max and the sCallBack name and opens StructureActivity with them,
        // mode 1 and request code 0; data must be present as an object.
        JSONObject object = (JSONObject) message;
        String url= object.optString("url");
        JSONObject data= object.optJSONObject("data");
        String ids = data.optString("ids");
        int max = data.optInt("max");
        String callback= object.optString("sCallBack");
        StructureActivity.startForResult(mContext,1,ids,max,callback,0);
    }

    @JavascriptInterface
    public void postilOutData(Object message) throws JSONException{
        WgLog.i("JsApi", "postilOutData(JsApi.java:55):"+ message);
        JSONObject object = (JSONObject) message;
        String data= object.optString("data");
        // The whole object's text goes to resultCallback with code 1.
        if(resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null,object.toString(),1));
    }

    @JavascriptInterface
    public void postilAritcle(Object message) throws JSONException{
        WgLog.i("JsApi", "JsApi.postilAritcle(JsApi.java:196):" + message);
        // The argument text goes to resultCallback with code 2.
        if(resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null,message.toString(),2));
    }

    @JavascriptInterface
    public void delPostilSuccess(final Object msg) throws JSONException {
        WgLog.i("JsApi", "JsApi.delPostilSuccess(JsApi.java:213):" + msg);
        // Unlike the other postil calls, this one hands off to ThreadManager's work thread and
        // sends the text there with code 3.
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if(resultCallback != null)
                    resultCallback.onSuccess(new JsCallBackBean(null,msg.toString(),3));
            }
        });
    }

    @JavascriptInterface
    public void inPostilSuccess(Object message) throws JSONException{
        WgLog.i("JsApi", "JsApi.inPostilSuccess(JsApi.java:235):" + message);
        // The argument text goes to resultCallback with code 4.
        if(resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(null,message.toString(),4));
    }

    @JavascriptInterface
    public void callback(Object msg, CompletionHandler<String> handler) {//异步
        JSONObject object = (JSONObject) msg;
        // Answers with the data field followed by the current time in milliseconds: "abc" at 12345
        // gives "abc12345".
        handler.complete(object.optString("data") + System.currentTimeMillis());
    }

    @JavascriptInterface
    public void calljsback(String msg) {
        // Only logs the message.
        WgLog.i("JsApi", "JsApi.callback(JsApi.java:215):" + msg);
    }


    @JavascriptInterface
    public void upLoadSource(Object msg, CompletionHandler<String> handler) {//异步
        WgLog.i("JsApi", "JsApi.upLoadSource(JsApi.java:174):" + msg);
        JSONObject object = (JSONObject) msg;
        JSONObject data = null;
        try {
            data = object.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String callback= object.optString("sCallBack");
        String url= object.optString("url");
        Gson gson = new Gson();
        // Gson maps the data object onto PictureSelectorBean. maxSecond is text: empty means 0,
        // and any other value must parse as an int or parseInt throws NumberFormatException.
        PictureSelectorBean pictureSelectorBean = gson.fromJson(data.toString(), PictureSelectorBean.class);
        OssUtils.getInstance().requestPictureSelector(mContext, pictureSelectorBean.getMode(), pictureSelectorBean.getMaxSelect(), true, TextUtils.isEmpty(pictureSelectorBean.getMaxSecond()) ? 0 : Integer.parseInt(pictureSelectorBean.getMaxSecond()), pictureSelectorBean.isIsCrop());
        // The handler and url go to resultCallback so its owner can answer the page later; this
        // method never calls handler.complete.
        if(resultCallback != null)
            resultCallback.onSuccess(new JsCallBackBean(handler, url));
    }

    @JavascriptInterface
    public void downloadFile(Object message) throws JSONException{
        JSONObject object = (JSONObject) message;
        String url= object.optString("url");
        // On the UI thread, hands url to whichever app handles ACTION_VIEW for it.
        ThreadManager.getInstance().runOnUIThread(()->{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        });
    }

    @JavascriptInterface
    public void testNoArgAsyn(Object msg, CompletionHandler<String> handler) {//异步

        handler.complete("testNoArgAsyn   called [ asyn call]");
    }

    public String testNever(Object msg) throws JSONException {

        return ((JSONObject) msg).getString("msg") + "[ never call]";
    }

    @JavascriptInterface
    public void callProgress(Object msg, final CompletionHandler<Integer> handler) {


        // Runs for 11 s with 1 s ticks. Each tick reports i as progress and then decrements it,
        // starting from 10. onFinish completes the call with 0.
        new CountDownTimer(11000, 1000) {

            // Countdown value held by this timer instance.
            int i = 10;

            @Override
            public void onTick(long millisUntilFinished) {
                handler.setProgressData(i--);
            }

            @Override
            public void onFinish() {
                handler.complete(0);
            }
        }.start();
    }

    /**
     * Returns a fixed string synchronously.
     */
    @JavascriptInterface
    public String testNoArgSyn(Object msg) throws JSONException {//同步

        return "testNoArgSyn called [ syn call]";
    }

}

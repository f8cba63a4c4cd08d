package com.quavator.rm.web;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.quavator.rm.AppTestBase;
import com.quavator.rm.R;
import com.quavator.rm.ui.LoginActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;

/** Helpers for the web screens: log in as the app does, and play the page's side of the JavaScript bridges. */
abstract class WebTestBase extends AppTestBase {

    /** Logs zhangsan (cbUserId cb10001) in through the login screen. */
    static void login() {
        MMKV.defaultMMKV().encode("PRIVACY_AGREEMENT", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username_et)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.pwd_et)).setText("zs123456");
        login.findViewById(R.id.login_tv).performClick();
        nextStarted();
    }

    /** The page's dsBridge.call(method, arg[, callback]): arg is JSON text, callback the reply function's name or null. */
    static String call(WebView web, String method, String arg, String callback) {
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        String args = "{\"data\":" + arg + (callback == null ? "" : ",\"_dscbstub\":\"" + callback + "\"") + "}";
        try {
            java.lang.reflect.Method m = bridge.getClass().getMethod("call", String.class, String.class);
            m.setAccessible(true);
            return (String) m.invoke(bridge, method, args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** PictureSelector ignores a second open within 800 ms of its (static, fake-clock) last one, also across tests. */
    static void pickerReady() {
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first argument of the last handler the app called on the page (callHandler), and the handler's name. */
    static org.json.JSONObject handlerCall(WebView web) {
        String js = lastJs(web);
        try {
            org.json.JSONObject info = new org.json.JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
            Object arg = new org.json.JSONArray(info.getString("data")).get(0);
            return new org.json.JSONObject().put("method", info.getString("method")).put("arg", arg);
        } catch (org.json.JSONException e) {
            throw new AssertionError(js, e);
        }
    }

    static String lastJs(WebView web) {
        return shadowOf(web).getLastEvaluatedJavascript();
    }
}

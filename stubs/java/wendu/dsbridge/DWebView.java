/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, not served here): a WebView that registers
 * Java objects under namespaces for the page's dsBridge.call(name, arg[, callback]) and calls the
 * page's handlers. The page reaches it through the "_dsbridge" interface: call(method, argJson)
 * with argJson = {"data": arg, "_dscbstub": "<callback name>"}; only methods marked
 * @JavascriptInterface taking (Object) or (Object, CompletionHandler) are run. Replies and
 * callHandler go to the page through evaluateJavascript on the main thread.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) namespace = "";
        if (object != null) javaScriptNamespaceInterfaces.put(namespace, object);
    }

    public void callHandler(String method, Object[] args) {
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", ++callID);
            info.put("data", new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString());
        } catch (Exception ignored) {
        }
        evaluate("window._handleMessageFromNative(" + info + ")");
    }

    private void evaluate(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private static String result(int code, Object data) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            ret.put("data", data == null ? JSONObject.NULL : data);
        } catch (Exception ignored) {
        }
        return ret.toString();
    }

    private String call(String methodName, String argStr) {
        int dot = methodName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : methodName.substring(0, dot);
        String name = methodName.substring(dot + 1);
        Object jsb = javaScriptNamespaceInterfaces.get(namespace);
        if (jsb == null) return result(-1, "Js bridge called, but can't find a corresponded JavascriptObject");
        Object arg = null;
        String callback = null;
        try {
            JSONObject args = new JSONObject(argStr);
            if (args.has("_dscbstub")) callback = args.getString("_dscbstub");
            if (args.has("data")) arg = args.get("data");
        } catch (Exception e) {
            return result(-1, "The argument of \"" + methodName + "\" must be a JSON object string!");
        }
        Method method;
        boolean asyn = true;
        try {
            method = jsb.getClass().getMethod(name, Object.class, CompletionHandler.class);
        } catch (NoSuchMethodException e) {
            try {
                method = jsb.getClass().getMethod(name, Object.class);
                asyn = false;
            } catch (NoSuchMethodException e1) {
                return result(-1, "Not find method \"" + methodName + "\" implementation!");
            }
        }
        if (method.getAnnotation(JavascriptInterface.class) == null) {
            return result(-1, "Method " + methodName + " is not invoked, since it is not declared with JavascriptInterface annotation!");
        }
        try {
            if (!asyn) return result(0, method.invoke(jsb, arg));
            final String cb = callback;
            method.invoke(jsb, arg, new CompletionHandler<Object>() {
                @Override
                public void complete(Object retValue) {
                    reply(retValue, true);
                }

                @Override
                public void complete() {
                    reply(null, true);
                }

                @Override
                public void setProgressData(Object value) {
                    reply(value, false);
                }

                private void reply(Object value, boolean done) {
                    if (cb == null) return;
                    String script = cb + "(" + result(0, value) + ".data);";
                    evaluate(done ? script + "delete window." + cb : script);
                }
            });
            return result(0, null);
        } catch (Exception e) {
            Log.e("DWebView", "Call failed: " + methodName, e);
            return result(-1, "Call failed: The parameter of \"" + methodName + "\" in Java is invalid.");
        }
    }
}

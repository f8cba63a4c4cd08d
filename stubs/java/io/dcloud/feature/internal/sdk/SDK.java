// Stand-in for the DCloud 5+ SDK (io.dcloud, not served): the engine. It makes 5+ webviews (an Android
// WebView that loads the page; JavaScript that native code evaluates is recorded in Webview5.evaluated, not
// run) and serves the page's bridge object "plusBridge": exec(feature, action, argsJson) calls the feature
// registered in assets/data/dcloud_properties.xml (<feature name=".." value="class"/>) on the main thread.
package io.dcloud.feature.internal.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SDK {
    public enum IntegratedMode { WEBVIEW }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Map<String, StandardFeature> features;

    public static IWebview obatinFirstPage(IApp app) {
        return app.obtainFirstPage();
    }

    public static void initSDK(ICore core) {
    }

    public static void requestAllFeature() {
    }

    public static void attach(ViewGroup root, IWebview webview) {
        View v = webview.obtainFrameView().obtainMainView();
        if (v.getParent() == null) root.addView(v, -1, -1);
    }

    public static IWebview createWebview(Activity activity, String url, String id, final IWebviewStateListener listener) {
        final Webview5 w = new Webview5(activity);
        w.loadUrl(url);
        if (listener != null) {
            listener.onCallBack(-1, w);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCallBack(1, w);
                }
            });
        }
        return w;
    }

    static synchronized StandardFeature feature(Context context, String name) throws Exception {
        if (features == null) {
            features = new HashMap<>();
            InputStream in = context.getAssets().open("data/dcloud_properties.xml");
            String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            Matcher m = Pattern.compile("<feature\\s+name=\"([^\"]+)\"\\s+value=\"([^\"]+)\"").matcher(xml);
            while (m.find()) {
                features.put(m.group(1), (StandardFeature) Class.forName(m.group(2)).newInstance());
            }
        }
        return features.get(name);
    }

    /** A 5+ webview: the WebView itself is its frame and main view. */
    @SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
    public static class Webview5 extends WebView implements IWebview, IWebview.IFrameView {
        public final List<String> evaluated = new ArrayList<>();
        private final Activity activity;

        Webview5(Activity activity) {
            super(activity);
            this.activity = activity;
            getSettings().setJavaScriptEnabled(true);
            addJavascriptInterface(this, "plusBridge");
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            evaluated.add(script);
        }

        /** The page's call of a native feature. Runs on the main thread; returns the action's result. */
        @JavascriptInterface
        public String exec(final String feature, final String action, final String argsJson) {
            final String[] out = new String[1];
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    try {
                        StandardFeature f = feature(activity, feature);
                        if (f == null) throw new IllegalArgumentException("no feature " + feature);
                        out[0] = f.execute(Webview5.this, action, new JSONArray(argsJson == null ? "[]" : argsJson));
                    } catch (RuntimeException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) call.run();
            else MAIN.post(call);
            return out[0];
        }

        @Override
        public WebView obtainWebview() {
            return this;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public IFrameView obtainFrameView() {
            return this;
        }

        @Override
        public View obtainMainView() {
            return this;
        }

        @Override
        public void onRootViewGlobalLayout(View rootView) {
        }
    }
}

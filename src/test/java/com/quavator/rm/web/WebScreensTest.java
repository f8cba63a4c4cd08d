package com.quavator.rm.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.quavator.rm.R;
import com.quavator.rm.ui.EditActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.ui.WebViewPostilActivity;
import com.quavator.rm.util.JsInteration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class WebScreensTest extends WebTestBase {
    static final String APP = "http://app.example:9116/h5/index.html#/h5/workbench";

    private static void key(Activity a, int action) {
        KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
        if (action == KeyEvent.ACTION_DOWN) a.onKeyDown(KeyEvent.KEYCODE_BACK, e);
        else a.onKeyUp(KeyEvent.KEYCODE_BACK, e);
    }

    @Test
    public void mainWebScreenLoadsItsPageAndBackWalksHistoryThenCloses() {
        WebViewMainActivity.start(ApplicationProvider.getApplicationContext(), APP);
        Intent start = nextStarted();
        WebViewMainActivity a = Robolectric.buildActivity(WebViewMainActivity.class, start).setup().get();
        WebView web = a.findViewById(R.id.wb_content);
        assertEquals(APP, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).wasClearCacheCalled());
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_network).getVisibility());

        shadowOf(web).pushEntryToHistory(APP);
        shadowOf(web).pushEntryToHistory(APP + "/app1");
        key(a, KeyEvent.ACTION_DOWN);
        key(a, KeyEvent.ACTION_UP);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web).setCanGoBack(false);
        key(a, KeyEvent.ACTION_DOWN);
        key(a, KeyEvent.ACTION_UP);
        assertTrue(a.isFinishing());
    }

    @Test
    public void mainWebScreenWithoutNetworkShowsTheOfflineViewAndAsksToCheck() {
        ConnectivityManager cm = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        WebViewMainActivity a = Robolectric.buildActivity(WebViewMainActivity.class,
                new Intent().putExtra(WebViewActivity.KEY_URL, APP)).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_network).getVisibility());
        a.findViewById(R.id.tv_no_network).performClick();
        assertEquals("请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf((WebView) a.findViewById(R.id.wb_content)).getReloadInvocations());
    }

    @Test
    public void postilScreenAnswersNativeFunQueriesAndPassesChildResultsToThePage() {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), WebViewPostilActivity.class)
                .putExtra(WebViewActivity.KEY_URL, APP).putExtra("data", "{\"articleId\":9}").putExtra("callBack", "");
        WebViewPostilActivity a = Robolectric.buildActivity(WebViewPostilActivity.class, start).setup().get();
        WebView web = a.findViewById(R.id.wb_content);
        assertEquals(APP, shadowOf(web).getLastLoadedUrl());
        JsInteration nativeFun = (JsInteration) shadowOf(web).getJavascriptInterface("nativeFun");
        nativeFun.getExtraData("{\"sCallBack\":\"gotData\"}");
        idle();
        assertEquals("javascript:gotData(\"{\\\"articleId\\\":9}\");", shadowOf(web).getLastLoadedUrl());
        nativeFun.getArticleId("{\"sCallBack\":\"gotId\"}");
        idle();
        assertEquals("javascript:gotId(\"{\\\"articleId\\\": \\\"0\\\"}\");", shadowOf(web).getLastLoadedUrl());

        call(web, "openWindow", "{\"url\":\"" + APP + "/child\",\"sCallBack\":\"onChild\"}", null);
        idle();
        ShadowActivity.IntentForResult child = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(child.intent, Activity.RESULT_OK,
                new Intent().putExtra("sCallBack", "onChild").putExtra("sData", "from-child"));
        idle();
        assertTrue(String.valueOf(lastJs(web)).contains("\"method\":\"onChild\""));
    }

    @Test
    public void previewPageOpensTheEditorThroughItsAndroidInterface() {
        login();
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), com.quavator.rm.ui.WebDataActivity.class)
                .putExtra("from", "12").putExtra("title", "T").putExtra("content", "<p>x</p>").putExtra("diarys", "<p>x</p>")
                .putExtra("libraryId", "1").putExtra("storyId", "5001");
        com.quavator.rm.ui.WebDataActivity a = Robolectric.buildActivity(com.quavator.rm.ui.WebDataActivity.class, start).setup().get();
        WebView web = a.findViewById(R.id.showdiarys);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body><p>x</p></body>"));
        Object android = shadowOf(web).getJavascriptInterface("android");
        try {
            java.lang.reflect.Method m = android.getClass().getMethod("returnAndroid", String.class);
            m.setAccessible(true);
            m.invoke(android, "编辑");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertEquals("编辑", ShadowToast.getTextOfLatestToast());
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
    }
}

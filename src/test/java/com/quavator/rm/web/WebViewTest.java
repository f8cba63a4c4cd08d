package com.quavator.rm.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.R;
import com.quavator.rm.event.CallHandleEvent;
import com.quavator.rm.ui.EditActivity;
import com.quavator.rm.ui.LinkDraftActivity;
import com.quavator.rm.ui.StructureActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.view.CustomActionWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.State;

public class WebViewTest extends WebTestBase {
    static final String PAGE = "http://app.example:9116/h5/index.html#/h5/article";

    static WebViewActivity open(String url, String data, String callBack) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_URL, url).putExtra("data", data).putExtra("callBack", callBack);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    static CustomActionWebView web(Activity a) {
        return a.findViewById(R.id.wb_content);
    }

    static void back(Activity a) {
        a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void opensPageThenBackWalksHistoryThenCloses() {
        WebViewActivity a = open(PAGE, "{}", "onClosed");
        CustomActionWebView web = web(a);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(PAGE + "/2");
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.ll_title_bar).getVisibility());

        shadowOf(web).pushEntryToHistory(PAGE); // the history as the page builds it: opened, then a link followed
        shadowOf(web).pushEntryToHistory(PAGE + "/3");
        back(a);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
        ShadowActivity sa = shadowOf(a);
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        assertEquals("onClosed", sa.getResultIntent().getStringExtra("sCallBack"));
    }

    public static class Events {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(CallHandleEvent e) {
            got.add(e.getData());
        }
    }

    @Test
    public void pageQueriesAnswerThroughTheBridge() {
        login();
        CustomActionWebView web = web(open(PAGE, "{\"id\":7}", ""));
        call(web, "getExtraData", "{}", "cb1");
        assertEquals("cb1({\"code\":0,\"data\":\"{\\\"id\\\":7}\"}.data);delete window.cb1", lastJs(web));
        assertTrue(call(web, "getUserInfo", "{}", null).contains("\\\"cbUserId\\\":\\\"cb10001\\\""));
        call(web, "getBottomHeight", "{}", "cb2");
        assertTrue(lastJs(web).startsWith("cb2({\"code\":0,\"data\":\"0\"}"));
        call(web, "getStatusBarHeight", "{}", "cb3");
        assertTrue(lastJs(web).matches("cb3\\(\\{\"code\":0,\"data\":\"\\d+\"}.*"));

        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            assertEquals("{\"code\":0,\"data\":\"{\\\"data\\\":\\\"refresh\\\"}\"}", call(web, "calljs", "{\"data\":\"refresh\"}", null));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(Collections.singletonList("refresh"), events.got);
    }

    @Test
    public void openWindowChildReturnsItsDataToTheOpeningPage() {
        WebViewActivity parent = open(PAGE, "", "");
        call(web(parent), "openWindow", "{\"url\":\"" + PAGE + "/pick\",\"data\":\"{\\\"k\\\":1}\",\"sCallBack\":\"onPicked\"}", null);
        idle();
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(PAGE + "/pick", started.intent.getStringExtra(WebViewActivity.KEY_URL));

        WebViewActivity child = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        call(web(child), "getExtraData", "{}", "cb");
        assertTrue(lastJs(web(child)).contains("{\\\"k\\\":1}"));
        call(web(child), "goBack", "{\"data\":\"chosen-42\"}", null);
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
        assertTrue(lastJs(web(parent)), lastJs(web(parent)).contains("\"method\":\"onPicked\""));
        assertTrue(lastJs(web(parent)).contains("chosen-42"));
    }

    @Test
    public void openEditAndOrgPickerStartTheirScreens() {
        login();
        WebViewActivity a = open(PAGE, "", "");
        call(web(a), "openEdit", "{\"type\":13,\"storyId\":\"\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}", null);
        call(web(a), "openEdit", "{\"type\":22,\"storyId\":\"5003\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}", null);
        call(web(a), "getTenantUserData", "{\"url\":\"\",\"data\":{\"ids\":\"10002\",\"max\":3},\"sCallBack\":\"onUsers\"}", null);
        idle();
        java.util.Map<String, Intent> started = new java.util.HashMap<>();
        for (int i = 0; i < 3; i++) {
            Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
            started.put(next.getComponent().getShortClassName().replace(".ui.", ""), next);
        }
        assertTrue(started.get("EditActivity").getStringExtra("data").contains("\"type\":13"));
        assertTrue(started.get("LinkDraftActivity").getStringExtra("data").contains("\"storyId\":\"5003\""));
        Intent org = started.get("StructureActivity");
        assertEquals("10002", org.getStringExtra("ids"));
        assertEquals(3, org.getIntExtra("max", 0));
        assertEquals("onUsers", org.getStringExtra("sCallBack"));
    }

    @Test
    public void upLoadSourcePicksMediaUploadsAndAnswersThePage() throws Exception {
        login();
        WebViewActivity a = open(PAGE, "", "");
        CustomActionWebView web = web(a);
        pickerReady();
        call(web, "upLoadSource", "{\"url\":\"http://app.example:9116/api/media/upload\",\"data\":{\"mode\":1,\"maxSelect\":2,\"maxSecond\":\"\",\"isCrop\":false}}", "onUploaded");
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture"));

        List<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File f = new File(a.getCacheDir(), name);
            Files.write(f.toPath(), name.getBytes());
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            picked.add(m);
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitUntil(() -> String.valueOf(lastJs(web)).startsWith("onUploaded("));
        assertTrue(lastJs(web).contains("a.jpg") && lastJs(web).contains("b.jpg"));
        State state = server.state();
        synchronized (state) {
            assertEquals(2, state.uploads.size());
            JsonObject first = state.uploads.get(0);
            assertEquals("a.jpg", first.get("name").getAsString());
        }
    }

    @Test
    public void failedUploadReleasesTheScreen() throws Exception {
        WebViewActivity a = open(PAGE, "", "");
        pickerReady();
        call(web(a), "upLoadSource", "{\"url\":\"http://app.example:9116/api/media/upload\",\"data\":{\"mode\":1,\"maxSelect\":1}}", "onUploaded");
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = new File(a.getCacheDir(), "a.jpg");
        Files.write(f.toPath(), new byte[]{1});
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        server.stop();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> String.valueOf(lastJs(web(a))).startsWith("onUploaded("));
    }

    @Test
    public void downloadFileAndGoBackMain() {
        org.robolectric.android.controller.ActivityController<WebViewMainActivity> main = Robolectric.buildActivity(WebViewMainActivity.class,
                new Intent().putExtra(WebViewActivity.KEY_URL, PAGE)).setup();
        WebViewActivity a = open(PAGE, "", "");
        call(web(a), "downloadFile", "{\"url\":\"http://app.example:9116/file/download?id=0\"}", null);
        idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app.example:9116/file/download?id=0", view.getDataString());

        call(web(a), "goBackMain", "{\"sCallBack\":\"onBack\",\"data\":\"done\"}", null);
        assertTrue(a.isFinishing());
        Intent toMain = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewMainActivity.class.getName(), toMain.getComponent().getClassName());
        main.newIntent(toMain);
        assertTrue(lastJs(main.get().findViewById(R.id.wb_content)).contains("\"method\":\"onBack\""));
    }

    private static void pick(int position) {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rv = d.findViewById(R.id.rv_dialog_bottom);
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        if (position >= 0) rv.getChildAt(position).performClick();
        else d.dismiss();
        idle();
    }

    @Test
    public void fileChooserAnswersThePageWithThePickOrWithNothing() throws Exception {
        WebViewActivity a = open(PAGE, "", "");
        WebChromeClient chrome = shadowOf(web(a)).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> page = answers::add;

        chrome.onShowFileChooser(web(a), page, null);
        pick(1);
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = new File(a.getCacheDir(), "p.jpg");
        Files.write(photo.toPath(), new byte[]{1});
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Uri.fromFile(photo), answers.get(0)[0]);

        chrome.onShowFileChooser(web(a), page, null);
        pick(-1);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void fullScreenVideoShowsAndLeaves() {
        WebViewActivity a = open(PAGE, "", "");
        WebChromeClient chrome = shadowOf(web(a)).getWebChromeClient();
        View video = new View(a);
        boolean[] hidden = {false};
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        assertEquals(decor, ((View) video.getParent()).getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, a.getRequestedOrientation());

        back(a);
        assertTrue(hidden[0]);
        assertNull(video.getParent().getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
    }
}

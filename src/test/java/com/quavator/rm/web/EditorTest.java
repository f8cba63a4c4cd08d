package com.quavator.rm.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavator.rm.R;
import com.quavator.rm.ui.EditActivity;
import com.quavator.rm.ui.WebDataActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.view.RichEditor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.State;

public class EditorTest extends EditorTestBase {
    @Test
    public void newRichDraftIsFormattedCountedAndSavedAsANewDraft() {
        EditActivity e = openEditor("{\"type\":13,\"storyId\":\"\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}");
        e.findViewById(R.id.save_tv).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) e.findViewById(R.id.title_et)).setText("社区义诊进万家");
        typeBody(e, "<p>周末社区开展义诊</p>");
        assertEquals("<p>周末社区开展义诊</p>".length() + "", text(e, R.id.word_count_tv));
        e.findViewById(R.id.button_bold).performClick();
        assertEquals("RE.exec('bold');", lastJs(editor(e)));
        e.findViewById(R.id.button_align_center).performClick();
        assertEquals("RE.exec('justifyCenter');", lastJs(editor(e)));
        typeBody(e, "<p><b>周末</b>社区开展义诊</p>");

        e.findViewById(R.id.save_tv).performClick();
        assertPageToldSaved(e);
        JsonObject saved = draft(server.state(), "5009");
        assertEquals("社区义诊进万家", saved.get("title").getAsString());
        assertEquals("<p><b>周末</b>社区开展义诊</p>", saved.get("htmlContent").getAsString());
        assertEquals("COMPO", saved.get("type").getAsString());
        assertEquals("cb10001", saved.get("userId").getAsString());
    }

    @Test
    public void existingDraftLoadsIntoTheEditorAndIsSavedBack() {
        EditActivity e = openEditor("{\"type\":12,\"storyId\":\"5001\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}");
        waitUntil(() -> text(e, R.id.title_et).equals("春耕时节走田间"));
        assertEquals("17", text(e, R.id.word_count_tv));

        ((EditText) e.findViewById(R.id.title_et)).setText("春耕时节走田间（续）");
        typeBody(e, "<p>连日来，各地抓住有利天气抢抓春耕，田间一派繁忙。</p>");
        e.findViewById(R.id.save_tv).performClick();
        assertPageToldSaved(e);
        JsonObject saved = draft(server.state(), "5001");
        assertEquals("春耕时节走田间（续）", saved.get("title").getAsString());
        assertEquals("<p>连日来，各地抓住有利天气抢抓春耕，田间一派繁忙。</p>", saved.get("htmlContent").getAsString());
        assertEquals("draft", saved.get("status").getAsString());
        // the settings loaded with the draft go back with it
        assertEquals("[\"春耕\",\"农业\"]", saved.get("keywords").toString());
        assertEquals("t2", saved.get("topic").getAsString());
        assertEquals("cover5001.jpg", saved.getAsJsonArray("coverList").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("1", saved.getAsJsonObject("properties").get("watermark").getAsString());
    }

    private void pickAndUpload(EditActivity e, int button, String file) throws Exception {
        pickerReady();
        e.findViewById(button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(e).getNextStartedActivityForResult();
        File f = new File(e.getCacheDir(), file);
        Files.write(f.toPath(), file.getBytes());
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        shadowOf(e).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(m))));
    }

    @Test
    public void localImageAndVideoAreUploadedAndInsertedInTheBody() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditActivity e = openEditor("{\"type\":13,\"storyId\":\"\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}");
        e.findViewById(R.id.button_image).performClick();
        assertEquals("标题无法插入图片", ShadowToast.getTextOfLatestToast());

        editor(e).getOnFocusChangeListener().onFocusChange(editor(e), true); // the user taps into the body (a zero-sized WebView here)
        pickAndUpload(e, R.id.button_image, "photo.jpg");
        waitUntil(() -> editor(e).getHtml().contains("<img"));
        assertTrue(editor(e).getHtml().contains("src=\"http://media.example:9116/stream/stories/1/photo.jpg\""));
        pickAndUpload(e, R.id.button_video, "clip.mp4");
        waitUntil(() -> editor(e).getHtml().contains("<video"));
        assertTrue(editor(e).getHtml().contains("src=\"http://media.example:9116/stream/stories/2/clip.mp4\" poster=\"http://media.example:9116/stream/stories/2/clip.mp4.jpg\""));
        assertTrue(lastJs(editor(e)).startsWith("RE.insertHTML("));
        State state = server.state();
        synchronized (state) {
            assertEquals("10001", state.uploads.get(0).get("userId").getAsString());
        }
    }

    @Test
    public void publishSettingsAreEditedAndSentWithTheDraft() throws Exception {
        EditActivity e = openEditor("{\"type\":12,\"storyId\":\"5001\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}");
        waitUntil(() -> text(e, R.id.title_et).equals("春耕时节走田间"));
        typeBody(e, "<p>春耕生产忙，春耕机械下田，春耕物资充足</p>");
        e.findViewById(R.id.signature_layout_ed).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(1000, settings.requestCode);
        com.quavator.rm.ui.SignatureActivity s = Robolectric.buildActivity(com.quavator.rm.ui.SignatureActivity.class, settings.intent).setup().get();
        assertEquals("春耕,农业", text(s, R.id.keyword_et));
        assertEquals("乡村振兴", text(s, R.id.topic_tv));

        s.findViewById(R.id.obtain_keyword_tv).performClick();
        waitUntil(() -> !text(s, R.id.keyword_et).equals("春耕,农业"));
        assertTrue(text(s, R.id.keyword_et).startsWith("春耕,耕生"));
        s.findViewById(R.id.level_layout).performClick();
        popup().findViewById(R.id.pop_important).performClick();
        assertEquals("重要", text(s, R.id.level_tv));
        idle();
        s.findViewById(R.id.topic_layout).performClick();
        clickRow(popup(), 0);
        assertEquals("两会专题", text(s, R.id.topic_tv));
        ((android.widget.CheckBox) s.findViewById(R.id.cb_watermark)).setChecked(false);

        idle();
        pickerReady();
        s.findViewById(R.id.big_cover_img).performClick();
        idle();
        androidx.recyclerview.widget.RecyclerView choices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_bottom);
        choices.measure(1000, 1000);
        choices.layout(0, 0, 1000, 1000);
        choices.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(s).getNextStartedActivityForResult();
        File f = new File(s.getCacheDir(), "cover.jpg");
        Files.write(f.toPath(), new byte[]{7, 7});
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        shadowOf(s).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(m))));
        waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the upload's loading dialog

        idle();
        s.findViewById(R.id.signature_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        shadowOf(e).receiveResult(settings.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        e.findViewById(R.id.save_tv).performClick();
        assertPageToldSaved(e);
        JsonObject saved = draft(server.state(), "5001");
        assertEquals(3, saved.get("level").getAsInt());
        assertEquals("两会专题", saved.get("topicName").getAsString());
        assertEquals("\"春耕\"", saved.getAsJsonArray("keywords").get(0).toString());
        assertEquals("0", saved.getAsJsonObject("properties").get("watermark").getAsString());
        assertEquals("http://media.example:9116/stream/stories/1/cover.jpg",
                saved.getAsJsonArray("coverList").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void previewShowsTheDraftAndItsSaveStoresItThenClosesTheEditor() {
        EditActivity.startActivityForResult(page, "{\"type\":12,\"storyId\":\"5001\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}", 0);
        org.robolectric.android.controller.ActivityController<EditActivity> c =
                Robolectric.buildActivity(EditActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup();
        EditActivity e = c.get();
        waitUntil(() -> text(e, R.id.title_et).equals("春耕时节走田间"));
        typeBody(e, "<p>预览后保存的正文</p>");
        e.findViewById(R.id.tv_main_preview).performClick();
        Intent preview = shadowOf(e).getNextStartedActivity();
        WebDataActivity p = Robolectric.buildActivity(WebDataActivity.class, preview).setup().get();
        assertEquals("春耕时节走田间", text(p, R.id.tv_title));
        assertTrue(shadowOf((android.webkit.WebView) p.findViewById(R.id.showdiarys)).getLastLoadDataWithBaseURL().data
                .contains("<body><p>预览后保存的正文</p></body>"));

        p.findViewById(R.id.save_tv).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = draft(server.state(), "5001");
        assertEquals("<p>预览后保存的正文</p>", saved.get("htmlContent").getAsString());
        assertTrue(p.isFinishing());
        Intent back = shadowOf(p).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), back.getComponent().getClassName());
        c.newIntent(back);
        assertTrue(e.isFinishing());
    }

    @Test
    public void linkDraftIsTypedPreviewedAndSavedAsANewLinkDraft() {
        com.quavator.rm.ui.LinkDraftActivity.startActivityForResult(page, "{\"type\":23,\"storyId\":\"\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}", 0);
        startedEditor = shadowOf(page).getNextStartedActivityForResult().intent;
        com.quavator.rm.ui.LinkDraftActivity l = Robolectric.buildActivity(com.quavator.rm.ui.LinkDraftActivity.class, startedEditor).setup().get();
        ((EditText) l.findViewById(R.id.title_et)).setText("城市书房开放");
        ((EditText) l.findViewById(R.id.link_et)).setText("http://news.example/city/library.html");
        l.findViewById(R.id.link_type_layout).performClick();
        android.view.View types = popup();
        clickRow(types, 1);
        types.findViewById(R.id.ok_tv).performClick();
        assertEquals("外部链接", text(l, R.id.link_type_tv));

        l.findViewById(R.id.preview_tv).performClick();
        Intent browse = shadowOf(l).getNextStartedActivity();
        com.quavator.rm.ui.BrowseWebViewActivity b = Robolectric.buildActivity(com.quavator.rm.ui.BrowseWebViewActivity.class, browse).setup().get();
        assertEquals("http://news.example/city/library.html", shadowOf((android.webkit.WebView) b.findViewById(R.id.wv_browse)).getLastLoadedUrl());

        l.findViewById(R.id.select_ok_tv).performClick();
        assertPageToldSaved(l);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = draft(server.state(), "5009");
        assertEquals("城市书房开放", saved.get("title").getAsString());
        assertEquals("http://news.example/city/library.html", saved.get("linkUrl").getAsString());
        assertEquals("1", saved.get("targetType").getAsString());
        assertEquals("HREF", saved.get("type").getAsString());
    }

    @Test
    public void materialLibraryPicksAreInsertedInTheBody() {
        EditActivity e = openEditor("{\"type\":13,\"storyId\":\"\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}");
        e.findViewById(R.id.media_layout).performClick();
        popup().findViewById(R.id.pop_picture).performClick();
        ShadowActivity.IntentForResult library = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(1001, library.requestCode);
        assertEquals("http://newsroom.example:9116/h5/index.html#/h5/index?type=materialLibrary&selectType=1",
                library.intent.getStringExtra(WebViewActivity.KEY_URL));
        WebViewActivity picker = Robolectric.buildActivity(WebViewActivity.class, library.intent).setup().get();
        call(WebViewTest.web(picker), "goBack", "{\"data\":\"[{\\\"type\\\":1,\\\"url\\\":\\\"http://media.example/a.png\\\"},"
                + "{\\\"type\\\":2,\\\"url\\\":\\\"http://media.example/b.mp3\\\"}]\"}", null);
        shadowOf(e).receiveResult(library.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(editor(e).getHtml().startsWith("<img src=\"http://media.example/a.png\""));
        assertTrue(editor(e).getHtml().contains("<audio src=\"http://media.example/b.mp3\""));
    }
}

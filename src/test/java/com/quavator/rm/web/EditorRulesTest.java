package com.quavator.rm.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quavator.rm.R;
import com.quavator.rm.ui.EditActivity;
import com.quavator.rm.ui.LinkDraftActivity;
import com.quavator.rm.ui.SignatureActivity;
import com.quavator.rm.ui.WebDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EditorRulesTest extends EditorTestBase {

    private static void set(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void richDraftValidationServerRefusalAndUnsavedBack() {
        EditActivity e = openEditor("{\"type\":13,\"storyId\":\"\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}");
        set(e, R.id.title_et, new String(new char[101]).replace('\0', '长'));
        e.findViewById(R.id.save_tv).performClick();
        assertEquals("标题不能超过100个字符", ShadowToast.getTextOfLatestToast());
        set(e, R.id.title_et, "不存在的稿件");
        e.findViewById(R.id.save_tv).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        EditActivity gone = openEditor("{\"type\":12,\"storyId\":\"5999\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}");
        set(gone, R.id.title_et, "不存在的稿件");
        typeBody(gone, "<p>正文</p>");
        gone.findViewById(R.id.save_tv).performClick();
        waitUntil(() -> "上传稿件失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(gone.isFinishing());

        e.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("是否保存本次编辑？", text(ask.findViewById(R.id.tv_common_title)));
        ask.findViewById(R.id.tv_common_negtive).performClick();
        assertTrue(e.isFinishing());
    }

    private static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    @Test
    public void previewSaveRefusedByTheServerIsReportedAndCanBeRetried() {
        Intent start = new Intent(page, WebDataActivity.class).putExtra("from", "12").putExtra("title", "T")
                .putExtra("content", "<p>x</p>").putExtra("diarys", "<p>x</p>").putExtra("libraryId", "1").putExtra("storyId", "5999");
        WebDataActivity p = Robolectric.buildActivity(WebDataActivity.class, start).setup().get();
        p.findViewById(R.id.save_tv).performClick();
        waitUntil(() -> p.findViewById(R.id.save_tv).isEnabled());
        assertEquals("保存失败：", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
    }

    @Test
    public void linkDraftRulesAndAnExistingLinkDraft() {
        LinkDraftActivity.startActivityForResult(page, "{\"type\":22,\"storyId\":\"5003\",\"libraryId\":\"1\",\"sCallBack\":\"onSaved\"}", 0);
        startedEditor = shadowOf(page).getNextStartedActivityForResult().intent;
        LinkDraftActivity l = Robolectric.buildActivity(LinkDraftActivity.class, startedEditor).setup().get();
        waitUntil(() -> EditorTestBase.text(l, R.id.title_et).equals("城市更新专题报道"));
        assertEquals("http://news.example/city/renewal.html", EditorTestBase.text(l, R.id.link_et));
        assertEquals("外部链接", EditorTestBase.text(l, R.id.link_type_tv));

        set(l, R.id.link_et, "");
        l.findViewById(R.id.preview_tv).performClick();
        assertEquals("请输入链接地址", ShadowToast.getTextOfLatestToast());
        idle();
        l.findViewById(R.id.select_ok_tv).performClick();
        assertEquals("链接不能为空", ShadowToast.getTextOfLatestToast());
        set(l, R.id.link_et, "ftp://news.example/a");
        idle();
        l.findViewById(R.id.preview_tv).performClick();
        assertEquals("请以http或者https开头", ShadowToast.getTextOfLatestToast());
        idle();
        l.findViewById(R.id.select_ok_tv).performClick();
        assertEquals("链接请以http或https开头", ShadowToast.getTextOfLatestToast());
        idle();
        l.findViewById(R.id.link_type_layout).performClick();
        popup().findViewById(R.id.ok_tv).performClick();
        assertEquals("请选择链接稿件类型", ShadowToast.getTextOfLatestToast());
        popup().findViewById(R.id.cancel_tv).performClick();

        set(l, R.id.link_et, "https://news.example/city/renewal-2.html");
        idle();
        l.findViewById(R.id.select_ok_tv).performClick();
        assertPageToldSaved(l);
        com.google.gson.JsonObject saved = draft(server.state(), "5003");
        assertEquals("https://news.example/city/renewal-2.html", saved.get("linkUrl").getAsString());
        assertEquals("1", saved.get("targetType").getAsString());
    }

    @Test
    public void publishSettingsRules() {
        SignatureActivity s = Robolectric.buildActivity(SignatureActivity.class, new Intent(page, SignatureActivity.class)
                .putExtra("signature", new com.quavator.rm.Bean.SignatureBean()).putExtra("signatureType", 1)).setup().get();
        s.findViewById(R.id.obtain_keyword_tv).performClick();
        assertEquals("请先输入正文内容", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.three_img_rb).performClick();
        idle();
        s.findViewById(R.id.signature_save).performClick();
        assertEquals("请上传封面图片", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.no_img_rb).performClick();
        s.findViewById(R.id.custom_img_rb).performClick();
        idle();
        s.findViewById(R.id.signature_save).performClick();
        assertEquals("请上传分享卡片封面", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());

        SignatureActivity link = Robolectric.buildActivity(SignatureActivity.class, new Intent(page, SignatureActivity.class)
                .putExtra("signature", new com.quavator.rm.Bean.SignatureBean()).putExtra("signatureType", 2)).setup().get();
        assertEquals(View.GONE, link.findViewById(R.id.obtain_keyword_tv).getVisibility());
        assertEquals(View.GONE, link.findViewById(R.id.obtain_summary).getVisibility());
    }
}

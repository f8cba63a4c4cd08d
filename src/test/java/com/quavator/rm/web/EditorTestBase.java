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

/** Logs in and opens a web screen that starts the editors as the page's openEdit does. */
abstract class EditorTestBase extends WebTestBase {
    WebViewActivity page;
    Intent startedEditor;

    @Before
    public void logIn() {
        login();
        page = WebViewTest.open(WebViewTest.PAGE, "", "");
    }

    /** The page's openEdit: the editor for the draft type, started for result 0 from the web screen. */
    EditActivity openEditor(String data) {
        EditActivity.startActivityForResult(page, data, 0);
        startedEditor = shadowOf(page).getNextStartedActivityForResult().intent;
        EditActivity e = Robolectric.buildActivity(EditActivity.class, startedEditor).setup().get();
        RichEditor editor = editor(e);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, shadowOf(editor).getLastLoadedUrl());
        return e;
    }

    static RichEditor editor(Activity e) {
        return e.findViewById(R.id.re_main_editor);
    }

    /** What the editor page reports after the user typed. */
    static void typeBody(Activity e, String html) {
        ((RichEditor.Bridge) shadowOf(editor(e)).getJavascriptInterface("RE_Android")).onChange(html);
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonObject draft(State state, String storyId) {
        synchronized (state) {
            for (JsonObject d : state.drafts) if (d.get("storyId").getAsString().equals(storyId)) return d.deepCopy();
        }
        return null;
    }

    /** The editor closed with its result, and the web screen passed it to the page's callback. */
    void assertPageToldSaved(Activity e) {
        waitUntil(e::isFinishing);
        shadowOf(page).receiveResult(startedEditor, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        idle();
        assertEquals("onSaved", handlerCall(WebViewTest.web(page)).optString("method"));
    }

    static android.view.View popup() {
        idle();
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
    }

    static void clickRow(android.view.View popup, int position) {
        android.widget.ListView list = popup.findViewById(R.id.link_type_lv);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}

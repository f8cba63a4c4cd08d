package com.quavator.rm.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavator.rm.R;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.view.CustomActionWebView;
import com.quavator.rm.view.VoiceImageView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.time.Duration;

import stubserver.State;

public class PostilTest extends WebTestBase {
    static final String DETAIL = "http://app.example:9116/api/postil/detail";
    private WebViewActivity article;
    private CustomActionWebView web;

    @Before
    public void openArticleWithAnnotationsOn() {
        login();
        article = WebViewTest.open(WebViewTest.PAGE, "", "");
        web = WebViewTest.web(article);
        call(web, "postilAritcle", "{\"data\":\"1\"}", null);
        idle();
    }

    /** The selection menu's item tapped: the page hands the selected text to JSInterface.callback. */
    private void select(String text, String label) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("JSInterface");
        Method m = js.getClass().getMethod("callback", String.class, String.class);
        m.setAccessible(true);
        m.invoke(js, text, label);
        idle();
    }

    @Test
    public void selectedTextGetsATextNoteSentToThePageOrIsCopied() throws Exception {
        select("抢抓春耕", "添加批注");
        Dialog insert = ShadowDialog.getLatestDialog();
        assertTrue(insert.isShowing());
        insert.findViewById(R.id.tv_postil_insert_publish).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) insert.findViewById(R.id.et_postil_insert_txt)).setText("数据需核实");
        insert.findViewById(R.id.tv_postil_insert_publish).performClick();
        idle();
        assertFalse(insert.isShowing());
        assertNote("数据需核实", 1);

        select("抢抓春耕", "复制");
        ClipboardManager cm = article.getSystemService(ClipboardManager.class);
        assertEquals("抢抓春耕", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    private JSONObject note() throws Exception {
        JSONObject call = handlerCall(web);
        assertEquals("postilInData", call.getString("method"));
        return new JSONObject(call.getString("arg"));
    }

    private void assertNote(String data, int type) throws Exception {
        assertEquals(data, note().getString("data"));
        assertEquals(type, note().getInt("commentsType"));
    }

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void heldRecordingIsUploadedAndSentAsAVoiceNoteAndATapIsTooShort() throws Exception {
        select("抢抓春耕", "添加批注");
        Dialog insert = ShadowDialog.getLatestDialog();
        insert.findViewById(R.id.iv_postil_insert_type).performClick();
        View hold = insert.findViewById(R.id.tv_postil_insert_voice);
        assertEquals(View.VISIBLE, hold.getVisibility());

        touch(hold, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, insert.findViewById(R.id.v_postil_insert_voicearcview).getVisibility());
        touch(hold, MotionEvent.ACTION_UP);
        idle();
        State state = server.state();
        synchronized (state) {
            assertEquals(0, state.uploadedFiles.size());
        }

        touch(hold, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(hold, MotionEvent.ACTION_UP);
        waitUntil(() -> String.valueOf(lastJs(web)).contains("postilInData"));
        assertTrue(note().getString("data").startsWith("http://app.example:9116/file/download?id=0&name="));
        assertNote(note().getString("data"), 2);
        synchronized (state) {
            assertEquals(1, state.uploadedFiles.size());
        }
    }

    private static RecyclerView list() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rv_postil_out) != null) return d.findViewById(R.id.rv_postil_out);
        }
        return null;
    }

    private RecyclerView listShown() {
        waitUntil(() -> list() != null && list().getAdapter().getItemCount() > 1);
        RecyclerView rv = list();
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void noteListShowsTheGroupsNotesAndDeletesOnesOwn() throws Exception {
        call(web, "inPostilSuccess", "{\"data\":\"S1\",\"extra\":\"" + DETAIL + "\"}", null);
        RecyclerView rv = listShown();
        assertEquals(3, rv.getAdapter().getItemCount());
        View other = row(rv, 1), own = row(rv, 2);
        assertEquals("李四", ((TextView) other.findViewById(R.id.tv_postil_out_name)).getText().toString());
        assertEquals("这段数据需要核实来源", ((TextView) other.findViewById(R.id.tv_postil_out_content)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.ll_postil_out_bottom).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_postil_out_bottom).getVisibility());

        own.findViewById(R.id.ll_postil_out_bottom).performClick();
        JSONObject del = handlerCall(web);
        assertEquals("postilDelData", del.getString("method"));
        JSONObject arg = new JSONObject(del.getString("arg"));
        assertEquals("S1", arg.getString("data"));
        assertEquals("P2", arg.getString("extra"));
        call(web, "delPostilSuccess", "{\"data\":\"1\"}", null);
        waitUntil(() -> "删除批注成功".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void voiceNoteRowShowsItsLengthAndPlays() {
        String audio = "http://app.example:9116/file/download?id=9&name=v.amr";
        State state = server.state();
        synchronized (state) {
            JsonObject o = new JsonObject();
            o.addProperty("signId", "S9");
            o.addProperty("uuid", "P9");
            o.addProperty("comment", "");
            o.addProperty("audio", audio);
            o.addProperty("time", 5);
            o.addProperty("actorUuid", "cb10002");
            state.postils.add(o);
        }
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        call(web, "postilOutData", "{\"data\":\"S9\",\"extra\":\"" + DETAIL + "\"}", null);
        RecyclerView rv = listShown();
        View voice = row(rv, 1);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.ll_postil_out_voice).getVisibility());
        assertEquals("5S", ((TextView) voice.findViewById(R.id.tv_postil_out_second)).getText().toString());
        VoiceImageView bar = voice.findViewById(R.id.iv_postil_out_voice);
        bar.performClick();
        idle();
        assertTrue(((AnimationDrawable) bar.getDrawable()).isRunning());
    }

    @Test
    public void rulesOfTheNoteDialogs() throws Exception {
        select("春耕", "添加批注");
        EditText text = ShadowDialog.getLatestDialog().findViewById(R.id.et_postil_insert_txt);
        text.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(30, text.getText().length());
        assertEquals("最多输入30字", ShadowToast.getTextOfLatestToast());
        text.setText("");
        text.append("批注");
        text.append("\uD83D\uDE00");
        assertEquals("批注", text.getText().toString());
        assertEquals("只能输入汉字、字母、数字", ShadowToast.getTextOfLatestToast());

        call(web, "inPostilSuccess", "{\"data\":\"0\"}", null);
        idle();
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
        call(web, "postilOutData", "{\"data\":\"1\"}", null);
        idle();
        assertEquals("图片不能添加批注", ShadowToast.getTextOfLatestToast());

        call(web, "postilAritcle", "{\"data\":\"2\"}", null);
        call(web, "postilOutData", "{\"data\":\"S1\",\"extra\":\"" + DETAIL + "\"}", null);
        RecyclerView rv = listShown();
        assertEquals(View.GONE, ((View) rv.getParent()).getRootView().findViewById(R.id.tv_postil_out_publish).getVisibility());
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.ll_postil_out_bottom).getVisibility());
        call(web, "delPostilSuccess", "{\"data\":\"0\"}", null);
        waitUntil(() -> "删除批注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rv.getAdapter().getItemCount());
    }
}

package com.quavator.rm.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.quavator.rm.R;
import com.quavator.rm.ui.ChooseMediaFile;
import com.quavator.rm.ui.FileViewActivity;
import com.quavator.rm.ui.PictureViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

/** Media for the 5+ page (ChooseMediaFile), the picture viewer and the document preview. */
public class MediaTest extends OldTestBase {

    /** The device's media store: one audio file. */
    public static class AudioStore extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private File file(String name, String content) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** The page asks for media of a type; returns the ChooseMediaFile screen. */
    private Activity choose(int type) {
        exec(shell, "chooseMediaFiles", "{\"type\":" + type + ",\"filePathId\":\"5\",\"fileData\":{\"topicId\":\"301\"}}");
        Intent intent = nextStarted();
        assertEquals(ChooseMediaFile.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseMediaFile.class, intent).setup().get();
    }

    /** The system picker answers the picker screen with these files. */
    private static void pick(Activity picker, File... files) {
        ShadowActivity.IntentForResult ask = shadowOf(picker).getNextStartedActivityForResult();
        Intent data = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            data.setClipData(clip);
        }
        shadowOf(picker).receiveResult(ask.intent, Activity.RESULT_OK, data);
    }

    private String uploaded(int index, String key) {
        return locked(() -> server.state().oldFiles.get(index).get(key).getAsString());
    }

    @Test
    public void imagesAndAVideoArePickedUploadedAndHandedToThePage() throws Exception {
        login("10001");
        choose(1);
        PhotoSelectActivity gallery = Robolectric.buildActivity(PhotoSelectActivity.class, nextStarted()).setup().get();
        pick(gallery, file("a&b #1.jpg", "A"), file("b.jpg", "BB"));
        waitUntil(() -> evaluated(shell, "loadUploadData("));
        String js = web(shell).evaluated.stream().filter(s -> s.startsWith("loadUploadData(")).findFirst().get();
        assertTrue(js, js.contains("\"code\":0") && js.contains("\"type\":1") && js.contains("\"parent_id\":\"5\"") && js.contains("\"topicId\":\"301\""));
        assertTrue(js, js.contains("\"file_name\":\"a&b #1.jpg\""));
        assertEquals(2, (int) locked(() -> server.state().oldFiles.size()));

        web(shell).evaluated.clear();
        Activity chooser = choose(2);
        ShadowActivity.IntentForResult ask = shadowOf(chooser).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, ask.intent).setup().get();
        pick(picker, file("c.mp4", "video"));
        shadowOf(chooser).receiveResult(ask.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> evaluated(shell, "loadUploadData("));
        assertTrue(web(shell).evaluated.get(0).contains("\"type\":2"));
        assertEquals("c.mp4", uploaded(2, "name"));
        assertEquals("video", new String(Base64.getDecoder().decode(uploaded(2, "data")), StandardCharsets.UTF_8));
    }

    @Test
    public void failedAudioUploadTellsThePageAndOffersARetry() throws Exception {
        login("10001");
        AudioStore.path = file("d.amr", "voice").getPath();
        Robolectric.setupContentProvider(AudioStore.class, "media");
        server.stop();
        Activity chooser = choose(3);
        ShadowActivity.IntentForResult ask = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, ask.intent.getAction());
        shadowOf(chooser).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/audio/media/1")));
        waitUntil(() -> evaluated(shell, "loadUploadData("));
        assertEquals("loadUploadData({\"code\":1})", web(shell).evaluated.get(web(shell).evaluated.size() - 1));
        assertEquals("请求中断，是否重试", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void longPressSavesThePicture() throws Exception {
        locked(() -> {
            JsonObject f = new JsonObject();
            f.addProperty("data", Base64.getEncoder().encodeToString("JPEG".getBytes(StandardCharsets.UTF_8)));
            return server.state().oldFiles.add(f);
        });
        Intent intent = new Intent(app, PictureViewActivity.class).putExtra("picUrl", "http://im.example:9007/commandSys-Im/file/get?id=0&name=x.jpg");
        PictureViewActivity view = Robolectric.buildActivity(PictureViewActivity.class, intent).setup().get();
        view.findViewById(R.id.picture_view_iv).performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.save_photo).performClick();
        waitUntil(() -> "图片已经保存到本地".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "myapp").listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertEquals("JPEG", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void documentPreviewShowsALocalFileAndDownloadsARemoteOne() throws Exception {
        File local = file("报告.pdf", "12345");
        FileViewActivity view = Robolectric.buildActivity(FileViewActivity.class,
                new Intent(app, FileViewActivity.class).putExtra("fileName", "报告.pdf").putExtra("path", local.getPath())).setup().get();
        assertEquals("报告.pdf（5 B）", text(view));

        locked(() -> {
            JsonObject f = new JsonObject();
            f.addProperty("data", Base64.getEncoder().encodeToString("abc".getBytes(StandardCharsets.UTF_8)));
            return server.state().oldFiles.add(f);
        });
        FileViewActivity remote = Robolectric.buildActivity(FileViewActivity.class, new Intent(app, FileViewActivity.class)
                .putExtra("fileName", "plan.docx").putExtra("path", "http://im.example:9007/commandSys-Im/file/get?id=0&name=plan.docx")).setup().get();
        waitUntil(() -> text(remote).endsWith(".docx（3 B）"));
    }

    private static String text(Activity a) {
        TextView t = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.file_layout)).getChildAt(0)).getChildAt(0);
        return t.getText().toString();
    }
}

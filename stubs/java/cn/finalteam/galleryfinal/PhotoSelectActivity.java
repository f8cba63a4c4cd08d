// Stand-in for GalleryFinal (cn.finalteam.galleryfinal, not served): the picker screen. It asks the system
// picker (ACTION_GET_CONTENT, image/*, multiple) and hands at most maxSize picked files to the callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, GalleryFinal.maxSize > 1);
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<PhotoInfo> list = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri u : uris) {
                String path = path(u);
                if (path != null && list.size() < GalleryFinal.maxSize) list.add(new PhotoInfo(path));
            }
        }
        GalleryFinal.OnHanlderResultCallback cb = GalleryFinal.callback;
        finish();
        if (cb == null) return;
        if (list.isEmpty()) cb.onHanlderFailure(GalleryFinal.requestCode, "没有选择图片");
        else cb.onHanlderSuccess(GalleryFinal.requestCode, list);
    }

    private String path(Uri u) {
        if ("file".equals(u.getScheme())) return u.getPath();
        try (Cursor c = getContentResolver().query(u, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }
}

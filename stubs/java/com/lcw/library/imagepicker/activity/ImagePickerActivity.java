// Stand-in for lcw ImagePicker (com.lcw.library.imagepicker, not served): the picker screen. It asks the system
// picker (ACTION_GET_CONTENT with the media type) and returns the picked file paths as "selectItems".
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

public class ImagePickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(getIntent().getStringExtra("type"))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra("single", false)), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> items = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) add(items, data.getClipData().getItemAt(i).getUri());
            } else if (data.getData() != null) {
                add(items, data.getData());
            }
        }
        if (items.isEmpty()) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putExtra("selectItems", items));
        finish();
    }

    private void add(ArrayList<String> items, Uri u) {
        if ("file".equals(u.getScheme())) {
            items.add(u.getPath());
            return;
        }
        try (Cursor c = getContentResolver().query(u, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) items.add(c.getString(0));
        }
    }
}

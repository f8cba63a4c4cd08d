// Stand-in for lcw ImagePicker (com.lcw.library.imagepicker, not served): a picker. start() opens
// ImagePickerActivity for a result; the caller gets RESULT_OK with the picked file paths in the
// ArrayList<String> extra "selectItems", as ImagePicker returns them.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();
    private boolean showImage = true, showVideo = true, singleType;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        return this;
    }

    public ImagePicker showImage(boolean show) {
        showImage = show;
        return this;
    }

    public ImagePicker showVideo(boolean show) {
        showVideo = show;
        return this;
    }

    public ImagePicker setSingleType(boolean single) {
        singleType = single;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader loader) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        String type = showImage && showVideo ? "*/*" : showVideo ? "video/*" : "image/*";
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class).putExtra("type", type)
                .putExtra("single", singleType), requestCode);
    }
}

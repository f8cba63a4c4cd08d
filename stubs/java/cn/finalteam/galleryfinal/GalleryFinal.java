// Stand-in for GalleryFinal (cn.finalteam.galleryfinal, not served): a picker. openGalleryMuti opens
// PhotoSelectActivity, which asks the system picker for up to maxSize images and hands the picked files to the
// callback (onHanlderSuccess), as GalleryFinal does.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static CoreConfig config;
    static OnHanlderResultCallback callback;
    static int requestCode, maxSize;

    public static void init(CoreConfig coreConfig) {
        config = coreConfig;
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        if (config == null) {
            if (callback != null) callback.onHanlderFailure(requestCode, "GalleryFinal未初始化");
            return;
        }
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.maxSize = maxSize;
        GalleryFinal.callback = callback;
        config.context.startActivity(new Intent(config.context, PhotoSelectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

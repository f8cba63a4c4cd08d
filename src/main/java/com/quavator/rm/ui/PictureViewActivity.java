/*
 * Full-screen viewer for a single picture passed as picUrl, which the launching intent must
 * supply. Web URLs load through ImageLoader directly and anything else is loaded as a local file
 * path; tapping the picture closes the screen. Long-pressing a web picture opens a bottom popup
 * whose save action downloads the URL on a pool thread into a folder on external storage. The
 * download then posts code 1 or 2 to the main-thread handler, which records the saved path and
 * shows a toast.
 */
package com.quavator.rm.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.util.MyToast;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.util.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class PictureViewActivity extends FragmentActivity implements View.OnClickListener{

    private ImageView pic_view_iv;
    private DisplayImageOptions options;
    private String picUrl;
    private PopupWindow picOnLongClickPop;
    private TextView savePicTv;
    /**
     * Path of the last saved copy, set by the handler only after a successful save.
     */
    private String localPath=null;
    /**
     * Save folder, a fixed subfolder of external storage computed once when the activity is
     * created.
     */
    private String dir= Environment.getExternalStorageDirectory().toString()+"/myapp/";
    /**
     * Name of the file being saved. The worker thread writes it, and the handler reads it to build
     * localPath.
     */
    private String dFile=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addAllActivity(this);
        setContentView(R.layout.activity_picture_view);
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);

        pic_view_iv = findViewById(R.id.picture_view_iv);
        picUrl = getIntent().getStringExtra("picUrl");
        /**
         * 图片显示，加载的构建
         */
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // Local paths need the file scheme prefix for ImageLoader. Both branches use options that
        // cache in memory and on disk and decode in RGB_565 at 2 bytes per pixel.
        if (picUrl.startsWith("http")){
            ImageLoader.getInstance().displayImage(picUrl, pic_view_iv, options);
        }else{
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(picUrl), pic_view_iv, options);
        }

        pic_view_iv.setOnClickListener(this);
        pic_view_iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only web pictures offer saving. A long press on a local picture is still
                // consumed by returning true, so no click fires after it.
                if (picUrl.startsWith("http")) {
//                    保存图片
                    showPopupWindow();
                }
                return true;
            }
        });
    }

    private void showPopupWindow() {
        View picLongClickPopView = LayoutInflater.from(this).inflate(R.layout.pic_long_click_pop, null);
        // A new popup is created on each long press. The save item's listener is this activity, so
        // its click lands in onClick.
        picOnLongClickPop = new PopupWindow(picLongClickPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        picOnLongClickPop.setContentView(picLongClickPopView);

        savePicTv = picLongClickPopView.findViewById(R.id.save_photo);
        savePicTv.setOnClickListener(this);
        View v = LayoutInflater.from(this).inflate(R.layout.activity_chart,null);
        picOnLongClickPop.setFocusable(false);
        picOnLongClickPop.setOutsideTouchable(true);
        // Anchored to the picture view's window and pinned to the bottom edge.
        picOnLongClickPop.showAtLocation(pic_view_iv, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picture_view_iv:
                finish();
                break;
            case  R.id.save_photo:
                // The popup closes before the download starts. All network and file work runs on
                // the shared pool rather than the UI thread.
                picOnLongClickPop.dismiss();

                Runnable saveFile = new Runnable() {
                    @Override
                    public void run() {
                        try {

                            URL url = new URL(picUrl);
                            Log.e("PictureViewActivity",picUrl);

                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.connect();
                            conn.getContentLength();
                            InputStream is = conn.getInputStream();

                            File file = new File(dir);
//						文件不存在，创建目录
                            if (!file.exists()) {
                                // mkdir makes only the last folder level; if it cannot be made,
                                // opening the stream below fails and code 2 is sent.
                                file.mkdir();
                            }

//						取得文件名
                            String name = picUrl.substring(picUrl.lastIndexOf("/") + 1);
                            // The saved name is the current time in millis plus the URL's
                            // extension, so ".../a/photo.jpg" gives "<millis>.jpg"; a name without
                            // a dot gets no extension.
                            dFile = new Date().getTime() + (name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "");
                            File r = new File(dFile);
                            File target = new File(dir + r);
                            // The target must resolve to a path inside the save folder; otherwise
                            // the input is closed and the IOException reports the save as failed.
                            if (!target.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                                is.close();
                                throw new IOException("Invalid file name: " + dFile);
                            }
                            try {
                                FileOutputStream fos = new FileOutputStream(target);
                                try {
                                    byte[] buff = new byte[1024];
                                    int len = 0;
                                    while ((len = is.read(buff)) > 0) {
                                        fos.write(buff, 0, len);
                                    }
                                } finally {
                                    // The inner finally closes the output even if a read or write
                                    // fails; the outer one always closes the input and drops the
                                    // connection.
                                    fos.close();
                                }
                                // A zero delay queues success to the main thread at once, before
                                // the outer finally runs.
                                handler.sendEmptyMessageDelayed(1, 0);
                            } finally {
                                is.close();
                                conn.disconnect();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure, from a malformed URL to a write error, becomes code 2.
                            handler.sendEmptyMessage(2);
                        }

                    }
                };
                ThreadManager.THREAD_POOL_EXECUTOR.execute(saveFile);

                break;
        }
    }

    /**
     * Created on the main thread, so it turns worker-thread results into toasts there and sets
     * localPath only on success.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what ==1) {
                localPath =  dir + dFile;
                MyToast.toast(PictureViewActivity.this, "图片已经保存到本地");
            } else if (msg.what == 2) {
                MyToast.toast(PictureViewActivity.this, "图片保存失败");
            }
        };
    };

}

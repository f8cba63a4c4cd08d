/*
 * Launches third-party screens to pick, capture and crop images and videos, and sends local files
 * to an upload server. Picker, camera and crop results come back to the calling activity's
 * onActivityResult under the request code each method passes. Those are instance methods reached
 * through the lazily built singleton. The upload methods are static. Each hands a file or a list
 * of paths to OkHttpUtil and passes the raw response body or a localized retry message to a
 * ResultCallback, with failedStatus deciding which.
 */
package com.quavator.rm.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.CompressionPredicate;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.quavator.rm.R;
import com.quavator.rm.common.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OssUtils {
    /**
     * Volatile so that a thread reading the field without the lock in getInstance sees a fully
     * constructed instance, never a half-initialised one.
     */
    private static volatile OssUtils ossUtils;

    private OssUtils() {
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static OssUtils getInstance() {
        if (ossUtils == null) {
            synchronized (OssUtils.class) {
                if (ossUtils == null) {
                    ossUtils = new OssUtils();
                }
            }
        }
        return ossUtils;
    }

    /**
     * 裁剪
     */
    private void startUCrop(AppCompatActivity activity, String sourcePath) {
        // The output file is named by the current time in milliseconds inside the app cache
        // directory, so successive crops write separate files instead of overwriting one another.
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(sourcePath)), destinationUri);
        UCrop.Options options = new UCrop.Options();
        // UCrop takes one gesture set per bottom tab, in tab order: scale only, rotate only, then
        // all gestures.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.white));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.txt_main_color));
        // Free-style cropping lets the user drag the crop frame to any shape rather than a locked
        // ratio.
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        // Without a request code, UCrop reports back to the activity under its own default crop
        // request code.
        uCrop.start(activity);
    }

    /**
     * 裁剪
     */
    private void startUCrop(AppCompatActivity activity, String sourcePath, int REQUEST_CODE) {
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(sourcePath)), destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.white));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.txt_main_color));
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        // Same setup as the two-argument variant, but the result arrives under the caller's
        // request code, so one activity can tell several crop flows apart.
        uCrop.start(activity, REQUEST_CODE);
    }

    /**
     * 裁剪
     */
    private void startUCropWithRatio(AppCompatActivity activity, String sourcePath, float x, float y) {
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(sourcePath)), destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.white));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.txt_main_color));
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        // Sets the initial frame ratio as x:y, for example 1 and 1 for a square or 16 and 9 for
        // widescreen.
        uCrop.withAspectRatio(x, y);
        uCrop.start(activity);
    }

    /**
     * 裁剪
     */
    private void startUCropWithRatio(AppCompatActivity activity, String sourcePath, float x, float y, int REQUEST_CODE) {
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(sourcePath)), destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.white));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.txt_main_color));
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        uCrop.withAspectRatio(x, y);
        uCrop.start(activity, REQUEST_CODE);
    }

    /**
     * Suppresses the lint warning about an ignored return value from the builder chain.
     */
    @SuppressLint("CheckResult")
    public void lubanCompress(Context context, String filePath, ResultCallback resultCallback) {
        // Files smaller than the ignoreBy threshold are passed through rather than recompressed.
        Luban.with(context).load(filePath).ignoreBy(10240).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // A false return excludes the path from compression: empty paths, and GIFs matched
                // case-insensitively so "a.GIF" counts, are left as they are.
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<LocalMedia> list) {
            }

            @Override
            public void onError(Throwable e) {
            }

        }).launch();
    }

    /**
     * 打开相机
     */
    public void openCamera(final Activity activity) {
        // Opens the camera for still images only, then crops free-style and compresses the shot.
        // cutOutQuality(50) sets the crop output quality at 50 on a 0 to 100 scale. The result
        // arrives under request code 909.
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine()).enableCrop(true)
                .freeStyleCropEnabled(true)
                .compress(true)
                .cutOutQuality(50)
                .scaleEnabled(true)
                .forResult(909);
    }

    /**
     * 根据Type和页面传值不同打开相册
     */
    public void requestPictureSelector(final Activity activity, int type, final int maxSelectNum, final boolean hideControls, final int maxSelectVideo, boolean enableCrop) {
        // Logs every argument so a picker opened with unexpected limits can be traced from the
        // log.
        WgLog.i("OssUtils", "OssUtils.requestPictureSelector(OssUtils.java:214):" + type + "--" + maxSelectNum + "--" + hideControls + "--" + enableCrop + "--" + maxSelectVideo);
        // type is a PictureMimeType selection such as ofImage(). At least one item must be chosen,
        // at most maxSelectNum. Videos are limited to between 1 and maxSelectVideo seconds. The
        // result returns under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(activity)
                .openGallery(type)//选择类型
                .theme(R.style.picture_white_style)//主题样式
                .isWeChatStyle(false)//是否WeChat样式
                .isCamera(true)//显示相机按钮
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .videoMaxSecond(maxSelectVideo)//秒
                .videoMinSecond(1)//秒
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .isPreviewImage(true)// 是否可预览图片
                .isEnablePreviewAudio(false)// 是否可播放音频
                .isGif(false)// 是否显示gif图片
                .isEnableCrop(enableCrop)// 是否裁剪
                .freeStyleCropEnabled(true)//拖动图片
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(false)//原图
                .cutOutQuality(90)// 裁剪输出质量
                .scaleEnabled(true)//缩放图片
                .circleDimmedLayer(false)// 是否圆形裁剪
                .hideBottomControls(hideControls)// 是否隐藏底部控制栏
                .minimumCompressSize(10 * 1024)// 小于 10kb 的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 根据Type和页面传值不同打开相册
     */
    public void requestPictureSelector(final Activity activity, int type, final int maxSelectNum, final boolean hideControls, final int maxSelectVideo, boolean enableCrop, int recordVideoSecond) {
        WgLog.i("OssUtils", "OssUtils.requestPictureSelector(OssUtils.java:214):" + type + "--" + maxSelectNum + "--" + hideControls + "--" + enableCrop + "--" + maxSelectVideo);
        // Unlike the six-argument overload, this chain disables video preview, turns on
        // compression at quality 60 and limits in-picker recording to recordVideoSecond seconds.
        // Everything else, including the request code, is the same.
        PictureSelector.create(activity)
                .openGallery(type)//选择类型
                .theme(R.style.picture_white_style)//主题样式
                .isWeChatStyle(false)//是否WeChat样式
                .isCamera(true)//显示相机按钮
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .videoMaxSecond(maxSelectVideo)//秒
                .videoMinSecond(1)//秒
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)
                .isEnablePreviewAudio(false)// 是否可播放音频
                .isGif(false)// 是否显示gif图片
                .isEnableCrop(enableCrop)// 是否裁剪
                .freeStyleCropEnabled(true)//拖动图片
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(false)//原图
                .isCompress(true)// 是否压缩
                .compressQuality(60)// 压缩质量
                .minimumCompressSize(10 * 1024)// 小于 10kb 的图片不压缩
                .cutOutQuality(90)// 裁剪输出质量
                .scaleEnabled(true)//缩放图片
                .circleDimmedLayer(false)// 是否圆形裁剪
                .hideBottomControls(hideControls)// 是否隐藏底部控制栏
                .minimumCompressSize(10 * 1024)// 小于 10kb 的图片不压缩
                .recordVideoSecond(recordVideoSecond)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Uploads one file to the fixed single-file endpoint. Progress callbacks are received but not
     * acted on.
     */
    @SuppressLint("CheckResult")
    public static void upDataFile(final Context context, File file, final ResultCallback<String> callBack) {
        OkHttpUtil.postFile("http://upload.example:9118/file/fileUpload", new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no network or a timeout reach the caller only as a
                // generic localized retry message, and only when a callback was given.
                if (callBack != null) {
                    callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status check runs first, so the body of an HTTP error response is never
                // handed to onSuccess.
                if (response != null) {
                    if (failedStatus(context, response, callBack)) {
                        return;
                    }
                    // string() reads and consumes the whole body, so it can be called only once
                    // per response. The text goes to the caller unparsed.
                    String body = response.body().string();
                    if (callBack != null) {
                        callBack.onSuccess(body);
                    }
                }
            }
        }, file);
    }

    @SuppressLint("CheckResult")
    public static void upDataFiles(final Context context, List<String> files, final ResultCallback<String> callBack) {
        // Sends a list of local paths in a single request to the multi-file endpoint. The response
        // is handled the same way as for a single upload.
        OkHttpUtil.postFiles("http://upload.example:9118/file/filesManyUpload", new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure reports the same generic message, regardless of how many
                // of the files were already sent.
                if (callBack != null) {
                    callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    if (failedStatus(context, response, callBack)) {
                        return;
                    }
                    String body = response.body().string();
                    if (callBack != null) {
                        callBack.onSuccess(body);
                    }
                }
            }
        }, files);
    }

    @SuppressLint("CheckResult")
    public static void commonUpDataFile(final Context context, String url, File file, final ResultCallback<String> callBack) {
        // Same flow as upDataFile, but the caller chooses the target URL.
        OkHttpUtil.postFile(url, new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    if (failedStatus(context, response, callBack)) {
                        return;
                    }
                    String body = response.body().string();
                    if (callBack != null) {
                        callBack.onSuccess(body);
                    }
                }
            }
        }, file);
    }

    @SuppressLint("CheckResult")
    public static void UpDataVoiceFile(final Context context, String url, File file, final ResultCallback<String> callBack) {
        // Uses OkHttpUtil's voice-specific post for the file and the caller's URL. Response
        // handling matches the other uploads.
        OkHttpUtil.postVoiceFile(url, new OkHttpUtil.ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure gives the caller the same generic retry message the other
                // uploads use.
                if (callBack != null) {
                    callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status ends here through failedStatus. Only a successful response
                // reaches the body read below.
                if (response != null) {
                    if (failedStatus(context, response, callBack)) {
                        return;
                    }
                    String body = response.body().string();
                    if (callBack != null) {
                        callBack.onSuccess(body);
                    }
                }
            }
        }, file);
    }

    /** An HTTP error status is reported to the caller as a failure, not as an uploaded file. */
    private static boolean failedStatus(Context context, Response response, ResultCallback<String> callBack) {
        // isSuccessful() is true only for status codes 200 to 299.
        if (response.isSuccessful()) {
            return false;
        }
        // Closing the unread response releases its connection, since the caller returns at once
        // and never closes it.
        response.close();
        if (callBack != null) {
            callBack.onFail(context.getResources().getString(R.string.common_error_and_retry_after));
        }
        return true;
    }
}

/*
 * Lets the user pick images, one video or one audio file, uploads each picked file to a media
 * server as a multipart POST, and hands the server's JSON replies to a web page by calling
 * loadUploadData in the web view held by MyPandoraEntryActivity. onCreate reads the user and group
 * ids from preferences and the topic and parent ids from the intent, builds the dialogs, then
 * initJump opens the picker chosen by the "type" extra. Picked files arrive either through the
 * gallery callback or through onActivityResult; every upload URL is built from the same stored
 * ids. Image uploads run on a thread pool and report only once every file has succeeded, while
 * video and audio send a single request. Any failure reports code 1 and shows failDialog, whose
 * retry button runs initJump again from the start.
 */
package com.quavator.rm.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.aliyun.qupaiokhttp.HttpRequest;
import com.aliyun.qupaiokhttp.RequestParams;
import com.aliyun.qupaiokhttp.StringHttpRequestCallback;
import com.aliyun.svideo.base.widget.ProgressDialog;
import com.lcw.library.imagepicker.ImagePicker;
import com.quavator.rm.util.GlideLoader;
import com.quavator.rm.util.NetUtil;
import com.quavator.rm.util.ThreadManager;
import com.quavator.rm.vue.MyPandoraEntryActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseMediaFile extends Activity {
    /**
     * Also becomes the "type" field of the success payload sent to the page (1, 2 or 3), so the
     * page can tell which picker produced the data.
     */
    private int type = 1;//选择的类型 1：图片 2：视频 3：音频
    /**
     * userid, group_id and uid come from the "userInfo" preferences and default to an empty string
     * when a key is missing; all three go unencoded into every upload URL.
     */
    private String userid;
    private String group_id;
    private String uid;
    /**
     * parent_id and topicId come from intent extras; if an extra is absent the value is null and
     * StringBuffer.append writes the text "null" into the query.
     */
    private String parent_id;
    private String topicId;
    /**
     * Rebuilt by initFailDialog each time a retry fails for lack of network, so this field always
     * points at the dialog currently in use.
     */
    private AlertDialog failDialog = null;
    private ProgressDialog progressDialog = null;
    private int mProgress = 0;
    /**
     * Holds the path of the video taken from the picker result, which is then passed to
     * upLoadVideo.
     */
    private String mVideoPath = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1, so an intent without the extra opens the image gallery.
        type = getIntent().getIntExtra("type",1);
        /*获取使用者信息*/
        SharedPreferences userInfo = this.getSharedPreferences(
                "userInfo", MODE_PRIVATE);
        userid = userInfo.getString("cbUserId", "");
        group_id = userInfo.getString("cbGroupId", "");
        uid = userInfo.getString("uid", "");
        parent_id = getIntent().getStringExtra("parent_id");
        topicId = getIntent().getStringExtra("topicId");
        // initFailDialog must run first, because the next line calls a method on failDialog and
        // would throw a NullPointerException if the field were still null.
        initFailDialog();
        failDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(0);
        // Opening the picker is the last step, after the ids and both dialogs exist, because every
        // result path reads them.
        initJump();
    }

    /**
     * Builds the modal retry prompt; with setCancelable(false) the back key cannot close it, so
     * the user has to pick retry or close.
     */
    private void initFailDialog() {
        failDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setPositiveButton(
                        "是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only network states 0 and 1 count as online; in that case the
                                // whole pick-and-upload flow restarts through initJump, and files
                                // uploaded before the failure are not reused.
                                if (NetUtil.getNetWorkState(ChooseMediaFile.this) == 1 || NetUtil.getNetWorkState(ChooseMediaFile.this) == 0) {
                                    failDialog.dismiss();
                                    initJump();
                                } else {
                                    Toast.makeText(ChooseMediaFile.this, "网络中断，请开启网络", Toast.LENGTH_LONG).show();
                                    // The button press closes the current dialog, so a fresh one
                                    // is built and shown to keep the prompt on screen until the
                                    // network returns or the user gives up.
                                    initFailDialog();
                                    failDialog.show();
                                }
                            }
                        })
                .setNegativeButton("否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                failDialog.dismiss();
                                // Closing the activity after a failure leaves the page with the
                                // code 1 payload that setData already sent.
                                finish();
                            }
                        })
                .setTitle("提示:")
                .setMessage("请求中断，是否重试")
                .create();
    }

    /**
     * Starts the picker matching type; the results come back through mOnHanlderResultCallback for
     * images and through onActivityResult with request code 12 or 13 for video and audio. A type
     * other than 1, 2 or 3 opens nothing.
     */
    private void initJump() {
        switch (type){
            case 1:
                GalleryFinal.openGalleryMuti(11,9, mOnHanlderResultCallback);
                break;
            case 2:
                // Set up to show videos only, with no camera entry and single selection; the
                // chosen paths come back in the "selectItems" extra under request code 12.
                ImagePicker.getInstance().setTitle("选择视频")
                        .showCamera(false)
                        .showImage(false)
                        .showVideo(true)
                        .setSingleType(true)
                        .setImageLoader(new GlideLoader())
                        .start(this, 12);
                break;
            case 3:
                // Uses the system picker over external audio media; the result is a content URI
                // that onActivityResult resolves to a file path.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 13);
                break;
        }
    }

    /**
     * Handles images picked in the gallery; every PhotoInfo path gets its own upload, and all of
     * them share one result array and one payload object.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, final List<PhotoInfo> resultList) {
            // arr collects the accepted server replies and object becomes the payload; both are
            // shared by every upload callback started in the loop below.
            final JSONArray arr = new JSONArray();
            final JSONObject object = new JSONObject();
            if (resultList != null && resultList.size()>0) {
                for (int i = 0; i < resultList.size(); i++) {
                    String picPath = resultList.get(i).getPhotoPath();

                    Log.e("gdl", "picPath------" + picPath);

                    final File file = new File(picPath);
                    final StringBuffer url = new StringBuffer();
                    // category_id=1 marks the upload as an image; only the file name is
                    // URL-encoded, and the id values that follow are appended as they are.
                    url.append("http://203.0.113.10:16002/media/api/v1/data/upload?category_id=1&source=2&system=media_system&file_name=");
                    url.append(encodeParam(file.getName()));
                    url.append("&uid=");
                    url.append(userid);
                    url.append("&group_id=");
                    url.append(group_id);
                    url.append("&topicId=");
                    url.append(topicId);
                    url.append("&parent_id=");
                    url.append(parent_id);
                    url.append("&sourceUserId=");
                    url.append(uid);
                    Log.e("gdl", "httpURLConnection.getResponse()------" + url.toString());
                    final RequestParams params = new RequestParams();
                    params.addHeader("Content-Type", "text/plain");
                    params.addFormDataPart("file", file);
                    // The loop index is copied to a final local so the runnable can compute its
                    // start delay from it.
                    final int index = i;
                    // uploads are staggered by 200ms each
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // With three images, the runnables sleep 0, 200 and 400 ms before
                                // posting.
                                Thread.sleep(index * 200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            HttpRequest.post(url.toString(), params, new StringHttpRequestCallback() {
                                @Override
                                protected void onSuccess(String s) {
                                    super.onSuccess(s);
                                    Log.d("gdl", "上传image成功 " + s);
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        // optInt returns 0 when upload_status is missing, so only
                                        // an explicit 1 counts as accepted; every other reply goes
                                        // to the failure branch.
                                        if (json.optInt("upload_status") == 1) {
                                            arr.put(json);
                                            // The counter reads accepted/total, for example
                                            // "正在上传2/3" once the second of three files is
                                            // accepted.
                                            progressDialog.setMessage("正在上传" +arr.length()+"/"+resultList.size());
                                            progressDialog.show();
                                            // Completion is detected by count: with three images,
                                            // the third accepted reply makes arr.length() equal 3
                                            // and the code 0 payload is sent.
                                            if (arr.length() == resultList.size()) {

                                                object.put("data",arr);
                                                object.put("code",0);
                                                object.put("type",1);
                                                // finish() only schedules the activity to close, and
                                                // setData posts to another activity's web view, so
                                                // the payload is still delivered.
                                                finish();
                                                setData(object.toString());
                                                progressDialog.dismiss();
                                            }
                                        }else {
                                            // A rejected file sends code 1 together with the
                                            // replies accepted so far; uploads already started
                                            // keep running, and each later failure sends its own
                                            // code 1 payload and shows the dialog again.
                                            object.put("data",arr);
                                            object.put("code",1);
                                            object.put("type",1);
                                            progressDialog.dismiss();
                                            setData(object.toString());
                                            failDialog.show();
                                        }
                                    } catch (final JSONException e) {
                                        try {
                                            progressDialog.dismiss();
                                            failDialog.show();
                                            object.put("code",1);
                                            setData(object.toString());
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    super.onFailure(errorCode, msg);
                                    try {
                                        object.put("code",1);
                                        setData(object.toString());
                                        progressDialog.dismiss();
                                        failDialog.show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("gdl", "上传image失败" + ", errorCode:" + errorCode + ", msg:" + msg);
                                }
                            });
                        }

                    };
                    // Each upload runs on the shared pool, so replies can arrive in any order and
                    // arr keeps them in arrival order, not selection order.
                    ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
                }
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A gallery failure is only logged; the activity stays open with no picker and nothing
            // is sent to the page.
            Log.e("onHanlderSuccess: ",errorMsg);
        }
    };

    /**
     * Handles the results of pickers started for result; for request codes 11, 12 and 13, any
     * result other than RESULT_OK closes the activity with nothing sent to the page.
     */
    @TargetApi(19)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (requestCode == 11) {
                            // The chosen paths are read as a serialized ArrayList from the
                            // "selectItems" extra.
                            ArrayList<String> selectList  = (ArrayList<String>) data.getSerializableExtra("selectItems");

                            // The counter starts at "0/n" before any reply arrives; n is the
                            // number of selected paths.
                            progressDialog.setMessage("正在上传0/"+selectList.size());
                            progressDialog.show();
                            final JSONArray arr = new JSONArray();
                            final JSONObject object = new JSONObject();
                            // From here on this mirrors the gallery callback: one delayed upload
                            // per path, all sharing arr and object.
                            if (selectList != null && selectList.size()>0) {
                                for (int i = 0; i < selectList.size(); i++) {
                                    String picPath = selectList.get(i);

                                    Log.e("gdl", "picPath------" + picPath);

                                    final File file = new File(picPath);
                                    final StringBuffer url = new StringBuffer();
                                    url.append("http://203.0.113.10:16002/media/api/v1/data/upload?category_id=1&source=2&system=media_system&file_name=");
                                    url.append(encodeParam(file.getName()));
                                    url.append("&uid=");
                                    url.append(userid);
                                    url.append("&group_id=");
                                    url.append(group_id);
                                    url.append("&topicId=");
                                    url.append(topicId);
                                    url.append("&parent_id=");
                                    url.append(parent_id);
                                    url.append("&sourceUserId=");
                                    url.append(uid);
                                    Log.e("gdl", "httpURLConnection.getResponse()------" + url.toString());
                                    final RequestParams params = new RequestParams();
                                    params.addHeader("Content-Type", "text/plain");
                                    params.addFormDataPart("file", file);
                                    final int index = i;
                                    // The list is copied into a final local so the anonymous
                                    // callbacks can read its size for the progress text and the
                                    // completion check.
                                    final ArrayList<String> finalSelectList = selectList;
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {

                                            try {
                                                Thread.sleep(index * 200);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            HttpRequest.post(url.toString(), params, new StringHttpRequestCallback() {
                                                @Override
                                                protected void onSuccess(String s) {
                                                    super.onSuccess(s);
                                                    Log.d("gdl", "上传image成功 " + s);
                                                    try {
                                                        JSONObject json = new JSONObject(s);
                                                        if (json.optInt("upload_status") == 1) {
                                                            arr.put(json);
                                                            progressDialog.setMessage("正在上传" +arr.length()+"/"+ finalSelectList.size());
                                                            progressDialog.show();
                                                            // Same count-based completion as the gallery path:
                                                            // the payload is sent when every selected path has
                                                            // an accepted reply.
                                                            if (arr.length() == finalSelectList.size()) {

                                                                object.put("data",arr);
                                                                object.put("code",0);
                                                                object.put("type",1);
                                                                finish();
                                                                setData(object.toString());
                                                                progressDialog.dismiss();
                                                            }
                                                        }else {
                                                            object.put("data",arr);
                                                            object.put("code",1);
                                                            object.put("type",1);
                                                            progressDialog.dismiss();
                                                            setData(object.toString());
                                                            failDialog.show();
                                                        }
                                                    } catch (final JSONException e) {
                                                        try {
                                                            progressDialog.dismiss();
                                                            failDialog.show();
                                                            object.put("code",1);
                                                            setData(object.toString());
                                                        } catch (JSONException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(int errorCode, String msg) {
                                                    super.onFailure(errorCode, msg);
                                                    try {
                                                        object.put("code",1);
                                                        setData(object.toString());
                                                        progressDialog.dismiss();
                                                        failDialog.show();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Log.e("gdl", "上传image失败" + ", errorCode:" + errorCode + ", msg:" + msg);
                                                }
                                            });
                                        }

                                    };
                                    ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
                                }
                            }

                        }
                    }

                } else {
                    finish();
                }
                break;
            case 12:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (requestCode == 12) {
                            ArrayList<String> selectList  = (ArrayList<String>) data.getSerializableExtra("selectItems");
                            // Only the first path is used, matching the single-selection setting
                            // given to the video picker.
                            mVideoPath = selectList.get(0);
                            upLoadVideo(mVideoPath);
                        }
                    }

                } else {
                    finish();
                }
                break;
            case 13:
                if (resultCode == RESULT_OK) {
                    // The percentage message is shown before the path lookup; it is replaced by
                    // onProgress updates once the upload is under way.
                    progressDialog.setMessage("正在上传0%");
                    progressDialog.show();

                    Uri uri_auto = data.getData();
                    // The picked content URI is queried for the DATA column to get a file path
                    // that can be attached as a File.
                    Cursor cursor = getContentResolver().query(uri_auto, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // getColumnIndexOrThrow throws IllegalArgumentException if the
                            // provider returns no DATA column.
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                            String path_video = cursor.getString(columnIndex);

                            final File file = new File(path_video);
                            StringBuffer url = new StringBuffer();
                            // category_id=3 marks the upload as audio; the same ids are appended
                            // as in the image and video URLs, in a different order.
                            url.append("http://upload-center.example:16002/media/api/v1/data/upload?category_id=3&source=2&system=media_system&file_name=");
                            url.append(encodeParam(file.getName()));
                            url.append("&uid=");
                            url.append(userid);
                            url.append("&sourceUserId=");
                            url.append(uid);
                            url.append("&topicId=");
                            url.append(topicId);
                            url.append("&parent_id=");
                            url.append(parent_id);
                            url.append("&group_id=");
                            url.append(group_id);

                            Log.e("gdl", "httpURLConnection.getResponse()------" + url.toString());
                            RequestParams params = new RequestParams();
                            params.addHeader("Content-Type", "text/plain");
                            params.addFormDataPart("file", file);
                            // One payload object per audio upload; with a single file, the first
                            // accepted reply completes the flow.
                            final JSONObject object = new JSONObject();
                            HttpRequest.post(url.toString(), params, new StringHttpRequestCallback() {
                                @Override
                                protected void onSuccess(String s) {
                                    super.onSuccess(s);
                                    Log.d("gdl", "上传音频成功 " + s);
                                    try {
                                        JSONObject ob1 = new JSONObject(s);
                                        // On acceptance the single reply is wrapped in a
                                        // one-element array, so the page receives the same data
                                        // shape as for images, with type 3.
                                        if (ob1.optInt("upload_status") == 1) {
                                            finish();
                                            JSONArray ar = new JSONArray();
                                            ar.put(ob1);
                                            object.put("code",0);
                                            object.put("type",3);
                                            object.put("data",ar);
                                            setData(object.toString());
                                            progressDialog.dismiss();
                                        } else {
                                            object.put("code",1);
                                            setData(object.toString());
                                            progressDialog.dismiss();
                                            failDialog.show();
                                        }
                                    } catch (JSONException e) {
                                        try {
                                            object.put("code",1);
                                            setData(object.toString());
                                            progressDialog.dismiss();
                                            failDialog.show();
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onProgress(int progress, long bytesWritten, boolean done) {
                                    super.onProgress(progress, bytesWritten, done);
                                    // Shows the percentage reported by the upload, for example
                                    // "上传进度45%" at 45.
                                    progressDialog.setMessage("上传进度"+progress+"%");
                                    progressDialog.show();
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    super.onFailure(errorCode, msg);
                                    try {
                                        object.put("code",1);
                                        progressDialog.dismiss();
                                        failDialog.show();
                                        setData(object.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("gdl", "上传音频失败" + ", errorCode:" + errorCode + ", msg:" + msg);
                                }
                            });
                        }
                        // The cursor is closed once the path has been read; when the query finds
                        // no row, no upload starts and the progress dialog opened above stays on
                        // screen.
                        cursor.close();
                    }
                } else {
                    finish();
                }
                break;
        }

    }

    /**
     * Uploads one video; an empty or null path returns at once, before any dialog is shown.
     */
    private void upLoadVideo(String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            return;
        }
        progressDialog.setMessage("正在上传0%");
        progressDialog.show();

        final File file = new File(filePath);
        StringBuffer url = new StringBuffer();
        // category_id=2 marks the upload as video; the query is otherwise built like the audio
        // one.
        url.append("http://upload-center.example:16002/media/api/v1/data/upload?category_id=2&source=2&system=media_system&file_name=");
        url.append(encodeParam(file.getName()));
        url.append("&uid=");
        url.append(userid);
        url.append("&sourceUserId=");
        url.append(uid);
        url.append("&topicId=");
        url.append(topicId);
        url.append("&parent_id=");
        url.append(parent_id);
        url.append("&group_id=");
        url.append(group_id);

        Log.e("gdl", "httpURLConnection.getResponse()------" + url.toString());
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "text/plain");
        params.addFormDataPart("file", file);
        final JSONObject object = new JSONObject();
        HttpRequest.post(url.toString(), params, new StringHttpRequestCallback() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                Log.d("gdl", "上传视频成功 " + s);
                try {
                    JSONObject ob1 = new JSONObject(s);
                    // As with audio, an accepted reply is sent as a one-element data array, here
                    // with type 2.
                    if (ob1.optInt("upload_status") == 1) {
                        finish();
                        JSONArray ar = new JSONArray();
                        ar.put(ob1);
                        object.put("code",0);
                        object.put("type",2);
                        object.put("data",ar);
                        progressDialog.dismiss();
                        setData(object.toString());
                    } else {
                        object.put("code",1);
                        setData(object.toString());
                        progressDialog.dismiss();
                        failDialog.show();
                    }
                } catch (JSONException e) {
                    try {
                        object.put("code",1);
                        setData(object.toString());
                        progressDialog.dismiss();
                        failDialog.show();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
            @Override
            public void onProgress(int progress, long bytesWritten, boolean done) {
                super.onProgress(progress, bytesWritten, done);
                progressDialog.setMessage("上传进度"+progress+"%");
                progressDialog.show();
            }

            // Any failure sends code 1 without a data field, since this request's payload object
            // starts empty.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                try {
                    object.put("code",1);
                    setData(object.toString());
                    progressDialog.dismiss();
                    failDialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("gdl", "上传视频失败" + ", errorCode:" + errorCode + ", msg:" + msg);
            }
        });
    }

    /**
     * URL-encodes a value for the query string with UTF-8, for example "my photo.jpg" becomes
     * "my+photo.jpg". UTF-8 is a charset every Java platform must support, so the fallback that
     * returns the raw value is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Delivers a JSON payload to the page by running loadUploadData in MyPandoraEntryActivity's
     * static web view. If that activity or its web view is null, the payload is dropped without
     * notice.
     */
    private void setData(final String json) {
        if(MyPandoraEntryActivity.context != null &&
                MyPandoraEntryActivity.context.web != null) {
            // Posting to the web view runs the script on that view's thread, which is needed
            // because the upload callbacks may run on other threads.
            MyPandoraEntryActivity.context.web.post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    Log.e("gdl" ,"setData=" + json);
                    // The JSON text is placed directly into the call, so {"code":1} runs as
                    // loadUploadData({"code":1}) and the page gets an object, not a string.
                    // evaluateJavascript needs API 19, as the annotation above states.
                    MyPandoraEntryActivity.context.web.evaluateJavascript("loadUploadData(" + json + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.e("luck", value+"-------------------------------");
                        }
                    });
                }
            });
        }
    }
}

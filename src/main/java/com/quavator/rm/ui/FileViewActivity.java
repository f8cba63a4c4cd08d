/*
 * Shows a document in a TbsReaderView and downloads it first when the given path is an http URL.
 * onCreate takes one of three routes. A path that does not start with "http" opens in place, and a
 * file already saved under dir with the same name opens from there. Otherwise a pool thread copies
 * the URL into dir and posts what=1, and the handler then opens the saved file on the main thread;
 * a failure posts what=2 instead. Every open passes filePath and tempPath in a Bundle and calls
 * openFile only if preOpen accepts the extension from getFileType.
 */
package com.quavator.rm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.sdk.TbsReaderView;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.util.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class FileViewActivity extends BaseActivity implements TbsReaderView.ReaderCallback, View.OnClickListener {

    private LinearLayout fileLayout;
    private TbsReaderView fileVIew;
    private ImageView finishIv;
    private TextView fileTitle;
    private String fileName;  // 文件名
    private String filePath;
    private Bundle localBundle;
    private String localPath=null;
    /**
     * Download folder on external storage, used both for looking up saved copies and for new
     * downloads.
     */
    private String dir = Environment.getExternalStorageDirectory().toString()+"/myapp/";
    /**
     * Saved file name; the worker thread sets it before posting what=1, and the handler reads it.
     */
    private String dFile=null;
    /**
     * Viewer calls are made here so they run on the thread that created the handler, not on the
     * download thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                localPath = dir+dFile;
                localBundle.putString("filePath",localPath);
                localBundle.putString("tempPath",Environment.getExternalStorageDirectory()+"/TbsReaderTemp");
                // If preOpen rejects the type, openFile is not called and nothing is shown.
                if(fileVIew.preOpen(getFileType(localPath),false)){
                    fileVIew.openFile(localBundle);
                }
            } else if (msg.what == 2) {
                Toast.makeText(FileViewActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarFontUtil.setStatusBarMode(this,true,R.color.background);
        MyApplication.getInstance().addAllActivity(this);

        Intent intent = getIntent();
        fileName = intent.getStringExtra("fileName");
        filePath = intent.getStringExtra("path");
        Log.d("--",filePath);
        fileTitle.setText("文件详情");

        localBundle = new Bundle();
        // Any path not starting with "http" is treated as a local file and opened in place.
        if(!filePath.startsWith("http")){
            localBundle.putString("filePath",filePath);
            localBundle.putString("tempPath",Environment.getExternalStorageDirectory()+"/TbsReaderTemp");
            if(fileVIew.preOpen(getFileType(filePath),false)){
                fileVIew.openFile(localBundle);
            }
            return;
        }

        // A saved file with the same name under dir is reused without any network request.
        if(fileIsExists(dir+fileName)){
            localBundle.putString("filePath",dir+fileName);
            localBundle.putString("tempPath",Environment.getExternalStorageDirectory()+"/TbsReaderTemp");
            if(fileVIew.preOpen(getFileType(dir+fileName),false)){
                fileVIew.openFile(localBundle);
            }
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try{
                    URL url = new URL(filePath);
                    urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.connect();
                    urlConn.getContentLength();
                    is = urlConn.getInputStream();
                    File fileSave = new File(dir);
                    if(!fileSave.exists())
                        fileSave.mkdir();
                    // An empty fileName gives the current time in ms plus the URL's extension, for
                    // example 12345 and ".pdf" make "12345.pdf"; a name like "docs/x.docx" is cut
                    // to "x.docx". A URL with no dot makes substring(-1) throw, which ends in
                    // message 2.
                    dFile = TextUtils.isEmpty(fileName) ? new Date().getTime()+filePath.substring(filePath.lastIndexOf(".")) : new File(fileName).getName();
                    File fileP = new File(dFile);

                    // dFile is a bare name, so the File's string form equals dFile and the path is
                    // dir plus that name.
                    fos = new FileOutputStream(dir+fileP);
                    int len = 0;
                    byte[] buf = new byte[1024];
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    while ( (len=is.read(buf))>0 ){
                        fos.write(buf,0,len);
                    }

                    fos.close();
                    is.close();
                    // A delay of 0 queues the message at once, the same as sendEmptyMessage.
                    handler.sendEmptyMessageDelayed(1,0);
                }catch (Exception e){
                    e.printStackTrace();
                    // Removes the partial file so a later open does not find an incomplete copy
                    // under dir.
                    if(dFile!=null) new File(dir+dFile).delete();
                    handler.sendEmptyMessage(2);
                }finally{
                    // Closes again in case the try block threw before closing; errors from close
                    // are ignored.
                    try{ if(fos!=null) fos.close(); }catch (Exception ignored){}
                    try{ if(is!=null) is.close(); }catch (Exception ignored){}
                    if(urlConn!=null) urlConn.disconnect();
                }
            }
        };
        //开线程下载文件
        ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_file_view;
    }

    @Override
    public void initData() {
    }

    public void initView(){
        fileLayout = findViewById(R.id.file_layout);

        fileVIew = new TbsReaderView(this, this);

        // -1 is MATCH_PARENT, so the viewer fills the layout in both width and height.
        fileLayout.addView(fileVIew,-1, -1);

        finishIv = findViewById(R.id.file_view_finish);
        finishIv.setOnClickListener(this);

        fileTitle = findViewById(R.id.file_view_title);
    }


    /**
     * Events from the reader are ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }


    /**
     * 判断文件是否存在
     */
    public boolean fileIsExists(String strFile)
    {
        // Any exception while checking counts as "not found", so a null path, which makes new File
        // throw, returns false.
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }


    /**
     * Returns the text after the last dot, for example "a.report.pdf" gives "pdf"; a null or empty
     * path, or one without a dot, gives "".
     */
    private String getFileType(String strFile){
        if(TextUtils.isEmpty(strFile)) return "";
        int i = strFile.lastIndexOf('.');
        if(i <= -1) return "";
        return strFile.substring(i+1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader when the activity is destroyed.
        fileVIew.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.file_view_finish:
                finish();
                break;

        }
    }
}

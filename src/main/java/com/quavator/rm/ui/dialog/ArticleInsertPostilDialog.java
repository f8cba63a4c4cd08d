/*
 * Shows a bottom-anchored dialog for entering a short comment, either as typed text (type 0) or as
 * a voice recording (type 1), and reports the result as a string plus the type through
 * onDialogClickListener. In text mode, the publish button checks for non-empty input, dismisses
 * the dialog and passes the text on. In voice mode, touches on the voice button go to
 * VoiceArcView, whose start, stop and cancel callbacks set successVoice and relay to the record
 * listener. The host then calls setVoiceFile, which uploads only after a successful recording and
 * reports the first returned URL.
 */
package com.quavator.rm.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quavator.rm.Bean.FilesBean;
import com.quavator.rm.R;
import com.quavator.rm.common.ResultCallback;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.util.MyLengthFilter;
import com.quavator.rm.util.OssUtils;
import com.quavator.rm.util.ToastUtil;
import com.quavator.rm.util.UIHandler;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.VoiceOprCallBack;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.view.VoiceArcView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleInsertPostilDialog implements VoiceOprCallBack {
    @BindView(R.id.tv_postil_insert_voice)
    TextView tvPostilInsertVoice;
    @BindView(R.id.tv_postil_insert_publish)
    TextView tvPostilInsertPublish;
    @BindView(R.id.iv_postil_insert_type)
    ImageView ivPostilInsertType;
    @BindView(R.id.et_postil_insert_txt)
    EditText etPostilInsertTxt;
    @BindView(R.id.v_postil_insert_voicearcview)
    VoiceArcView vPostilInsertVoicearcview;
    /**
     * Input mode: 0 is text, 1 is voice; it is sent along with every onClicked result.
     */
    private int type = 0;
    private Dialog dialog;
    private Activity activity;
    private ArticleInsertPostilDialog.onDialogClickListener mListener;
    private onDialogVisibleClickListener mVisibleOnListener;
    private onDialogRecordClickListener mRecordListener;
    private UIMyHandler handler = null;
    /**
     * Gate for setVoiceFile: stopRecord or a countdown value of 1 sets it true, and startRecord or
     * cancelRecord sets it false.
     */
    private boolean successVoice = false;
    private String voiceUrl;
    private int id;

    public ArticleInsertPostilDialog(Activity context) {
        this.activity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_article_postil_dialog, null);
        ButterKnife.bind(this, view);
        vPostilInsertVoicearcview.setOprCallback(this);
        tvPostilInsertVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vPostilInsertVoicearcview.getVisibility() == View.GONE) {
                    vPostilInsertVoicearcview.setVisibility(View.VISIBLE);
                }
            }
        });

        tvPostilInsertVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN reveals the arc view and forwards the event only if the view was hidden;
                // MOVE and UP are forwarded only while it is visible. Returning true consumes
                // every event, so this view keeps receiving the rest of the gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (vPostilInsertVoicearcview.getVisibility() == View.GONE) {
                            vPostilInsertVoicearcview.setVisibility(View.VISIBLE);
                            vPostilInsertVoicearcview.responseTouchEvent(event);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        if (vPostilInsertVoicearcview.getVisibility() == View.VISIBLE) {
                            vPostilInsertVoicearcview.responseTouchEvent(event);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        ivPostilInsertType.setOnClickListener(v -> {
            // Flips the mode: abs(0 - 1) = 1 and abs(1 - 1) = 0.
            type = Math.abs(type - 1);
            resetView();
        });

        tvPostilInsertPublish.setOnClickListener(v -> {
            // The keyboard is hidden first; empty text shows a toast and leaves the dialog open.
            Utils.hideKeyboard(tvPostilInsertPublish);
            if (TextUtils.isEmpty(etPostilInsertTxt.getText().toString())) {
                ToastUtil.showToast("请输入内容");
                return;
            }
            // Dismissing first means the visibility listener receives true before the text is
            // delivered; the text is read again before the field is cleared, so the next opening
            // starts empty.
            myDismiss();
            if (mListener != null) {
                mListener.onClicked(etPostilInsertTxt.getText().toString(), type);
            }
            etPostilInsertTxt.clearFocus();
            etPostilInsertTxt.setText("");
        });
        // Filters run in array order: the 30-character length limit applies first, then the
        // character filter below.
        etPostilInsertTxt.setFilters(new InputFilter[]{new MyLengthFilter(context, 30, "最多输入", "字"), inputFilter});

        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Publish, the back key and a touch outside all close the dialog, and each of them ends up
        // here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mVisibleOnListener != null) {
                    mVisibleOnListener.onClicked(true);
                }
            }
        });
        Window window = dialog.getWindow();

        // Full width at the bottom; the soft input is shown, and the adjust-resize mode lets the
        // keyboard push the dialog up.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The handler must exist before updateCurrentVolume or updateTimeOut post to it; resetView
        // then applies the initial text mode.
        handler = new UIMyHandler(context);
        resetView();


    }

    // Rejects input containing anything other than letters, digits, CJK characters and common punctuation
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern
                .compile("[^a-zA-Z0-9\u4e00-\u9fa5_`~!@#$%^&*() +=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\uff5e\u300a\u300b\u3008\u3009\u3014\u3015\uff3b\uff3d\u00b7\uff40\u02c7\u2022\uff5b\uff5d\u02c9\u00a8\uff0e\uff5c\u3003\u2016\u3005\u300c\u300d\u300e\u300f\u3016\u3017\u2236\uff07\uff02\uff0f\uff0a\uff06\uff3c\uff03\uff04\uff05\ufe3f\uff3f\uff0b\uff0d\uff1d\uff1c]",
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // find() scans the whole inserted source. With no disallowed character, returning null
            // keeps the input as typed. With any match, returning "" drops the entire inserted
            // chunk, so a pasted string with one disallowed character inserts nothing at all.
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            } else {
                ToastUtil.showToast("只能输入汉字、字母、数字");
            }
            return "";
        }
    };

    /**
     * Text mode focuses the field and opens the keyboard 100 ms later instead of immediately.
     * Voice mode hides the keyboard and makes publish INVISIBLE, which keeps its layout space,
     * where GONE would not.
     */
    private void resetView() {
        if (type == 0) {
            ivPostilInsertType.setImageResource(R.mipmap.icon_voice);
            etPostilInsertTxt.setVisibility(View.VISIBLE);
            etPostilInsertTxt.setFocusable(true);
            etPostilInsertTxt.setFocusableInTouchMode(true);
            etPostilInsertTxt.requestFocus();
            etPostilInsertTxt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.keyboardControl(true, activity, etPostilInsertTxt);
                }
            }, 100);
            tvPostilInsertPublish.setVisibility(View.VISIBLE);
            tvPostilInsertVoice.setVisibility(View.GONE);
        } else {
            ivPostilInsertType.setImageResource(R.mipmap.icon_keyboard);
            Utils.hideKeyboard(ivPostilInsertType);
            tvPostilInsertVoice.setVisibility(View.VISIBLE);
            etPostilInsertTxt.setVisibility(View.GONE);
            tvPostilInsertPublish.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing unless the last recording ended by stop or by countdown, or if file is null. On
     * success it parses FilesBean and passes the first URL with the current type; an empty data
     * list delivers nothing. On failure it posts the toast to the main thread.
     */
    public void setVoiceFile(File file) {
        if (!successVoice) {
            return;
        }

        if (file != null) {
            OssUtils.UpDataVoiceFile(activity, "http://app.example:9116/api/file/getUrl", file, new ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    WgLog.i("ArticleInsertPostilDialog",
                            "ArticleInsertPostilDialog.onSuccess(ArticleInsertPostilDialog.java:231):" + response);
                    FilesBean bean = new Gson().fromJson(response, FilesBean.class);
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        voiceUrl = bean.getData().get(0);
                        if (mListener != null) {
                            mListener.onClicked(voiceUrl, type);
                        }
                    }

                }

                @Override
                public void onFail(String result) {
                    WgLog.i("ArticleInsertPostilDialog", "UpDataVoiceFile onFail:" + result);
                    activity.runOnUiThread(() -> ToastUtil.showToast("语音上传失败，请重试"));
                }
            });

        }

    }


    /**
     * The visibility listener gets false after showing, which pairs with true on dismiss.
     */
    public void myShow() {
        dialog.show();
        if (mVisibleOnListener != null) {
            mVisibleOnListener.onClicked(false);
        }
    }

    public void myDismiss() {
        dialog.dismiss();
    }


    /**
     * As a static nested class, it holds no reference to the enclosing dialog, only the activity
     * passed to UIHandler.
     */
    private static class UIMyHandler extends UIHandler<Activity> {

        public UIMyHandler(Activity activity) {
            super(activity);
        }
    }


    @Override
    public void startRecord() {
        // Clearing the flag at the start keeps a file from an aborted attempt from being uploaded.
        successVoice = false;
        mRecordListener.startRecord();
    }

    @Override
    public void stopRecord() {
        successVoice = true;
        WgLog.i("ArticleInsertPostilDialog",
                "ArticleInsertPostilDialog.stopRecord(ArticleInsertPostilDialog.java:265):");
        mRecordListener.stopRecord();
    }

    @Override
    public void cancelRecord() {
        successVoice = false;
        WgLog.i("ArticleInsertPostilDialog",
                "ArticleInsertPostilDialog.cancelRecord(ArticleInsertPostilDialog.java:271):");
        mRecordListener.stopRecord();
        mRecordListener.willCancelRecord();
        vPostilInsertVoicearcview.doReset();
        vPostilInsertVoicearcview.setVisibility(View.GONE);
        tvPostilInsertVoice.setVisibility(View.VISIBLE);
    }

    /**
     * Same view reset as cancelRecord, run on the UI thread so any thread may call it;
     * successVoice is left unchanged.
     */
    public void resetVoiceView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vPostilInsertVoicearcview.doReset();
                vPostilInsertVoicearcview.setVisibility(View.GONE);
                tvPostilInsertVoice.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Each call posts a separate runnable 100 ms later carrying its own db value; nothing is
     * posted if the handler is null.
     */
    public void updateCurrentVolume(int db) {
        Runnable updateMicStatusTimer = new Runnable() {
            public void run() {
                vPostilInsertVoicearcview.newRefreshElement(db);
            }
        };
        if (handler != null) {
            handler.postDelayed(updateMicStatusTimer, 100);
        }
    }

    public void updateTimeOut(final int counter) {
        Runnable timeOutTimer = new Runnable() {
            public void run() {
                // A count of 1 marks the recording as usable, just as stopRecord does.
                if (counter == 1) {
                    successVoice = true;

                }
                vPostilInsertVoicearcview.refreshTimeOut(counter);
            }
        };
        if (handler != null) {
            handler.postDelayed(timeOutTimer, 100);
        }
    }

    /**
     * Receives false when myShow runs and true whenever the dialog is dismissed.
     */
    public interface onDialogVisibleClickListener {
        void onClicked(boolean visible);
    }

    public void setDialogVisibleOnClickListener(onDialogVisibleClickListener mListener) {
        this.mVisibleOnListener = mListener;
    }

    /**
     * Receives the typed text with type 0 from publish, or the uploaded URL with the current type
     * from setVoiceFile.
     */
    public interface onDialogClickListener {
        void onClicked(String insertTxt, int contentType);
    }

    public void setDialogOnClickListener(onDialogClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The arc-view callbacks drive startRecord and stopRecord; a cancel calls stopRecord and then
     * willCancelRecord.
     */
    public interface onDialogRecordClickListener {
        void startRecord();

        void stopRecord();

        void willCancelRecord();

        void continueRecord();
    }

    public void setDialogRecordOnClickListener(onDialogRecordClickListener mListener) {
        this.mRecordListener = mListener;
    }
}

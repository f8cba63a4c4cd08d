// Stand-in for Tencent X5's document reader (com.tencent.smtt, not served): a renderer, so a plain view. It
// takes the file (Bundle "filePath") and shows its name and size instead of rendering the document.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView text;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        text = new TextView(context);
        addView(text);
    }

    public boolean preOpen(String fileType, boolean isOnline) {
        return Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt").contains(fileType.toLowerCase());
    }

    public void openFile(Bundle bundle) {
        File f = new File(bundle.getString("filePath"));
        text.setText(f.getName() + (f.exists() ? "（" + f.length() + " B）" : ""));
    }

    public void onStop() {
    }
}

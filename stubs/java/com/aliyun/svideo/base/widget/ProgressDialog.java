// Stand-in for Aliyun short-video's progress dialog (com.aliyun, not served): the platform ProgressDialog.
package com.aliyun.svideo.base.widget;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }
}

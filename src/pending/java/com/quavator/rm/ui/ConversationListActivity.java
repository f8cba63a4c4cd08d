/*
 * Temporary: stands in for the first-commit main screen com.quavator.rm.ui.ConversationListActivity
 * (src/main/java) until it compiles; it has only the start() its callers use and shows where the
 * start stops. Delete this file when that one compiles.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ConversationListActivity extends Activity {
    public static void start(Context context, String extraMap) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        intent.putExtra("extraMap", extraMap);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("主界面（会话列表）尚未接入");
        setContentView(text);
    }
}

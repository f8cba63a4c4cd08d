/*
 * Stand-in for RongCloud CallKit's single-call screen (no media, no remote party): started with the
 * actions io.rong.intent.action.voip.SINGLEAUDIO / SINGLEVIDEO and the extras conversationType,
 * targetId and callAction, it shows whom it calls and keeps the call session until hung up.
 */
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class SingleCallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetId = getIntent().getStringExtra("targetId");
        boolean video = "io.rong.intent.action.voip.SINGLEVIDEO".equals(getIntent().getAction());
        RongCallClient.getInstance().startCall(targetId, video ? RongCallCommon.CallMediaType.VIDEO : RongCallCommon.CallMediaType.AUDIO);
        UserInfo user = RongIM.getInstance().getUserInfo(targetId);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView who = new TextView(this);
        who.setText((video ? "视频通话" : "语音通话") + "：正在呼叫 " + (user == null ? targetId : user.getName()));
        root.addView(who);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> finish());
        root.addView(hangUp);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        RongCallClient.getInstance().hangUpCall();
        super.onDestroy();
    }
}

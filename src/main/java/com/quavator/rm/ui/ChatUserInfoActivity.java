/*
 * Shows one contact's profile card. It reads the user id from the "fid" extra and posts it through
 * `NetworkUtil` with message code 1 and this activity's handler. The handler parses the reply's
 * "data" object into avatar, nickname, user name, department, email and phone. The send-message
 * button opens `ChatActivity` with the id, nickname and icon gathered here and then closes this
 * screen. If it is pressed before the reply is handled, the nickname and icon extras are null.
 */
package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quavator.rm.MyView.InfoLinearLayout;
import com.quavator.rm.MyView.PartTextView;
import com.quavator.rm.R;
import com.quavator.rm.util.StatusBarFontUtil;
import com.quavator.rm.volley.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户名片的详细信息
 */
public class ChatUserInfoActivity extends Activity {
    private ImageView finishIv,useriIcon;
    private TextView userNick;
    private LinearLayout sendMessage;

    private InfoLinearLayout department,email,tele;

    /**
     * All of these are filled by the handler from the server reply, except `friendId`, which comes
     * from the intent.
     */
    private String nick,departmentInfo,e_mail,telephone,friendName,friendId,friendIcon;
    private PartTextView username;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        StatusBarFontUtil.setStatusBarMode(ChatUserInfoActivity.this,true,R.color.colorWhite);
        initView();

        initData();
    }

    private void initData() {

        friendId = getIntent().getStringExtra("fid");
        Map<String,String> params = new HashMap<>();
        // The request carries a single "userId" parameter. The 1 passed to post is the `msg.what`
        // value the handler checks for.
        params.put("userId",friendId);
        //请求用户具体的信息
        NetworkUtil.getInstance().post(getApplicationContext(), "http://im-server.example:9007/commandSys-Im/member/getUserInfoById",params,1,handler);



    }
    /**
     * The avatar is cached in memory and on disk and drawn with rounded corners of 10. The default
     * avatar is shown while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions optionIcon = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_useravatar)
            .showImageOnLoading(R.drawable.default_useravatar)
            .showImageOnFail(R.drawable.default_useravatar)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .displayer(new RoundedBitmapDisplayer(10))
            .build();

    /**
     * The handler is created as a field during construction, so it runs `handleMessage` on the
     * thread that builds the activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only replies tagged 1 are processed; any other code is ignored.
            if(msg.what == 1){

                String oauthStr = msg.obj.toString();
                String userInfoStr = null;
                try {
                    // `getString` on a nested object returns its JSON text, which the next line
                    // parses again into an object.
                    userInfoStr = new JSONObject(oauthStr).getString("data");

                    JSONObject obj = new JSONObject(userInfoStr);
                    friendIcon = obj.getString("userIcon");
                    if(friendIcon != null){
                        ImageLoader.getInstance().displayImage(friendIcon, useriIcon, optionIcon);
                    }
                    // A JSON null nickname becomes "" here instead of the text "null".
                    friendName = obj.isNull("nick_name") ? "" : obj.getString("nick_name");

                    // `getString` throws when a key is missing, which skips all the later fields
                    // and view updates.
                    departmentInfo = obj.getString("depName");
                    telephone = obj.getString("tel");
                    e_mail = obj.getString("email");
                    nick = obj.getString("userName");

                    // The "null" checks catch JSON null values, which `getString` returns as the
                    // four-letter text "null". For example, {"tel": null} shows an empty phone
                    // row.
                    department.setInfoMsg((TextUtils.isEmpty(departmentInfo) || departmentInfo.equals("null"))? "":departmentInfo);
                    email.setInfoMsg((TextUtils.isEmpty(e_mail) || e_mail.equals("null"))? "":e_mail);
                    tele.setInfoMsg((TextUtils.isEmpty(telephone) || telephone.equals("null"))? "":telephone);
                    username.setValue((TextUtils.isEmpty(nick) || nick.equals("null")) ? "" : nick );
                    userNick.setText((TextUtils.isEmpty(friendName) || friendName.equals("null")) ? "" :  friendName);

                } catch (JSONException e) {
                    // Fields and views already set before the failing key keep their new values;
                    // the rest keep their previous ones.
                    e.printStackTrace();
                }

            }
        }
    };

    private void initView() {
        useriIcon = findViewById(R.id.user_icon);
        userNick = findViewById(R.id.user_nick);
        username = findViewById(R.id.user_name);
        department = findViewById(R.id.user_department);
        email = findViewById(R.id.user_email);
        tele = findViewById(R.id.user_tele);

        useriIcon = findViewById(R.id.user_icon);
        sendMessage = findViewById(R.id.send_message);
        finishIv = findViewById(R.id.finish);

        finishIv.setOnClickListener(onClickListener);
        sendMessage.setOnClickListener(onClickListener);
    }
   /**
    * A single listener serves both clickable views and branches on the view id.
    */
   private View.OnClickListener onClickListener = new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           switch (view.getId()){

               case R.id.send_message:
                   sendMessage();
                   break;
               case R.id.finish:
                   finish();
                   break;
           }
       }
   };



    /**
     * The arguments are whatever the handler stored, so they reflect the last parsed reply.
     * Calling `finish()` after starting the chat removes this profile from the back stack, so
     * pressing back in the chat skips it.
     */
    private void sendMessage(){
        Intent intent = new Intent(ChatUserInfoActivity.this, ChatActivity.class);
        Log.d("gdl","info="+friendId);
        intent.putExtra("friendId",friendId);
        intent.putExtra("friendName", friendName);
        intent.putExtra("friendIcon", friendIcon);
        intent.putExtra("isGroup", "1");
        intent.putExtra("topicId", "0");
        startActivity(intent);
        finish();
    }
}

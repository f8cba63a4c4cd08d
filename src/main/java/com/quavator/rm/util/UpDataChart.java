/*
 * Pulls offline chat messages from the server and stores those not already present. getLineMessage
 * posts a request tagged 200 together with handler. On status 1 the data array goes to insertData,
 * which skips fingerprints already in the chart table and saves the rest through SaveChat.
 * lineMsgCallBack then posts every fingerprint to a second endpoint tagged 201. The handler acts
 * only on 200, so the reply to that second post is ignored.
 */
package com.quavator.rm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.database.MyDatabaseHelper;
import com.quavator.rm.volley.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpDataChart {

    public SharedPreferences sharedPreferences;
    public String uid;
    public Context context;
    public MyDatabaseHelper databaseHelper;
    public SQLiteDatabase database;
    public RequestQueue queue;
    public String nickName;
    public Integer isG;
    public Integer type;
    public String TAG = "UpDataChart";

    private SaveChat saveChat = null;

    public Handler handler;

    public UpDataChart(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", null);
        databaseHelper = MyApplication.getDatabaseHelper();
        database = databaseHelper.getWritableDatabase();
        queue = MyApplication.getQueue();
        // The Handler is created without a Looper, so it binds to the constructing thread's
        // looper, and the constructor must run on a thread that has one; msg.obj must hold the
        // reply body, and bad JSON is logged and dropped.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        JSONArray array = null;
                        int status = 200;
                        try {
                            String data = msg.obj.toString();
                            JSONObject object = new JSONObject(data);
                            status = Integer.valueOf(object.getInt("status"));
                            // Only status 1 stores and reports back, and the report is sent after
                            // insertData returns, including items it skipped.
                            if (status == 1) {
                                array = object.getJSONArray("data");
                                insertData(array);
                                lineMsgCallBack(array);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

    }

    /**
     * The request body is empty; handleMessage reads the reply only when what is 200.
     */
    public void getLineMessage() {
        Map<String, String> map = new HashMap<  >();
        NetworkUtil.getInstance().post(context, "http://im.example:9007/commandSys-Im/message/getOfflineMessage", map, 200, handler);
    }


    /**
     * Joins fingerprints as the server sent them, including any # suffix: a and b build a,b, and
     * the trailing comma is then cut to give a,b. An empty array sends an empty string, and items
     * that fail to parse are left out.
     */
    public void lineMsgCallBack(JSONArray array) {
        String temp = "";
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                String msgIdtf = jsonObject.getString("fingerPrint");
                temp = temp + msgIdtf + ",";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // drop the trailing comma
        String s = temp.isEmpty() ? temp : temp.substring(0, temp.length() - 1);
        Map<String, String> map = new HashMap<String,String>();
        map.put("fingerPrintStr", s);
        NetworkUtil.getInstance().post(context, "http://im.example:9007/commandSys-Im/message/callBackOfflineMessage", map, 201, handler);
    }

    /**
     * type 11 is text
     * type 12 is image
     */
    private void insertMsg(JSONObject object, String msgIdtf) {
        // A missing utype, from_user_id or content is logged and the message is skipped; one
        // SaveChat is created on first use and reused after that.
        try {
            Integer type = object.getInt("utype");
            String fromUserId = object.getString("from_user_id");
            String msg = object.getString("content");
            if (saveChat == null) {
                saveChat = new SaveChat(context, null);
            }
            saveChat.insertChat(msgIdtf, fromUserId, msg, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the array from last to first, so the last element is stored first; a null or empty
     * array does nothing.
     */
    public void insertData(JSONArray array) {
        if (array != null && array.length() > 0) {
            for (int i = array.length() - 1; i >= 0; i--) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String msgIdtf = jsonObject.getString("fingerPrint");
                    if (msgIdtf != null && !msgIdtf.isEmpty()) {
                        // Everything from the first # on is dropped before the lookup, so abc#2
                        // becomes abc, and that stripped value is what gets stored as msgIdtf.
                        if (msgIdtf.contains("#")) {
                            Log.e(TAG, msgIdtf);
                            msgIdtf = msgIdtf.substring(0, msgIdtf.indexOf("#"));
                            Log.e(TAG, msgIdtf);
                        }
                        String querySql = "select id from chart where msgIdtf = ?";
                        // A matching chart row means the message is already stored, so it is not
                        // inserted again.
                        Cursor cursor = database.rawQuery(querySql, new String[]{msgIdtf});
                        if (cursor != null) {

                            if (!cursor.moveToNext()) {
                                insertMsg(jsonObject, msgIdtf);
                            }
                            cursor.close();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}

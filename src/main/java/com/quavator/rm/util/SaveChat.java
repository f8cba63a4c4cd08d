/*
 * Decrypts incoming chat messages and stores them in two local SQLite tables: chart holds one row
 * per message, and conversation holds one summary row per peer or group with an unread count.
 * insertChat is the entry point. It trims the message identifier, decrypts the payload and drops
 * identifiers already stored. Notice types go to upDataNotice; for the rest it resolves the
 * sender's name and icon before insertChart writes the row. The name and icon come from the
 * in-memory maps on MyPandoraEntryActivity, then the user table, then a Volley request.
 * insertChart then calls upDataConversation: directly for plain types, and from background tasks
 * for voice, video and file types. When a group's name is unknown, requestGroupInfoById caches the
 * group and calls upDataConversation again.
 */
package com.quavator.rm.util;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.database.MyContentProvider;
import com.quavator.rm.database.MyConverContentProvider;
import com.quavator.rm.database.MyDatabaseHelper;
import com.quavator.rm.ui.ChatActivity;
import com.quavator.rm.volley.DownloadUtil;
import com.quavator.rm.vue.MyPandoraEntryActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//存储聊天内容到数据库
public class SaveChat {
	/**
	 * Tag used only when logging Volley errors.
	 */
	private String TAG = SaveChat.class.getSimpleName();
	private Context context;
	/**
	 * Current user's id, read once from the "userInfo" preferences in the constructor; it fills
	 * the uid column of every row written and is concatenated into the conversation queries.
	 */
	private String uid = null;
	private SharedPreferences sharedPreferences;
	private MyDatabaseHelper databaseHelper;
	private SQLiteDatabase database;
	private String JSESSIONID = null;
	private RequestQueue queue = null;
	/**
	 * May be null. When set, its friendId decides whether an incoming message resets the unread
	 * count, and upDataNotice may finish it.
	 */
	private ChatActivity chartGUI = null;
	/**
	 * Overwritten by each insertChat call with the sender lookup result; getUserInfo fills the
	 * keys "name", "icon" and "topicId".
	 */
	private Map<String, String> fNameIcon = new HashMap<>();
    /**
     * Reads uid and the session cookie from preferences once here, so this instance keeps those
     * values even if the preferences change later.
     */
    public SaveChat(Context context, ChatActivity chartGUI){
    	this.chartGUI = chartGUI;
		this.context = context;
		sharedPreferences = context.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		uid = sharedPreferences.getString("uid",null);
		databaseHelper = MyApplication.getDatabaseHelper();
		database = databaseHelper.getWritableDatabase();
		JSESSIONID = sharedPreferences.getString("JSESSIONID","");
		queue = MyApplication.getQueue();
	}
	//data  fromUid（42,43类型等于13,23类型的fid)#toUid(如果是单聊等于fromUid)
	public void insertChat(String msgIdtf,String data,String e, int type){
		// data carries the sender id alone for types 10–19, otherwise "from#to"; e is the
		// encrypted payload; type selects both storage and notice handling.
		Log.d("gdl","接收到的消息类型"+type);
		//去掉消息标识中#之后的部分
	  if(msgIdtf.contains("#")){
		  // Only the part before the first '#' is kept. That trimmed id is used for de-duplication
		  // and for the timestamp slice taken later, so it must be at least 16 characters long.
		  msgIdtf = msgIdtf.substring(0,msgIdtf.indexOf("#"));
	  }
	  //解密
		String desCode = context.getString(R.string.des_code);
		String msgContent = null;
		try {
			// If decryption throws, the error is only printed and msgContent stays null for the
			// rest of the processing.
			msgContent = DesUtil.decrypt(e,desCode);
			Log.d("gdl","接收到的消息解密"+msgContent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		database = databaseHelper.getWritableDatabase();
      //事先进行去重的操作
		Cursor cursor = database.rawQuery("select id from chart where msgIdtf = ?",new String[]{msgIdtf});
		boolean exists = null != cursor && cursor.moveToNext();
		if(null != cursor){
			cursor.close();
		}
		if(exists){
			return;
		}
		// Only type 101 is wrapped in try/catch; exceptions from the other notice branches
		// propagate to the caller.
		if(type == 101){
             try {
            	 upDataNotice(msgContent,101,msgIdtf);
             }catch (Exception b){
               b.printStackTrace();
			 }
			return;
		}
		if(type == 102){
			upDataNotice(msgContent,102,msgIdtf);
			return;
		}
		if(type == 103){
			upDataNotice(msgContent,103,msgIdtf);
			return;
		}
		// Types 42 and 43 are passed on as 2 and 3, which upDataNotice treats as removal of a
		// group's conversation and messages.
		if(type == 42){
			upDataNotice(msgContent,2,msgIdtf);
			return;
		}
		if(type == 43){
			upDataNotice(msgContent,3,msgIdtf);
			return;
		}

		int fromUid;
		int toUid;
		// Integer division makes types 10–19 single chat, where data is the sender and the
		// receiver is the current user. For every other type data is split on '#': "57#300" gives
		// sender 57 and target 300.
		if(type/10==1){
			fromUid = Integer.valueOf(data);
			toUid = Integer.valueOf(uid);
		}else {
			String[] str = data.split("#");
			fromUid = Integer.valueOf(str[0]);
			toUid = Integer.valueOf(str[1]);
		}
          //根据id去获取用户名和头像
		fNameIcon = getUserInfo(fromUid,1);
		if(fNameIcon!= null && fNameIcon.size()>0){
			insertChart(fromUid,toUid,msgContent,type,fNameIcon,msgIdtf);
		}else {
			//去web端获取对方的名称和头像，缓存到本地
            requestUserInfoById(fromUid,toUid,msgContent,type,msgIdtf);
		}
	}

	//根据id和会话类型(1单聊,2群聊)去获取用户信息 user表
	public Map<String, String> getUserInfo(Integer id, Integer msgType){
		// Returns a map with name, icon and topicId. It is empty when nothing is found and null
		// only when the query returns no cursor. Kind 1 reads friendsMap (nickName/userIcon); any
		// other kind reads groupsMap (groupName/groupIcon/topicId).
		String userIcon = null;
		String nickName = null;
		Integer topicId = 0;
		Map<String, String> fNameIcon = new HashMap<>();
		try {
			if (msgType == 1){
              //说明是单聊
				if (MyPandoraEntryActivity.friendsMap != null && MyPandoraEntryActivity.friendsMap.size() > 0 ) {
					JSONObject data = MyPandoraEntryActivity.friendsMap.get(id);
					if (data != null) {
						nickName = data.getString("nickName");
						userIcon = data.getString("userIcon");
					}
				}

			}else{
				if (MyPandoraEntryActivity.groupsMap != null && MyPandoraEntryActivity.groupsMap.size() > 0 ) {
					JSONObject data = MyPandoraEntryActivity.groupsMap.get(id);
					if (data != null) {
						nickName = data.getString("groupName");
						userIcon = data.getString("groupIcon");
						topicId = data.getInt("topicId");
					}
				}

			}
		}catch (Exception e){
			// A missing JSON key is swallowed here, leaving nickName null so the database fallback
			// below is tried.
			e.printStackTrace();
		}



		// The isGroup column is matched against the kind as text, so 1 finds users and 2 finds
		// groups. With several matching rows the last one read wins; with none the map stays
		// empty.
		if (nickName == null || nickName.isEmpty()){//去内存中找不到就从数据库中拿
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select nickName,userIcon,topicId from user where isGroup = ? and uid = ?",new String[]{msgType.toString(),id.toString()});
			if(null==cursor){
				return null;
			}
			while (cursor.moveToNext()) {
				String nickName1 = cursor.getString(0);
				String userIcon1 = cursor.getString(1);
				Integer topicId1 = cursor.getInt(2);
				fNameIcon.put("name",nickName1);
				fNameIcon.put("icon",userIcon1);
				fNameIcon.put("topicId",String.valueOf(topicId1));
			}
			cursor.close();
		}else {
			// topicId stays 0 when the entry came from friendsMap.
			fNameIcon.put("name",nickName);
			fNameIcon.put("icon",userIcon);
			fNameIcon.put("topicId",String.valueOf(topicId));
		}



		return fNameIcon;
	}

	//存储聊天记录到数据库
	private void insertChart(int fromUid, int toUid, String msgContent, Integer msgType, Map<String,String> fNameIcon, String msgIdtf){
		// The background tasks below capture these values and add the content fields before
		// inserting them.
		ContentValues values = new ContentValues();
		// Takes the characters from length−16 up to length−3. For a 20-character id that is
		// substring(4,17), 13 characters, later parsed as a Long in upDataConversation.
		String timeTamp = msgIdtf.substring(msgIdtf.length() - 16,msgIdtf.length() - 3);
        // Image payloads are JSON and only their "url" is stored; if parsing fails the decrypted
        // text is stored as is.
        if(msgType == 12||msgType == 22){
			try {
				JSONObject object = new JSONObject(msgContent);
				msgContent = object.getString("url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		values.put("uid",uid);
		// Single types are keyed by the sender with isGroup 1; all others are keyed by the target
		// (group) id with isGroup 2.
		if(msgType < 20){
			values.put("conversationID",fromUid);
			values.put("isGroup",1);//单聊
		}else{
			values.put("conversationID",toUid);
			values.put("isGroup",2);//群聊
		}
		
		values.put("fromUid",fromUid);  //发送者
		values.put("fromName",fNameIcon.get("name"));
		values.put("toUid",toUid); //接收者
		values.put("toName","--");
		values.put("msgIdtf",msgIdtf);
		values.put("timeTamp",timeTamp);
		values.put("msgType",msgType);
		values.put("msgState",0);//消息状态

		if(msgType == 13 && msgType == 23){
			values.put("isRead",1);// 是已读还是未读
		}else {
			values.put("isRead",0);// 是已读还是未读
		}
		// Every row written by this class has isSend 1 and msgState 0.
		values.put("isSend",1); //发送还是接收
		values.put("msgContent",msgContent);
		values.put("sendUserIcon",fNameIcon.get("icon"));
		// Voice payloads are JSON with url and size. The file is saved under
		// MyApplication.voicePath using the url tail from the last '/' (slash included). All three
		// callbacks insert the row and update the conversation. They differ only in msgContent:
		// the downloaded path, the existing path, or the remote url after a failure. A JSON error
		// means neither is written.
		if(msgType == 13 || msgType == 23){
			final String voicePath = msgContent;
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					//语音地址处理

						try {
							JSONObject mVoiceInfo = new JSONObject(voicePath);
							final String url = mVoiceInfo.getString("url");
							final String fileSize = mVoiceInfo.getString("size");
							final String voiceNmae =url.substring(url.lastIndexOf("/"));
							DownloadUtil.get().httpDown(url, MyApplication.voicePath, voiceNmae, new DownloadUtil.OnDownloadListener() {
								@Override
								public void onDownloadSuccess(File file) {
									values.put("msgContent",file.getPath());
									values.put("fileTime",fileSize);
									context.getContentResolver().insert(MyContentProvider.CONTENT_URI, values);
									upDataConversation(fromUid,toUid,voicePath,msgType,fNameIcon,msgIdtf);
								}
								@Override
								public void onFileIsExit(String pathName) {
									values.put("msgContent",pathName);
									values.put("fileTime",fileSize);
									context.getContentResolver().insert(MyContentProvider.CONTENT_URI, values);
									upDataConversation(fromUid,toUid,voicePath,msgType,fNameIcon,msgIdtf);
								}

								@Override
								public void onDownloadFailed(Exception e) {
									Log.e("gdl","file onDownloadFailed"+ e.getMessage());
									values.put("msgContent",url);
									values.put("fileTime",fileSize);
									context.getContentResolver().insert(MyContentProvider.CONTENT_URI, values);
									upDataConversation(fromUid,toUid,voicePath,msgType,fNameIcon,msgIdtf);
								}
							});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
			// The insert runs on the thread pool, so it finishes after insertChat returns, and its
			// order relative to other messages is not fixed.
			ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
		}else if(msgType == 14 || msgType == 15 || msgType == 24 || msgType == 25){
			final String finalMessage = msgContent;
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject object = new JSONObject(finalMessage);
						String  url = object.getString("url");
						String fileName = object.getString("fileName");
						String fileTime = object.getString("size");
						if(fileTime!=null&& !fileTime.isEmpty()){
							Long length =  Long.valueOf(fileTime);
							if(length/1024>1024){
								Double aDouble = Double.valueOf(length / 1024.0 / 1024);
								fileTime = aDouble+"M";
							}else {
								Double aDouble = Double.valueOf(length / 1024.0);
								fileTime = aDouble+"k";
							}
						}
						// The value is discarded, but getString still throws JSONException when
						// "idtf" is absent, which skips the insert and the conversation update.
						object.getString("idtf");
						if(msgType == 14 || msgType == 24){
							// A thumbnail is produced only for video types, from the remote url,
							// on this background thread.
							String videoBit = MyVideoBit.createVideoThumbnail(url,1);
							values.put("videoBit",videoBit);
						}
						values.put("msgContent",url);
						values.put("fileName",fileName);
						values.put("fileTime",fileTime);
						context.getContentResolver().insert(MyContentProvider.CONTENT_URI, values);
						upDataConversation(fromUid,toUid,finalMessage,msgType,fNameIcon,msgIdtf);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			};
			ThreadManager.THREAD_POOL_EXECUTOR.execute(runnable);
		}else{

			// All other types, including text, images and location, are inserted synchronously on
			// the caller's thread.
			context.getContentResolver().insert(MyContentProvider.CONTENT_URI, values);
		}

		//语音、视频和文件消息在异步任务中更新会话
		if(msgType != 13 && msgType != 14 && msgType != 15 && msgType != 23 && msgType != 24 && msgType != 25 ){
			upDataConversation(fromUid,toUid,msgContent,msgType,fNameIcon,msgIdtf);
		}

	}

	//存储会话表
	private void upDataConversation(int fromUid, int toUid, String msgContent, Integer msgType, Map<String, String> fNameIcon, String msgIdtf) {
		// For group types the sender's details are replaced by the group's, so the conversation
		// shows the group name and icon.
		if(msgType/10 == 2){
		  fNameIcon = getUserInfo(toUid,2);
		}

		// An empty or null map triggers requestGroupInfoById, which caches the group and calls
		// this method again.
		if(fNameIcon!= null && fNameIcon.size()>0){
			ContentValues values = new ContentValues();
			// Same slice as in insertChart; Long.valueOf throws if those characters are not
			// digits.
			Long timeTamp = Long.valueOf(msgIdtf.substring(msgIdtf.length() - 16,msgIdtf.length() - 3));
			Integer conversationId = 0;
			int isG = 0;
			if(msgType/10 == 1){
				conversationId = fromUid;
				isG = 1;
			}else {
				conversationId = toUid;
				isG = 2;
			}

			values.put("uid",uid);
			values.put("fid",conversationId);
			values.put("nickName",fNameIcon.get("name"));
			values.put("timeTamp",timeTamp);
			values.put("typeu",msgType);
			values.put("isG",isG);
			// Builds the preview text. Text types store the message itself and other kinds store a
			// bracketed tag. For 16/26 the payload's "type" field picks the tag, and any value
			// outside 1–5 falls back to the notice tag. Types with no branch here, or a 16/26
			// payload that fails to parse, leave content unset.
			if(msgType == 11 || msgType == 21){
				values.put("content",msgContent);
			}else if(msgType == 12 || msgType == 22){
				values.put("content","[图片]");
			}else if(msgType == 13 || msgType == 23){
				values.put("content","[语音]");
			}else if(msgType == 16 || msgType == 26){
				try {
					JSONObject mVoiceInfo = new JSONObject(msgContent);
					int typeR = mVoiceInfo.getInt("type");
					if(typeR == 1){
						values.put("content","[通知]");
					}else if(typeR == 2){
						values.put("content","[会议]");
					}else if(typeR == 3){
						values.put("content","[任务]");
					}else if(typeR == 4){
						values.put("content","[素材]");
				    }else if(typeR == 5){
						values.put("content","[稿件]");
					}else {
						values.put("content","[通知]");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(msgType == 15 || msgType == 25){
				values.put("content","[文件]");
			}else if(msgType == 14 || msgType == 24){
				values.put("content","[视频]");
			}else if(msgType == 17 || msgType == 27){
				values.put("content","[位置]");
			}

			values.put("userIcon",fNameIcon.get("icon"));
			if(fNameIcon.get("topicId")!=null){
				values.put("topicId",Integer.valueOf(fNameIcon.get("topicId")));
			}

			database =  databaseHelper.getWritableDatabase();
			// Finds the existing conversation for this owner, group flag and peer; the values are
			// concatenated integers and the stored uid.
			Cursor cursor = database.rawQuery("select id,num from conversation where isG = "+isG+" and fid = "+conversationId+" and uid = "+uid,null);
			if(cursor != null){
				Integer num = 0;
				// For an existing row, the unread count becomes the stored num plus one, unless
				// the open ChatActivity shows this same id, in which case it becomes 0. A stored 4
				// with another chat open becomes 5.
				if(cursor.moveToNext()){
					if(chartGUI!=null){
						if(null != chartGUI.friendId){
							// Integer.valueOf throws NumberFormatException if friendId is not
							// numeric.
							Integer currentId = Integer.valueOf(chartGUI.friendId);
							if(currentId != null && conversationId!= null && currentId.intValue() == conversationId.intValue()){
								num = 0;
							}else {
								num = cursor.getInt(1)+1;
							}
						}else {
							num = cursor.getInt(1)+1;
						}

					}else {
						num = cursor.getInt(1)+1;
					}

					values.put("num",num);
					// The row id read from the cursor is passed to the provider as the selection
					// string.
					context.getContentResolver().update(MyConverContentProvider.CONTENT_URI, values,cursor.getString(0),null);
				}else {
					// A new conversation starts with one unread message, or zero if it is already
					// open on screen.
					num = 1;
					if(chartGUI!=null){
						if(null != chartGUI.friendId){
							Integer currentId = Integer.valueOf(chartGUI.friendId);
							if(currentId != null && conversationId!= null && currentId.intValue() == conversationId.intValue()){
								num = 0;
							}else {
								num = 1;
							}
						}else {
							num = 1;
						}

					}else {
						num = 1;
					}


					values.put("num",num);
					context.getContentResolver().insert(MyConverContentProvider.CONTENT_URI, values);
				}
				cursor.close();
			}else{
				// Without a cursor no existing row can be checked, so a row is inserted with num
				// 0.
				values.put("num",0);
				context.getContentResolver().insert(MyConverContentProvider.CONTENT_URI, values);
			}

			// Tells observers of the conversation URI to reload after the update or insert.
			context.getContentResolver().notifyChange(MyConverContentProvider.CONTENT_URI, null);
		}else {
			requestGroupInfoById(fromUid,toUid,msgContent,msgType,msgIdtf);
		}
	}


	//根据单聊id去获取用户的名称和头像
	private void requestUserInfoById(final int fromUid, final int toUid, final String msgContent, final Integer msgType, final String msgIdtf) {
	 // POSTs userId=fromUid with the session cookie. On success it caches the user in friendsMap
	 // and the user table, then stores the message. A null "data" or a network error still stores
	 // the message with an empty name and no icon. A parse error after data is present stores
	 // nothing.
	 final	Map<String, String> mymap = new HashMap<>();
		StringRequest stringRe = new StringRequest(Request.Method.POST,"http://api.example:9007/commandSys-Im/member/getUserInfoById", new Response.Listener<String>(){
			@Override
			public void onResponse(String s) {
				try {
					JSONObject objects = new JSONObject(s);
					JSONObject data = objects.optJSONObject("data");
					if (data == null) {
						mymap.put("name","");
						insertChart(fromUid,toUid,msgContent, msgType, mymap,msgIdtf);
						return;
					}
					MyPandoraEntryActivity.friendsMap.put(data.getInt("userId"),data);
					Integer userUid = data.getInt("userId");
					String userName = data.getString("userName");
					String nickName = data.getString("nick_name");
					String userIcon = data.getString("userIcon");
					// Inserts with isGroup 1 and topicId 0, so the next getUserInfo(id,1) finds
					// this row even if friendsMap is empty.
					database.execSQL("insert into user(uid, userName, nickName, userIcon, isGroup, topicId) values(?,?,?,?,?,?)", new Object[] {userUid,userName, nickName, userIcon,1,0});
					mymap.put("name",nickName);
					mymap.put("icon",userIcon);
					insertChart(fromUid,toUid,msgContent, msgType, mymap,msgIdtf);
				}catch (Exception e){
					e.printStackTrace();
				}

			}},new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e(TAG,volleyError.getMessage()+"volleyError");
				mymap.put("name","");
				insertChart(fromUid,toUid,msgContent, msgType, mymap,msgIdtf);
			}
		}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String,String> map = new HashMap<>();
				map.put("mobile-type","mobile");
				map.put("Cookie","JSESSIONID="+JSESSIONID);
				return map;
			}
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> map = new HashMap<>();
				map.put("userId",String.valueOf(fromUid));
				return map;
			}
		};
		// Ten-second initial timeout, one retry, backoff multiplier 1.0.
		stringRe.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		queue.add(stringRe);
	}
     //根据群聊id去获取群的名称和头像
	private void requestGroupInfoById(final int fromUid, final int toUid, final String msgContent, final Integer msgType, final String msgIdtf) {
		// Expects "data" as an array and uses its first element. An empty array returns without
		// updating the conversation. A network error is only logged, even though the chart row
		// already exists.
		final	Map<String, String> mymap = new HashMap<>();
		StringRequest stringRe = new StringRequest(Request.Method.POST,"http://api.example:9007/commandSys-Im/group/getGroupInfoById", new Response.Listener<String>(){
			@Override
			public void onResponse(String s) {
				try {
					JSONObject objects = new JSONObject(s);
					JSONArray jsonArray = objects.getJSONArray("data");
					if(jsonArray==null || jsonArray.length() == 0){
					  return;
					}
					JSONObject data = jsonArray.getJSONObject(0);
					MyPandoraEntryActivity.groupsMap.put(data.getInt("groupId"),data);
					Integer groupId = data.getInt("groupId");
					String name = data.getString("groupName");
					String nickName = data.getString("groupName");
					String userIcon = data.getString("groupIcon");
					Integer topicId = data.getInt("topicId");
					// groupName fills both userName and nickName; isGroup 2 lets getUserInfo(id,2)
					// find the row later.
					database.execSQL("insert into user(uid, userName, nickName, userIcon, isGroup, topicId) values(?,?,?,?,?,?)", new Object[] {groupId,name, nickName, userIcon,2,topicId});
					mymap.put("name",nickName);
					mymap.put("icon",userIcon);
					mymap.put("topicId",String.valueOf(topicId));
					// Group types make upDataConversation call getUserInfo(toUid,2) again, so what
					// it uses comes from groupsMap or the row just inserted rather than from
					// mymap.
					upDataConversation(fromUid,toUid,msgContent,msgType,mymap,msgIdtf);
				}catch (Exception e){
					e.printStackTrace();
				}
			}},new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e(TAG,volleyError.getMessage()+"volleyError");
			}
		}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String,String> map = new HashMap<>();
				map.put("mobile-type","mobile");
				map.put("Cookie","JSESSIONID="+JSESSIONID);
				return map;
			}
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> map = new HashMap<>();
				map.put("groupId",String.valueOf(toUid));
				return map;
			}
		};
		stringRe.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		queue.add(stringRe);
	}

	/**
	 * KITKAT is the API level that provides WebView.evaluateJavascript, used at the end of this
	 * method.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void  upDataNotice(final String msgContent,final Integer msgType,String msgIdtf){
		//删除该群的会话与聊天记录，正在打开的该群聊天界面需关闭
			if(msgType == 2 || msgType == 3){
				String[] split = msgContent.split(",");
				database.execSQL("delete from conversation where fid = ?", new Object[]{split[0]});
				context.getContentResolver().notifyChange(MyConverContentProvider.CONTENT_URI, null);
				if(chartGUI!=null){
					if(chartGUI.friendId!= null && chartGUI.isGroup == 2 && chartGUI.friendId.equals(split[0])){
						chartGUI.finish();
					}
				}
				database.execSQL("delete from chart where isGroup = 2 and conversationID = ?", new Object[]{split[0]});
			}
			ContentValues values = new ContentValues();
			String timeTamp = msgIdtf.substring(msgIdtf.length() - 16,msgIdtf.length() - 3);
			String content = msgContent;
			values.put("content",content);
			// fid starts as the type itself. Types 101–103 map to fixed ids −1, −2 and −3, so each
			// notice category has one conversation row per user, apart from positive peer ids.
			Integer  fid = msgType;
			if(msgType == 101){
				values.put("nickName","通知");
				fid = -1;
				values.put("typeu",101);
			}else if(msgType == 102){
				values.put("nickName","会议");
				fid = -2;
				values.put("typeu",102);
			}else if(msgType == 103){
				values.put("nickName","任务");
				fid = -3;
				values.put("typeu",103);
			}
			values.put("uid",uid);
			values.put("fid",fid);
			values.put("timeTamp",timeTamp);
			values.put("userIcon","");
			// Every notice writes num 0 and priority 0 onto its conversation row.
			values.put("num",0);
			values.put("priority",0);
			// Upsert: update the row for this fid and uid if it exists, otherwise insert one.
			Cursor cursor = database.rawQuery("select id,num from conversation where fid = "+fid+" and uid = "+uid,null);
			if(cursor != null ){
				if(cursor.moveToNext()){
					context.getContentResolver().update(MyConverContentProvider.CONTENT_URI, values,cursor.getString(0),null);
				}else {
					context.getContentResolver().insert(MyConverContentProvider.CONTENT_URI, values);
				}
				cursor.close();
			}else{
				context.getContentResolver().insert(MyConverContentProvider.CONTENT_URI, values);
			}
		// Only when the main activity and its WebView exist, the page's getMeetingNum() is run;
		// the callback ignores the returned value.
		if (MyPandoraEntryActivity.context!=null&&MyPandoraEntryActivity.context.web!=null) {
			MyPandoraEntryActivity.context.web.evaluateJavascript("getMeetingNum()", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
				}
			});
		}
	}

}

/*
 * Handles push broadcasts by action string: most actions are only logged, a received notification
 * is parsed for call details, and an opened notification starts an entry screen. For a call push
 * (contentType "1"), onReceive stores the room and caller in static fields and on MyApplication.
 * It then either logs in to the Agora signalling client or asks that client for the room's user
 * count. The callback installed by addCallback receives the count and opens GroupVideoChatActivity
 * when the room has users. Other pushes make UpDataChart call getLineMessage. The callback reads
 * the static fields, so every later push changes what a pending callback acts on.
 */
package com.quavator.rm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.R;
import com.quavator.rm.agora.openvcall.ui.GroupVideoChatActivity;
import com.quavator.rm.database.MyDatabaseHelper;
import com.quavator.rm.util.UpDataChart;
import com.quavator.rm.vue.MyPandoraEntry;
import com.quavator.rm.vue.MyPandoraEntryActivity;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
	public UpDataChart upDataChart;
	public Handler handler;

	private MyDatabaseHelper databaseHelper;
	private SQLiteDatabase database;
	private SharedPreferences sharedPreferences;
	private Context context;
	private String uid,token;

	private AgoraAPIOnlySignal m_agoraAPIOnlySignal;
	/**
	 * Static and read by the signalling callback after onReceive has returned; each parsed
	 * notification overwrites them.
	 */
	public static String roomName, friendId, friendName,pushType;
	private String sendUser = "";
	public String filePath = null;
	public String localPath = null;
	public Integer fileTime = 0;

	@Override
	public void onReceive(final Context context, Intent intent) {
		// These fields are refreshed on every broadcast; loginAgoraAPIOnlySignal and the callback
		// read context, uid and token from here.
		this.context = context;
		m_agoraAPIOnlySignal= MyApplication.getmAgoraAPI();
		sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Both are null when the "userInfo" preferences hold no such key.
		uid = sharedPreferences.getString("uid",null);
		token = sharedPreferences.getString("token",null);

		databaseHelper = MyApplication.getDatabaseHelper();
		database = databaseHelper.getWritableDatabase();

		upDataChart = new UpDataChart(context);

		Log.e(TAG, "推送----------");
		// Any exception below, including one from a null extras bundle, ends handling with nothing
		// logged.
		try {
			Bundle bundle = intent.getExtras();
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");

				String string = bundle.getString("cn.jpush.android.EXTRA");
				if (string != null && !string.isEmpty()){
					pushType = null; // a push without every call field is no call, whatever came before
					try {
						// getString throws on the first absent key, so the fields after it keep
						// the previous push's values. For example, with "roomId" missing, friendId
						// and friendName stay as before and pushType stays null.
						JSONObject object = new JSONObject(string);
						roomName = object.getString("roomId");
						friendId = object.getString("fromUserId");
						friendName = object.getString("fromUserName");
						pushType = object.getString("contentType");
						MyApplication.getInstance().setRoomName(roomName);
						MyApplication.getInstance().setFriendId(friendId);
						MyApplication.getInstance().setFriendName(friendName);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// A status of 0 takes the login path; any other value queries the room's user
					// count at once.
					int status = m_agoraAPIOnlySignal.getStatus();
					Log.e(TAG, "信令登录状态------------"+status);
					if (pushType!=null && !pushType.isEmpty()){
						if (pushType.equals("1")){
							// When MyApplication's activityList has any entry, neither login nor
							// query starts and no call screen can follow.
							if (MyApplication.getInstance().activityList.size()>0){
								return;
							}
							if (status==0){

								// If MyApplication holds an app-wide callback, it is installed
								// instead, and then none of addCallback's handlers run for this
								// push.
								if (MyApplication.iCallBack!=null){
									m_agoraAPIOnlySignal.callbackSet(MyApplication.iCallBack);
								}else {
									addCallback();
								}

								// The callback is set before login so it is in place when the
								// login result arrives.
								loginAgoraAPIOnlySignal();

							}else {
								// The result goes to whichever callback the client currently
								// holds.
								m_agoraAPIOnlySignal.channelQueryUserNum(roomName);
							}
						}else {
							if (upDataChart==null){
								upDataChart = new UpDataChart(context);
							}
							upDataChart.getLineMessage();
						}
					}else {
						// A missing or empty contentType is handled like any non-call push.
						if (upDataChart==null){
							upDataChart = new UpDataChart(context);
						}
						upDataChart.getLineMessage();
					}



				}
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
				Intent mIntent;
				// When MyApplication's list has entries MyPandoraEntryActivity opens; otherwise
				// MyPandoraEntry does.
				if (MyApplication.getInstance().list.size()>0){
					mIntent = new Intent(context, MyPandoraEntryActivity.class);
				}else {
					mIntent = new Intent(context, MyPandoraEntry.class);
				}
				// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
				// Activity.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mIntent);

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the extra is absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Uses the uid and token read from preferences in the latest onReceive; it runs inside that
	 * method's try block, so a throw here is caught there.
	 */
	private void loginAgoraAPIOnlySignal(){
		String myAppId = context.getString(R.string.agora_app_id3);
		m_agoraAPIOnlySignal.login(myAppId, uid.toString(), token, 0, null);
	}
	private void addCallback(){
		// Besides logging, three handlers act: login success queries the room's user count, the
		// count result may open the call screen, and a peer ending the invite for the current room
		// calls MyApplication's exit().
		m_agoraAPIOnlySignal.callbackSet(new IAgoraAPI.ICallBack() {
			@Override
			public void onLoginSuccess(int i, int i1) {
				// roomName is read now, so it is the room from the most recent push, not
				// necessarily the one that started this login.
				m_agoraAPIOnlySignal.channelQueryUserNum(roomName);
			}

			@Override
			public void onLogout(int i) {

			}

			@Override
			public void onLoginFailed(int i) {

			}

			@Override
			public void onChannelJoined(String s) {
				Log.e(TAG, "加入房间成功");
			}

			@Override
			public void onChannelJoinFailed(String s, int i) {

			}

			@Override
			public void onChannelLeaved(String s, int i) {

			}

			@Override
			public void onChannelUserJoined(String s, int i) {

			}

			@Override
			public void onChannelUserLeaved(String s, int i) {
				Log.e(TAG, "有人离开房间");
			}

			@Override
			public void onChannelUserList(String[] strings, int[] ints) {

			}

			@Override
			public void onChannelQueryUserNumResult(String channelName, int error, int num) {
				Log.e(TAG, "查询房间人数回调:" + channelName + "---" + error + "---"+ num);
				// num 为 0 时频道中没有人
				if (MyApplication.getInstance().activityList.size()>0){
					return;
				}
				if (num>0) {
					try {
						// pushType is re-read here, so a non-call push received before this result
						// arrives stops the call screen from opening.
						if (!pushType.equals("1")){
							return;
						}

						// Extras carry the room and caller captured from the latest push; the
						// new-task flag is needed because the start comes from outside an
						// Activity.
						Intent mIntent = new Intent(context,GroupVideoChatActivity.class);
						mIntent.putExtra("isCall",false);
						mIntent.putExtra("roomName",roomName);
						mIntent.putExtra("friendId",friendId);
						mIntent.putExtra("isPush",true);
						mIntent.putExtra("fName",friendName);
						mIntent.putExtra("isLoginSignal",true);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mIntent);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onChannelQueryUserIsIn(String s, String s1, int i) {

			}

			@Override
			public void onChannelAttrUpdated(String s, String s1, String s2, String s3) {

			}

			@Override
			public void onMessageSendSuccess(String s) {

			}

			@Override
			public void onMessageSendProgress(String s, String s1, String s2, String s3) {

			}

			@Override
			public void onMessageSendError(String s, int i) {

			}

			@Override
			public void onMessageAppReceived(String s) {

			}

			@Override
			public void onMessageInstantReceive(String s, int i, String s1) {

			}

			@Override
			public void onMessageChannelReceive(String s, String s1, int i, String s2) {

			}

			@Override
			public void onInviteReceived(final String channelName, String s1, int userId, String extra) {

			}

			@Override
			public void onInviteReceivedByPeer(String s, String s1, int i) {

			}

			@Override
			public void onInviteAcceptedByPeer(String channelName, String peerId, int uid, String extra) {
				Log.e(TAG, "对方加入频道");
			}

			@Override
			public void onInviteRefusedByPeer(String s, String s1, int i, String s2) {
				Log.e(TAG, "对方拒绝了您的视频请求");
			}

			@Override
			public void onInviteFailed(String s, String s1, int i, int i1, String s2) {
				Log.e(TAG, "邀请他们加入房间失败");
			}

			@Override
			public void onInviteEndByPeer(String channelName, String peerId, int userId, String extra) {
				Log.e(TAG, "对方终止呼叫");
				// Only an invite for the room stored from the last push leads to exit(); other
				// channels are ignored.
				if (channelName.equals(roomName)){
					MyApplication.getInstance().exit();
				}
			}

			@Override
			public void onInviteEndByMyself(String s, String s1, int i) {

			}

			@Override
			public void onInviteMsg(String s, String s1, int i, String s2, String s3, String s4) {

			}

			@Override
			public void onError(String s, int err, String action) {
				Log.e(TAG, s+"---"+err + "---"+ action);
			}

			@Override
			public void onQueryUserStatusResult(String s, String s1) {

			}

			@Override
			public void onDbg(String s, byte[] bytes) {

			}

			@Override
			public void onLog(String s) {

			}

			@Override
			public void onInvokeRet(String s, String s1, String s2) {

			}

			@Override
			public void onMsg(String s, String s1, String s2){

			}

			@Override
			public void onUserAttrResult(String s, String s1, String s2) {

			}

			@Override
			public void onUserAttrAllResult(String s, String s1) {

			}

			@Override
			public void onBCCall_result(String s, String s1, String s2) {

			}

			@Override
			public void onReconnecting(int i) {

			}

			@Override
			public void onReconnected(int i) {

			}
		});
	}
}

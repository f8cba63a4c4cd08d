/*
 * Turns a tapped notification's "pushData" JSON into a screen launch. The "typeu" code picks the
 * target: seven codes open SDKWebViewActivity with a relative url built from "typeId" and optional
 * task fields. Any other code, malformed JSON or a missing required key opens
 * MyPandoraEntryActivity instead.
 */
package com.quavator.rm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quavator.rm.vue.MyPandoraEntryActivity;
import com.quavator.rm.vue.SDKWebViewActivity;

import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {

	private static final String TAG = "GetuiSdkDemo";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive -> ");

		String text = intent.getStringExtra("pushData");
		Log.d(TAG, "onReceive -> " + text);

		try {
			JSONObject jsonObject = new JSONObject(text);
			String content = jsonObject.getString("typeu");

			// Any code outside these seven skips the web view; "text" and "typeId" must be present
			// or the catch block takes over.
			if (content.equals("41") || content.equals("51") || content.equals("61") || content.equals("62") || content.equals("63") || content.equals("71") || content.equals("72")) {

				String text1 = jsonObject.getString("text");
				String typeid = jsonObject.getString("typeId");
				Log.d(TAG, "JSONObject -> " + "typeu = " + content + "\ncontent = " + text1 + "\ntypeid = " + typeid);
				Intent intent1 = new Intent(context, SDKWebViewActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (content.equals("41")){
					intent1.putExtra("url", "noticeDetail?web=1&n_id="+typeid);
				} else if (content.equals("51")){
					intent1.putExtra("url", "detailmeeting?web=1&m_id="+typeid);
				}else if (content.equals("61")) {
					intent1.putExtra("url", "detailtask?web=1&t_id="+typeid);
				}else if (content.equals("62")) {
					// optString yields "" for absent keys, so the url still forms. For example,
					// typeId "9", taskType "2" and detailStatus "1" give
					// "newDetailtask?web=1&t_id=9&taskType=2&isEdit=1".
					String taskType = jsonObject.optString("taskType");
					String isEdit = jsonObject.optString("detailStatus");
					intent1.putExtra("url", "newDetailtask?web=1&t_id="+typeid+"&taskType="+taskType+"&isEdit="+isEdit);
				}else if (content.equals("63")) {
					String taskType = jsonObject.optString("taskType");
					String isCheck = jsonObject.optString("detailStatus");
					// Only "1" selects the check page; any other value, including a missing one,
					// selects the public page.
					if (isCheck.equals("1")) {
						intent1.putExtra("url", "checkDetailtask?web=1&t_id="+typeid+"&taskType="+taskType);
					} else {
						intent1.putExtra("url", "publicDetailtask?web=1&t_id="+typeid+"&taskType="+taskType);
					}
				}else if (content.equals("71")) {
					// libraryId is required; a missing field falls through to the error path
					jsonObject.getString("libraryId");
					intent1.putExtra("url", "reviewManuscript");
				}else if (content.equals("72")) {
					// As with "71", the value is required but not placed in the url.
					jsonObject.getString("libraryId");
					intent1.putExtra("url", "writeManuscript");
				}
				context.startActivity(intent1);
			}else {
				Intent intent1 = new Intent(context, MyPandoraEntryActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent1);
			}
		} catch (Exception e) {
			Log.d(TAG, "JSONObject error:" + e.getMessage());
			// Same fallback as the unlisted-code branch, so a bad payload still opens the app.
			Intent intent1 = new Intent(context, MyPandoraEntryActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent1);
			e.printStackTrace();
		}
	}
}

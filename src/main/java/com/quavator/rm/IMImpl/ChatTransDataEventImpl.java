package com.quavator.rm.IMImpl;

import com.quavator.rm.ui.ChatActivity;
import com.quavator.rm.util.SaveChat;
import com.quavator.rm.vue.MyPandoraEntryActivity;

import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;

/**
 * 消息接收监听
 *
 */
public class ChatTransDataEventImpl implements ChatTransDataEvent {
	private final static String TAG = "ChatTransDataEventImpl";

	private ChatActivity chartGUI = null;
	
	private MyPandoraEntryActivity mainGUI = null;

	private SaveChat saveChat = null;

	@Override
	public void onTransBuffer(String fingerPrint, String f, String dataContent,int typeu) {
		// per message: SaveChat keeps the user and the open chat it was made with, and both change
		saveChat = new SaveChat(mainGUI, chartGUI);
		saveChat.insertChat(fingerPrint, f, dataContent, typeu);
	}

	public ChatTransDataEventImpl setChartGUI(ChatActivity chartGUI)
	{
		this.chartGUI = chartGUI;
		return this;
	}

	public ChatTransDataEventImpl setVueGUI(MyPandoraEntryActivity mainGUI)
	{
		this.mainGUI = mainGUI;
		return this;
	}
	
	@Override
	public void onErrorResponse(int errorCode, String errorMsg) {
	}
}

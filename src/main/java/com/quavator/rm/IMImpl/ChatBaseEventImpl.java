package com.quavator.rm.IMImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.quavator.rm.MyApp.MyApplication;
import com.quavator.rm.ui.ChatActivity;
import com.quavator.rm.vue.MyPandoraEntryActivity;

import io.agora.AgoraAPIOnlySignal;

import java.util.Observer;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;
import net.openmob.mobileimsdk.android.event.ChatBaseEvent;

/**
 * Socket连接监听
 *
 */
public class ChatBaseEventImpl implements ChatBaseEvent {
    private final static String TAG = "ChatBaseEventImpl";

    private ChatActivity chartGUI = null;

    private MyPandoraEntryActivity vueGUI = null;

    // 阿映科声明SignalingAPI对象
    private AgoraAPIOnlySignal signal = null;

    private Observer loginOkForLaunchObserver = null;

    private SharedPreferences sharedPreferences;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onLoginMessage(int dwErrorCode) {
        Log.i(TAG, "【dwErrorCode】IM服务器登录=" + dwErrorCode);

        if(dwErrorCode == 0) {
            if (MyPandoraEntryActivity.context != null) {
                if (MyPandoraEntryActivity.context.web != null) {
                    Log.i(TAG, "net true");
                    MyPandoraEntryActivity.context.web.evaluateJavascript("getNetConnect('true')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
            Log.i(TAG, "【DEBUG_UI】IM服务器登录/重连成功！");
        } else {
            Log.e(TAG, "【DEBUG_UI】IM服务器登录/连接失败，错误代码："+dwErrorCode);

            if(dwErrorCode == -1) {
                // 实例化阿映科信令类
                signal = MyApplication.getInstance().getmAgoraAPI();
                if (vueGUI == null) {
                    sharedPreferences = MyPandoraEntryActivity.context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                } else {
                    sharedPreferences = vueGUI.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                }
                doLogout();
                // 阿映科退出登录
                MyApplication.getInstance().logout();
                JPushInterface.setAlias(MyPandoraEntryActivity.context, 1, "");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("sessionId");
                editor.remove("JSESSIONID");
                editor.putBoolean("isDes",true);
                editor.commit();
                signal.logout();
                if (vueGUI != null && vueGUI.web != null) {
                    vueGUI.web.evaluateJavascript("goBackToLogin()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                } else if (MyPandoraEntryActivity.context.web != null) {
                    MyPandoraEntryActivity.context.web.evaluateJavascript("goBackToLogin()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                }
                Toast.makeText(vueGUI != null ? vueGUI : MyPandoraEntryActivity.context,"该账号在其它地点登录",Toast.LENGTH_LONG).show();
            }

        }

        if (loginOkForLaunchObserver != null){
            loginOkForLaunchObserver.update(null, dwErrorCode);
            loginOkForLaunchObserver=null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onLinkCloseMessage(int dwErrorCode) {
        if (MyPandoraEntryActivity.context != null) {
            if (MyPandoraEntryActivity.context.web != null) {
                Log.i(TAG, "net onLinkCloseMessage false");
                MyPandoraEntryActivity.context.web.evaluateJavascript("getNetConnect('false')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }
        Log.e(TAG, "【DEBUG_UI】与IM服务器的网络连接出错关闭了，error：" + dwErrorCode);
    }

    public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver)
    {
        this.loginOkForLaunchObserver=loginOkForLaunchObserver;
    }

    public ChatBaseEventImpl setChartGUI(ChatActivity chartGUI)
    {
        this.chartGUI = chartGUI;
        return this;
    }

    public ChatBaseEventImpl setVueGUI(MyPandoraEntryActivity mainGUI)
    {
        this.vueGUI = mainGUI;
        return this;
    }

    private void doLogout() {
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... paramArrayOfParams) {
                int code = -1;
                try {
                    code = LocalUDPDataSender.getInstance(vueGUI)
                            .sendLoginout();
                } catch (Exception e) {
                }
                IMClientManager.getInstance(vueGUI).resetInitFlag();
                return code;
            }

            @Override
            protected void onPostExecute(Integer code) {
                if (code == 0) {
                    Log.d("vueGUI", "注销登陆请求已完成！");
                } else {
                    Toast.makeText(vueGUI != null ? vueGUI : MyPandoraEntryActivity.context, "注销登陆请求发送失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}

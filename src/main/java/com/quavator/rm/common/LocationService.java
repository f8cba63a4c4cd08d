package com.quavator.rm.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.WgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 服务模式定位
 */
public class LocationService extends Service {
    public AMapLocationClient aMapLocationClient = null;
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            try {
                if (null != amapLocation && amapLocation.getErrorCode() == 0) {//定位成功时上报经纬度

                    JSONObject postObj = new JSONObject();
                    try {
                        postObj.put("userId", UserInfoManager.getUserId());
                        postObj.put("longitude", amapLocation.getLongitude() + "");
                        postObj.put("latitude", amapLocation.getLatitude() + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NetworkUtil.getInstance().postJson("http://server.example:9118/user/old/updateUser", postObj, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01")
                    .setContentTitle("")
                    .setContentText("");

            Notification notification = builder.build();
            startForeground(1, notification);
        }
        WgLog.i("LocationService", "LocationService.onCreate(LocationService.java:45):");
        initLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocation();
        WgLog.i("LocationService", "LocationService.onStartCommand(LocationService.java:52):");
        return super.onStartCommand(intent, flags, startId);
    }

    private void initLocation() {
        if (aMapLocationClient == null) {
            //初始化定位
            aMapLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            aMapLocationClient.setLocationOption(getDefaultOption());
            aMapLocationClient.setLocationListener(mAMapLocationListener);
        }
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(1000 * 60 * 3);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setMockEnable(true);//可选，设置是否允许模拟位置
        return mOption;
    }

    // 重新设置定位参数并开始定位
    private void startLocation() {
        initLocation();
        aMapLocationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        aMapLocationClient.setLocationListener(mAMapLocationListener);
        // 开始定位
        WgLog.i("LocationService", "LocationService.startLocation(LocationService.java:156):");
        aMapLocationClient.startLocation();
    }

    public void stopLocation() {
        if (null != aMapLocationClient) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
    }
}

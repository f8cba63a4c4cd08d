package com.quavator.rm.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.quavator.rm.Bean.VersionInfo;
import com.quavator.rm.module.Resource;
import com.quavator.rm.module.Status;
import com.quavator.rm.net.Result;
import com.quavator.rm.net.RetrofitClient;
import com.quavator.rm.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 应用级数据：服务器上比当前安装版本新的 Android 版本
 */
public class AppViewModel extends AndroidViewModel {
    private LiveData<Resource<List<VersionInfo>>> hasNewVersion;

    public AppViewModel(Application application) {
        super(application);
    }

    public LiveData<Resource<List<VersionInfo>>> getHasNewVersion() {
        if (hasNewVersion == null) {
            AppService service = new RetrofitClient(getApplication(), "http://app.example:9118").createService(AppService.class);
            hasNewVersion = Transformations.map(service.listByType(Collections.singletonMap("type", 2)), result -> {
                if (result == null || !"0".equals(result.errorCode) || result.getResult() == null) {
                    return new Resource<>(Status.ERROR, null);
                }
                List<VersionInfo> newer = new ArrayList<>();
                for (VersionInfo info : result.getResult()) {
                    if (info.versionCode > Tools.getVersionCode()) {
                        newer.add(info);
                    }
                }
                return new Resource<>(Status.SUCCESS, newer);
            });
        }
        return hasNewVersion;
    }

    interface AppService {
        @POST("version/listbytype")
        LiveData<Result<List<VersionInfo>>> listByType(@Body Map<String, Integer> body);
    }
}

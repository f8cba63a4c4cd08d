package com.quavator.rm.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：缺少的权限一次申请，全部授予回调 passPermissons，否则 forbitPermissons
 */
public class PermissionsUtil {
    private static final int REQUEST_CODE = 100;
    private static final PermissionsUtil INSTANCE = new PermissionsUtil();
    private IPermissionsResult result;

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    public static PermissionsUtil getInstance() {
        return INSTANCE;
    }

    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult result) {
        this.result = result;
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            result.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || result == null) {
            return;
        }
        if (grantResults.length == 0) {
            return;
        }
        for (int g : grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                result.forbitPermissons();
                return;
            }
        }
        result.passPermissons();
    }
}

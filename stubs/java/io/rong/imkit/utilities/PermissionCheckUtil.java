/* Stand-in for RongCloud IMKit's PermissionCheckUtil: answers from the app's real permission state. */
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionCheckUtil {
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Names the permissions that were not granted. */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                String p = permissions[i];
                sb.append(sb.length() == 0 ? "" : "、").append(p.substring(p.lastIndexOf('.') + 1));
            }
        }
        return "需要以下权限才能使用：" + sb;
    }
}

package com.quavator.rm.util;

import android.os.Build;

import java.util.UUID;

public class OSUtil {
    /**
     * 由设备硬件信息生成的设备唯一标识
     */
    public static String getDeviceUUID() {
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(hardware.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}

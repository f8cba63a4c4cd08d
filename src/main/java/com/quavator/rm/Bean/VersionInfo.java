package com.quavator.rm.Bean;

/**
 * 版本信息
 */
public class VersionInfo {
    public int versionCode;
}

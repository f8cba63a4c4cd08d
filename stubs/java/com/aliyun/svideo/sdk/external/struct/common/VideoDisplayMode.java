// Stand-in for the Aliyun short-video SDK (com.aliyun, not served): how a video fits its frame.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode { SCALE, FILL }

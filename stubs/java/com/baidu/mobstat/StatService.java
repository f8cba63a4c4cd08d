// Stand-in for Baidu Mobstat (com.baidu.mobstat, not served): an analytics service, so a plain stand-in that
// records nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void setOn(Context context, int type) {
    }

    public static void start(Context context) {
    }
}

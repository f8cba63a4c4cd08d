// Stand-in for the JPush SDK (cn.jpush, not served): a push service, so a plain stand-in. It keeps the alias
// the app sets; notifications reach the app as the SDK's broadcasts (cn.jpush.android.intent.*), which a run
// or test sends.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}

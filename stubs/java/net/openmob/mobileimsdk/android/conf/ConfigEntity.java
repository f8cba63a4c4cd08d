// Stand-in for MobileIMSDK (net.openmob.mobileimsdk, not served): the IM server's address. See ClientCoreSDK.
package net.openmob.mobileimsdk.android.conf;

public class ConfigEntity {
    public static String serverIP = "127.0.0.1";
    public static int serverUDPPort = 7901;
}

// Stand-in for ShareSDK's framework entry point: an initialised flag.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static boolean initialized;

    public static void initSDK(Context context) {
        initialized = true;
    }

    public static void stopSDK() {
        initialized = false;
    }
}

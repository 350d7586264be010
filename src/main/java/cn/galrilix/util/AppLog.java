package cn.galrilix.util;

import android.util.Log;

/**
 * Logs through android.util.Log under one tag per area. A null message is logged as "null".
 */
public class AppLog {

    public enum T {
        UTILS, API
    }

    private static final String TAG = "Youxila";

    public static void d(T tag, String message) {
        Log.d(TAG + "-" + tag, String.valueOf(message));
    }

    public static void i(T tag, String message) {
        Log.i(TAG + "-" + tag, String.valueOf(message));
    }

    public static void w(T tag, String message) {
        Log.w(TAG + "-" + tag, String.valueOf(message));
    }

    public static void e(T tag, String message) {
        Log.e(TAG + "-" + tag, String.valueOf(message));
    }
}

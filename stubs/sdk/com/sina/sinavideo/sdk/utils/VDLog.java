// Stand-in for the Sina video player SDK's VDLog: logs through android.util.Log.
package com.sina.sinavideo.sdk.utils;

import android.util.Log;

public class VDLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

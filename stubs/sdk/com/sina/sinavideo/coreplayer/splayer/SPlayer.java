// Stand-in for the Sina video player SDK's core player: an initialised flag.
package com.sina.sinavideo.coreplayer.splayer;

import android.content.Context;

public class SPlayer {
    private static volatile boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}

// Stand-in for the Sina video player SDK's AndroidUtil: free internal storage.
package com.sina.sinavideo.coreplayer.util;

import android.os.Environment;
import android.os.StatFs;

public class AndroidUtil {
    public static long getAvailableInternalRomSize() {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
    }
}

// Stand-in for the Sina video player SDK's player info: the prepared duration.
package com.sina.sinavideo.sdk.data;

public class VDPlayerInfo {
    public long mDuration;
}

// Stand-in for the Sina video player SDK's VDVideoInfo: the video to open.
package com.sina.sinavideo.sdk.data;

public class VDVideoInfo {
    public String mPlayUrl;
    public String mTitle;
}

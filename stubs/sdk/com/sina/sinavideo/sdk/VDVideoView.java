// Stand-in for the Sina video player SDK's VDVideoView: Android's VideoView plus a title line.
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

public class VDVideoView extends FrameLayout {
    private final VideoView video;
    private final TextView title;
    private ViewGroup container;
    private boolean fullScreen;
    private String playUrl;

    public VDVideoView(Context context) {
        this(context, null);
    }

    public VDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void open(Context context, VDVideoInfo info) {
        final VDVideoViewController c = VDVideoViewController.getInstance(context);
        c.setView(this);
        video.setOnPreparedListener(mp -> c.notifyPrepared(mp.getDuration()));
        video.setOnCompletionListener(mp -> c.notifyCompletion());
        playUrl = info.mPlayUrl;
        title.setText(info.mTitle);
        video.setVideoURI(Uri.parse(playUrl));
    }

    public void play(int position) {
        video.seekTo(position);
        video.start();
    }

    public void setVDVideoViewContainer(ViewGroup container) {
        this.container = container;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void setIsFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void release(boolean isOnlyReleaseSurface) {
        video.stopPlayback();
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getTitle() {
        return title.getText().toString();
    }

    VideoView videoView() {
        return video;
    }
}

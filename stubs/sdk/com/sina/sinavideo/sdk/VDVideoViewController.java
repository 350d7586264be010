// Stand-in for the Sina video player SDK's VDVideoViewController: per-context listeners and pause/resume.
package com.sina.sinavideo.sdk;

import android.content.Context;
import com.sina.sinavideo.sdk.data.VDPlayerInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class VDVideoViewController {
    private static final WeakHashMap<Context, VDVideoViewController> INSTANCES = new WeakHashMap<>();
    private final List<VDVideoViewListeners.OnShowHideControllerListener> showHide = new ArrayList<>();
    private final List<VDVideoViewListeners.OnProgressUpdateListener> progress = new ArrayList<>();
    private final List<VDVideoViewListeners.OnCompletionListener> completion = new ArrayList<>();
    private final List<VDVideoViewListeners.OnPreparedListener> prepared = new ArrayList<>();
    private final VDPlayerInfo playerInfo = new VDPlayerInfo();
    private VDVideoView view;
    private boolean wasPlaying;

    public static synchronized VDVideoViewController getInstance(Context context) {
        VDVideoViewController c = INSTANCES.get(context);
        if (c == null) {
            c = new VDVideoViewController();
            INSTANCES.put(context, c);
        }
        return c;
    }

    public void addOnShowHideControllerListener(VDVideoViewListeners.OnShowHideControllerListener l) {
        showHide.add(l);
    }

    public void addOnProgressUpdateListener(VDVideoViewListeners.OnProgressUpdateListener l) {
        progress.add(l);
    }

    public void addOnCompletionListener(VDVideoViewListeners.OnCompletionListener l) {
        completion.add(l);
    }

    public void addOnPreparedListener(VDVideoViewListeners.OnPreparedListener l) {
        prepared.add(l);
    }

    public VDPlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public void onResume() {
        if (view != null && wasPlaying) view.videoView().start();
        wasPlaying = false;
    }

    public void onPause() {
        if (view == null) return;
        wasPlaying = view.videoView().isPlaying();
        view.videoView().pause();
    }

    void setView(VDVideoView v) {
        view = v;
    }

    void notifyPrepared(long duration) {
        playerInfo.mDuration = duration;
        for (VDVideoViewListeners.OnPreparedListener l : new ArrayList<>(prepared)) l.onPrepared();
    }

    void notifyCompletion() {
        for (VDVideoViewListeners.OnCompletionListener l : new ArrayList<>(completion)) l.onCompletion();
    }
}

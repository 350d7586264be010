// Stand-in for the Sina video player SDK's VDVideoViewListeners: player event callbacks.
package com.sina.sinavideo.sdk;

public class VDVideoViewListeners {
    public interface OnShowHideControllerListener {
        void showControllerBar(boolean hasTimeout);
        void onPreShow();
        void onPostShow();
        void onPreHide();
        void onPostHide();
        void hideControllerBar(long delayMillis);
        void doNotHideControllerBar();
    }

    public interface OnProgressUpdateListener {
        void onProgressUpdate(long curPos, long duration);
        void onDragProgess(long curPos, long duration);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }
}

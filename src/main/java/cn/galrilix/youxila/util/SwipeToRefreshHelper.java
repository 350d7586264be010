/*
 * Registers itself as the layout's only refresh listener at construction and forwards each user
 * swipe to the given RefreshListener; setRefreshing and isRefreshing drive and read the spinner
 * directly.
 */
package cn.galrilix.youxila.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Hands the user's swipe on a SwipeRefreshLayout to a RefreshListener.
 */
public class SwipeToRefreshHelper implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RefreshListener mRefreshListener;

    public SwipeToRefreshHelper(Context context, SwipeRefreshLayout swipeRefreshLayout, RefreshListener listener) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mRefreshListener = listener;
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    public void setRefreshing(boolean refreshing) {
        // The caller sets false to stop the spinner when loading ends; setting true shows it
        // without calling onRefreshStarted.
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    @Override
    public void onRefresh() {
        mRefreshListener.onRefreshStarted();
    }

    public interface RefreshListener {
        void onRefreshStarted();
    }
}

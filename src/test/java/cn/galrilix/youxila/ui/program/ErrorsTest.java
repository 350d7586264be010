/*
 * Opens the program screen for pid 999 through the launcher, as a host screen would. Checks that
 * the swipe refresh first shows and then stops, while the screen stays open with an empty list.
 */
package cn.galrilix.youxila.ui.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.ActivityLauncher;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

/** A failed request reaches the screen as a RequestError and ends the refresh. */
public class ErrorsTest extends AppTestBase {

    @Before
    public void keepAnimationFramesFromAdvancingTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    private static boolean refreshing(Activity activity) {
        SwipeRefreshLayout ptr = (SwipeRefreshLayout) activity.findViewById(R.id.ptr_layout);
        return ptr != null && ptr.isRefreshing();
    }

    @Test
    public void anUnknownProgramEndsTheRefresh() throws Exception {
        ActivityLauncher.viewCurrentProgram(host(), "999", null);
        ProgramActivity activity = start(ProgramActivity.class, nextStarted());
        // Seeing the refresh start first makes sure the stop that follows comes from the finished
        // request, not from a screen that never began loading.
        waitFor(() -> refreshing(activity));
        waitFor(() -> !refreshing(activity));
        assertFalse(activity.isFinishing() || activity.isDestroyed());
        // No rows means nothing from the failed answer was shown.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
    }
}

/*
 * Covers the focus tab: a banner whose title and dots follow its page, category blocks with
 * program rows and a more button, swipe-to-refresh, and a second start made while the network is
 * unreachable. The first test uses an ActivityController so it can later destroy the activity and
 * confirm the banner stops turning. The second test triggers refresh by calling the layout's
 * listener itself.
 */
package cn.galrilix.youxila.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.category.CategoryListActivity;
import cn.galrilix.youxila.ui.program.ProgramActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * The focus tab's banner, categories and programs, what they open, swipe to refresh and the
 * cached page of a second start.
 */
public class FocusTest extends AppTestBase {

    @Test
    public void showsBannerAndCategoriesAndOpensThem() throws Exception {
        // setup() drives the activity to resumed, and the controller is kept for the teardown at
        // the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        waitForText(screen, "西厢记");
        waitForText(screen, "京剧");

        TextView title = (TextView) activity.findViewById(R.id.picked_wheel_title);
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.picked_dot_indicater);
        assertEquals(3, dots.getChildCount());
        assertEquals("梁山伯与祝英台", title.getText().toString());
        // Advancing main-looper time by 5 seconds lets the banner move on automatically. The title
        // changes, and the third of the three dots becomes selected while the second does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("天仙配", title.getText().toString());
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(1).isSelected());
        ViewPager banner = (ViewPager) activity.findViewById(R.id.picked_wheel_view_pager);
        // Banner pages are tagged with their item id. Clicking one starts ProgramActivity with
        // that same id.
        banner.findViewWithTag("i3011").performClick();
        assertEquals("i3011", nextStarted().getStringExtra(ProgramActivity.KEY_ITEMID));

        ((View) findText(screen, "红楼梦").getParent()).performClick();
        assertEquals("202", nextStarted().getStringExtra(ProgramActivity.KEY_PID));

        ((View) findText(screen, "越剧").getParent()).findViewById(R.id.more_btn).performClick();
        // The more button of the second category block switches the main pager to index 1 and also
        // starts that category's list, id 2.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        Intent list = nextStarted();
        assertEquals(CategoryListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra(CategoryListActivity.KEY_CATEGORY_ID, 0));

        // After destroy, the page is recorded and 10 more seconds are idled. An unchanged page
        // shows the automatic turning stopped with the activity.
        controller.pause().stop().destroy();
        int page = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(page, banner.getCurrentItem());
    }

    @Test
    public void refreshesOnSwipeAndShowsTheCachedPageFirst() throws Exception {
        MainActivity activity = start(MainActivity.class, new Intent());
        waitForText(activity.getWindow().getDecorView(), "西厢记");
        idleFor(300);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.ptr_layout);
        swipe(swipe);
        // Refreshing is on right after the trigger, and waitFor polls until the reload turns it
        // off.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());

        // Binding port 0 and closing it yields a local port with nothing listening. Routing the
        // proxy there makes the second start's requests fail, so its title must come from the
        // cached page.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        MainActivity second = start(MainActivity.class, new Intent());
        waitForText(second.getWindow().getDecorView(), "西厢记");
    }

    /** What the layout does once the user's swipe passes its trigger. */
    private static void swipe(SwipeRefreshLayout layout) throws Exception {
        // The registered OnRefreshListener sits in the private field mListener and is read by
        // reflection. setRefreshing(true) runs before onRefresh, so the listener sees the same
        // state a real pull leaves.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}

/*
 * Drives the actor tab through the fragment at pager position 2 and scrolls its list until a later
 * actor, then the no-more footer, appears. Back with the title popup open closes only the popup
 * and leaves the activity running. Picking a category from the popup, reopened with the drag-down
 * control, relabels the header and swaps in that category's actors. An actor's row then starts
 * ActorInfoActivity with that Actor and the chosen category.
 */
package cn.galrilix.youxila.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.ui.actor.ActorInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The actor tab pages through the actors, its popup picks a category, back closes the
 * popup first, and an actor opens the actor screen.
 */
public class ActorTabTest extends AppTestBase {

    @Test
    public void pagesThroughActorsAndPicksACategory() throws Exception {
        MainActivity activity = start(MainActivity.class, new Intent());
        activity.findViewById(R.id.tab_layout_actor).performClick();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The search stays inside this fragment's view, so ids such as recycler_view resolve
        // within the actor page.
        View actors = ((MainTabAdapter) pager.getAdapter()).getFragment(2).getView();
        waitForText(actors, "梅兰芳");
        idleFor(300);
        scrollUntilText((RecyclerView) actors.findViewById(R.id.recycler_view), "陈素真");
        scrollUntilText((RecyclerView) actors.findViewById(R.id.recycler_view), activity.getString(R.string.load_no_more));
        idleFor(300);

        actors.findViewById(R.id.main_title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Back while the popup shows must dismiss it instead of finishing MainActivity.
        activity.onBackPressed();
        assertFalse(popup.isShowing());
        assertFalse(activity.isFinishing());

        actors.findViewById(R.id.toolbar_dragdown).performClick();
        waitForText(popup.getContentView(), "越剧").performClick();
        waitForText(actors, "分类：越剧");
        assertNull(findText(actors, "梅兰芳"));
        assertNotNull(findText(actors, "尹桂芳"));

        ((View) findText(actors, "王文娟").getParent().getParent()).performClick();
        // The click went to the view two levels above the name text. The Actor comes back as a
        // Serializable extra with aid 5.
        Intent intent = nextStarted();
        assertEquals(ActorInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", ((Actor) intent.getSerializableExtra(ActorInfoActivity.KEY_ACTOR)).getAid());
        assertEquals("越剧", intent.getStringExtra(ActorInfoActivity.KEY_CATEGORY));
    }
}

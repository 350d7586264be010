/*
 * Checks application startup: the shared channel, request queue, image loader, event bus and
 * readable database are ready before any screen opens. MainActivity then starts with five tab
 * children, the first selected and pager page 0, and the focus content loads.
 */
package cn.galrilix.youxila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.galrilix.youxila.db.DBHelper;
import cn.galrilix.youxila.ui.main.MainActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;

/**
 * The application starts its parts and MainActivity shows its five tabs, the focus tab
 * first.
 */
public class StartTest extends AppTestBase {

    @Test
    public void startsTheAppWithTheFocusTabFirst() throws Exception {
        assertEquals("10000", YXLAppliaction.channel);
        assertNotNull(YXLAppliaction.requestQueue);
        assertNotNull(YXLAppliaction.imageLoader);
        assertNotNull(EventBus.getDefault());
        assertTrue(DBHelper.getReadableDb().isOpen());

        MainActivity activity = start(MainActivity.class, new Intent());
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        waitForText(activity.getWindow().getDecorView(), "西厢记");

        // Clicking category, then setting, then focus returns to the first tab. The second text
        // wait proves the focus page's content is still shown after leaving it and coming back.
        for (int tab : new int[]{R.id.tab_layout_category, R.id.tab_layout_setting, R.id.tab_layout_focus}) {
            activity.findViewById(tab).performClick();
            idleFor(300);
        }
        waitForText(activity.getWindow().getDecorView(), "西厢记");
    }
}

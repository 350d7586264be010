/*
 * Opens CategoryListActivity for cid 1 through ActivityLauncher and checks its title and first
 * page. The list is paged by scrolling until a later title, then the no-more footer, appears.
 * Clicking the title shows a category popup. Choosing an entry hides the popup, renames the title
 * and replaces the list, and later program clicks carry the new category.
 */
package cn.galrilix.youxila.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.models.Category;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.program.ProgramActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A category's programs page by page, the category popup, and back.
 */
public class CategoryListTest extends AppTestBase {

    /**
     * Both tests start from the same extras: the category is built from JSON, and the launcher's
     * intent is reused.
     */
    private CategoryListActivity open() {
        Category category = new Gson().fromJson("{\"cid\":1,\"category\":\"京剧\"}", Category.class);
        ActivityLauncher.viewCurrentCategoryList(host(), category);
        return start(CategoryListActivity.class, nextStarted());
    }

    @Test
    public void pagesThroughACategoryAndSwitchesCategory() throws Exception {
        CategoryListActivity activity = open();
        View screen = activity.getWindow().getDecorView();
        assertEquals("京剧", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
        waitForText(screen, "霸王别姬");

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        scrollUntilText(list, "白蛇传");
        // Reaching the load_no_more text shows paging stopped after the last page. The idle lets
        // pending loads finish before the popup opens.
        scrollUntilText(list, activity.getString(R.string.load_no_more));
        idleFor(300);

        activity.findViewById(R.id.main_title).performClick();
        // The popup is taken from the Robolectric application shadow, since the activity exposes
        // no handle to it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView row = waitForText(popup.getContentView(), "越剧");
        row.performClick();
        assertTrue(!popup.isShowing());
        ((View) waitForText(screen, "梁山伯与祝英台").getParent()).performClick();
        assertEquals("越剧", nextStarted().getStringExtra(ProgramActivity.KEY_CATEGORY));
        assertEquals("越剧", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
        // null for the first category's title proves the list was replaced, not appended to.
        assertNull(findText(screen, "霸王别姬"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The category is picked before any wait for the first page. The choice made while the first
     * request is pending must still be what ends up shown.
     */
    @Test
    public void aCategoryPickedWhileTheListLoadsIsShown() throws Exception {
        CategoryListActivity activity = open();
        activity.findViewById(R.id.main_title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitForText(popup.getContentView(), "越剧").performClick();
        waitForText(activity.getWindow().getDecorView(), "梁山伯与祝英台");
    }
}

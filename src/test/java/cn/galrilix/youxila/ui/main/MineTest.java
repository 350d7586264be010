/*
 * Seeds MineTable with two history entries and one favourite, then opens the mine tab of
 * MainActivity. It checks ordering, switching between history and favourites, opening an entry,
 * and an edit mode whose bottom bar labels its delete button with the selected count. activity and
 * root are set by open, so every test calls it first. row climbs from a title to the view that
 * takes clicks.
 */
package cn.galrilix.youxila.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.db.MineTable;
import cn.galrilix.youxila.models.PlayInfo;
import cn.galrilix.youxila.ui.program.ProgramActivity;

import com.google.gson.Gson;

import org.junit.Test;

/** The mine tab lists history and favourites, opens an entry and edits the lists. */
public class MineTest extends AppTestBase {
    private MainActivity activity;
    private View root;

    /**
     * Only vid, itemid and name differ between the seeded entries; pid and srctype are shared.
     */
    private static PlayInfo item(int vid, String itemid, String name) {
        return new Gson().fromJson("{\"vid\":" + vid + ",\"pid\":101,\"itemid\":\"" + itemid
                + "\",\"itemname\":\"" + name + "\",\"srctype\":\"url\"}", PlayInfo.class);
    }

    private void open() throws Exception {
        // The 5 ms sleep gives the second history entry a later time, so it is listed first.
        MineTable.saveHistory(item(1, "i1011", "第一场"), "", "梅兰芳", "youku");
        Thread.sleep(5);
        MineTable.saveHistory(item(2, "i1012", "第二场"), "", "梅兰芳", "youku");
        MineTable.saveFavorite(item(3, "i1013", "第三场"), "", "梅兰芳", "youku");
        activity = start(MainActivity.class, new Intent());
        root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.tab_layout_mine).performClick();
        waitForText(root, "第一场");
    }

    private View row(String name) {
        // Three parents up from the title text is the row that handles click and long click.
        return (View) findText(root, name).getParent().getParent().getParent();
    }

    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        // The short idle lets the click's UI updates run before the next assertion.
        idleFor(50);
    }

    @Test
    public void listsNewestFirstSwitchesAndOpensAnEntry() throws Exception {
        open();
        // A smaller index in texts(root) means the second entry is drawn above the first: newest
        // first.
        assertTrue(texts(root).indexOf("第二场") < texts(root).indexOf("第一场"));
        click(R.id.title_favorite);
        assertTrue(activity.findViewById(R.id.title_favorite).isSelected());
        assertFalse(activity.findViewById(R.id.title_history).isSelected());
        waitForText(root, "第三场");
        // Switching to favourites replaces the list: the favourite shows and the history entries
        // are gone.
        assertNull(findText(root, "第一场"));

        row("第三场").performClick();
        Intent intent = nextStarted();
        assertEquals(ProgramActivity.class.getName(), intent.getComponent().getClassName());
        // A favourite row opens ProgramActivity with the entry's itemid.
        assertEquals("i1013", intent.getStringExtra(ProgramActivity.KEY_ITEMID));
    }

    @Test
    public void editModeSelectsAndDeletesRows() throws Exception {
        open();
        click(R.id.mine_edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.common_choose_bottom_layout).getVisibility());
        // In edit mode a row click toggles its selection, and the delete label counts it: 1, then
        // 2 after choose-all, then 0 after a second choose-all.
        row("第一场").performClick();
        waitForText(root, "删除(1)");
        click(R.id.common_choose_bottom_choose_all);
        waitForText(root, "删除(2)");
        click(R.id.common_choose_bottom_choose_all);
        waitForText(root, "删除(0)");

        row("第一场").performClick();
        // Deleting removes the row from both the screen and the database and leaves edit mode,
        // hiding the bottom bar.
        click(R.id.common_choose_bottom_del);
        assertNull(findText(root, "第一场"));
        assertEquals(1, MineTable.getAllHistory().size());
        assertEquals(View.GONE, activity.findViewById(R.id.common_choose_bottom_layout).getVisibility());

        // A long click outside edit mode enters it with that row already selected. Deleting the
        // last entry shows the empty-history text.
        row("第二场").performLongClick();
        waitForText(root, "删除(1)");
        click(R.id.common_choose_bottom_del);
        waitForText(root, activity.getString(R.string.history_empty));
        assertTrue(MineTable.getAllHistory().isEmpty());
    }

    @Test
    public void backAndSwitchingListsLeaveEditMode() throws Exception {
        open();
        row("第二场").performLongClick();
        waitForText(root, "删除(1)");
        // Back leaves edit mode first and does not finish the activity. Switching lists also
        // leaves it, and re-entering starts with nothing selected.
        activity.onBackPressed();
        idleFor(50);
        assertEquals(View.GONE, activity.findViewById(R.id.common_choose_bottom_layout).getVisibility());
        assertFalse(activity.isFinishing());

        row("第二场").performLongClick();
        waitForText(root, "删除(1)");
        click(R.id.title_favorite);
        assertEquals(View.GONE, activity.findViewById(R.id.common_choose_bottom_layout).getVisibility());
        click(R.id.mine_edit);
        waitForText(root, "删除(0)");
    }
}

/*
 * Opens the program screen for pid 101 the way the app does, through ActivityLauncher from a host
 * screen, and waits until the item list has loaded from the content server replacement. The tests
 * then check the header, the actors and the actor screen one opens. They also check that playing
 * an item records history and starts the web player, that a favourite toggles in MineTable, and
 * the share chooser and closing. Finally, an info posted straight on the EventBus with items but
 * no program must still give playable rows.
 */
package cn.galrilix.youxila.ui.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.db.MineTable;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.response.ProgramInfoResponse;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.actor.ActorInfoActivity;
import cn.galrilix.youxila.ui.play.WebViewActivity;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.junit.Test;

/** The program screen shows the program, opens its actors, plays, favours and shares items. */
public class ProgramTest extends AppTestBase {
    private ProgramActivity activity;
    private View root;

    private void open() throws Exception {
        ActivityLauncher.viewCurrentProgram(host(), "101", "京剧");
        // nextStarted gives the intent the launcher asked for, so the screen starts with exactly
        // the extras the app would send.
        activity = start(ProgramActivity.class, nextStarted());
        root = activity.getWindow().getDecorView();
        // Once an item row shows, the server's answer has been applied, so the header and list are
        // in place for the checks.
        waitForText(root, "第三场");
    }

    @Test
    public void showsTheHeaderAndOpensAnActor() throws Exception {
        open();
        assertNotNull(findText(root, "霸王别姬"));
        assertNotNull(findText(root, "京剧"));
        assertNotNull(findText(root, "2015-01-01"));
        ImageView icon = (ImageView) root.findViewById(R.id.from_icon);
        // This program's source is youku, so Program.getResIconFromSource picks the youku icon
        // rather than the other one.
        assertEquals(R.mipmap.source_youku, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNotNull(findText(root, "李胜素"));

        findText(root, "梅兰芳").performClick();
        Intent intent = nextStarted();
        assertEquals(ActorInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("梅兰芳", ((Actor) intent.getSerializableExtra(ActorInfoActivity.KEY_ACTOR)).getActor());
    }

    @Test
    public void playsFavoursSharesAndCloses() throws Exception {
        open();
        ((View) findText(root, "第一场").getParent()).performClick();
        // The played item becomes the first history entry.
        assertEquals("i1011", MineTable.getAllHistory().get(0).getItemid());
        Intent play = nextStarted();
        assertEquals(WebViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("i1011", play.getStringExtra(ProgramActivity.KEY_ITEMID));
        assertEquals("第一场", play.getStringExtra(ProgramActivity.KEY_ITEMNAME));
        assertEquals("http://www.opera.example/h5/i1011", play.getStringExtra(ProgramActivity.KEY_H5URL));
        assertEquals("url", play.getStringExtra(ProgramActivity.KEY_SRCTYPE));
        assertEquals("http://www.opera.example/static/video/i1011.mp4",
                play.getStringExtra(ProgramActivity.KEY_SOLUTION));

        View star = ((View) findText(root, "第二场").getParent()).findViewById(R.id.item_favorite);
        star.performClick();
        // The star's selected state and the stored favourite change together: on with the first
        // click, off again with the second.
        assertTrue(star.isSelected());
        assertTrue(MineTable.hadFavorite(2, "youku"));
        star.performClick();
        assertFalse(star.isSelected());
        assertFalse(MineTable.hadFavorite(2, "youku"));

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The menu callback is called directly with the share item; the OnekeyShare stub turns the
        // share into Android's chooser.
        activity.onMenuItemClick(toolbar.getMenu().findItem(R.id.menu_item_share));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The stub's share text is the text, a space and the url, so the url must end with the
        // program's path for pid 101.
        assertTrue(text, text.contains("霸王别姬") && text.endsWith("/opera/program/101"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playsARowOfAnInfoWithoutAProgram() throws Exception {
        open();
        // An info with items but no program, posted on the default bus as an answer would be; the
        // screen must still list its row and play it.
        EventBus.getDefault().post(new Gson().fromJson("{\"system\":{\"code\":0},\"data\":{\"items\":"
                + "[{\"vid\":9,\"itemid\":\"i9\",\"itemname\":\"选段\"}]}}", ProgramInfoResponse.class));
        ((View) waitForText(root, "选段").getParent()).performClick();
        assertEquals("i9", nextStarted().getStringExtra(ProgramActivity.KEY_ITEMID));
    }
}

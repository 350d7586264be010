/*
 * Reaches SearchActivity the way a user does, from the search entry on MainActivity's program or
 * actor tab, and checks the search type it is started with. search sets the key and taps the
 * button beside the field, which cancels on an empty field and searches once text is typed. type
 * only changes the text, so the history list filters. The tests cover blank keys, results, history
 * order and filtering, opening a program or actor result, clearing the history and closing.
 */
package cn.galrilix.youxila.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.db.SearchTable;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.ui.actor.ActorInfoActivity;
import cn.galrilix.youxila.ui.main.MainActivity;
import cn.galrilix.youxila.ui.program.ProgramActivity;

import java.util.Arrays;

import org.junit.Test;

/** Program and actor search, its history, and opening a result. */
public class SearchTest extends AppTestBase {
    private SearchActivity activity;
    private View root;

    private void open(String type) throws Exception {
        // An empty intent starts the main screen as the launcher would.
        MainActivity main = start(MainActivity.class, new Intent());
        View screen = main.getWindow().getDecorView();
        if ("actor".equals(type)) {
            main.findViewById(R.id.tab_layout_actor).performClick();
            // The actor list must have loaded before the search entry is looked for on that tab.
            waitForText(screen, "梅兰芳");
        }
        waitForText(screen, main.getString(R.string.search)).performClick();
        Intent intent = nextStarted();
        assertEquals(type, intent.getStringExtra(SearchActivity.SEARCH_TYPE));
        activity = start(SearchActivity.class, intent);
        root = activity.getWindow().getDecorView();
    }

    private void search(String key) throws Exception {
        ((EditText) activity.findViewById(R.id.search_edittext)).setText(key);
        // With text in the field this button runs the search; idling lets the results and the
        // history update.
        activity.findViewById(R.id.search_cancel).performClick();
        idleFor(100);
    }

    private void type(String text) throws Exception {
        ((EditText) activity.findViewById(R.id.search_edittext)).setText(text);
        idleFor(50);
    }

    @Test
    public void searchesProgramsKeepsTheHistoryAndOpensAResult() throws Exception {
        open("program");
        TextView cancel = (TextView) activity.findViewById(R.id.search_cancel);
        View history = activity.findViewById(R.id.search_history);
        assertEquals(activity.getString(R.string.search_cancel), cancel.getText().toString());
        // A key of only spaces stores nothing: the history read with getAll(1) stays empty.
        search("   ");
        assertTrue(SearchTable.getAll(1).isEmpty());

        type("京");
        assertEquals(activity.getString(R.string.search), cancel.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_clear).getVisibility());
        search("京");
        waitForText(root, "京剧名段集锦");
        waitForText(root, "梅派京剧精选");
        // Once results show, the history layout is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_history).getVisibility());
        search("红楼");
        waitForText(root, "红楼梦");
        search("京");
        waitForText(root, "京剧名段集锦");
        type("");
        // With the field empty again the whole history shows, latest first: searching 京 again
        // after 红楼 moves it to the top without adding a second entry.
        assertEquals(Arrays.asList("京", "红楼"), texts(history));
        type("红");
        // Typing narrows the history to entries that match the text.
        assertEquals(Arrays.asList("红楼"), texts(history));

        // Tapping a history entry searches it again.
        findText(history, "红楼").performClick();
        ((View) waitForText(root, "红楼梦").getParent()).performClick();
        Intent intent = nextStarted();
        assertEquals(ProgramActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("202", intent.getStringExtra(ProgramActivity.KEY_PID));

        type("");
        // The header's delete empties both the stored history and the shown list.
        activity.findViewById(R.id.search_header_delete).performClick();
        idleFor(50);
        assertTrue(SearchTable.getAll(1).isEmpty());
        assertTrue(texts(history).isEmpty());
        // With the field empty the button cancels, which closes the screen.
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchesActorsFromTheActorTab() throws Exception {
        open("program");
        // A program search is made first, so the actor search below can be seen to start without
        // it.
        search("京");
        open("actor");
        assertTrue(texts(activity.findViewById(R.id.search_history)).isEmpty());
        search("梅");
        ((View) waitForText(root, "梅兰芳").getParent()).performClick();
        Intent intent = nextStarted();
        assertEquals(ActorInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("梅兰芳", ((Actor) intent.getSerializableExtra(ActorInfoActivity.KEY_ACTOR)).getActor());
    }
}

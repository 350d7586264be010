/*
 * Exercises MineTable and SearchTable directly. History and favourites are identified by vid
 * together with source, and search keys are filtered by a fragment and ordered by update time.
 * Helpers build PlayInfo from JSON and flatten query results to strings, so each assertion
 * compares plain lists.
 */
package cn.galrilix.youxila.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.models.MineModel;
import cn.galrilix.youxila.models.PlayInfo;
import cn.galrilix.youxila.models.SearchModel;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** MineTable's history and favourites keyed by (vid, source), and SearchTable's search keys. */
public class TablesTest extends AppTestBase {

    private static PlayInfo play(int vid) {
        return new Gson().fromJson("{\"vid\":" + vid + ",\"pid\":101,\"itemname\":\"item\"}", PlayInfo.class);
    }

    /**
     * The source is also passed as pIcon, which historyRows reads back after the vid. The 5 ms
     * sleep separates the saved timestamps so the newest-first order is deterministic.
     */
    private static void history(int vid, String source) throws Exception {
        MineTable.saveOrUpdateHistory(play(vid), source, "", source);
        Thread.sleep(5);
    }

    private static List<String> historyRows() {
        List<String> rows = new ArrayList<>();
        for (MineModel m : MineTable.getAllHistory()) {
            rows.add(m.getVid() + m.getpIcon());
        }
        return rows;
    }

    private static List<String> keys(String filter) {
        List<String> keys = new ArrayList<>();
        for (SearchModel m : SearchTable.getAll(1, filter)) {
            keys.add(m.getKey());
        }
        return keys;
    }

    private static SearchModel key(String key, long time) {
        SearchModel model = new SearchModel();
        model.setKey(key);
        model.setType(1);
        model.setUpdatetime(time);
        return model;
    }

    @Test
    public void mineEntriesAreKeyedByVidAndSource() throws Exception {
        // Re-saving vid 1 from the first source updates its existing row instead of adding one.
        // Three rows remain, newest first: that row, then vid 1 from the second source, then vid
        // 2.
        history(1, "youku");
        history(2, "youku");
        history(1, "tudou");
        history(1, "youku");
        assertEquals(Arrays.asList("1youku", "1tudou", "2youku"), historyRows());
        List<MineModel> all = MineTable.getAllHistory();
        // deleteHistory takes quoted, comma-separated ids. Removing the first and third rows
        // reports 2 and leaves only vid 1 from the second source.
        assertEquals(2, MineTable.deleteHistory("'" + all.get(0).getId() + "','" + all.get(2).getId() + "'"));
        assertEquals(Arrays.asList("1tudou"), historyRows());

        // One vid saved under two sources gives two favourites, and deleting one leaves the other.
        MineTable.saveFavorite(play(1), "", "", "youku");
        MineTable.saveFavorite(play(1), "", "", "tudou");
        assertFalse(MineTable.hadFavorite(2, "youku"));
        MineTable.deleteFavorite(1, "tudou");
        assertFalse(MineTable.hadFavorite(1, "tudou"));
        assertTrue(MineTable.hadFavorite(1, "youku"));
    }

    @Test
    public void searchKeysFilterAndMoveToTop() {
        // Times 1 to 3 put the last saved key first. The padded " opera " filter matches only the
        // two keys containing opera, and a blank filter matches all three.
        SearchTable.save(key("peking opera", 1));
        SearchTable.save(key("kunqu", 2));
        SearchTable.save(key("opera house", 3));
        assertEquals(Arrays.asList("opera house", "peking opera"), keys(" opera "));
        assertEquals(Arrays.asList("opera house", "kunqu", "peking opera"), keys("  "));
        // Updating a key with a later time (4) moves it to the top, and a null filter also lists
        // every key.
        SearchTable.update(key("peking opera", 4));
        assertEquals(Arrays.asList("peking opera", "opera house", "kunqu"), keys(null));
        SearchTable.deleteAll();
        assertTrue(SearchTable.getAll(1).isEmpty());
    }
}

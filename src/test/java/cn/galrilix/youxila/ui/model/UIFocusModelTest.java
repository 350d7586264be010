/*
 * Checks how UIFocusModel lays out a focus response built from JSON through Gson and
 * FocusInfoResponse.obtainUIModel. Each category takes a header row, followed by rows of two
 * programs, and the test recomputes each cell's index into the flat list data to check it. A
 * failing code, a missing data object or a null response must each give no model.
 * CellConfig.getReallyCount must round item counts up to rows of two.
 */
package cn.galrilix.youxila.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.models.Category;
import cn.galrilix.youxila.models.Program;
import cn.galrilix.youxila.response.FocusInfoResponse;
import cn.galrilix.youxila.util.CellConfig;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

/** UIFocusModel's header and program rows as FocusAdapter indexes them, and CellConfig.getReallyCount. */
public class UIFocusModelTest extends AppTestBase {
    /**
     * Program counts per category: 3, 4 and 1 programs make 2, 2 and 1 program rows, plus 3 header
     * rows, which is the 8 that getAllCount must give.
     */
    private static final int[] SIZES = {3, 4, 1};

    private static UIFocusModel obtain(String system, String data) {
        // When data is null the key is left out entirely, so the response carries no data object
        // at all.
        String json = "{\"system\":" + system + (data == null ? "" : ",\"data\":" + data) + "}";
        return new Gson().fromJson(json, FocusInfoResponse.class).obtainUIModel();
    }

    private static String programList() {
        StringBuilder sb = new StringBuilder("{\"header\":[],\"program_list\":[");
        int pid = 1;
        for (int c = 0; c < SIZES.length; c++) {
            sb.append(c > 0 ? "," : "").append("{\"cate\":{\"cid\":").append(c + 1).append("},\"program\":[");
            for (int n = 0; n < SIZES[c]; n++) {
                // The pid counter runs on across categories, from 1 to 8, so every program can be
                // told apart in the checks.
                sb.append(n > 0 ? "," : "").append("{\"pid\":\"").append(pid++).append("\"}");
            }
            sb.append("]}");
        }
        return sb.append("]}").toString();
    }

    @Test
    public void rowsIndexTheirCategoryAndPrograms() {
        UIFocusModel model = obtain("{\"code\":0,\"msg\":\"ok\"}", programList());
        List<Object> data = model.getListData();
        assertEquals(8, model.getAllCount());
        int row = 0;
        int pid = 1;
        // The extra row++ in the loop header steps past the category's last program row onto the
        // next header.
        for (int c = 0; c < SIZES.length; c++, row++) {
            assertTrue(model.isCategory(row));
            assertEquals(c + 1, ((Category) data.get(model.getCategoryIndex(row))).getCid());
            for (int n = 0; n < SIZES[c]; n += 2) {
                row++;
                assertFalse(model.isCategory(row));
                for (int i = 0; i < 2; i++) {
                    // The expected flat index of cell i: CELL_COUNT cells per row, less what
                    // getCateCount gives for this row, since the list data also holds the Category
                    // objects cast at the header check.
                    int index = CellConfig.CELL_COUNT * row - model.getCateCount(row) + i;
                    // An index past the end counts as an empty cell, as
                    // BaseRecyclerAdapter.getItem gives null there.
                    Object item = index < data.size() ? data.get(index) : null;
                    if (n + i < SIZES[c]) {
                        assertEquals(String.valueOf(pid++), ((Program) item).getPid());
                    } else {
                        // The spare second cell of a category's odd last row must not be a
                        // program: it is the next category or nothing.
                        assertFalse(item instanceof Program);
                    }
                }
            }
        }
        // A nonzero code gives no model, even with a full program list.
        assertNull(obtain("{\"code\":1,\"msg\":\"no\"}", programList()));
        assertNull(obtain("{\"code\":0,\"msg\":\"ok\"}", null));
        assertNull(UIFocusModel.obtain(null));
    }

    @Test
    public void reallyCountIsRowsOfTwo() {
        // Counts round up to rows: 0 items take no row, 1 or 2 take one, 3 take two.
        assertEquals(0, CellConfig.getReallyCount(0));
        assertEquals(1, CellConfig.getReallyCount(1));
        assertEquals(1, CellConfig.getReallyCount(2));
        assertEquals(2, CellConfig.getReallyCount(3));
    }
}

/*
 * Switches MainActivity to the category tab and checks that the tab is selected and the header
 * shows its title. It then finds one category by name, checks its row's icon has a drawable, and
 * clicks the row to start CategoryListActivity.
 */
package cn.galrilix.youxila.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.category.CategoryListActivity;

import org.junit.Test;

/**
 * The category tab shows the categories with their icons, and a category opens its list.
 */
public class CategoryTabTest extends AppTestBase {

    @Test
    public void showsCategoriesAndOpensOne() throws Exception {
        MainActivity activity = start(MainActivity.class, new Intent());
        View tab = activity.findViewById(R.id.tab_layout_category);
        tab.performClick();
        assertTrue(tab.isSelected());
        assertEquals("分类", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());

        TextView name = waitForText(activity.getWindow().getDecorView(), "黄梅戏");
        assertNotNull(((ImageView) ((View) name.getParent()).findViewById(R.id.icon)).getDrawable());
        ((View) name.getParent()).performClick();
        Intent intent = nextStarted();
        assertEquals(CategoryListActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the category's numeric id, 3 for this entry, and its name. With 0 as
        // the default, a missing id fails the check.
        assertEquals(3, intent.getIntExtra(CategoryListActivity.KEY_CATEGORY_ID, 0));
        assertEquals("黄梅戏", intent.getStringExtra(CategoryListActivity.KEY_CATEGORY_NAME));
    }
}

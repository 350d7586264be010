/*
 * Hosts a category list fragment full-screen with no toolbar, passing it the category id and name
 * taken from the launching intent. It has no menu and no data step of its own; the fragment does
 * the loading.
 */
package cn.galrilix.youxila.ui.category;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.base.BaseToolbarActivity;

public class CategoryListActivity extends BaseToolbarActivity
{
    public static final String KEY_CATEGORY_ID = "cid";
    public static final String KEY_CATEGORY_NAME = "category";
    private CategoryListFragment mCategoryListFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_list;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {

    }

    /**
     * Hiding the bar also skips the menu and title setup in the base onCreate, which is why
     * getMenuId can return 0.
     */
    @Override
    protected boolean hideTitleBar() {
        return true;
    }

    @Override
    protected void findView(View view) {
        // The fragment is created and added from findView, which the base onCreate calls once the
        // activity layout has been inflated into the content frame.
        mCategoryListFragment = CategoryListFragment.newInstance();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // An intent with no extras leaves the fragment's defaults; with extras but no cid, the
            // id falls back to 0.
            mCategoryListFragment.resetCurrentCid(extras.getInt(KEY_CATEGORY_ID,0));
            mCategoryListFragment.setCategoryName(extras.getString(KEY_CATEGORY_NAME));
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container,mCategoryListFragment);
        ft.commit();
    }

    @Override
    protected void initData() {

    }
}

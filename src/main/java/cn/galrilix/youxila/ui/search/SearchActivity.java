/*
 * Hosts one search screen and chooses, from the launching intent's "type" extra, whether the actor
 * or the program search fragment fills the fragment container. It shows no title bar or menu,
 * leaves the toolbar, data setup and menu clicks empty, and the chosen fragment does all search
 * work.
 */
package cn.galrilix.youxila.ui.search;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.base.BaseToolbarActivity;

public class SearchActivity extends BaseToolbarActivity {
    public static final String SEARCH_TYPE = "type";
    public static final String SEARCH_TYPE_PROGRAM = "program";
    public static final String SEARCH_TYPE_ACTOR = "actor";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_list;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected void findView(View parent) {
        Bundle bundle = getIntent().getExtras();
        // Program search is the default when the intent has no extras at all.
        String type = SEARCH_TYPE_PROGRAM;
        if (bundle != null) {
            // If extras exist but hold no "type" key, this yields null, which the check below also
            // sends to program search.
            type = bundle.getString(SEARCH_TYPE);
        }
        SearchBaseFragment fragment;
        // Only the exact string "actor" picks actor search; any other value, including null or
        // "program", falls through to program search.
        if (SEARCH_TYPE_ACTOR.equals(type)) {
            fragment = SearchActorFragment.newInstance();
        } else {
            fragment = SearchProgramFragment.newInstance();
        }

        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        // Replace rather than add, so the container holds only this one search fragment.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    protected boolean hideTitleBar() {
        return true;
    }
}

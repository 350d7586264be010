/*
 * Hosts five bottom tabs (focus, category, actor, mine, setting) over a pager whose fragments come
 * from MainTabAdapter. A tab click and a page change both go through changeSelectedView, which
 * highlights the tab, sets the title, moves the pager and decides whether the toolbar and its
 * search button show. While started, the activity is registered with EventBus and reacts to a
 * focus header event by moving to the category page and opening that category. Back presses are
 * first offered to the mine and actor pages before the default handling runs.
 */
package cn.galrilix.youxila.ui.main;

import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.base.BaseToolbarActivity;
import cn.galrilix.youxila.ui.focus.FocusAdapter;
import cn.galrilix.youxila.ui.view.YXLViewPager;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Indexed by page position, so its order must match the pager pages, the children of the tab
     * layout and the indices used in onClick.
     */
    private static final int[] sTAB_TITLE = new int[]{
            R.string.tab_focus,
            R.string.tab_category,
            R.string.tab_actor,
            R.string.tab_mine,
            R.string.tab_setting};

    private View main_toolbar_layout;
    private TextView mTitle;
    private View mSearch;
    private YXLViewPager mViewPager;
    private ViewGroup tabView;
    /**
     * The tab view highlighted last; onClick ignores a click on it.
     */
    private View currentSelected;
    private MainTabAdapter mAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void findView(View rootView) {
        main_toolbar_layout = rootView.findViewById(R.id.main_toolbar_layout);
        // The title and search button are found inside the toolbar layout, so hiding that layout
        // hides them too.
        mTitle = (TextView) main_toolbar_layout.findViewById(R.id.main_title);
        mSearch = main_toolbar_layout.findViewById(R.id.main_search);

        mViewPager = (YXLViewPager) rootView.findViewById(R.id.pager);
        mViewPager.setNoneScroll(true);
        tabView = (ViewGroup) rootView.findViewById(R.id.tab_layout);
        View focusView = rootView.findViewById(R.id.tab_layout_focus);
        View categoryView = rootView.findViewById(R.id.tab_layout_category);
        View actorView = rootView.findViewById(R.id.tab_layout_actor);
        View mineView = rootView.findViewById(R.id.tab_layout_mine);
        View settingView = rootView.findViewById(R.id.tab_layout_setting);

        focusView.setOnClickListener(this);
        categoryView.setOnClickListener(this);
        actorView.setOnClickListener(this);
        mineView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        mSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mAdapter = new MainTabAdapter(getFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlight, title and toolbar in step when the page changes through
                // setCurrentItem, as in the focus header event; it relies on child i of the tab
                // layout belonging to page i.
                changeSelectedView(tabView.getChildAt(position), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Selects the first tab at startup so the title and toolbar match page 0.
        changeSelectedView(tabView.getChildAt(0), 0);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public boolean isSubPage() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A click on the already selected tab does nothing; the search button is never stored in
        // currentSelected, so its clicks always pass.
        if (currentSelected == v) {
            return;
        }
        switch (v.getId()) {
            case R.id.tab_layout_focus:
                changeSelectedView(v, 0);
                break;
            case R.id.tab_layout_category:
                changeSelectedView(v, 1);
                break;
            case R.id.tab_layout_actor:
                changeSelectedView(v, 2);
                break;
            case R.id.tab_layout_mine:
                changeSelectedView(v, 3);
                break;
            case R.id.tab_layout_setting:
                changeSelectedView(v, 4);
                break;
            case R.id.main_search:
                // Search opens with "program" on the focus page and "actor" on the actor page;
                // other pages launch nothing.
                int index = mViewPager.getCurrentItem();
                if (index == 0) {
                    ActivityLauncher.viewCurrentSearch(this, "program");
                } else if (index == 2) {
                    ActivityLauncher.viewCurrentSearch(this, "actor");
                }
                break;
        }
    }

    private void changeSelectedView(View view) {
        if (currentSelected != null) {
            currentSelected.setSelected(false);
        }
        view.setSelected(true);
        currentSelected = view;
    }

    private void changeSelectedView(View view, int index) {
        // The toolbar is hidden on the actor and mine pages (2 and 3); on page 2 this also hides
        // the search button that is set visible below.
        main_toolbar_layout.setVisibility(index == 2 || index == 3 ? View.GONE : View.VISIBLE);
        changeSelectedView(view);
        mTitle.setText(sTAB_TITLE[index]);
        mViewPager.setCurrentItem(index);
        if (index == 0 || index == 2) {
            mSearch.setVisibility(View.VISIBLE);
        } else {
            mSearch.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T getFragmentByPosition(int position, Class<T> clazz) {
        Fragment f = mAdapter != null ? mAdapter.getFragment(position) : null;
        // Returns null when the adapter is not created yet, no fragment exists at that position,
        // or the fragment is of another class.
        return f != null && clazz.isInstance(f) ? clazz.cast(f) : null;
    }

    @Override
    protected boolean hideTitleBar() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so the focus header event is received only
        // while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(FocusAdapter.FocusHeaderObj focusHeaderObj) {
        // Moves the pager to the category page so that tab is current behind the category list
        // opened next.
        mViewPager.setCurrentItem(1);
        ActivityLauncher.viewCurrentCategoryList(this, focusHeaderObj.getCategory());
    }

    @Override
    public void onBackPressed() {
        boolean back = false;
        if (mViewPager != null) {
            int index = mViewPager.getCurrentItem();
            // Mine page: the press is used to leave its selection mode when that is showing.
            if (index == 3) {
                MineFragment mf = (MineFragment) mAdapter.getFragment(3);
                if (mf != null) back = mf.onBack();
            } else if (index == 2) {
                ActorFragment actorFragment = (ActorFragment) mAdapter.getFragment(2);
                // Actor page: when isShow() returns true the press counts as handled and the
                // default back is skipped.
                if (actorFragment != null) back = actorFragment.isShow();
            }
        }
        if (!back) {
            // An IllegalStateException from the default back handling is logged and the activity
            // is finished instead.
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                finish();
            }
        }
    }
}

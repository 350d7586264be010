/*
 * Keeps the five page fragments for the adapter's lifetime and batches their adds into one
 * transaction per update pass: instantiateItem queues adds, finishUpdate commits and runs them,
 * and pages are never removed.
 */
package cn.galrilix.youxila.ui.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The five tabs of MainActivity, in tab order, added once through the FragmentManager it is given.
 */
public class MainTabAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private final Fragment[] mFragments = new Fragment[]{
            FocusFragment.newInstance(),
            CategoryFragment.newInstance(),
            ActorFragment.newInstance(),
            MineFragment.newInstance(),
            SettingFragment.newInstance()};
    private FragmentTransaction mCurTransaction;

    public MainTabAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public Fragment getFragment(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // All pages instantiated in one update pass share this transaction.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = mFragments[position];
        // Skipping fragments that are already added keeps a returning page from being added twice.
        if (!fragment.isAdded()) {
            mCurTransaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    /**
     * Pages stay added with their views, so a page that comes back shows its content again and its
     * list keeps paging.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // commitAllowingStateLoss commits even after the activity saved its state, where
            // commit would throw; executePendingTransactions then creates the views now, so
            // isViewFromObject can match them.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A fragment whose add has not yet run has no view, so nothing matches it.
        return ((Fragment) object).getView() == view;
    }
}

package cn.galrilix.youxila.ui.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The five tabs of MainActivity, in tab order. Pages out of reach are detached and attached again
 * when they come back, through the FragmentManager it is given.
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
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = mFragments[position];
        if (fragment.isAdded()) {
            mCurTransaction.attach(fragment);
        } else {
            mCurTransaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}

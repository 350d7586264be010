/*
 * A PagerAdapter that reuses page views. A destroyed page goes into a scrap list for its page
 * type, and instantiateItem takes a scrapped view of the right type before asking the subclass to
 * create one. setPage then binds each page, new or reused. Each page view is its own key object,
 * so isViewFromObject compares identity.
 */
package cn.galrilix.youxila.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Current for {@link ViewPager} reuse view
 */
public abstract class RecyclePagerAdapter extends PagerAdapter {

    /**
     * One scrap list per page type, indexed by the value getPageType returns.
     */
    private ArrayList<View>[] mScrapViews;
    private int mViewTypeCount;
    /**
     * Alias for list 0, used when there is only one type.
     */
    private ArrayList<View> mCurrentScrap;
    private OnMoveToScrapListener mOnMoveToScrapListener;

    protected Context mContext;

    public RecyclePagerAdapter(Context context, int viewTypeCount) {
        mContext = context;
        mViewTypeCount = viewTypeCount;
        setViewTypeCount(viewTypeCount);
    }

    public void setOnMoveToScrapListener(OnMoveToScrapListener l){
        mOnMoveToScrapListener = l;
    }

    /**
     * Replaces all scrap lists with empty ones, so any views already in scrap are dropped.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        ArrayList<View>[] scrapViews = new ArrayList[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new ArrayList<View>();
        }
        mViewTypeCount = viewTypeCount;
        mCurrentScrap = scrapViews[0];
        mScrapViews = scrapViews;
    }

    private void addScrapView(View scrap, int page) {
        if (scrap == null) {
            return;
        }

        if(mOnMoveToScrapListener != null){
            mOnMoveToScrapListener.onMoveToScrap(scrap, page);
        }

        if (mViewTypeCount == 1) {
            mCurrentScrap.add(scrap);
        } else {
            // getPageType must return a value from 0 to the type count minus 1, or the array
            // access throws.
            int pageType = getPageType(page);
            mScrapViews[pageType].add(scrap);
        }
    }

    /**
     * Takes the most recently scrapped view, the last in its list. It returns null when the list
     * is empty or the type is out of range, and a new view is then created.
     */
    private View getScrapView(int page, int type) {
        View view = null;
        if (mViewTypeCount == 1) {
            ArrayList<View> scrapViews = mCurrentScrap;
            int size = scrapViews.size();
            if (size > 0) {
                view = scrapViews.remove(size - 1);
            }
        } else {
            if (type >= 0 && type < mScrapViews.length) {
                ArrayList<View> scrapViews = mScrapViews[type];
                int size = scrapViews.size();
                if (size > 0) {
                    view = scrapViews.remove(size - 1);
                }
            }
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    abstract protected View createView(int position, int pageType);

    public abstract int getPageType(int position);


    protected abstract int getCurrentItem();

    protected abstract void setPage(View page, int position);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int type = getPageType(position);
        View page = getScrapView(position, type);
        if(page == null) {
            page = createView(position, type);
        }

        // setPage also runs for reused views, so it must reset any state left over from an earlier
        // position.
        setPage(page, position);

        // An exception from addView is printed and the page is still returned. An example is a
        // view that still has a parent.
        try {
            //当前页之前的页追加到末尾，其余的插到最前（下标0）
            if(position < getCurrentItem()) {
                container.addView(page);
            }else {
                container.addView(page, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if(object != null) {
            View page = (View) object;
            container.removeView(page);
            // Resets the layout params to defaults so none carry over when the view is reused.
            page.setLayoutParams(new ViewPager.LayoutParams());
            addScrapView(page, position);
        }
    }

    /**
     * Called before the view enters its scrap list, with the position it was showing.
     */
    public interface OnMoveToScrapListener {

        void onMoveToScrap(View view, int position);
    }

}

/*
 * Builds a screen from a shared base layout: a toolbar on top and a content frame into which each
 * subclass inflates its own layout. onCreate runs the subclass hooks in a fixed order:
 * initToolbar, then hideTitleBar, isSubPage and getMenuId to set up the toolbar, then getLayoutId,
 * findView and initData for the content. Toolbar views found in onCreate are kept in fields that
 * changeTitle and the title-padding step use later. Several helpers reach private support-library
 * fields by reflection to read or change the toolbar's menu view; on any failure they print the
 * stack trace and do nothing or return 0.
 */
package cn.galrilix.youxila.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galrilix.youxila.R;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Subclasses get toolbar menu clicks through onMenuItemClick, but the listener is only attached
 * when getMenuId returns a positive id.
 */
public abstract class BaseToolbarActivity extends ActionBarActivity implements Toolbar.OnMenuItemClickListener{
    private static final String TAG = BaseToolbarActivity.class.getSimpleName();
    protected Toolbar mToolbar;
    private TextView toolbar_title;
    private TextView toolbar_title2;
    private RelativeLayout mLayoutMainBase;
    protected FrameLayout mLayoutContent;
    protected View mBackLayout;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBaseLayoutId can be overridden, but the layout must still hold toolbar,
        // layout_content and layout_base, because the lookups below cast their results without
        // null checks.
        setContentView(getBaseLayoutId());

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarClick(v);
            }
        });
        // initToolbar runs before the toolbar is hidden or set up below, so changes it makes to
        // back, title or menu views may be overwritten.
        initToolbar(mToolbar);

        mLayoutContent = (FrameLayout) findViewById(R.id.layout_content);
        mLayoutMainBase = (RelativeLayout) findViewById(R.id.layout_base);

        if (hideTitleBar()) {
            mToolbar.setVisibility(View.GONE);
        } else{
            View toolbarLayout = mToolbar.findViewById(R.id.toolbar_layout);
            // toolbar_layout must exist when the bar is shown, while the back layout is optional;
            // without it the title fields stay null and changeTitle does nothing.
            View backLayout = toolbarLayout.findViewById(R.id.toolbar_back_layout);
            mBackLayout = backLayout;
            if (backLayout != null) {
                ImageView toolbar_back = (ImageView) backLayout.findViewById(R.id.toolbar_back);
                ImageView toolbar_divide = (ImageView) toolbarLayout.findViewById(R.id.toolbar_divide);
                toolbar_title = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);
                toolbar_title2 = (TextView) mToolbar.findViewById(R.id.toolbar_title2);

                if (isSubPage()) {
                    backLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                    View toolbar_logo = backLayout.findViewById(R.id.toolbar_logo);
                    toolbar_logo.setVisibility(View.GONE);
                    toolbar_back.setVisibility(View.VISIBLE);

                    toolbar_divide.setVisibility(View.GONE);
                    toolbar_title.setVisibility(View.GONE);
                } else {
                    // A disabled view that is still clickable takes the tap and does nothing, so
                    // tapping the logo area of a top-level page does not fall through to the
                    // toolbar's own click listener.
                    backLayout.setEnabled(false);
                    backLayout.setClickable(true);
                    toolbar_divide.setVisibility(View.GONE);
                    toolbar_back.setVisibility(View.GONE);
                    toolbar_title.setVisibility(View.GONE);
                }
            }
            int menuId = getMenuId();
            // Zero, or any negative id, means no menu, so no menu is inflated and no item listener
            // is set.
            if (menuId > 0) {
                mToolbar.inflateMenu(menuId);
                setOverflowIconVisible(mToolbar.getMenu());
                mToolbar.setOnMenuItemClickListener(this);
            }
        }

        int layoutId = getLayoutId();
        // With a layout id of 0, findView and initData are never called.
        if (layoutId != 0) {
            View view = LayoutInflater.from(this).inflate(layoutId,null);
            mLayoutContent.addView(view);
            findView(view);
            initData();
            if (toolbar_title2 != null && isSubPage()) {
                // The menu view has no width until the toolbar is laid out, so the title is set
                // after a 100 ms delay; the left padding then equals the menu width, for example
                // 96 px of menu gives 96 px of padding, and a width of 0 leaves the padding
                // unchanged.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        int w = getToolbarMenuWidth();
                        if (w > 0) {
                            toolbar_title2.setPadding(w,0,0,0);
                        }
                        toolbar_title2.setText(mToolbar.getTitle());
                    }
                }.sendEmptyMessageDelayed(0,100);
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Views that own the inflated content are released here so nothing kept beyond this point
        // holds the finished page layout.
        mLayoutContent = null;
        mLayoutMainBase = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every Umeng onResume is paired with onPause below, so each activity counts as one
        // analytics session while it is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract int getLayoutId();
    //不需要更多时返回0
    protected abstract int getMenuId();

    protected abstract void findView(View view);

    protected boolean hideTitleBar() {
        return false;
    }

    protected abstract void initData();

    /**
     * Defaults to true, so a subclass must override this to get the logo layout without a back
     * arrow.
     */
    public boolean isSubPage(){
        return true;
    }

    public void toolbarClick(View view) {}

    protected abstract void initToolbar(Toolbar toolbar);

    protected int getBaseLayoutId() {
        return R.layout.activity_layout_base;
    }

    protected void changeTitle(int resid) {
        changeTitle(getResources().getString(resid));
    }

    /**
     * Every page writes toolbar_title2, the title that shows; onCreate hides toolbar_title. It is
     * null if the back layout is missing.
     */
    protected void changeTitle(String title) {
        if (toolbar_title2 != null) {
            toolbar_title2.setText(title);
        }
    }

    /**
     * Returns null only on an empty menu; an index past the last item still throws.
     */
    protected MenuItem getMenuItem(int menuIndex){
        return mToolbar.getMenu().size()>0 ? mToolbar.getMenu().getItem(menuIndex) : null;
    }

    protected MenuItem findMenuItem(int itemid){
        return mToolbar.getMenu().size()>0 ? mToolbar.getMenu().findItem(itemid) : null;
    }

    /**
     * Walks Toolbar.mMenuView, then its mPresenter, then mOverflowButton to swap the overflow
     * icon; a null at any step ends the walk, and a missing field or wrong type is caught and
     * printed.
     */
    protected void changeOuterActionMenuIcon(int resid) {
        try {
            Field mMenuViewField = mToolbar.getClass().getDeclaredField("mMenuView");
            mMenuViewField.setAccessible(true);
            ActionMenuView mMenuView = (ActionMenuView) mMenuViewField.get(mToolbar);
            if (mMenuView != null) {
                Field mPresenterField = mMenuView.getClass().getDeclaredField("mPresenter");
                mPresenterField.setAccessible(true);
                // ActionMenuPresenter is not public in the support library, so it is held as an Object.
                Object mPresenter = mPresenterField.get(mMenuView);
                if (mPresenter != null) {
                    Field mOverflowButtonField = mPresenter.getClass().getDeclaredField("mOverflowButton");
                    mOverflowButtonField.setAccessible(true);
                    View v = (View) mOverflowButtonField.get (mPresenter);
                    if (v instanceof ImageView) {
                        ((ImageView) v).setImageResource(resid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setOverflowIconVisible(Menu menu) {
        if (menu == null) {
            return;
        }

        // Only the support MenuBuilder class, checked by simple name, has setOptionalIconsVisible;
        // turning it on lets overflow items show their icons.
        if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                Method m = menu.getClass().getDeclaredMethod(
                        "setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 while the menu view is absent, not yet laid out, or not reachable by reflection,
     * so callers treat 0 as no width known.
     */
    public int getToolbarMenuWidth() {
        try {
            Field mMenuViewField = mToolbar.getClass().getDeclaredField("mMenuView");
            mMenuViewField.setAccessible(true);
            ActionMenuView mMenuView = (ActionMenuView) mMenuViewField.get(mToolbar);
            if (mMenuView != null) {
                return mMenuView.getWidth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        int[] actionBarSizeAttr = new int[] { R.attr.actionBarSize };
        int indexOfAttrActionBarSize = 0;
        TypedArray a = obtainStyledAttributes(typedValue.data, actionBarSizeAttr);
        // Returns -1 when the theme does not resolve actionBarSize to a dimension.
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrActionBarSize, -1);
        a.recycle();
        return actionBarSize;
    }


}

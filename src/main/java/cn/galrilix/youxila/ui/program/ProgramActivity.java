/*
 * Hosts the program detail screen. It reads the launch extras and gives a new ProgramFragment
 * either an item id or a pid plus category, then places that fragment in the container. The share
 * menu item is passed on to the same fragment, which shares from the data it has loaded. The KEY_
 * constants also name the extras that the adapter sends to the player.
 */
package cn.galrilix.youxila.ui.program;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.base.BaseToolbarActivity;

/**
 * 剧目的Activity
 */
public class ProgramActivity extends BaseToolbarActivity {

    /**
     * Kept so the share menu action can reach the fragment that holds the loaded program.
     */
    private ProgramFragment mProgramFragment;

    public static final String KEY_ITEMID = "itemid";//Activity启动传的key，通过这个key取剧目的ID。
    public static final String KEY_CATEGORY = "category";//获得分类
    public static final String KEY_PID = "pid"; //传递pid

    //以下的参数为播放器使用
    public static final String KEY_H5URL = "h5url";
    public static final String KEY_SRCTYPE = "srctype";
    public static final String KEY_ITEMNAME = "itemname";
    public static final String KEY_SOLUTION = "solution";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_list;
    }

    @Override
    protected void findView(View containerView) {
        // The fragment is created first so its ids are set before the transaction attaches it.
        mProgramFragment = ProgramFragment.newInstance();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String itemId = bundle.getString(KEY_ITEMID);
            // A non-empty item id wins, and pid and category are used only without one. Without
            // any extras, the fragment gets neither.
            if (!TextUtils.isEmpty(itemId)) {
                mProgramFragment.setItemid(itemId);
            } else {
                String pid = bundle.getString(KEY_PID);
                String category = bundle.getString(KEY_CATEGORY);
                mProgramFragment.setPid(pid);
                mProgramFragment.setCategory(category);
            }
        }

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, mProgramFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.program_title);
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_share;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_share:
                if (mProgramFragment != null)
                    mProgramFragment.share();
                break;
        }
        // Returns true for any item, so every menu click counts as handled.
        return true;
    }
}

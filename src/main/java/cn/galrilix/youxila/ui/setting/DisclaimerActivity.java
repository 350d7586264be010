/*
 * Shows the disclaimer screen by giving the base toolbar activity its layout and toolbar title. It
 * finds no views, loads no data and offers no menu: the menu id is 0 and every menu click returns
 * false.
 */
package cn.galrilix.youxila.ui.setting;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.base.BaseToolbarActivity;

public class DisclaimerActivity extends BaseToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disclaimer;
    }

    @Override
    protected void findView(View rootView) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.setting_disclaimer);
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}

/*
 * Shows the about screen by filling in the hooks of the base toolbar activity: the layout, the
 * version label and the toolbar title. It loads no data, has no menu and handles no menu clicks.
 */
package cn.galrilix.youxila.ui.setting;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.galrilix.util.PackageUtils;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.base.BaseToolbarActivity;

public class AboutActivity extends BaseToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void findView(View rootView) {
        TextView tv_version = (TextView) findViewById(R.id.setting_about_version);
        // Puts "Android V" before the version name from PackageUtils, so a version name of 1.2
        // shows as "Android V1.2".
        tv_version.setText("Android V" + PackageUtils.getVersionName(tv_version.getContext()));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.setting_about);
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

/*
 * Hosts ActorInfoFragment in the category list layout and leaves the toolbar and menu empty. In
 * findView it copies the actor and category extras sent by ActivityLauncher into a new fragment,
 * then places it in fragment_container.
 */
package cn.galrilix.youxila.ui.actor;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.ui.base.BaseToolbarActivity;

public class ActorInfoActivity extends BaseToolbarActivity {

    public static final String KEY_ACTOR = "actor";
    public static final String KEY_CATEGORY = "category";
    private ActorInfoFragment mActorInfoFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_list;
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected void findView(View parent) {
        mActorInfoFragment = ActorInfoFragment.newInstance();

        // Extras may be absent, and the fragment is then shown without an actor; its refresh reads
        // mActor.getAid(), so callers must pass KEY_ACTOR.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mActorInfoFragment.setActor((Actor) bundle.getSerializable(KEY_ACTOR));
            mActorInfoFragment.setCategory(bundle.getString(KEY_CATEGORY));
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Uses replace rather than add, so any fragment already in the container is swapped out.
        transaction.replace(R.id.fragment_container, mActorInfoFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}

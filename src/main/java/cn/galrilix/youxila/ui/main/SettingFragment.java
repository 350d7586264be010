/*
 * Shows the settings screen as a vertical list: getLayoutId supplies the fragment_setting layout,
 * initView binds its RecyclerView to a SettingAdapter through a linear layout manager, and
 * destroying the view stops ShareSDK before the base class tears down the rest.
 */
package cn.galrilix.youxila.ui.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.adapter.SettingAdapter;
import cn.galrilix.youxila.ui.base.BaseFragment;
import cn.sharesdk.framework.ShareSDK;

public class SettingFragment extends BaseFragment {
	private RecyclerView mRecyclerView;

	public SettingFragment() {
	}

	public static SettingFragment newInstance() {
		return new SettingFragment();
	}

	@Override
	protected void initView(View contentView) {
		mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
		// The RecyclerView's own size does not depend on its items, so adapter updates need not
		// re-measure it.
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
		mRecyclerView.setAdapter(new SettingAdapter());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_setting;
	}

	@Override
	public void onDestroyView() {
		ShareSDK.stopSDK();

		super.onDestroyView();
	}
}

/*
 * A RelativeLayout that keeps a checked state and shows it as a background. The background is a
 * solid check color when checked, a selector drawable when unchecked and a disabled color when
 * disabled. It is painted on mBgView if a subclass sets that field, and on the layout itself
 * otherwise.
 */
package cn.galrilix.youxila.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import cn.galrilix.youxila.R;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

	private static final String TAG = CheckableRelativeLayout.class.getSimpleName();

	private boolean isCheck;
	protected View mBgView;
	private boolean mEnabled = true;

	public CheckableRelativeLayout(Context context) {
		super(context);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setChecked(boolean checked) {
		// A disabled row can't be checked, so any call while disabled clears the state.
		if(mEnabled) {
			isCheck = checked;
		}else {
			isCheck = false;
		}
		updateBackground(mBgView == null ? this : mBgView);
	}

	@Override
	public boolean isChecked() {
		return isCheck;
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}

	@Override
	public void setEnabled(boolean enabled) {
		// This only stores the flag; the background is not repainted until the next setChecked or
		// toggle.
		mEnabled = enabled;
		super.setEnabled(enabled);
	}

	@SuppressLint("ResourceAsColor")
	private void updateBackground(View view) {
		if (mEnabled) {
			view.setSelected(isCheck);
			if (isCheck) {
				view.setBackgroundColor(getResources().getColor(getCheckColor()));
			} else {
				view.setBackgroundResource(R.drawable.mine_item_choose_selector);
			}
		} else {
			view.setBackgroundColor(getResources().getColor(R.color.item_choose_unenable));
		}
		// Keeps the painted view's enabled state in step, which matters when mBgView is a child
		// rather than this layout.
		view.setEnabled(mEnabled);
	}

	/**
	 * Subclasses override this to use a different checked color resource.
	 */
	protected int getCheckColor() {
		return R.color.item_choose_selected;
	}

}

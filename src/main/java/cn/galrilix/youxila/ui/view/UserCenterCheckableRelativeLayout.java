/*
 * Adapts the checkable layout to a user-center list item. After inflation it paints the check
 * background on the inner item layout instead of the whole row. It also copies the checked and
 * enabled states onto the title view.
 */
package cn.galrilix.youxila.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.galrilix.youxila.R;

public class UserCenterCheckableRelativeLayout extends CheckableRelativeLayout {

	public UserCenterCheckableRelativeLayout(Context context) {
		super(context);
	}

	public UserCenterCheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserCenterCheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private View user_center_adapter_item_title;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Setting mBgView makes the parent paint the background on this child.
		mBgView = findViewById(R.id.user_center_adapter_item_layout);
		user_center_adapter_item_title = findViewById(R.id.user_center_adapter_item_title);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// The title is null if the inflated layout has no view with that id, and then nothing is
		// copied.
		if (user_center_adapter_item_title != null) {
			boolean enabled = isEnabled();
			// While disabled, the title keeps its old selected state and is only disabled.
			if (enabled) {
				user_center_adapter_item_title.setSelected(isChecked());
			}
			user_center_adapter_item_title.setEnabled(enabled);
		}
	}
}

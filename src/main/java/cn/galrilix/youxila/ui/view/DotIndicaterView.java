/*
 * A horizontal row of dot images in which one selected dot marks the current page. setData adds or
 * removes dots at the end to reach a given count, and setCurIndex moves the selection from one dot
 * to another.
 */
package cn.galrilix.youxila.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.util.DipUtil;

public class DotIndicaterView extends LinearLayout {
	// -1 until a dot is chosen, so the first setCurIndex(0) still marks dot 0.
	private int mCurIndex = -1;
	private int mPaddingLeft = 0;

	public DotIndicaterView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DotIndicaterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DotIndicaterView(Context context) {
		super(context);
	}

	public void setCurIndex(int cur) {
		if (cur != mCurIndex) {
			// An index at or past the dot count is ignored, so the previous dot stays selected.
			if(cur < getChildCount()) {
				// setData may have shrunk the row below the old index, so the old dot is cleared
				// only while it still exists.
				if (mCurIndex > -1&& mCurIndex < getChildCount()) {
					this.getChildAt(mCurIndex).setSelected(false);
				}
				this.getChildAt(cur).setSelected(true);
				mCurIndex = cur;
			}
		}
	}

	/**
	 * Existing dots and the current index are kept. For example, with 3 dots a count of 5 adds 2,
	 * and a count of 1 removes the last 2.
	 */
	public void setData(int count) {
		int c = getChildCount();
		if (c <= count) {
			for (int i = 0; i < (count - c); i++) {
				addDotView(getContext());
			}
		} else {
			for (int i = 0; i < (c - count); i++) {
				removeViewAt(getChildCount() - 1);
			}
		}
	}

	private void addDotView(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.picked_dot_selector);
		imageView.setSelected(false);
        // The 5dp left gap is converted to pixels once and cached for later dots.
        if(mPaddingLeft == 0){
		    mPaddingLeft = DipUtil.dip2px(context, 5);
        }
        imageView.setPadding(mPaddingLeft, 0, 0, 0);
		addView(imageView);
	}

}

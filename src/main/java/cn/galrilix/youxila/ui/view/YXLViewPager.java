/*
 * A ViewPager whose swiping can be switched off with setNoneScroll. Its one-argument
 * setCurrentItem always jumps to the page without the smooth scroll.
 */
package cn.galrilix.youxila.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class YXLViewPager extends ViewPager{
	private boolean noScroll = false;
	public YXLViewPager(Context context) {
		super(context);
	}
	public YXLViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setNoneScroll(boolean noScroll){
		this.noScroll = noScroll;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When scrolling is off, touches are neither consumed nor intercepted, so swipes never
		// move the pager.
		return !noScroll && super.onTouchEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return !noScroll && super.onInterceptTouchEvent(event);
	}
	
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}

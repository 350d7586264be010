/*
 * Runs an endlessly looping image banner inside a list row. setData builds the WheelPagerAdapter
 * once, and that constructor creates the shared mVideoList. With more than one item the page count
 * is Integer.MAX_VALUE, so positions wrap onto items by modulo. A Handler runs mAutoPlayAction
 * every 5000 ms to step to the next page: a touch move stops it, lifting the finger restarts it
 * after 5000 ms, and attaching or detaching the row restarts or stops it. onPageSelected keeps the
 * title, the dot indicator and mCurIndex in step with the page on screen.
 */
package cn.galrilix.youxila.ui.focus;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.YXLAppliaction;
import cn.galrilix.youxila.models.FocusHeader;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.view.CustomViewPager;
import cn.galrilix.youxila.ui.view.DotIndicaterView;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;
import cn.galrilix.youxila.ui.widget.RecyclePagerAdapter;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FocusWheelViewHolder extends BaseViewHolder {

	private CustomViewPager mViewPager;
	private TextView mPickedWheelTitle;
	private List<FocusHeader> mVideoList;
	private WheelPagerAdapter mWheelPagerAdapter;
	private DotIndicaterView mDotIndicaterView;
	private Handler mHandler;
	/**
	 * Page bound for auto-play, which is the item count, or Integer.MAX_VALUE once there are two
	 * or more items.
	 */
	private int mSize = 0;
	/**
	 * Number of real items, used as the modulo for page positions.
	 */
	private int mRealCount = 0;
	/**
	 * Pager position last selected or auto-advanced to, not an item index.
	 */
	private int mCurIndex;

	private String mTabName;
	private String mChannelName;

	public FocusWheelViewHolder(View itemView, BaseViewHolder.IViewHolderListener l) {
		super(itemView, l);
		mViewPager = (CustomViewPager) itemView.findViewById(R.id.picked_wheel_view_pager);
		mPickedWheelTitle = (TextView) itemView.findViewById(R.id.picked_wheel_title);
		mDotIndicaterView = (DotIndicaterView) itemView.findViewById(R.id.picked_dot_indicater);
		init();

	}

	public void setData(List<FocusHeader> videoList) {
		// A null list leaves the banner as it was.
		if (videoList != null) {
			if (mWheelPagerAdapter == null) {
				// Built on the first data only, and its constructor also creates mVideoList, which
				// stays null until then.
				mWheelPagerAdapter = new WheelPagerAdapter(mViewPager.getContext(), 1);
				mViewPager.setAdapter(mWheelPagerAdapter);
			}

			mRealCount = mSize = videoList.size();
			// With two or more items the banner acts as if it had Integer.MAX_VALUE pages,
			// matching WheelPagerAdapter.getCount.
			if (mSize > 1) {
				mSize = Integer.MAX_VALUE;
			}
			mDotIndicaterView.setData(mRealCount);

			// A single dot carries no information, so the indicator is shown only for two or more
			// items.
			mDotIndicaterView.setVisibility(mRealCount < 2 ? View.GONE : View.VISIBLE);

			mWheelPagerAdapter.setData(videoList);
		}
	}

	public void setTabNameAndChannelName(String tabName, String channelName) {
		this.mTabName = tabName;
		this.mChannelName = channelName;
	}

	public void init() {
		mCurIndex = 0;
		mHandler = new Handler();
		mViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Page positions map onto items by modulo, so page 7 of 3 items shows item 1.
				mDotIndicaterView.setCurIndex(position % mRealCount);
				// Storing the position lets auto-play continue from a page the user swiped to.
				mCurIndex = position;
				// mVideoList is null until the first setData creates the adapter.
				if (mVideoList != null) {
					FocusHeader header = mVideoList.get(position % mRealCount);
					mPickedWheelTitle.setText(header.getTitle());
					mPickedWheelTitle.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
		mViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (mRealCount > 1) {
						// The pending step is removed before reposting so only one is queued, and
						// the next automatic step comes 5000 ms after the finger lifts.
						mHandler.removeCallbacks(mAutoPlayAction);
						mHandler.postDelayed(mAutoPlayAction, 5000);
					}
					Log.e("wheel", "ACTION_UP  postDelayed  mAutoPlayAction");
					break;
				case MotionEvent.ACTION_MOVE:
					// Dragging cancels the pending step so the pager does not jump during a swipe.
					if (mRealCount > 1) {
						mHandler.removeCallbacks(mAutoPlayAction);
					}
					break;
				}
				// Returning false leaves the touch for the pager to scroll.
				return false;
			}

		});
		// The loop runs only while the banner is attached, so a destroyed list does not keep it.
		itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
				// Removing first keeps a single queued action when the attach comes after the post
				// in init.
				mHandler.removeCallbacks(mAutoPlayAction);
				mHandler.post(mAutoPlayAction);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				mHandler.removeCallbacks(mAutoPlayAction);
			}

		});
		// mAutoPlayAction is already set here, because field initializers run before the
		// constructor body that calls init.
		mHandler.post(mAutoPlayAction);
		Log.e("wheel", "init  post  mAutoPlayAction");
	}

	private Runnable mAutoPlayAction = new Runnable() {

		@Override
		public void run() {
			// While the banner is attached, the action reschedules itself every 5000 ms even with
			// one or no item, and starts paging once more items arrive.
			if (mRealCount > 1) {
				mCurIndex++;
				// Wrapping to 0 at mSize keeps the increment from going past Integer.MAX_VALUE.
				if (mCurIndex >= mSize) {
					mCurIndex = 0;
				}
				setCurIndex(mCurIndex);
			}
			mHandler.postDelayed(this, 5000);
		}
	};

	private void setCurIndex(int curIndex) {
		mViewPager.setCurrentItem(mCurIndex, true);
	}

	public class WheelPagerAdapter extends RecyclePagerAdapter implements
			View.OnClickListener {

		public WheelPagerAdapter(Context context, int typeCount) {
			super(context, typeCount);
			mVideoList = new ArrayList<FocusHeader>();
		}

		private int getRealPosition(int position) {
			// An empty list maps every position to 0, and otherwise the modulo turns the large
			// page number into an item index.
			return mVideoList.size() == 0 ? 0 : position % mVideoList.size();
		}

		/**
		 * The items are replaced in place, so the mVideoList reference held by the outer holder
		 * stays valid.
		 */
		public void setData(List<FocusHeader> videoList) {
			mVideoList.clear();
			mVideoList.addAll(videoList);
			notifyDataSetChanged();
		}

		@Override
		public int getPageType(int position) {
			return 0;
		}

		@Override
		protected View createView(int position, int pageType) {
			// Each page inflates the same layout without a parent, since getPageType only returns
			// 0.
			return View.inflate(mContext, R.layout.item_layout_focus_wheel,
					null);
		}

		@Override
		protected void setPage(View page, int position) {
			final FocusHeader header = mVideoList.get(getRealPosition(position));
			ImageView img = (ImageView) page.findViewById(R.id.pc_ad_img);
			// Auto-play never pages a single item, so its title is filled here rather than in
			// onPageSelected.
			if (mRealCount == 1) {
				mPickedWheelTitle.setVisibility(View.VISIBLE);
				mPickedWheelTitle.setText(header.getTitle());
			}
			// The item id is kept on the image for onClick to launch.
			img.setTag(header.getItemid());

			ImageLoader.ImageListener listener = ImageLoader.getImageListener(img,
					R.mipmap.image_default, R.mipmap.image_default);
			YXLAppliaction.imageLoader.get(header.getImage(), listener);

			img.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			ActivityLauncher.viewCurrentProgram(v.getContext(), v.getTag()
					.toString());
		}

		public int getCount() {
			int size = mVideoList.size();
			// 0 items give 0 pages, 1 item gives 1 page, and more items give Integer.MAX_VALUE
			// pages for endless swiping.
			return size != 1 ? (size > 0 ? Integer.MAX_VALUE : 0) : size;
		}

		@Override
		protected int getCurrentItem() {
			return mViewPager.getCurrentItem();
		}

	}
}

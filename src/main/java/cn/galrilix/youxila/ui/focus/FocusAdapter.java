/*
 * Feeds a list with one optional banner row, then category header rows and two-cell program rows
 * laid out from a UIFocusModel. setUIFocusModel must run before binding: it stores the model and
 * sets mHeaderCount, which every position method subtracts so that model positions start after the
 * banner. getItemViewType picks the row kind, getItemLayoutId and obtainViewHolder build the
 * matching holder, and handlerViewHolder fills it. Program taps open the program by its id, and
 * taps on a header's more button go out as FocusHeaderObj events on the default EventBus.
 */
package cn.galrilix.youxila.ui.focus;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.YXLAppliaction;
import cn.galrilix.youxila.models.Category;
import cn.galrilix.youxila.models.Program;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.adapter.LoadMoreAdapter;
import cn.galrilix.youxila.ui.base.CommonDoubleItemViewHolder;
import cn.galrilix.youxila.ui.model.UIFocusModel;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;
import cn.galrilix.youxila.util.CellConfig;

import com.android.volley.toolbox.ImageLoader;

import de.greenrobot.event.EventBus;

public class FocusAdapter extends LoadMoreAdapter<BaseViewHolder, Object> implements View.OnClickListener {
	private final static int ITEM_TYPE_WHEEL = 2;
	private final static int ITEM_TYPE_HEADER = 3;

	private UIFocusModel model;

	/**
	 * Either 0 or 1: one list row is reserved for the banner only when the model has a non-empty
	 * header list.
	 */
	private int mHeaderCount = 0;

	public FocusAdapter(Context context) {
		super(context);
	}

	public void setUIFocusModel(UIFocusModel model) {
		this.model = model;
		if (this.model != null && this.model.getHeader() != null && this.model.getHeader().size() > 0)
			mHeaderCount = 1;
		else
			mHeaderCount = 0;
	}

	@Override
	public boolean needMoreView() {
		// Returning false tells LoadMoreAdapter that this list needs no more-view.
		return false;
	}

	@Override
	public void handlerViewHolder(BaseViewHolder holder, int position) {
		if (holder instanceof FocusWheelViewHolder) {
			((FocusWheelViewHolder) holder).setData(model.getHeader());
		} else if (holder instanceof FocusHeaderViewHolder) {
			FocusHeaderViewHolder hvh = (FocusHeaderViewHolder) holder;
			// The category is read from the adapter's items at the index the model maps this row
			// to, and is kept as the more button's tag for its click handler.
			Category cate = (Category) getItem(model.getCategoryIndex(position - mHeaderCount));
			hvh.header_name.setText(cate.getCategory());
			hvh.more_btn.setTag(cate);
		} else if (holder instanceof CommonDoubleItemViewHolder) {
			CommonDoubleItemViewHolder chvh = (CommonDoubleItemViewHolder) holder;
			// Rows are counted from the first row after the banner.
			int curIndex = position - mHeaderCount;
			int totalCateCount = model.getCateCount(curIndex);
			for (int i = 0; i < CellConfig.CELL_COUNT; i++) {
				View currentLayout = (i == 0) ? chvh.layout_first : chvh.layout_second;
				// Program rows share the item index space with category entries, so the count
				// model.getCateCount gives for this row is subtracted; for example, with
				// CELL_COUNT 2, row 3 and a count of 1, the cells read items 5 and 6.
				int thisIndex = CellConfig.CELL_COUNT * curIndex - totalCateCount + i;
				currentLayout.setTag(thisIndex);
				Object obj = getItem(thisIndex);
				if (obj instanceof Program) {
					Program program = (Program) obj;
					// The index tag is replaced by the program id, which onClick hands to the
					// launcher.
					currentLayout.setTag(program.getPid());
					currentLayout.setOnClickListener(this);
					currentLayout.setVisibility(View.VISIBLE);

					ImageView icon = (i == 0) ? chvh.first_icon : chvh.second_icon;
					TextView title = (i == 0) ? chvh.first_title : chvh.second_title;

					title.setText(program.getProgram());

					ImageLoader.ImageListener listener = ImageLoader.getImageListener(icon, R.mipmap.image_default,
							R.mipmap.image_default);
					YXLAppliaction.imageLoader.get(program.getPic(), listener);

				} else {
					// A cell with no program is hidden but keeps its space, and the loop stops
					// there.
					currentLayout.setOnClickListener(null);
					currentLayout.setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
	}

	@Override
	public int getItemLayoutId(int viewType) {
		return viewType == ITEM_TYPE_WHEEL ? R.layout.layout_focus_wheel : (viewType == ITEM_TYPE_HEADER ? R.layout.item_layout_focus_header
				: R.layout.item_layout_double);
	}

	@Override
	public BaseViewHolder obtainViewHolder(View itemView, int viewType) {
		return viewType == ITEM_TYPE_WHEEL ? new FocusWheelViewHolder(itemView, null) : (viewType == ITEM_TYPE_HEADER ? new FocusHeaderViewHolder(
				itemView, null) : new CommonDoubleItemViewHolder(itemView, null));
	}

	@Override
	public int getDataSize() {
		// The banner row plus every model row, or 0 while no model is set.
		return mHeaderCount + (model == null ? 0 : model.getAllCount());
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the banner when one exists, and the model decides the kind of every other
		// row after the banner offset is removed.
		return mHeaderCount > 0 && position == 0 ? ITEM_TYPE_WHEEL : (model.isCategory(position - mHeaderCount) ? ITEM_TYPE_HEADER
				: super.getItemViewType(position));
	}

	@Override
	public void onClick(View v) {
		// For program cells the tag is the program id set in handlerViewHolder, and a cell without
		// a tag does nothing.
		Object tag = v.getTag();
		if (tag != null)
			ActivityLauncher.viewCurrentProgram(v.getContext(), tag.toString(), null);
	}

	public static class FocusHeaderViewHolder extends BaseViewHolder {

		TextView header_name;
		View more_btn;

		public FocusHeaderViewHolder(View view, BaseViewHolder.IViewHolderListener l) {
			super(view, l);
			header_name = (TextView) view.findViewById(R.id.header_name);
			more_btn = view.findViewById(R.id.more_btn);
			more_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is the Category bound in handlerViewHolder, and the click is handed
					// off as an event rather than handled here.
					if (v.getTag() != null)
						EventBus.getDefault().post(new FocusHeaderObj((Category) v.getTag()));
				}
			});
		}

	}

	/**
	 * Event that carries the Category whose more button was pressed.
	 */
	public static class FocusHeaderObj {
		private Category category;

		public FocusHeaderObj(Category category) {
			this.category = category;
		}

		public Category getCategory() {
			return category;
		}

	}

}

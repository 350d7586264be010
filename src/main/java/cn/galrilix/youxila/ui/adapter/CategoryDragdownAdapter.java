/*
 * Lists Category names for a drop-down picker and marks the row whose cid equals selectedCid as
 * selected, so that row's selected-state styling highlights it. The holder carries only the text
 * view, and clicks go to the base adapter's listener.
 */
package cn.galrilix.youxila.ui.adapter;

import android.view.View;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.models.Category;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

/**
 * Dragdown category adapter<br>
 * 下拉分类适配器
 */
public class CategoryDragdownAdapter extends BaseRecyclerAdapter<CategoryDragdownAdapter.CategoryDragdownHolder, Category> {

    /**
     * Starts at 0, so no row is highlighted until this is set, unless some category has cid 0.
     */
    protected int selectedCid;

    /**
     * Only stores the value; the caller must refresh the list for the highlight to move.
     */
    public void setSelectedCid(int cid) {
        this.selectedCid = cid;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_layout_dragdown;
    }

    @Override
    public CategoryDragdownHolder obtainViewHolder(View v, int viewType) {
        return new CategoryDragdownHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(CategoryDragdownHolder holder, int position) {
        Category category = getItem(position);
        holder.category.setText(category.getCategory());
        holder.category.setSelected(category.getCid() == selectedCid);
    }

    static class CategoryDragdownHolder extends BaseViewHolder {

        public TextView category;

        public CategoryDragdownHolder(View itemView, IViewHolderListener listener) {
            super(itemView, listener);
            category = (TextView) itemView.findViewById(R.id.category);
        }
    }
}

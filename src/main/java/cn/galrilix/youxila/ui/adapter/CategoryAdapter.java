/*
 * Shows Category items as rows with a name and an icon; the icon is fetched asynchronously through
 * the application-wide Volley ImageLoader, with a default picture as placeholder. All view types
 * use one item layout, and each CategoryViewHolder gets the base adapter's listener, so taps are
 * reported back through it.
 */
package cn.galrilix.youxila.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.YXLAppliaction;
import cn.galrilix.youxila.models.Category;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

import com.android.volley.toolbox.ImageLoader;

/**
 * Classify adapter<br>
 * 分类适配器
 */
public class CategoryAdapter extends BaseRecyclerAdapter<CategoryAdapter.CategoryViewHolder, Category> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_layout_category;
    }

    @Override
    public CategoryViewHolder obtainViewHolder(View v, int viewType) {
        return new CategoryViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category category = getItem(position);
        holder.category.setText(category.getCategory());

        // One default image covers both the loading and the error state, so a missing or failing
        // icon URL still leaves a picture in the row.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.icon, R.mipmap.image_default,
                R.mipmap.image_default);
        YXLAppliaction.imageLoader.get(category.getIcon(), listener);
    }

    protected static class CategoryViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView category;

        public CategoryViewHolder(View itemView, IViewHolderListener listener) {
            super(itemView, listener);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            category = (TextView) itemView.findViewById(R.id.category);
        }
    }
}

/*
 * Lays out programs two per row in a loading list, binding each visible cell's title and image and
 * opening the program on tap. The adapter's item count is the number of rows, while the items
 * themselves are read by a flat index worked out from the row position and cell slot. The category
 * set by the fragment is passed along with every program opened.
 */
package cn.galrilix.youxila.ui.category;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.YXLAppliaction;
import cn.galrilix.youxila.models.Program;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.adapter.LoadMoreAdapter;
import cn.galrilix.youxila.ui.base.CommonDoubleItemViewHolder;
import cn.galrilix.youxila.util.CellConfig;

import com.android.volley.toolbox.ImageLoader;

public class CategoryListAdapter extends LoadMoreAdapter<CommonDoubleItemViewHolder,Program> implements View.OnClickListener {

    /**
     * The category the screen shows goes with every program opened from this list.
     */
    private String mCurrentCategory;

    public CategoryListAdapter(Context context) {
        super(context);
    }

    public void setCategory(String category) {
        mCurrentCategory = category;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_layout_double;
    }

    @Override
    public CommonDoubleItemViewHolder obtainViewHolder(View view, int viewType) {
        return new CommonDoubleItemViewHolder(view, null);
    }

    @Override
    public void handlerViewHolder(CommonDoubleItemViewHolder holder, int position) {
        // Uses the parent's count of programs, not the row count that this class returns from
        // getDataSize.
        int dataSize = super.getDataSize();
        int cellCount = CellConfig.CELL_COUNT;
        for(int i=0; i<cellCount; i++) {
            View tagView = i==0 ? holder.layout_first : holder.layout_second;
            // With a cell count of 2, row 2 reads programs 4 and 5; if only 5 programs exist,
            // index 5 is past the end and that cell is hidden with its click listener removed.
            int index = position*cellCount+i;
            tagView.setTag(index);
            if (index > dataSize - 1) {
                tagView.setOnClickListener(null);
                tagView.setVisibility(View.INVISIBLE);
                break;
            }
            Program program = getItem(index);
            // The index tag set above is replaced by the program id, which onClick passes on as
            // the program to open.
            tagView.setTag(program.getPid());
            tagView.setOnClickListener(this);
            tagView.setVisibility(View.VISIBLE);
            ImageView tagIcon = i==0 ? holder.first_icon : holder.second_icon;
            TextView tagTitle = i==0 ? holder.first_title : holder.second_title;
            tagTitle.setText(program.getProgram());
            // The default image shows both while loading and when loading fails.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(tagIcon, R.mipmap.image_default, R.mipmap.image_default);
            YXLAppliaction.imageLoader.get(program.getPic(), listener);
        }
    }

    @Override
    public int getDataSize() {
        int allCount = super.getDataSize();
        // The raw program count goes through CellConfig.getReallyCount, so the list binds rows
        // rather than single programs.
        return CellConfig.getReallyCount(allCount);
    }

    @Override
    public void onClick(View v) {
        // A cell with no tag yet opens nothing.
        Object tag = v.getTag();
        if (tag != null) {
            ActivityLauncher.viewCurrentProgram(v.getContext(), tag.toString(), mCurrentCategory);
        }
    }
}

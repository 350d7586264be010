/*
 * Adapter for the actor page. Row 0 is a header showing the actor's name, the current category,
 * the summary and the picture, and each later row packs consecutive programs side by side into a
 * two-slot item. Row count, view type, layout and holder all branch on the same header test, so
 * the header stays at position 0 and program rows start at 1. Binding stores each program's list
 * index in its slot's tag, and onClick turns that index back into a program and opens its screen
 * with the current category.
 */
package cn.galrilix.youxila.ui.actor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.YXLAppliaction;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.models.Program;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.base.CommonDoubleItemViewHolder;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;
import cn.galrilix.youxila.util.CellConfig;

import com.android.volley.toolbox.ImageLoader;

public class ActorInfoAdapter extends BaseRecyclerAdapter<BaseViewHolder, Program> implements View.OnClickListener {
    private Actor mActor;
    private String mCurrentCategory;
    /**
     * Number of leading header rows; a position is shifted by this amount before it is mapped to
     * program indices.
     */
    private int mHeaderCount = 1;
    public static final int ITEM_TYPE_HEADER = 1;

    public void setActor(Actor actor) {
        mActor = actor;
    }

    public void setCategory(String category) {
        mCurrentCategory = category;
    }

    @Override
    public int getDataSize() {
        // super.getDataSize() is the raw program count, which CellConfig turns into a row count;
        // the header row is then added on top.
        int allCount = super.getDataSize();
        int reallyCount = CellConfig.getReallyCount(allCount);
        return mHeaderCount + reallyCount;
    }

    @Override
    public int getItemViewType(int position) {
        return mHeaderCount > 0 && position == 0 ? ITEM_TYPE_HEADER : super.getItemViewType(position);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return viewType == ITEM_TYPE_HEADER ? R.layout.item_layout_actorinfo_header : R.layout.item_layout_double;
    }

    @Override
    public BaseViewHolder obtainViewHolder(View view, int viewType) {
        return viewType == ITEM_TYPE_HEADER ? new ActorHeaderViewHolder(view, null) : new CommonDoubleItemViewHolder(view, null);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ActorHeaderViewHolder) {
            ActorHeaderViewHolder headerViewHolder = (ActorHeaderViewHolder) holder;
            // mActor must be set before the header binds; the fragment sets it when it creates the
            // adapter and again from each response.
            headerViewHolder.actor.setText(mActor.getActor());
            headerViewHolder.category.setText(mCurrentCategory);
            headerViewHolder.summary.setText(mActor.getSummary());

            ImageLoader.ImageListener listener = ImageLoader.getImageListener(headerViewHolder.icon, R.mipmap.image_default, R.mipmap.image_default);
            YXLAppliaction.imageLoader.get(mActor.getPic(), listener);
        } else {
            CommonDoubleItemViewHolder doubleHolder = (CommonDoubleItemViewHolder) holder;

            // The raw program count from the base class, not the overridden row count, so index
            // bounds are checked against the real list.
            int dataSize = super.getDataSize();
            int cellCount = CellConfig.CELL_COUNT;
            int reallyPosition = position - mHeaderCount;

            for (int i = 0; i < cellCount; i++) {
                View tag_layout;
                // Slot 0 uses the first views and every later slot the second ones, so the holder
                // offers only two slots.
                if (i == 0) {
                    tag_layout = doubleHolder.layout_first;
                } else {
                    tag_layout = doubleHolder.layout_second;
                }

                // Maps row and slot to a program index; with a cell count of 2 and 5 programs,
                // position 3 is row 2, so its slots get indices 4 and 5.
                int index = reallyPosition * cellCount + i;
                tag_layout.setTag(index);

                // Past the last program the slot is hidden and made unclickable, and break skips
                // any later slot; with 5 programs, index 5 is greater than 4, so the last row's
                // second slot is hidden.
                if (index > dataSize - 1) {
                    tag_layout.setOnClickListener(null);
                    tag_layout.setVisibility(View.INVISIBLE);
                    break;
                } else {
                    tag_layout.setOnClickListener(this);
                    tag_layout.setVisibility(View.VISIBLE);

                    ImageView tag_icon;
                    TextView tag_title;
                    if (i == 0) {
                        tag_icon = doubleHolder.first_icon;
                        tag_title = doubleHolder.first_title;
                    } else {
                        tag_icon = doubleHolder.second_icon;
                        tag_title = doubleHolder.second_title;
                    }

                    Program program = getItem(index);
                    tag_title.setText(program.getProgram());
                    ImageLoader.ImageListener listener = ImageLoader.getImageListener(tag_icon, R.mipmap.image_default, R.mipmap.image_default);
                    YXLAppliaction.imageLoader.get(program.getPic(), listener);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the index set during binding; a tag that is not an Integer is ignored.
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int index = (Integer) tag;
            Program program = getItem(index);
            ActivityLauncher.viewCurrentProgram(v.getContext(), program.getPid(), mCurrentCategory);
        }
    }

    protected static class ActorHeaderViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView actor;
        TextView category;
        TextView summary;

        public ActorHeaderViewHolder(View itemView, IViewHolderListener listener) {
            super(itemView, listener);

            icon = (ImageView) itemView.findViewById(R.id.icon);
            actor = (TextView) itemView.findViewById(R.id.actor);
            category = (TextView) itemView.findViewById(R.id.category);
            summary = (TextView) itemView.findViewById(R.id.summary);
        }
    }

}

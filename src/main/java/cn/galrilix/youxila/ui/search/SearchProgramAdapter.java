/*
 * Fills search result rows with programs: each row shows the program's name and picture, and
 * tapping a row opens that program's screen. The adapter serves as listener for the holders it
 * creates, so row clicks come back to this class, the same way as in the actor adapter.
 */
package cn.galrilix.youxila.ui.search;

import android.view.View;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.YXLAppliaction;
import cn.galrilix.youxila.models.Program;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

import com.android.volley.toolbox.ImageLoader;

public class SearchProgramAdapter
        extends BaseRecyclerAdapter<SearchResultHolder, Program>
        implements BaseViewHolder.IViewHolderListener<SearchResultHolder> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_layout_search_result;
    }

    @Override
    public SearchResultHolder obtainViewHolder(View rootView, int viewType) {
        // Passing this adapter as listener routes row taps to holderOnClickListener below.
        return new SearchResultHolder(rootView, this);
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        Program program = getItem(position);
        holder.search_text_result.setText(program.getProgram());

        // The default image is used both as the loading placeholder and as the error image.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.search_image_result, R.mipmap.image_default, R.mipmap.image_default);
        YXLAppliaction.imageLoader.get(program.getPic(), listener);
    }

    @Override
    public void holderOnClickListener(SearchResultHolder holder, int position) {
        // Looked up by the holder's current layout position; only the program's pid is passed on,
        // not the whole object.
        Program program = getItem(holder.getLayoutPosition());
        ActivityLauncher.viewCurrentProgram(holder.search_image_result.getContext(), program.getPid(), null);
    }

    @Override
    public void holderOnLongClickListener(SearchResultHolder holder, int position) {

    }


}

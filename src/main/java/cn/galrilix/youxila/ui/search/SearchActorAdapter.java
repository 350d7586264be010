/*
 * Fills search result rows with actors: each row shows the actor's name and picture, and tapping a
 * row opens that actor's info screen. The adapter is its own holder listener, so every holder it
 * creates sends clicks back to this class.
 */
package cn.galrilix.youxila.ui.search;

import android.view.View;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.YXLAppliaction;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

import com.android.volley.toolbox.ImageLoader;

public class SearchActorAdapter
        extends BaseRecyclerAdapter<SearchResultHolder, Actor>
        implements BaseViewHolder.IViewHolderListener<SearchResultHolder> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_layout_search_result;
    }

    @Override
    public SearchResultHolder obtainViewHolder(View rootView, int viewType) {
        // Passing this adapter as listener is what routes row taps to holderOnClickListener below.
        return new SearchResultHolder(rootView, this);
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        Actor actor = getItem(position);
        holder.search_text_result.setText(actor.getActor());

        // The same default image is shown while the picture loads and if loading fails.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.search_image_result, R.mipmap.image_default, R.mipmap.image_default);
        // The shared application image loader fetches the picture URL and hands the result to the
        // listener, which sets it on the row's image view.
        YXLAppliaction.imageLoader.get(actor.getPic(), listener);
    }

    @Override
    public void holderOnClickListener(SearchResultHolder holder, int position) {
        // The actor is looked up by the holder's current layout position, not by the position
        // argument.
        Actor actor = getItem(holder.getLayoutPosition());
        ActivityLauncher.viewCurrentActorInfo(holder.search_image_result.getContext(), actor, null);
    }

    @Override
    public void holderOnLongClickListener(SearchResultHolder holder, int position) {

    }


}

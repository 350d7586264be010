/*
 * Binds Actor items into rows of a load-more list. Each row shows the actor name, a category title
 * built from one adapter-wide category string, a summary line, and a picture fetched through the
 * application's shared Volley ImageLoader. The LoadMoreAdapter base supplies items through getItem
 * and calls handlerViewHolder for each row, and every ActorViewHolder gets the inherited
 * mListener.
 */
package cn.galrilix.youxila.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.YXLAppliaction;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

import com.android.volley.toolbox.ImageLoader;

public class ActorAdapter extends LoadMoreAdapter<ActorAdapter.ActorViewHolder, Actor> {

    private Resources mResources;
    /**
     * Every row's title uses this value; it starts as a fixed category and changes only through
     * setCurrentCategory.
     */
    private String mCurrentCategory = "京剧";

    public ActorAdapter(Context context) {
        super(context);
        mResources = context.getResources();
    }

    /**
     * The list is not notified here, so rows already on screen keep the old title until they are
     * bound again.
     */
    public void setCurrentCategory(String category) {
        mCurrentCategory = category;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_layout_actor;
    }

    @Override
    public ActorViewHolder obtainViewHolder(View v, int viewType) {
        return new ActorViewHolder(v, mListener);
    }

    @Override
    public void handlerViewHolder(ActorViewHolder holder, int position) {
        Actor actor = getItem(position);

        // Both lines come from format resources, with the shared category and this actor's summary
        // filling the placeholders.
        String title = mResources.getString(R.string.category_title, mCurrentCategory);
        String summary = mResources.getString(R.string.category_summary_title, actor.getSummary());
        holder.actor.setText(actor.getActor());
        holder.category.setText(title);
        holder.summary.setText(summary);
        // The default mipmap shows while the request is pending and again if it fails; the
        // listener draws into this holder's icon view.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.icon, R.mipmap.image_default,
                R.mipmap.image_default);
        YXLAppliaction.imageLoader.get(actor.getPic(), listener);
    }

    protected static class ActorViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView actor;
        TextView category;
        TextView summary;

        public ActorViewHolder(View itemView, IViewHolderListener listener) {
            super(itemView, listener);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            actor = (TextView) itemView.findViewById(R.id.actor);
            category = (TextView) itemView.findViewById(R.id.category);
            summary = (TextView) itemView.findViewById(R.id.summary);
        }
    }
}

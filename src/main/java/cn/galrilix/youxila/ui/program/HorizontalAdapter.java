/*
 * Shows a program's actors as a row of name labels, and tapping a label opens that actor's info
 * screen. The adapter is also its holders' click listener, so each tap comes back to
 * holderOnClickListener with the tapped position.
 */
package cn.galrilix.youxila.ui.program;

import android.view.View;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

public class HorizontalAdapter extends BaseRecyclerAdapter<HorizontalAdapter.HorizontalViewHolder, Actor> implements BaseViewHolder.IViewHolderListener<HorizontalAdapter.HorizontalViewHolder> {
    protected static class HorizontalViewHolder extends BaseViewHolder{
        TextView title;
        public HorizontalViewHolder(final View itemView, IViewHolderListener listener) {
            super(itemView, listener);
            // The title view is looked up once per holder, so binding only has to set text.
            this.title = (TextView)itemView.findViewById(R.id.title);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_layout_program_actor;
    }

    @Override
    public HorizontalViewHolder obtainViewHolder(View view, int viewType) {
        return new HorizontalViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {
        Actor actor = getItem(position);
        holder.title.setText(actor.getActor());

    }

    @Override
    public void holderOnClickListener(final HorizontalViewHolder holder, final int position) {
        // The holder view's context starts the actor screen, because this adapter keeps no context
        // of its own.
        ActivityLauncher.viewCurrentActorInfo(holder.title.getContext(), getItem(position), "");
    }

    @Override
    public void holderOnLongClickListener(HorizontalViewHolder holder, int position) {

    }
}

/*
 * The listener is fixed at construction; without one the row view gets no click handlers, so
 * onClick and onLongClick only run with a listener set.
 */
package cn.galrilix.youxila.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Hands clicks and long clicks on the row to the listener, when one was given.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private IViewHolderListener mListener;

    public BaseViewHolder(View itemView, IViewHolderListener listener) {
        super(itemView);
        mListener = listener;
        if (listener != null) {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // getLayoutPosition is the position as last laid out, which can differ from the adapter
        // position while updates are pending.
        mListener.holderOnClickListener(this, getLayoutPosition());
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onLongClick(View v) {
        mListener.holderOnLongClickListener(this, getLayoutPosition());
        // True consumes the long press, so no click follows it.
        return true;
    }

    public interface IViewHolderListener<T extends BaseViewHolder> {
        void holderOnClickListener(T holder, int position);

        void holderOnLongClickListener(T holder, int position);
    }
}

/*
 * Holds the two side-by-side cells of one list row, each with an icon and a title, so an adapter
 * can fill two items per row from a single view.
 */
package cn.galrilix.youxila.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

public class CommonDoubleItemViewHolder extends BaseViewHolder{
    public View layout_first;
    public View layout_second;

    public ImageView first_icon;
    public ImageView second_icon;

    public TextView first_title;
    public TextView second_title;

    public CommonDoubleItemViewHolder(View itemView, BaseViewHolder.IViewHolderListener listener) {
        super(itemView, listener);
        layout_first   = itemView.findViewById(R.id.layout_first);
        layout_second  = itemView.findViewById(R.id.layout_second);

        // Both cells use the same child ids, so each lookup is scoped to its own cell layout; a
        // layout missing layout_first or layout_second fails here.
        first_icon     = (ImageView) layout_first.findViewById(R.id.icon);
        first_title    = (TextView) layout_first.findViewById(R.id.title);
        second_icon    = (ImageView) layout_second.findViewById(R.id.icon);
        second_title   = (TextView) layout_second.findViewById(R.id.title);
    }
}

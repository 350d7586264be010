/*
 * Holds the image and text views of one search result row for both result adapters, and passes the
 * click listener on to BaseViewHolder.
 */
package cn.galrilix.youxila.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

public class SearchResultHolder extends BaseViewHolder {
    ImageView search_image_result;
    TextView search_text_result;

    /**
     * The adapter that builds the holder passes itself as listener, so clicks go back to that
     * adapter.
     */
    public SearchResultHolder(View itemView, IViewHolderListener listener) {
        super(itemView, listener);
        search_image_result = (ImageView) itemView.findViewById(R.id.search_image_result);
        search_text_result = (TextView) itemView.findViewById(R.id.search_text_result);
    }
}

/*
 * Shows saved search records as a list of their keys. The click listener stored here is passed to
 * each view holder when it is created, so taps on history rows reach whoever registered it, which
 * here is the search fragment.
 */
package cn.galrilix.youxila.ui.search;

import android.view.View;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.models.SearchModel;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

public class SearchHistoryAdapter extends
        BaseRecyclerAdapter<SearchHistoryAdapter.SearchHistoryViewHolder, SearchModel> {


    /**
     * Holders get this listener only when they are created, so it must be set before the list
     * first creates rows; holders made earlier keep a null listener.
     */
    private BaseViewHolder.IViewHolderListener mListener;

    @Override
    public void setIViewHolderListener(BaseViewHolder.IViewHolderListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_layout_search_history;
    }

    @Override
    public SearchHistoryViewHolder obtainViewHolder(View rootView, int viewType) {
        return new SearchHistoryViewHolder(rootView, mListener);
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        SearchModel model = getItem(position);
        // Only the key is shown; the record's kind and times are not displayed.
        holder.search_history_text.setText(model.getKey());
    }

    /**
     * Holds a history row's text view; the fragment reads it on click to copy the key back into
     * the search field.
     */
    static class SearchHistoryViewHolder extends BaseViewHolder {
        TextView search_history_text;

        public SearchHistoryViewHolder(View itemView,
                                       IViewHolderListener listener) {
            super(itemView, listener);
            search_history_text = (TextView) itemView.findViewById(R.id.search_history_text);
        }
    }

}

/*
 * Adds a single footer row after the data rows, present only when needMoreView is true and there
 * is data. The footer holder is inflated once in the constructor and handed back for every footer
 * view request, so its text can be updated from outside through getMoreViewHolder. The caller sets
 * mCanLoadMore, attaches getScrollListener to its RecyclerView and receives onLastItemVisible;
 * subclasses bind data rows through handlerViewHolder.
 */
package cn.galrilix.youxila.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

/**
 * Adds a load-more row after the data rows. The row says whether more can load, and the scroll
 * listener calls back when that row shows while more can load.
 */
public abstract class LoadMoreAdapter<VH extends BaseViewHolder, D> extends BaseRecyclerAdapter<VH, D> {
    /**
     * Clear of the view types 0 to 3 that subclasses use.
     */
    private static final int ITEM_TYPE_MORE = 100;

    /**
     * onCreateViewHolder returns this same instance each time the footer type is requested.
     */
    private MoreViewHolder mMoreViewHolder;
    /**
     * Starts false, so until the caller sets it the callback never fires and the footer reads
     * no-more.
     */
    private boolean mCanLoadMore;
    private LoadMoreCallback mLoadMoreCallback;

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The cast needs a LinearLayoutManager, or a subclass such as MyLayoutManager, on the
            // list.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Runs on every scroll event while the last row is visible, so one page can trigger
            // several calls unless the caller clears mCanLoadMore while loading. The count check
            // keeps an empty list, where both sides would be -1, from firing.
            if (mCanLoadMore && mLoadMoreCallback != null && getItemCount() > 0
                    && layoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                mLoadMoreCallback.onLastItemVisible();
            }
        }
    };

    public LoadMoreAdapter(Context context) {
        // Made before any row is bound, so getMoreViewHolder always has a row to update.
        View moreView = LayoutInflater.from(context).inflate(R.layout.item_layout_load_more, null);
        moreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mMoreViewHolder = new MoreViewHolder(moreView);
    }

    public abstract void handlerViewHolder(VH holder, int position);

    /**
     * Returning false drops the footer: getItemCount becomes the data size and no position gets
     * the footer type.
     */
    public boolean needMoreView() {
        return true;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void setLoadMoreCallback(LoadMoreCallback callback) {
        mLoadMoreCallback = callback;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return mScrollListener;
    }

    public MoreViewHolder getMoreViewHolder() {
        return mMoreViewHolder;
    }

    private boolean isMoreRow(int position) {
        return needMoreView() && position == getDataSize();
    }

    @Override
    public int getItemCount() {
        int count = getDataSize();
        // Example: 10 data rows give 11 rows, the footer at position 10; no data gives 0, so an
        // empty list shows no footer.
        return needMoreView() && count > 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return isMoreRow(position) ? ITEM_TYPE_MORE : super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE_MORE ? (VH) mMoreViewHolder : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isMoreRow(position)) {
            mMoreViewHolder.updateLoadMoreText(true);
        } else {
            handlerViewHolder(holder, position);
        }
    }

    public class MoreViewHolder extends BaseViewHolder {
        private TextView mLoadMoreText;

        public MoreViewHolder(View itemView) {
            super(itemView, null);
            mLoadMoreText = (TextView) itemView.findViewById(R.id.load_more_text);
        }

        /**
         * After a failed page, or once no more can load, the row says there are no more.
         */
        public void updateLoadMoreText(boolean succ) {
            mLoadMoreText.setText(succ && mCanLoadMore ? R.string.load_more : R.string.load_no_more);
        }
    }

    public interface LoadMoreCallback {
        void onLastItemVisible();
    }
}

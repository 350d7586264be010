/*
 * Adds paging on top of the refreshable list: a page counter, a load-more adapter whose scroll
 * listener reports reaching the end, and the rule that only successful network responses advance
 * the page and keep load-more on. Reaching the last item starts an older-page load through the
 * shared update flag; a refresh resets the page counter to 0.
 */
package cn.galrilix.youxila.ui.fragment;

import cn.galrilix.youxila.request.UpdateAction;
import cn.galrilix.youxila.response.BaseResponse;
import cn.galrilix.youxila.ui.adapter.LoadMoreAdapter;

public abstract class LoadMoreFragment<T extends LoadMoreAdapter, EO extends BaseResponse> extends RefreshFragment<T, EO> implements LoadMoreAdapter.LoadMoreCallback{

    @Override
    public void onLastItemVisible() {
        // setIsUpdating ignores this while another update is running.
        setIsUpdating(true, UpdateAction.REQUEST_OLDER, false, false);
    }

    /**
     * Starts at 0 and grows by one after each successful network response.
     */
    private int mCurrentPid = 0;

    protected abstract T obtainLoadMoreAdapter();

    /**
     * The scroll listener is attached here, so getRecyclerView must already be set;
     * RefreshFragment.initView creates the adapter only after finding the list view.
     */
    @Override
    protected final T obtainRecyclerAdapter() {
        T adapter = obtainLoadMoreAdapter();
        adapter.setLoadMoreCallback(this);
        getRecyclerView().addOnScrollListener(adapter.getScrollListener());
        return adapter;
    }

    @Override
    public void onDestroy() {
        if (this.getRecyclerView() != null) {
            this.getRecyclerView().removeOnScrollListener(getRecyclerAdapter().getScrollListener());
        }
        super.onDestroy();
    }

    @Override
    protected void changeData(EO response, boolean succ) {
        // Responses served from cache neither advance the page nor change load-more.
        if (response.isNetWorkData()) {
            setCanLoadmore(succ);
        }
        super.changeData(response, succ);
    }

    @Override
    protected void changeDataFail(EO response) {
        getRecyclerAdapter().notifyDataSetChanged();
    }

    public int getCurrentPid(){
        return mCurrentPid;
    }

    protected void resetCurrentPid(){
        mCurrentPid = 0;
    }

    private void changeCurrentPid() {
        mCurrentPid++;
    }

    /**
     * E.g. with pid 2, success makes it 3 and keeps load-more on; failure keeps 2 and turns
     * load-more off.
     */
    private void setCanLoadmore(boolean succ){
        if (succ) {
            changeCurrentPid();
        }
        getRecyclerAdapter().setCanLoadMore(succ);
    }

    protected final void resultUpdate(boolean succ){
        getRecyclerAdapter().getMoreViewHolder().updateLoadMoreText(succ);
    }

    @Override
    protected void refresh(boolean keepCache) {
        resetCurrentPid();
    }
}

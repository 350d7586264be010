/*
 * Holds the shared machinery for a pull-to-refresh RecyclerView fragment: it finds the swipe
 * layout and list, creates the adapter lazily, and tracks a single in-progress flag. Every start
 * and end of a request goes through setIsUpdating, which acts only when the flag flips, so
 * duplicate starts or ends are ignored. Responses passed to mainThread replace or append adapter
 * data and, for network results, end the update after a short delay. Subclasses supply the
 * adapter, the request calls, the list extraction and the request tag used for cancelling.
 */
package cn.galrilix.youxila.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.galrilix.util.AppLog;
import cn.galrilix.util.NetworkUtils;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.request.RequestError;
import cn.galrilix.youxila.request.UpdateAction;
import cn.galrilix.youxila.request.YXLRequest;
import cn.galrilix.youxila.response.BaseResponse;
import cn.galrilix.youxila.ui.base.BaseFragment;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.util.SwipeToRefreshHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class RefreshFragment<T extends BaseRecyclerAdapter, EO extends BaseResponse> extends BaseFragment{

    private SwipeRefreshLayout mSwipeToRefreshLayout;
    /**
     * True from the start of a request until its result is handled.
     */
    private boolean mIsUpdating;
    private RecyclerView mRecyclerView;
    private SwipeToRefreshHelper mSwipeToRefreshHelper;

    private T mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pending requests for this fragment's tag are cancelled when it is destroyed.
        cancelRequest();
        super.onDestroy();
    }

    protected abstract T obtainRecyclerAdapter();

    protected abstract void initRecyclerView(RecyclerView recyclerView);

    protected abstract void refresh(final boolean keepCache);

    protected abstract void load(final boolean isUpdating, final boolean keepCache, final boolean succ);

    protected abstract List getData(EO response);

    protected abstract Object getRequestTag();

    @Override
    protected void initView(View parent) {
        mSwipeToRefreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.ptr_layout);
        mRecyclerView = (RecyclerView)parent.findViewById(R.id.recycler_view);
        // The swipe layout is required only when needSwipeToRefreshLayout returns true; the list
        // view is always required.
        if ((needSwipeToRefreshLayout() && mSwipeToRefreshLayout == null) || mRecyclerView == null) {
            throw new NullPointerException(getClassTag()+ " mSwipeToRefreshLayout is empty, please check id is 'ptr_layout'. Or "
                    + "mRecyclerView is empty, please check id is 'recycler_view'");
        }

        if (needSwipeToRefreshLayout()) {
            mSwipeToRefreshHelper = new SwipeToRefreshHelper(this.getActivity(),mSwipeToRefreshLayout, new SwipeToRefreshHelper.RefreshListener(){

                @Override
                public void onRefreshStarted() {
                    // A pull gesture refreshes without keeping the cache.
                    refresh();
                }
            });
        }

        mRecyclerView.setHasFixedSize(false);
        initRecyclerView(mRecyclerView);
        // The adapter is created here, after mRecyclerView is set.
        mRecyclerView.setAdapter(getRecyclerAdapter());

        if(needInitData()){
            // The first load is posted 50 ms later and keeps the cache.
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setIsUpdating(true, UpdateAction.REQUEST_NEWER, true, false);
                }
            }, 50);
        }

    }

    protected boolean needSwipeToRefreshLayout(){
        return true;
    }

    protected boolean needInitData(){
        return true;
    }

    protected void showSwipeToRefreshProgress(boolean isUpdating) {
        AppLog.d(AppLog.T.API, getClassTag() + " -- zjt setIsUpdating == mSwipeToRefreshHelper.isRefreshing() = " + (mSwipeToRefreshHelper == null ? " is null" : mSwipeToRefreshHelper.isRefreshing()) + " , showProgress = " + isUpdating);
        if (this.mSwipeToRefreshHelper != null) {
            // The spinner is toggled only when its state differs.
            if (this.mSwipeToRefreshHelper.isRefreshing() != isUpdating) {
                this.mSwipeToRefreshHelper.setRefreshing(isUpdating);
            }
        }
    }

    protected final void setIsUpdating(final boolean isUpdating, final UpdateAction updateAction, final boolean keepCache, final boolean succ) {
        AppLog.d(AppLog.T.API, getClassTag() + " -- zjt setIsUpdating == isAdded() = " + this.isAdded() + " , mIsUpdating = " + this.mIsUpdating + " , isUpdating = " + isUpdating);
        // Only a change of the flag is acted on while attached; e.g. a second pull while a refresh
        // runs is dropped. REQUEST_OLDER routes both start and end to load; otherwise a start
        // shows the spinner and calls refresh, and an end hides the spinner.
        if (this.isAdded() && this.mIsUpdating != isUpdating) {
            if (updateAction == UpdateAction.REQUEST_OLDER) {
                load(isUpdating, keepCache, succ);
            } else if (isUpdating) {
                this.showSwipeToRefreshProgress(true);
                this.refresh(keepCache);
            } else {
                // Update is being turned off. Make sure progress isn't showing
                this.showSwipeToRefreshProgress(false);
            }

            this.mIsUpdating = isUpdating;

        }
    }

    /**
     * Created once on first use and reused afterwards.
     */
    public final T getRecyclerAdapter() {
        if(mAdapter == null){
            mAdapter = obtainRecyclerAdapter();
        }
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void mainThread(EO response) {
        AppLog.d(AppLog.T.API, this.getClass() + " -- zjt onEventMainThread == " + response + " -- type = " + (response == null ? "null" : response.getType()));
        // Success comes from the response's system block; a response without it does not touch the
        // adapter.
        if (response != null && response.getSystem() != null) {
            boolean succ = response.getSystem().isSucc();
            changeData(response, succ);
        }
        // Only network data ends the update, so a cached response leaves the spinner running while
        // the network result is pending.
        if (response != null && response.isNetWorkData()) {
            this.updateUiForResult(response.getAction(), true);
        }
    }

    public void mainThread(RequestError<EO> error) {
        if (error != null) {
            AppLog.d(AppLog.T.API, this.getClass() + " -- zjt onEventMainThread == " + error + " -- error.msg = " + error.getError());
        }
        // A failed request still ends the update, with success false.
        this.updateUiForResult(error.getAction(), false);
    }

    protected void updateUiForResult(final UpdateAction action, final boolean success) {
        if (this.mSwipeToRefreshLayout != null) {
            // With a swipe layout, ending the update waits 200 ms.
            mSwipeToRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setIsUpdating(false, action, false, success);
                }
            }, 200);

        } else {
            this.setIsUpdating(false, action, false, success);
        }
    }

    @SuppressWarnings("unchecked")
    protected void changeData(EO response, boolean succ) {
        if (succ) {
            // A newer-page result replaces the list; any other action appends to it.
            if (response.getAction() == UpdateAction.REQUEST_NEWER) {
                getRecyclerAdapter().setData(getData(response));
            } else {
                getRecyclerAdapter().addData(getData(response));
            }
        } else {
            changeDataFail(response);
        }
    }

    protected void changeDataFail(EO response){

    }

    private String getClassTag() {
        return getClass().getSimpleName();
    }

    protected final void refresh() {
        refreshInit(false);
    }

    protected final void refreshInit(boolean keepCache){
        // Nothing happens once detached; when offline the spinner is hidden and no request starts.
        if(!isAdded()) return;
        if (!NetworkUtils.checkConnection(getActivity())) {
            // In case the phone is offline
            this.showSwipeToRefreshProgress(false);
        } else {
            this.setIsUpdating(true, UpdateAction.REQUEST_NEWER, keepCache, false);
        }
    }

    protected void cancelRequest() {
        YXLRequest.cancelRequestByTag(getRequestTag());
    }
}

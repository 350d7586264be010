/*
 * Loads a category's program list on pull-down refresh and when more pages are needed, and fills a
 * two-per-row adapter with the results. Requests go out tagged with the class name; the answers
 * come back through the two onEventMainThread methods, which pass success or error to the shared
 * fragment logic. Before a result is handed over, the current category name is set on the adapter
 * so that tapped programs carry it.
 */
package cn.galrilix.youxila.ui.category;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.galrilix.youxila.request.RequestError;
import cn.galrilix.youxila.request.YXLRequest;
import cn.galrilix.youxila.response.CategoryInfoResponse;
import cn.galrilix.youxila.ui.fragment.DragdownFragment;

import java.util.List;

public class CategoryListFragment extends DragdownFragment<CategoryListAdapter,CategoryInfoResponse>{

    private static final String TAG_REQUEST = CategoryListFragment.class.getSimpleName();
    public static CategoryListFragment newInstance(){
        return new CategoryListFragment();
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected CategoryListAdapter obtainLoadMoreAdapter() {
        return new CategoryListAdapter(getActivity());
    }

    /**
     * Returns null when the response carries no data. The rows' programs open with the category
     * shown now.
     */
    @Override
    protected List getData(CategoryInfoResponse object) {
        // The category name is set again on each response, so taps always use the name current
        // when the latest page arrived.
        getRecyclerAdapter().setCategory(getCategoryName());
        return object.getData() != null ? object.getData().getPrograms() : null;
    }

    @Override
    protected Object getRequestTag() {
        return TAG_REQUEST;
    }

    @Override
    protected void refresh(boolean init) {
        super.refresh(init);
        // The init flag, together with the current category id and page position, decides which
        // page the request fetches.
        YXLRequest.requestCateInfo(init,getCurrentCid(),getCurrentPid(),TAG_REQUEST);
    }

    @Override
    protected void load(boolean isUpdating, boolean init, boolean succ) {
        // When no update is in progress, no request is sent and the list only reports the last
        // result through resultUpdate.
        if (isUpdating) {
            YXLRequest.requestCateInfo(init, getCurrentCid(), getCurrentPid(), TAG_REQUEST);
        } else {
            resultUpdate(succ);
        }
    }

    @Override
    protected void afterClickDragItem() {
    }

    /**
     * Event methods are found by name and parameter type, so one overload handles a successful
     * response and the other a failed request of this same response type.
     */
    public void onEventMainThread(CategoryInfoResponse object) {
        mainThread(object);
    }

    public void onEventMainThread(RequestError<CategoryInfoResponse> error) {
        mainThread(error);
    }

    @Override
    protected boolean showToolbarBackLayout() {
        return true;
    }

    @Override
    protected boolean showSearchView() {
        return false;
    }
}

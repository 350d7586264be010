/*
 * Lists categories in a four-column grid and opens a category's own list when a cell is tapped.
 * Each refresh sends one category request tagged with the class name. The result or error comes
 * back through the onEventMainThread handlers to the RefreshFragment base's mainThread. load is
 * empty, so there is no paging: the whole list comes from refresh alone, and getData hands the
 * response's list to the base.
 */
package cn.galrilix.youxila.ui.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.models.Category;
import cn.galrilix.youxila.request.RequestError;
import cn.galrilix.youxila.request.YXLRequest;
import cn.galrilix.youxila.response.CategoryResponse;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.adapter.CategoryAdapter;
import cn.galrilix.youxila.ui.fragment.RefreshFragment;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

import java.util.List;

/**
 * Category list.
 */
public class CategoryFragment extends RefreshFragment<CategoryAdapter, CategoryResponse> implements BaseViewHolder.IViewHolderListener {
    private static final String TAG_REQUEST = CategoryFragment.class.getSimpleName();

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initRecyclerView(RecyclerView rv) {
        // Four cells per row; changing this changes only the grid width, not the data.
        int spanCount = 4;
        GridLayoutManager glm = new GridLayoutManager(getActivity(), spanCount);
        rv.setLayoutManager(glm);
    }

    @Override
    protected CategoryAdapter obtainRecyclerAdapter() {
        CategoryAdapter adapter = new CategoryAdapter();
        adapter.setIViewHolderListener(this);
        return adapter;
    }

    @Override
    protected void refresh(boolean keepCache) {
        // Only the request is sent here; the base refresh is not called first.
        YXLRequest.requestCate(keepCache, getRequestTag());
    }

    @Override
    protected void load(boolean isUpdating, boolean keepCache, boolean succ) {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List getData(CategoryResponse response) {
        return response.getData();
    }

    public void onEventMainThread(CategoryResponse object) {
        mainThread(object);
    }

    public void onEventMainThread(RequestError<CategoryResponse> error) {
        mainThread(error);
    }

    @Override
    public void holderOnClickListener(BaseViewHolder holder, int position) {
        // The item is read from the adapter at the clicked position and passed whole to the
        // launcher.
        Category category = getRecyclerAdapter().getItem(position);
        ActivityLauncher.viewCurrentCategoryList(getActivity(), category);
    }

    @Override
    public void holderOnLongClickListener(BaseViewHolder holder, int position) {

    }

    @Override
    protected Object getRequestTag() {
        return TAG_REQUEST;
    }

}

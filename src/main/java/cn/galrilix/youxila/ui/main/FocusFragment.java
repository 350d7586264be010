/*
 * Shows the focus feed in a vertical list loaded by a single request with no paging, since load
 * does nothing. A refresh requests the focus data under this class's tag, and the model or error
 * returns through onEventMainThread to the base's mainThread. getData first gives the adapter the
 * whole model, then returns its list part for the rows.
 */
package cn.galrilix.youxila.ui.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.request.RequestError;
import cn.galrilix.youxila.request.YXLRequest;
import cn.galrilix.youxila.ui.focus.FocusAdapter;
import cn.galrilix.youxila.ui.fragment.RefreshFragment;
import cn.galrilix.youxila.ui.model.UIFocusModel;

import java.util.List;

/**
 * Focus list.
 */
public class FocusFragment extends RefreshFragment<FocusAdapter, UIFocusModel> {
    private static final String TAG_REQUEST = FocusFragment.class.getSimpleName();

    public static FocusFragment newInstance() {
        return new FocusFragment();
    }

    @Override
    protected void initRecyclerView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected FocusAdapter obtainRecyclerAdapter() {
        return new FocusAdapter(getActivity());
    }

    @Override
    protected void refresh(boolean keepCache) {
        YXLRequest.requestFocus(keepCache, getRequestTag());
    }

    @Override
    protected void load(boolean isUpdating, boolean keepCache, boolean succ) {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List getData(UIFocusModel response) {
        // The adapter needs the full model, not only the list returned below, so it is set here on
        // every response before the rows are taken.
        getRecyclerAdapter().setUIFocusModel(response);
        return response.getListData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_focus;
    }

    public void onEventMainThread(UIFocusModel object) {
        mainThread(object);
    }

    public void onEventMainThread(RequestError<UIFocusModel> error) {
        mainThread(error);
    }

    @Override
    protected Object getRequestTag() {
        return TAG_REQUEST;
    }
}

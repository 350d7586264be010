/*
 * Shows the actor list in a vertical RecyclerView and drives its loading through the
 * DragdownFragment base. A refresh or an update sends an actor-list request filtered by the base's
 * current cid and pid and tagged with this class's name. The response or error comes back through
 * the two onEventMainThread methods and is handed to the base via mainThread. Tapping a row opens
 * that actor's detail screen with the current category name, and afterClickDragItem passes that
 * category name on to the adapter.
 */
package cn.galrilix.youxila.ui.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.galrilix.youxila.request.RequestError;
import cn.galrilix.youxila.request.YXLRequest;
import cn.galrilix.youxila.response.ActorResponse;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.adapter.ActorAdapter;
import cn.galrilix.youxila.ui.fragment.DragdownFragment;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

import java.util.List;

/**
 * Actor list.
 */
public class ActorFragment extends DragdownFragment<ActorAdapter, ActorResponse> implements BaseViewHolder.IViewHolderListener {
    /**
     * Tag given to every request this fragment sends; the simple class name keeps it apart from
     * the other tab fragments' tags.
     */
    private static final String TAG_REQUEST = ActorFragment.class.getSimpleName();

    public static ActorFragment newInstance() {
        return new ActorFragment();
    }

    @Override
    protected void initRecyclerView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected ActorAdapter obtainLoadMoreAdapter() {
        ActorAdapter adapter = new ActorAdapter(getActivity());
        // The fragment listens for row taps itself, so holderOnClickListener below receives the
        // clicked position.
        adapter.setIViewHolderListener(this);
        return adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List getData(ActorResponse response) {
        return response.getData();
    }

    @Override
    protected void refresh(boolean keepCache) {
        // The base refresh runs first, then the request is sent with the keepCache flag passed
        // through unchanged.
        super.refresh(keepCache);
        YXLRequest.requestActorList(keepCache, getCurrentCid(), getCurrentPid(), getRequestTag());
    }

    /**
     * Requests the actor list again when updating, otherwise reports the load result.
     */
    @Override
    protected void load(boolean isUpdating, boolean keepCache, boolean succ) {
        // Only an update sends a new request; otherwise the success flag goes straight to
        // resultUpdate.
        if (isUpdating) {
            YXLRequest.requestActorList(keepCache, getCurrentCid(), getCurrentPid(), getRequestTag());
        } else {
            resultUpdate(succ);
        }
    }

    public void onEventMainThread(ActorResponse response) {
        mainThread(response);
    }

    public void onEventMainThread(RequestError<ActorResponse> error) {
        mainThread(error);
    }

    @Override
    public void holderOnClickListener(BaseViewHolder holder, int position) {
        // position indexes this fragment's adapter directly, and the item read there is passed
        // whole to the launcher.
        ActivityLauncher.viewCurrentActorInfo(getActivity(), getRecyclerAdapter().getItem(position), getCategoryName());
    }

    @Override
    public void holderOnLongClickListener(BaseViewHolder holder, int position) {

    }

    @Override
    protected Object getRequestTag() {
        return TAG_REQUEST;
    }

    @Override
    protected boolean showToolbarBackLayout() {
        return false;
    }

    @Override
    protected boolean showSearchView() {
        return true;
    }

    @Override
    protected void afterClickDragItem() {
        // Passes the fragment's current category name to the adapter, keeping the two in step.
        getRecyclerAdapter().setCurrentCategory(getCategoryName());
    }

}

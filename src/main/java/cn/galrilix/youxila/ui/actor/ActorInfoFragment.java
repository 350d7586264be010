/*
 * Refreshable list fragment for one actor. refresh asks YXLRequest for the actor's info under this
 * class's request tag, and the result or error comes back through the onEventMainThread handlers,
 * which pass it to the base class's mainThread. getData then pulls the program list out of the
 * response for the adapter. The actor and category arrive through setters from the hosting
 * activity, and are saved and restored across recreation so that refresh still has an actor id.
 */
package cn.galrilix.youxila.ui.actor;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.request.RequestError;
import cn.galrilix.youxila.request.YXLRequest;
import cn.galrilix.youxila.response.ActorInfoResponse;
import cn.galrilix.youxila.ui.fragment.RefreshFragment;

import java.util.List;

public class ActorInfoFragment extends RefreshFragment<ActorInfoAdapter, ActorInfoResponse> {

    private static final String TAG_REQUEST = ActorInfoFragment.class.getSimpleName();
    private static final String KEY_ACTOR = "actor";
    private static final String KEY_CURRENT_CATEGORY = "current_category";
    private Actor mActor;
    private String mCurrentCategory;

    public static ActorInfoFragment newInstance() {
        return new ActorInfoFragment();
    }

    public void setActor(Actor actor) {
        mActor = actor;
    }

    public void setCategory(String category) {
        mCurrentCategory = category;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_ACTOR, mActor);
        outState.putString(KEY_CURRENT_CATEGORY, mCurrentCategory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The containsKey guards keep a value already set through the setters when the saved
            // state lacks that key.
            if (savedInstanceState.containsKey(KEY_ACTOR)) {
                mActor = (Actor) savedInstanceState.getSerializable(KEY_ACTOR);
            }
            if (savedInstanceState.containsKey(KEY_CURRENT_CATEGORY)) {
                mCurrentCategory = savedInstanceState.getString(KEY_CURRENT_CATEGORY);
            }
        }
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected ActorInfoAdapter obtainRecyclerAdapter() {
        ActorInfoAdapter adapter = new ActorInfoAdapter();
        // The adapter takes the fields as they are when it is created; later calls to this
        // fragment's setActor do not reach it.
        adapter.setActor(mActor);
        adapter.setCategory(mCurrentCategory);
        return adapter;
    }

    @Override
    protected void refresh(boolean keepCache) {
        YXLRequest.requestActorInfo(keepCache, mActor.getAid(), getRequestTag());
    }

    @Override
    protected void load(boolean isUpdating, boolean keepCache, boolean succ) {
    }

    @Override
    protected List getData(ActorInfoResponse object) {
        ActorInfoAdapter recyclerAdapter = getRecyclerAdapter();
        // The response's actor replaces the one passed in, so the header shows the server's copy
        // while the returned programs fill the rows.
        recyclerAdapter.setActor(object.getData().getActor());
        return object.getData().getPrograms();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_actor_info;
    }

    /**
     * The two overloads split success from failure by parameter type, and both hand off to
     * mainThread.
     */
    public void onEventMainThread(ActorInfoResponse object) {
        mainThread(object);
    }

    public void onEventMainThread(RequestError<ActorInfoResponse> error) {
        mainThread(error);
    }

    @Override
    protected Object getRequestTag() {
        return TAG_REQUEST;
    }
}

/*
 * Actor flavour of the search screen. It supplies the result adapter, sends actor search requests
 * under this class's tag, takes the actor list out of a response, and passes response and error
 * events to the base class's mainThread handling.
 */
package cn.galrilix.youxila.ui.search;

import cn.galrilix.youxila.request.RequestError;
import cn.galrilix.youxila.request.YXLRequest;
import cn.galrilix.youxila.response.SearchActorResponse;

import java.util.List;

public class SearchActorFragment
        extends SearchBaseFragment<SearchActorAdapter, SearchActorResponse> {
    private final static String TAG_REQUEST = SearchActorFragment.class.getSimpleName();

    public static SearchActorFragment newInstance() {
        return new SearchActorFragment();
    }

    @Override
    protected SearchActorAdapter obtainRecyclerAdapter() {
        return new SearchActorAdapter();
    }

    @Override
    protected void requestSearch(String searchKey) {
        // Uses the same tag that getRequestTag returns, so both refer to one request tag.
        YXLRequest.requestSearchActor(searchKey, getRequestTag());
    }

    @Override
    protected List getData(SearchActorResponse object) {
        // The list is read from the response's data part; the base class uses it to fill the
        // adapter.
        return object.getData().getActor();
    }

    public void onEventMainThread(SearchActorResponse object) {
        mainThread(object);
    }

    public void onEventMainThread(RequestError<SearchActorResponse> error) {
        mainThread(error);
    }

    @Override
    protected int getType() {
        // Kind 2 marks actor searches in saved history, keeping them apart from program searches
        // (kind 1) when history is saved and filtered.
        return 2;
    }

    @Override
    protected Object getRequestTag() {
        return TAG_REQUEST;
    }
}

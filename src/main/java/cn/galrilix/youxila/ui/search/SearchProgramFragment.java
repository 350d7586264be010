/*
 * Program flavour of the search screen. It supplies the result adapter, sends program search
 * requests with this class's tag, takes the program list out of a response, and passes response
 * and error events to the base class's mainThread handling.
 */
package cn.galrilix.youxila.ui.search;

import cn.galrilix.youxila.request.RequestError;
import cn.galrilix.youxila.request.YXLRequest;
import cn.galrilix.youxila.response.SearchProgramResponse;

import java.util.List;

public class SearchProgramFragment extends SearchBaseFragment<SearchProgramAdapter, SearchProgramResponse> {
    private static final String TAG_REQUEST = SearchProgramFragment.class.getSimpleName();

    public static SearchProgramFragment newInstance() {
        return new SearchProgramFragment();
    }

    @Override
    protected SearchProgramAdapter obtainRecyclerAdapter() {
        return new SearchProgramAdapter();
    }

    @Override
    protected void requestSearch(String searchKey) {
        // TAG_REQUEST is the same value getRequestTag returns.
        YXLRequest.requestSearchProgram(searchKey, TAG_REQUEST);
    }

    @Override
    protected List getData(SearchProgramResponse object) {
        // This list becomes the adapter data in the base class.
        return object.getData().getProgram();
    }

    public void onEventMainThread(SearchProgramResponse object) {
        mainThread(object);
    }

    public void onEventMainThread(RequestError<SearchProgramResponse> error) {
        mainThread(error);
    }

    @Override
    protected int getType() {
        // Kind 1 marks program searches in saved history; actor searches use 2.
        return 1;
    }

    @Override
    protected Object getRequestTag() {
        return TAG_REQUEST;
    }
}

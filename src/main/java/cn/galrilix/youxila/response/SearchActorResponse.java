/*
 * Holds actor search results in data and is its own UI model, so subscribers receive this response
 * directly.
 */
package cn.galrilix.youxila.response;

import cn.galrilix.youxila.models.SearchActor;

public class SearchActorResponse extends BaseResponse<SearchActorResponse> {

    private SearchActor data;

    public SearchActor getData() {
        return data;
    }

    public void setData(SearchActor data) {
        this.data = data;
    }

    @Override
    public SearchActorResponse obtainUIModel() {
        return this;
    }
}

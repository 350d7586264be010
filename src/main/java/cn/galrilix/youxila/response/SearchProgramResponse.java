/*
 * Holds program search results in data and is its own UI model, so subscribers receive this
 * response object directly.
 */
package cn.galrilix.youxila.response;

import cn.galrilix.youxila.models.SearchProgram;

public class SearchProgramResponse extends BaseResponse<SearchProgramResponse> {

    private SearchProgram data;

    public SearchProgram getData() {
        return data;
    }

    public void setData(SearchProgram data) {
        this.data = data;
    }

    @Override
    public SearchProgramResponse obtainUIModel() {
        return this;
    }
}

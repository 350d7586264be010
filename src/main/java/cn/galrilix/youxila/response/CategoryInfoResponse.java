/*
 * Holds a category page in data and is its own UI model, so subscribers receive this response
 * object directly.
 */
package cn.galrilix.youxila.response;

import cn.galrilix.youxila.models.CategoryInfo;

public class CategoryInfoResponse extends BaseResponse<CategoryInfoResponse> {

    private CategoryInfo data;

    public CategoryInfo getData() {
        return data;
    }

    public void setData(CategoryInfo data) {
        this.data = data;
    }

    @Override
    public CategoryInfoResponse obtainUIModel() {
        return this;
    }
}

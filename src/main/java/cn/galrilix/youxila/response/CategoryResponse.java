package cn.galrilix.youxila.response;

import cn.galrilix.youxila.models.Category;

import java.util.List;

/**
 * This posts itself as the UI model, so subscribers receive CategoryResponse directly.
 */
public class CategoryResponse extends BaseResponse<CategoryResponse> {

    private List<Category> data;

    public List<Category> getData() {
        return data;
    }

    @Override
    public CategoryResponse obtainUIModel() {
        return this;
    }
}

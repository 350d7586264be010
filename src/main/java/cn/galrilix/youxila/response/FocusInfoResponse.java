/*
 * Holds the main feed data but, unlike the other shown responses, hands subscribers a UIFocusModel
 * built from itself rather than itself.
 */
package cn.galrilix.youxila.response;

import cn.galrilix.youxila.models.FocusInfo;
import cn.galrilix.youxila.ui.model.UIFocusModel;

public class FocusInfoResponse extends BaseResponse<UIFocusModel> {

    private FocusInfo data;

    public FocusInfo getData() {
        return data;
    }

    public void setData(FocusInfo data) {
        this.data = data;
    }

    @Override
    public UIFocusModel obtainUIModel() {
        return UIFocusModel.obtain(this);
    }
}

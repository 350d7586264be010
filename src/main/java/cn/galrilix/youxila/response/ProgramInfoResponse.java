/*
 * Holds program details in data and is its own UI model, so the request code posts this response
 * itself.
 */
package cn.galrilix.youxila.response;

import cn.galrilix.youxila.models.ProgramInfo;

public class ProgramInfoResponse extends BaseResponse<ProgramInfoResponse> {

    private ProgramInfo data;

    public ProgramInfo getData() {
        return data;
    }

    public void setData(ProgramInfo data) {
        this.data = data;
    }

    @Override
    public ProgramInfoResponse obtainUIModel() {
        return this;
    }
}

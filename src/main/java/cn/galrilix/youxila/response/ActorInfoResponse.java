/*
 * Holds actor details in data and is its own UI model, so the request code posts this response
 * itself.
 */
package cn.galrilix.youxila.response;

import cn.galrilix.youxila.models.ActorInfo;

public class ActorInfoResponse extends BaseResponse<ActorInfoResponse> {

    private ActorInfo data;

    public ActorInfo getData() {
        return data;
    }

    public void setData(ActorInfo data) {
        this.data = data;
    }

    @Override
    public ActorInfoResponse obtainUIModel() {
        return this;
    }
}

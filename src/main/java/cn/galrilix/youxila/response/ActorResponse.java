package cn.galrilix.youxila.response;

import cn.galrilix.youxila.models.Actor;

import java.util.List;

/**
 * This posts itself as the UI model, so subscribers receive ActorResponse directly.
 */
public class ActorResponse extends BaseResponse<ActorResponse> {

    private List<Actor> data;

    public List<Actor> getData() {
        return data;
    }

    @Override
    public ActorResponse obtainUIModel() {
        return this;
    }
}

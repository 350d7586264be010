package cn.galrilix.youxila.request;

/**
 * Posted instead of a model when a request fails; T is the response type that was asked for.
 */
public class RequestError<T> {

    private String error;
    private UpdateAction action;
    private String url;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public UpdateAction getAction() {
        return action;
    }

    public void setAction(UpdateAction action) {
        this.action = action;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

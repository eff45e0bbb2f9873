package app.net;

import okhttp3.Request;

/**
 * When a request is set, CallExecutor sends it instead of building one from url and body.
 */
public class RequestCall<BMCallbackInterface> extends BmCall<BMCallbackInterface> {
    private Request request;

    public RequestCall(BMCallbackInterface callback) {
        super(callback);
    }

    /**
     * True only for a prebuilt Request whose body is a ProgressRequestBody. CallTask passes this as
     * showProgress.
     */
    public boolean hasProgressBody() {
        if (request != null && request.body() != null && request.body() instanceof ProgressRequestBody)
            return true;
        return false;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}

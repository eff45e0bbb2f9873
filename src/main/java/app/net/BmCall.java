/*
 * Holds one API call's target URL, JSON body, display tag, result listener and callback, for
 * CallExecutor to send and hand back inside a CallResult. The type parameter is the callback type,
 * which is ResponseHandler throughout this package.
 */
package app.net;

import org.json.JSONObject;

public class BmCall<BMCallbackInterface> {
    private BMCallbackInterface callback;
    private String url = null;
    private JSONObject body = null;
    private String tag = null;
    private String message = null;
    private ResultListener listener = null;

    public BmCall(BMCallbackInterface callback) {
        this.callback = callback;
    }

    public BMCallbackInterface getCallback() {
        return callback;
    }

    public ResultListener getListener() {
        return listener;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getBody() {
        return body;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Runs on the executor's background thread with the response JSON, only when ReturnValue is 1,
     * and before the callback receives the result.
     */
    public interface ResultListener {
        void onResult(JSONObject json);
    }

    /* -------------------- 设置 -------------------- */

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    /**
     * The tag becomes the text passed to the view's showMessage while the call runs. A null tag is
     * shown as an empty string.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

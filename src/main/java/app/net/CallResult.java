/*
 * Holds the outcome of one call: the parsed reply, its ReturnValue, its Message and the BmCall it
 * belongs to. Instances are created only through fromResponse or failed, since the constructor is
 * private.
 */
package app.net;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.JsonUtils;

public class CallResult implements Serializable {
    private static final String TAG = CallResult.class.getSimpleName();

    private JSONObject responseJSON;
    private int returnValue;
    private String message;
    private BmCall<ResponseHandler> bmCall;

    /**
     * A null reply or call gives a failed result. Otherwise ReturnValue falls back to -1 when
     * missing, and Message is read through JsonUtils.optStringOr with an empty-string default.
     */
    public static CallResult fromResponse(JSONObject response, BmCall<ResponseHandler> call) {
        if (response == null || call == null) {
            return failed(call);
        }

        CallResult result = new CallResult();
        result.responseJSON = response;
        result.returnValue = response.optInt("ReturnValue", -1);
        result.message = JsonUtils.optStringOr(response, "Message", "");
        result.bmCall = call;
        return result;
    }

    /**
     * ErrorHandler treats -1 as session expiry, and ResponseHandler logs the network state for it,
     * so every local failure takes that path.
     */
    public static CallResult failed(BmCall<ResponseHandler> call) {
        CallResult result = new CallResult();
        result.responseJSON = null;
        result.returnValue = -1;
        result.message = "";
        result.bmCall = call;
        return result;
    }

    public BmCall<ResponseHandler> getBmCall() {
        return bmCall;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getResponseJSON() {
        return responseJSON;
    }

    public int getReturnValue() {
        return returnValue;
    }

    private CallResult() {
        // 防止外部 new
    }
}

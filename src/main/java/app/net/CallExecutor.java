/*
 * Sends a BmCall over HTTP on an AsyncTask and turns the reply into a CallResult. sendQuietly and
 * sendWithProgress both start a CallTask, whose background step calls executeWithRetry.
 * executeWithRetry runs executeCall and, on ReturnValue 2, logs in again with the saved session
 * and repeats the call once. executeCall builds or reuses the okhttp Request, posts it
 * synchronously, parses a successful body and fires the call's listener. The task then dismisses
 * progress and passes the result to the callback's handleResponse on the main thread.
 */
package app.net;

import android.os.AsyncTask;

import app.marketing.Credentials;
import app.style2.SessionHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CallExecutor {

    public static boolean enabled = true;
    /**
     * This shared client is used whenever executeCall receives a null client, which is what
     * CallTask always passes. It carries the persistent cookie jar that holds the session.
     */
    private static final OkHttpClient client = HttpClient.defaultClient();

    // 无进度
    public static void sendQuietly(BmCall<ResponseHandler> call) {
        // With showProgress false, the view gets no showMessage, updateProgress or
        // dismissProgress, but handleResponse still runs.
        new CallTask(call, false).execute(new Void[0]);
    }

    // 有进度
    public static void sendWithProgress(BmCall<ResponseHandler> call) {
        new CallTask(call, true).execute();
    }

// ------------------------
    // 核心执行逻辑
    // ------------------------

    private static CallResult executeCall(
            BmCall<ResponseHandler> call,
            ProgressRequestBody.ProgressListener listener,
            OkHttpClient client) {

        // The result starts as the failed result (ReturnValue -1). Every path that does not reach
        // a successful parse, including non-2xx statuses and exceptions, therefore reports -1.
        CallResult result = CallResult.failed(call);

        // 通知 CallTracker 开始
        app.net.CallTracker.onCallStart(call);

        try {
            Request request;

            // 优先复用已缓存的 Request
            if (call instanceof RequestCall
                    && ((RequestCall<ResponseHandler>) call).getRequest() != null) {

                request = ((RequestCall<ResponseHandler>) call).getRequest();

                // The progress listener is attached only to a prebuilt ProgressRequestBody. A body
                // built from JSON below never reports progress.
                if (request.body() != null
                        && request.body() instanceof ProgressRequestBody
                        && listener != null) {

                    ((ProgressRequestBody) request.body())
                            .setProgressListener(listener);
                }

            } else {
                // Otherwise the call is a POST of the body's JSON text with the application/json
                // UTF-8 type. A null body throws a NullPointerException here, which the catch
                // turns into a failed result.
                request = new Request.Builder()
                        .url(call.getUrl())
                        .post(
                                RequestBody.create(
                                        HttpClient.JSON_MEDIA_TYPE,
                                        call.getBody().toString()
                                )
                        )
                        .build();
            }

            // Runs synchronously on the task's background thread. The client's interceptor may
            // rewrite the scheme, host and port through HttpClient.toBackend.
            Response response = (client == null ? CallExecutor.client : client).newCall(request).execute();

            if (response.isSuccessful()) {
                result = CallResult.fromResponse(
                        new JSONObject(response.body().string()),
                        call
                );
            } else if (response.code() == 400) {
                // A 400 status wipes the persisted cookies, so the next call goes out without the
                // old session cookie. The result stays at -1.
                HttpClient.clearCookies();
            }
            response.close();
            // 调用 Listener
            if (result.getReturnValue() == 1
                    && call.getListener() != null) {
                // The listener runs here on the background thread, before onPostExecute hands the
                // same result to the callback.
                call.getListener().onResult(result.getResponseJSON());
            }

        } catch (Exception e) {
            // Any exception, from the network, JSON parsing or the listener, is only printed. The
            // result keeps the value it had: -1, unless parsing succeeded before the listener
            // threw.
            e.printStackTrace();
        }
        // 通知 CallTracker 结束
        app.net.CallTracker.onCallEnd(result);

        return result;
    }

    /**
     * Example: the first reply is 2, saved credentials exist, and the login reply is 1, so the
     * call is sent a second time and that result is returned. If the login returns anything else,
     * or no session is saved, the first result (2) is returned. At most one retry is made.
     */
    public static CallResult executeWithRetry(
            BmCall<ResponseHandler> call,
            ProgressRequestBody.ProgressListener listener,
            OkHttpClient client) {

        CallResult result = executeCall(call, listener, client);

        if (result.getReturnValue() == 2) {

            // Credentials come from SessionHelper, not from the call. A null value means no saved
            // session, and no retry happens.
            Credentials c = SessionHelper.loadSession();

            if (c != null) {
                // The login call has no callback, so its result reaches no view. It uses the same
                // progress listener and client as the original call.
                CallResult loginResult =
                        executeCall(
                                OwnerRequests.login(c, null),
                                listener,
                                client
                        );

                if (loginResult != null
                        && loginResult.getReturnValue() == 1) {

                    return executeCall(call, listener, client);
                }
            }
        }

        return result;
    }

    // ------------------------
    // AsyncTask 包装
    // ------------------------

    private static class CallTask
            extends AsyncTask<Void, Integer, Void> {

        private BmCall<ResponseHandler> call;
        private boolean showProgress;
        private CallResult result;

        /**
         * Converts bytes written into a whole percent: 512 of 2048 bytes gives (int)(512 * 100f /
         * 2048) = 25. A length of 0 or less publishes nothing.
         */
        private ProgressRequestBody.ProgressListener progressListener =
                (current, contentLength) -> {
                    if (contentLength > 0) {
                        int percent = (int) (current * 100f / contentLength);
                        publishProgress(percent);
                    }
                };

        public CallTask(BmCall<ResponseHandler> call, boolean showProgress) {
            this.call = call;
            this.showProgress = showProgress;
        }

        /**
         * Progress UI is touched only for progress tasks whose callback has a view, so tasks
         * started by sendQuietly never pass this check.
         */
        private boolean isCallbackAttached() {
            return showProgress
                    && call != null
                    && call.getCallback() != null
                    && call.getCallback().getView() != null;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The result is stored in a field so that onPostExecute, on the main thread, can read
            // it. The null client selects the shared one.
            result = executeWithRetry(call, progressListener, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Progress is dismissed before the callback runs.
            if (isCallbackAttached()) {
                call.getCallback().getView().dismissProgress();
            }

            // The callback comes from the result's call. That is always the original call, even
            // after a re-login, because executeCall stores the call it was given.
            if (result != null
                    && result.getBmCall() != null
                    && result.getBmCall().getCallback() != null) {

                result.getBmCall().getCallback()
                        .handleResponse(
                                result.getResponseJSON(),
                                result.getReturnValue(),
                                result.getMessage(),
                                result.getBmCall()
                        );
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the percent published by progressListener.
            if (isCallbackAttached()) {
                call.getCallback().getView()
                        .updateProgress(values[0]);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (isCallbackAttached()) {
                // The percentage bar is shown only when hasProgressBody() is true, that is, when a
                // prebuilt ProgressRequestBody is being sent.
                boolean hasProgressBody =
                        call instanceof RequestCall
                                && ((RequestCall<ResponseHandler>) call).hasProgressBody();

                call.getCallback().getView()
                        .showMessage(
                                call.getTag() != null ? call.getTag() : "",
                                hasProgressBody
                        );
            }
        }
    }
}

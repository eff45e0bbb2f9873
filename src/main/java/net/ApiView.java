package net;

import app.net.BmCall;
import app.net.ResponseHandler;

/**
 * The screen a request reports to: the progress dialog while it runs, then messages, errors and
 * the retry prompt after a failed call. BaseActivity implements it.
 */
public interface ApiView {

    void dismissProgress();

    /**
     * Shows the progress dialog with the message; showProgress adds the percentage bar that
     * updateProgress advances.
     */
    void showMessage(String message, boolean showProgress);

    void updateProgress(int percent);

    void showDialogMessage(String title, String message);

    /**
     * Called when a call failed for the session or the network; offers to send it again.
     */
    void handleApiResponse(BmCall<ResponseHandler> call);
}

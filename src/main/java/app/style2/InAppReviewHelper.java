/*
 * Runs the Play in-app review flow with an optional loading dialog and a completion callback.
 * requestReviewWithCallback asks ReviewManager for review info asynchronously. onReviewInfoReady
 * then dismisses the dialog and either launches the review flow or finishes at once. Every failure
 * path dismisses the dialog and calls invokeCallback. The same showLoading flag is passed along,
 * so only a dialog this helper opened is dismissed.
 */
package app.style2;

import com.galtadex.owner.core.BaseActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.util.ProgressDialogUtils;

public class InAppReviewHelper {

    public interface ReviewCallback {
        void onDone();
    }

    /**
     * Passes an empty callback, so the shared code never sees null from this entry point.
     */
    public static void requestReview(BaseActivity activity, boolean showLoading) {
        requestReviewWithCallback(activity, showLoading, new ReviewCallback() {
            @Override
            public void onDone() {
            }
        });
    }

    public static void requestReviewWithCallback(final BaseActivity activity, final boolean showLoading, final ReviewCallback callback) {
        try {
            if (showLoading)
                ProgressDialogUtils.showLoading(activity);
            final ReviewManager reviewManager= ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request=reviewManager.requestReviewFlow();
            // The listener runs after this method has returned, so exceptions thrown inside it
            // land in the catch of onReviewInfoReady, not the one below.
            request.addOnCompleteListener(task -> onReviewInfoReady(showLoading, activity, reviewManager, callback, task));
        } catch (Exception ex) {
            ex.printStackTrace();
            if (showLoading)
                ProgressDialogUtils.dismissDialog(activity);
            invokeCallback(callback);
        }
    }

    private static void onReviewInfoReady(boolean showLoading, BaseActivity activity, final ReviewManager reviewManager, final ReviewCallback callback, Task<ReviewInfo> task) {
        try {
            if (showLoading)
                ProgressDialogUtils.dismissDialog(activity);
            // A failed request still calls the callback, so callers waiting on onDone are released
            // without any review being shown.
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo=task.getResult();
                Task<Void> flow=reviewManager.launchReviewFlow(activity, reviewInfo);
                // The callback fires when the flow completes, whatever the outcome; flowTask is
                // never inspected.
                flow.addOnCompleteListener(flowTask -> invokeCallbackOnTask(callback, flowTask));
            } else {
                invokeCallback(callback);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (showLoading)
                ProgressDialogUtils.dismissDialog(activity);
            invokeCallback(callback);
        }
    }

    private static void invokeCallbackOnTask(ReviewCallback callback, Task<Void> flowTask) {
        invokeCallback(callback);
    }

    /**
     * Null is tolerated because requestReviewWithCallback may be called directly with no callback.
     */
    private static void invokeCallback(ReviewCallback callback) {
        if (callback != null)
            callback.onDone();
    }
}

/*
 * Routes each finished call's ReturnValue to a handler method. 1 goes to handleSuccess, 2 to a
 * login prompt, -1 to handleSessionExpired, -2 to an SSL message and 7 to a permissions-changed
 * dialog; any other value goes to a plain error dialog. Subclasses override handleSuccess and may
 * override the others. The login and permission dialogs need the view to be a BaseActivity and do
 * nothing otherwise, while showError and handleSessionExpired need only a non-null view. All
 * handlers except showSslError catch and print their own exceptions.
 */
package app.net;

import android.content.Intent;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.LoginActivity;
import com.galtadex.owner.activity.SplashActivity;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;

import org.json.JSONObject;

import app.util.DialogUtils;
import app.util.StringUtils;
import net.ApiView;

public abstract class ErrorHandler extends ResponseHandler {

    public ErrorHandler(ApiView activity) {
        super(activity);
    }

    /**
     * -1 is also what CallExecutor reports for any HTTP failure or exception, so a dropped
     * connection ends up in handleSessionExpired, not showError.
     */
    @Override
    public void onResponse(JSONObject json, int returnValue, String message, BmCall<ResponseHandler> originalCall) {
        if (returnValue == 1)
            handleSuccess(json, originalCall);
        else if (returnValue == 2)
            showLoginRequired(message, originalCall);
        else if (returnValue == -1)
            handleSessionExpired(originalCall);
        else if (returnValue == -2)
            showSslError(originalCall);
        else if (returnValue == 7)
            showPermissionsChanged(originalCall);
        else
            showError(message, originalCall);
    }

    protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> originalCall) {
        // do nothing
    }

    /**
     * The second argument is the call's message field, or null when no call was given.
     */
    protected void showError(String message, BmCall<ResponseHandler> originalCall) {
        try {
            ApiView view = getView();
            if (view != null)
                view.showDialogMessage(message, originalCall != null ? originalCall.getMessage() : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pressing OK restarts at SplashActivity with CLEAR_TOP, SINGLE_TOP and NEW_TASK. The dialog
     * is made non-cancellable through activity.currentDialog right after it is shown, so that
     * field must already hold the dialog that showMessageDialog opened.
     */
    protected void showPermissionsChanged(BmCall<ResponseHandler> originalCall) {
        try {
            ApiView view = getView();
            if (view != null && view instanceof BaseActivity) {
                final BaseActivity activity = (BaseActivity)view;
                DialogUtils.showMessageDialog(activity, StringUtils.getStringResource(activity, R.string.permissions_changed_dialog_title), StringUtils.getStringResource(activity, R.string.permissions_changed_dialog_message), null, null, StringUtils.getStringResource(activity, R.string.button_ok), new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        try {
                            Intent intent = new Intent(activity, SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                activity.currentDialog.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reply of 2 arrives here only when the executor's re-login failed or no session was saved.
     * A blank server message falls back to "Please log in.", and OK opens LoginActivity with
     * clear-top and finishes the current activity.
     */
    protected void showLoginRequired(String message, BmCall<ResponseHandler> originalCall) {
        try {
            ApiView view = getView();
            if (view != null && view instanceof BaseActivity) {
                final BaseActivity activity = (BaseActivity)view;
                if (message == null || message.trim().length() == 0)
                    message = "Please log in.";
                activity.showAlert(StringUtils.getStringResource(activity, R.string.log_in), message, null, null, StringUtils.getStringResource(activity, R.string.log_in), new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        try {
                            activity.startActivityClearTop(LoginActivity.class);
                            activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses showError with a string resource. Nothing is shown when the view is not a
     * BaseActivity.
     */
    protected void showSslError(BmCall<ResponseHandler> originalCall) {
        ApiView view = getView();
        if (view != null && view instanceof BaseActivity)
            showError(StringUtils.getStringResource((BaseActivity)view, R.string.ssl_exception_message), originalCall);
    }


    /**
     * Passes the original call to the view's handleApiResponse. Unlike the dialog handlers, it
     * needs only a non-null view.
     */
    protected void handleSessionExpired(BmCall<ResponseHandler> originalCall) {
        try {
            ApiView view = getView();
            if (view != null)
                view.handleApiResponse(originalCall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

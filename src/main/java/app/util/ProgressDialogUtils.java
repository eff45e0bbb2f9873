/*
 * Manages one progress dialog per activity, kept in the activity's progressDialog field. Every
 * show variant goes through showDialog. showDialog dismisses any dialog still showing, builds a
 * new one, stores it in that field and then shows it. Later progress updates and dismissal
 * therefore act on the latest dialog. The convenience methods differ only in the message, the
 * progress display and whether the dialog can be cancelled. Exceptions are printed and swallowed.
 */
package app.util;

import app.style2.ProgressDialog;
import com.galtadex.owner.core.BaseActivity;

public class ProgressDialogUtils  {
    public static void showMessageDialog(BaseActivity owningActivity, String strValue, boolean showProgress) {
        showDialog(owningActivity, strValue, showProgress, false);
    }


    public static void showLoading(BaseActivity owningActivity) {
        showDialog(owningActivity, "", false, false);
    }

    public static void showCancelableLoading(BaseActivity owningActivity) {
        showDialog(owningActivity, "", false, true);
    }

    public static void showDialog(BaseActivity owningActivity, String strValue, boolean showProgress, boolean cancelable) {
        try  {
            if (owningActivity.progressDialog != null) {
                // check for an already open dialog
                if (owningActivity.progressDialog.isShowing()) {
                    // dismiss the previously open dialog
                    owningActivity.progressDialog.dismiss();
                }
            }

            // create a new progress dialog
            owningActivity.progressDialog = new ProgressDialog(owningActivity, showProgress);
            // Touching outside never closes the dialog; only the cancelable flag decides whether
            // back can close it.
            owningActivity.progressDialog.setCanceledOnTouchOutside(false);

            owningActivity.progressDialog.setCancelable(cancelable);

            owningActivity.progressDialog.setMessage(strValue);

            // Display the custom dialog
            owningActivity.progressDialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDialogProgress(BaseActivity owningActivity, int progress) {
        try  {
            if (owningActivity == null) {
                // nothing to do
                return;
            }

            // This acts on whatever dialog showDialog last stored; if none was ever created, the
            // call fails inside the try and the exception is only printed.
            owningActivity.progressDialog.setProgress(progress);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog(BaseActivity owningActivity) {

        try  {
            if (owningActivity.progressDialog == null) {
                // nothing to do
                return;
            }

            // The field stays set after dismissal, so the next showDialog finds a dialog that is
            // not showing and simply replaces it.
            owningActivity.progressDialog.dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}

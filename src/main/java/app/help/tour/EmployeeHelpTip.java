/*
 * Runs the add-employee help tour on three screens: the dashboard, a drawer screen whose current
 * fragment is EmployeeManagementFragment, and EmployeeActivity outside edit mode. A caller can ask
 * isApplicable about the current activity and then call showHelp. showHelp picks its branch by
 * activity type and either anchors a popup on a view or shows a plain message. Anchored popups are
 * posted to the main looper after 100 or 1000 ms so the target view can appear. Each popup built
 * is passed to the optional PopupCallback, and every exception is printed and swallowed, so a
 * failure shows no popup.
 */
package app.help.tour;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.activity.EmployeeActivity;
import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.help.DialogPopup;

import app.screens.EmployeeManagementFragment;
import app.style.DashboardEntry;
import app.style2.BaseFragment;

import app.util.StringUtils;

public class EmployeeHelpTip extends HelpTipProvider {

    /**
     * Checks run in order and the first match wins. A null fragment, any other fragment, edit
     * mode, or an exception thrown by a cast or getter all fall through to false.
     */
    @Override
    public boolean isApplicable(BaseActivity baseActivity) {
        try {
            if (baseActivity instanceof DashboardActivity) {
                return true;
            }

            if (baseActivity instanceof HomeDrawerBaseActivity) {
                BaseFragment currentFragment = ((HomeDrawerBaseActivity) baseActivity).getCurrentFragment();
                if (currentFragment != null && currentFragment instanceof EmployeeManagementFragment) {
                    return true;
                }
            }

            if (baseActivity instanceof EmployeeActivity) {
                if (!((EmployeeActivity) baseActivity).isEditMode()) {
                    return true;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The branches follow the same activity checks in the same order as isApplicable. Only the
     * EmployeeActivity branch shows its popup at once; the other two defer the work to the main
     * looper.
     */
    @Override
    public void showHelp(final BaseActivity baseActivity, final DialogPopup.VisibilityListener visibilityListener, final DialogPopup.PopupCallback callback) {
        try{
            if (baseActivity instanceof DashboardActivity) {
                // The returned index is kept so the runnable can fetch the section's view again
                // after the scroll has run.
                final int index = ((DashboardActivity) baseActivity).scrollToSection(DashboardEntry.DashboardType.EMPLOYEE_MANAGEMENT);

                // Wait longer when the target view is not available yet.
                long delay = 100;
                // This check only picks the delay: a view already present waits 100 ms, a missing
                // one waits 1000 ms. The view itself is looked up again inside the runnable.
                if(((DashboardActivity) baseActivity).getChildViewAt(index) == null){
                    delay = 1000;
                }

                // If the view is still null when the runnable fires, neither the popup nor the
                // callback happens.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            View view = ((DashboardActivity) baseActivity).getChildViewAt(index);
                            if(view!=null){
                                DialogPopup dialogPopup = DialogPopup.showAtView(baseActivity, view,
                                        StringUtils.getStringResource(baseActivity, R.string.you_can_add_new_employee_after_tapping_employee_management_section),
                                        visibilityListener);
                                if(callback!=null){
                                    callback.onPopupReady(dialogPopup);
                                }
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }, delay);

            } else if (baseActivity instanceof HomeDrawerBaseActivity) {
                BaseFragment currentFragment = ((HomeDrawerBaseActivity) baseActivity).getCurrentFragment();
                if (currentFragment != null && currentFragment instanceof EmployeeManagementFragment) {

                    // Wait longer when the fragment view is not created yet.
                    long delay = 100;
                    // A fragment with no view yet waits 1000 ms instead of 100 ms. getView is
                    // called again in the runnable because the view may only exist by then.
                    if(currentFragment.getView() == null){
                        delay = 1000;
                    }

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                View view = currentFragment.getView();
                                if(view!=null) {

                                    // The popup is anchored on the add-employee button inside the
                                    // fragment's layout, not on the fragment root. If that id is
                                    // not found, nothing is shown.
                                    view = view.findViewById(R.id.addEmployeeBTN);
                                    if (view != null) {
                                        DialogPopup dialogPopup = DialogPopup.showAtView(baseActivity, view,
                                                StringUtils.getStringResource(baseActivity, R.string.tap_add_employee_button),
                                                visibilityListener);
                                        if (callback != null) {
                                            callback.onPopupReady(dialogPopup);
                                        }
                                    }
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }, delay);

                }

            } else if (baseActivity instanceof EmployeeActivity) {
                // This repeats isApplicable's edit-mode check. In edit mode nothing is shown and
                // the callback is not called.
                if(!((EmployeeActivity) baseActivity).isEditMode()){
                    DialogPopup dialogPopup = DialogPopup.showMessage(baseActivity,
                            getTitle(baseActivity),
                            StringUtils.getStringResource(baseActivity, R.string.provide_employee_name_provide_phone_number_or_email_so_we_can_send_login_link_to_the_app),
                            visibilityListener);
                    if (callback != null) {
                        callback.onPopupReady(dialogPopup);
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Shows a closing message under the same title and passes null where showHelp passes its
     * visibility listener. The callback still receives the popup when it is non-null.
     */
    @Override
    public void showSuccess(final BaseActivity baseActivity, final DialogPopup.PopupCallback callback) {
        try{
            DialogPopup dialogPopup = DialogPopup.showMessage(baseActivity,
                    getTitle(baseActivity),
                    StringUtils.getStringResource(baseActivity, R.string.great_you_have_successfully_added_the_employee_now_you_can_send_login_link_to_the_app),
                    null);
            if (callback != null) {
                callback.onPopupReady(dialogPopup);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Used for the message popups here and by the base class's buildHelpView.
     */
    @Override
    public String getTitle(Context context) {
        return StringUtils.getStringResource(context, R.string.how_to_add_an_employee);
    }
}

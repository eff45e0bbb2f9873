/*
 * Leads the user to submitting a menu update request. The steps are the dashboard's STORE_SETUP
 * row, a row in HomeTabsFragment, then MenuPrescreenStatusActivity, which shows either the request
 * button or a pending-request notice, and finally the upload screen. isApplicable accepts these
 * screens, and showHelp selects the popup by activity type in a fixed else-if order. The two list
 * steps look the row up inside a delayed main-looper runnable, so their popup reaches callback
 * after showHelp returns. showSuccess confirms the submission on any screen.
 */
package app.help.tour;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.activity.MenuPrescreenStatusActivity;
import com.galtadex.owner.activity.UploadMenuActivity;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.help.DialogPopup;
import com.galtadex.owner.view.help.DialogPopup.PopupCallback;
import com.galtadex.owner.view.help.DialogPopup.VisibilityListener;

import app.menuupdate.MenuUpdateStatus;
import app.screens.HomeTabsFragment;
import app.style.DashboardEntry;
import app.style2.BaseFragment;
import app.util.StringUtils;

public class MenuUpdateHelp extends HelpTipProvider {

    /**
     * True for the dashboard, the status and upload screens, and the drawer activity while
     * HomeTabsFragment is current. It returns false otherwise, including when a check throws.
     */
    @Override
    public boolean isApplicable(BaseActivity activity) {
        try {
            if (activity instanceof DashboardActivity) {
                return true;
            }

            if (activity instanceof HomeDrawerBaseActivity) {
                BaseFragment currentFragment = ((HomeDrawerBaseActivity) activity).getCurrentFragment();

                if (currentFragment != null && currentFragment instanceof HomeTabsFragment) {
                    return true;
                }
            }

            if (activity instanceof MenuPrescreenStatusActivity) {
                return true;
            }

            if (activity instanceof UploadMenuActivity) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showHelp(BaseActivity activity, VisibilityListener listener, final PopupCallback callback) {
        try {
            if (activity instanceof DashboardActivity) {
                final int position = ((DashboardActivity) activity).scrollToSection(DashboardEntry.DashboardType.STORE_SETUP);
                long delay;

                // The delay is 100 ms when the STORE_SETUP row is already laid out and 1000 ms
                // when it is not, giving the scroll time to bring it in. A row still null after
                // the delay yields no popup.
                if (((DashboardActivity) activity).getChildViewAt(position) != null) {
                    delay = 100;
                } else {
                    delay = 1000;
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            View view = ((DashboardActivity) activity).getChildViewAt(position);

                            if (view != null) {
                                DialogPopup popup = DialogPopup.showAtView(activity, view,
                                        StringUtils.getStringResource(activity, R.string.tap_the_store_setup_section), listener);

                                if (callback != null) {
                                    callback.onPopupReady(popup);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, delay);
            } else if (activity instanceof HomeDrawerBaseActivity) {
                // A drawer activity showing another fragment takes this branch and shows nothing,
                // because later branches are not tried.
                BaseFragment currentFragment = ((HomeDrawerBaseActivity) activity).getCurrentFragment();

                if (currentFragment != null && currentFragment instanceof HomeTabsFragment) {
                    // getPositionForType(111) locates the row without scrolling. The same 100 ms
                    // or 1000 ms rule decides when the row is looked up again.
                    final int position = ((HomeTabsFragment) currentFragment).getPositionForType(111);
                    long delay;

                    if (((HomeTabsFragment) currentFragment).getViewAtPosition(position) != null) {
                        delay = 100;
                    } else {
                        delay = 1000;
                    }

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                View view = ((HomeTabsFragment) currentFragment).getViewAtPosition(position);

                                if (view != null) {
                                    DialogPopup popup = DialogPopup.showAtView(activity, view,
                                            StringUtils.getStringResource(activity, R.string.tap_the_menu_update_request_section), listener);

                                    if (callback != null) {
                                        callback.onPopupReady(popup);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, delay);
                }
            } else if (activity instanceof MenuPrescreenStatusActivity) {
                // A null status shows nothing. If canRequestUpdate is true, the popup points at
                // uploadMenuBTN when that button exists. If it is false, the pending-request
                // message is shown instead, never the button pointer.
                MenuUpdateStatus status = ((MenuPrescreenStatusActivity) activity).getStatus();

                if (status != null) {
                    if (status.canRequestUpdate()) {
                        View view = activity.findViewById(R.id.uploadMenuBTN);

                        if (view != null) {
                            DialogPopup popup = DialogPopup.showAtView(activity, view,
                                    StringUtils.getStringResource(activity, R.string.tap_the_new_menu_update_request_button), listener);

                            if (callback != null) {
                                callback.onPopupReady(popup);
                            }
                        }
                    } else {
                        DialogPopup popup = DialogPopup.showMessage(activity, getTitle(activity),
                                StringUtils.getStringResource(activity, R.string.you_already_have_pending_menu_request_please_wait_until_after_request_done), listener);

                        if (callback != null) {
                            callback.onPopupReady(popup);
                        }
                    }
                }
            } else if (activity instanceof UploadMenuActivity) {
                // This is a plain message with no lookup, so it is shown and handed to callback
                // immediately.
                DialogPopup popup = DialogPopup.showMessage(activity, getTitle(activity),
                        StringUtils.getStringResource(activity, R.string.add_one_or_more_images_of_your_menu_you_may_optionally_enter_a_note_then_tap_the_submit_menu_update_request_button), listener);

                if (callback != null) {
                    callback.onPopupReady(popup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no activity check here: the confirmation appears on whatever activity is passed,
     * with a null visibility listener.
     */
    @Override
    public void showSuccess(final BaseActivity activity, final PopupCallback callback) {
        try {
            DialogPopup popup = DialogPopup.showMessage(activity, getTitle(activity),
                    StringUtils.getStringResource(activity, R.string.great_you_have_successfully_submitted_menu_update_request), null);

            if (callback != null) {
                callback.onPopupReady(popup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle(Context context) {
        return StringUtils.getStringResource(context, R.string.how_can_i_give_you_my_new_menu);
    }
}

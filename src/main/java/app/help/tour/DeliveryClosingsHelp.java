/*
 * Guides the user to adding a delivery closing day. It moves from the dashboard's STORE_SETUP row
 * to a row in HomeTabsFragment, then to the add button inside DeliveryClosingsFragment on
 * ClosingsActivity. isApplicable accepts those three screens, showHelp picks the popup by activity
 * type, and showSuccess confirms only on ClosingsActivity. The two list steps find a row position
 * first and show the popup from a delayed main-looper runnable, so callback fires after showHelp
 * returns.
 */
package app.help.tour;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.ClosingsActivity;
import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.help.DialogPopup;
import com.galtadex.owner.view.help.DialogPopup.PopupCallback;
import com.galtadex.owner.view.help.DialogPopup.VisibilityListener;

import app.screens.DeliveryClosingsFragment;
import app.screens.HomeTabsFragment;
import app.style.DashboardEntry;
import app.style2.BaseFragment;
import app.util.StringUtils;

public class DeliveryClosingsHelp extends HelpTipProvider {

    /**
     * ClosingsActivity counts as applicable whatever fragment it shows, but showHelp acts there
     * only when that fragment is DeliveryClosingsFragment.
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

            if (activity instanceof ClosingsActivity) {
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
                // when it is not. A row still missing after the delay yields no popup.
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
                BaseFragment currentFragment = ((HomeDrawerBaseActivity) activity).getCurrentFragment();

                // A drawer activity with any other fragment takes this branch and shows nothing,
                // since the else-if chain ends here.
                if (currentFragment != null && currentFragment instanceof HomeTabsFragment) {
                    // Unlike the dashboard branch, nothing is scrolled here.
                    // getPositionForType(103) only gives the position used to look the row up
                    // before and after the delay.
                    final int position = ((HomeTabsFragment) currentFragment).getPositionForType(103);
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
                                // currentFragment is captured by the runnable and asked again for
                                // the row. If the row is still null, no popup is shown.
                                View view = ((HomeTabsFragment) currentFragment).getViewAtPosition(position);

                                if (view != null) {
                                    DialogPopup popup = DialogPopup.showAtView(activity, view,
                                            StringUtils.getStringResource(activity, R.string.tap_closings_for_delivery), listener);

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
            } else if (activity instanceof ClosingsActivity) {
                // The add button is searched in the fragment's view, not the activity's. Another
                // fragment type, a null fragment, or a fragment with no view yet all produce no
                // popup.
                Fragment currentFragment = ((ClosingsActivity) activity).getCurrentFragment();

                if (currentFragment instanceof DeliveryClosingsFragment) {
                    if (currentFragment.getView() != null) {
                        View view = currentFragment.getView().findViewById(R.id.addBTN);

                        if (view != null) {
                            DialogPopup popup = DialogPopup.showAtView(activity, view,
                                    StringUtils.getStringResource(activity, R.string.tap_add_delivery_closing_day_button), listener);

                            if (callback != null) {
                                callback.onPopupReady(popup);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success is shown only on ClosingsActivity. Elsewhere nothing happens and callback is not
     * called.
     */
    @Override
    public void showSuccess(final BaseActivity activity, final PopupCallback callback) {
        try {
            if (activity instanceof ClosingsActivity) {
                DialogPopup popup = DialogPopup.showMessage(activity, getTitle(activity),
                        StringUtils.getStringResource(activity, R.string.great_you_have_successfully_added_delivery_closing_day), null);

                if (callback != null) {
                    callback.onPopupReady(popup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle(Context context) {
        return StringUtils.getStringResource(context, R.string.how_to_temporarily_disable_delivery_orders);
    }
}

/*
 * Guides an owner through the dashboard, live orders and order reports screens with a popup on
 * each. isApplicable accepts the same three screens that showHelp handles. showHelp points a popup
 * at the next thing to tap on each screen: the orders section, the live orders header, or the time
 * frame picker. Every help popup goes through showAt, which hands the DialogPopup to the caller's
 * callback. showSuccess shows the closing message, titled by getTitle.
 */
package app.help.tour;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.activity.OrderReportsActivity;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.help.DialogPopup;

import app.screens.LiveOrdersFragment;
import app.style.DashboardEntry;
import app.style2.BaseFragment;

import app.util.StringUtils;

/**
 * Tour for viewing the order reports of the last 30 days. It runs across the dashboard, live
 * orders and order reports screens, and succeeds once OrderReportsActivity shows the last 30 days.
 */
public class OrdersAction extends HelpTipProvider {

    /**
     * Returns true exactly in the three cases that showHelp handles. Any exception, for example
     * from getCurrentFragment, counts as not applicable.
     */
    @Override
    public boolean isApplicable(BaseActivity baseActivity) {
        try {
            // Tested before HomeDrawerBaseActivity, and showHelp keeps the same order, so the
            // dashboard branch wins if the dashboard also passes that later test.
            if (baseActivity instanceof DashboardActivity) {
                return true;
            }

            if (baseActivity instanceof HomeDrawerBaseActivity) {
                BaseFragment currentFragment = ((HomeDrawerBaseActivity) baseActivity).getCurrentFragment();
                if (currentFragment != null && currentFragment instanceof LiveOrdersFragment) {
                    return true;
                }
            }

            if (baseActivity instanceof OrderReportsActivity) {
                return true;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void showHelp(final BaseActivity baseActivity, final DialogPopup.VisibilityListener visibilityListener, final DialogPopup.PopupCallback callback) {
        // Exceptions are printed and swallowed, so the callback may never fire. onPopupReady is
        // called only when a popup was created.
        try{
            if (baseActivity instanceof DashboardActivity) {
                // scrollToSection returns the position of the orders section. The position is kept
                // and looked up again after the delay, because the row view can change while the
                // list scrolls.
                final int index = ((DashboardActivity) baseActivity).scrollToSection(DashboardEntry.DashboardType.ORDERS);

                // Wait longer when the section view may only appear after the scroll.
                long delay = 100;
                // A null child means the row is not laid out yet. For example, a row that is off
                // screen before the scroll gets 1000 ms instead of 100 ms.
                if(((DashboardActivity) baseActivity).getChildViewAt(index) == null){
                    delay = 1000;
                }

                // Runs on the main thread after the delay. If the child is still null then, showAt
                // shows nothing and the callback is not called.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAt(baseActivity, ((DashboardActivity) baseActivity).getChildViewAt(index),
                                R.string.tap_order_reports_in_orders_section, visibilityListener, callback);
                    }
                }, delay);

            } else if (baseActivity instanceof HomeDrawerBaseActivity) {
                // Final so the Runnable below can read it after the delay.
                final BaseFragment currentFragment = ((HomeDrawerBaseActivity) baseActivity).getCurrentFragment();
                if (currentFragment != null && currentFragment instanceof LiveOrdersFragment) {
                    // The fragment's view can still be null right after it is attached.
                    long delay = 100;
                    if(currentFragment.getView() == null){
                        delay = 1000;
                    }

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Read again at run time, because the view may have been created
                            // during the delay.
                            View view = currentFragment.getView();
                            if (view != null) {
                                showAt(baseActivity, view.findViewById(R.id.liveOrdersHeaderView),
                                        R.string.tap_order_reports_button, visibilityListener, callback);
                            }
                        }
                    }, delay);
                }

            } else if (baseActivity instanceof OrderReportsActivity) {
                // No delay is needed here: the picker belongs to the activity's own layout. If it
                // is not found, showAt does nothing.
                showAt(baseActivity, baseActivity.findViewById(R.id.timeFramePicker),
                        R.string.tap_time_frame_and_choose_last_30_days, visibilityListener, callback);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Shows the message at the view. A missing view shows nothing and skips the callback.
     */
    private static void showAt(BaseActivity baseActivity, View view, int messageId, DialogPopup.VisibilityListener visibilityListener, DialogPopup.PopupCallback callback) {
        // Builds the popup only for a non-null view. callback may be null, in which case the popup
        // is still shown.
        try {
            if (view != null) {
                DialogPopup dialogPopup = DialogPopup.showAtView(baseActivity, view,
                        StringUtils.getStringResource(baseActivity, messageId),
                        visibilityListener);
                if (callback != null) {
                    callback.onPopupReady(dialogPopup);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Shows a message popup with no VisibilityListener, then hands it to the callback if one is
     * given. Failures are printed, and the callback is then skipped.
     */
    @Override
    public void showSuccess(final BaseActivity baseActivity, final DialogPopup.PopupCallback callback) {
        try{
            DialogPopup dialogPopup = DialogPopup.showMessage(baseActivity,
                    getTitle(baseActivity),
                    StringUtils.getStringResource(baseActivity, R.string.great_you_are_viewing_order_reports_of_last_30_days),
                    null);
            if (callback != null) {
                callback.onPopupReady(dialogPopup);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Also serves as the title of the success popup in showSuccess.
     */
    @Override
    public String getTitle(Context context) {
        return StringUtils.getStringResource(context, R.string.how_to_view_order_reports);
    }
}

/*
 * Guides the user through cancelling an order one screen at a time, using the HelpTipProvider
 * hooks. isApplicable says whether the current screen is a step of this tour. showHelp picks the
 * popup by testing the activity type in a fixed else-if order, and showSuccess shows the closing
 * message. The dashboard and order-details steps show their popup from a delayed main-looper
 * runnable after locating a list row, so their callback fires after showHelp has returned. Both
 * order screens read the shared static OrderDetailsActivity.currentOrder.
 */
package app.help.tour;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.activity.OrderCancelDetailsActivity;
import com.galtadex.owner.activity.OrderCancelSendActivity;
import com.galtadex.owner.activity.OrderDetailsActivity;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.help.DialogPopup;
import com.galtadex.owner.view.help.DialogPopup.PopupCallback;
import com.galtadex.owner.view.help.DialogPopup.VisibilityListener;

import java.util.ArrayList;

import app.marketing.Order;
import app.screens.LiveOrdersFragment;
import app.style.DashboardEntry;
import app.style2.BaseFragment;
import app.style2.OrderManager;
import app.util.StringUtils;

public class CancelOrderHelp extends HelpTipProvider {

    /**
     * Returns true for the dashboard, order details and the cancel-send screen. It also returns
     * true for the drawer activity while LiveOrdersFragment is current, and for the cancel-details
     * screen unless the request is final. Any other activity, or an exception thrown during the
     * checks, gives false.
     */
    @Override
    public boolean isApplicable(BaseActivity activity) {
        try {
            if (activity instanceof DashboardActivity) {
                return true;
            }

            if (activity instanceof HomeDrawerBaseActivity) {
                BaseFragment currentFragment = ((HomeDrawerBaseActivity) activity).getCurrentFragment();

                if (currentFragment != null && currentFragment instanceof LiveOrdersFragment) {
                    return true;
                }
            }

            if (activity instanceof OrderDetailsActivity) {
                return true;
            }

            // A missing current order or a missing cancel request keeps this screen applicable.
            // Only an existing request whose status is 4 turns it off.
            if (activity instanceof OrderCancelDetailsActivity) {
                // status 4 marks a cancel request that can no longer be changed
                return OrderDetailsActivity.currentOrder == null || OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo() == null
                        || OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo().getRequestApprovalStatusID() != 4;
            }

            if (activity instanceof OrderCancelSendActivity) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows at most one popup, from the first matching branch. For an activity that matches
     * several types, the dashboard branch wins over the drawer branch. When no target view is
     * found, no popup is created and callback is not called. Exceptions are printed and swallowed,
     * so the caller sees no error.
     */
    @Override
    public void showHelp(BaseActivity activity, VisibilityListener listener, final PopupCallback callback) {
        try {
            if (activity instanceof DashboardActivity) {
                // scrollToSection returns the adapter position of the ORDERS row. That position is
                // kept so the runnable can look the row up again.
                final int position = ((DashboardActivity) activity).scrollToSection(DashboardEntry.DashboardType.ORDERS);
                long delay;

                // A non-null view means the row is already laid out, so 100 ms is enough;
                // otherwise the lookup waits 1000 ms, giving the scroll time to bring it in.
                // Example: if the ORDERS row is on screen the delay is 100; if it is below the
                // fold the delay is 1000. If it is still null after that, nothing is shown.
                if (((DashboardActivity) activity).getChildViewAt(position) != null) {
                    delay = 100;
                } else {
                    delay = 1000;
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The view is fetched again rather than reused, because it may have
                            // been null before the delay.
                            View view = ((DashboardActivity) activity).getChildViewAt(position);

                            if (view != null) {
                                DialogPopup popup = DialogPopup.showAtView(activity, view,
                                        StringUtils.getStringResource(activity, R.string.first_you_need_to_find_the_order_that_needs_to_be_cancelled_tap_orders_section_to_see_your_orders), listener);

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

                if (currentFragment != null && currentFragment instanceof LiveOrdersFragment) {
                    // Orders come from the OrderManager singleton. A null list and an empty list
                    // both select the no-orders message, so a tip still appears when there is
                    // nothing to cancel.
                    ArrayList<Order> orders = OrderManager.getInstance().getOrders();
                    String message;

                    if (orders != null && orders.size() > 0) {
                        message = StringUtils.getStringResource(activity, R.string.on_this_page_you_can_find_todays_orders_tap_on_the_order_that_you_want_to_cancel);
                    } else {
                        message = StringUtils.getStringResource(activity, R.string.you_dont_have_any_orders_from_today);
                    }

                    DialogPopup popup = DialogPopup.showMessage(activity,
                            getTitle(activity),
                            message, listener);

                    if (callback != null) {
                        callback.onPopupReady(popup);
                    }
                }
            } else if (activity instanceof OrderDetailsActivity) {
                // Cancelling is refused when there is no current order or order info, when the
                // order disallows cancel requests, or when an existing request has status 4.
                // Example: an allowed order with no request info passes on to the scroll. An
                // allowed order whose request has status 4 gets the refusal and returns.
                if (OrderDetailsActivity.currentOrder == null || OrderDetailsActivity.currentOrder.getOrderInfo() == null
                        || (!OrderDetailsActivity.currentOrder.getOrderInfo().isAllowOrderCancelRequest()
                        || (OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo() != null
                        && OrderDetailsActivity.currentOrder.getOrderCancelRequestInfo().getRequestApprovalStatusID() == 4))) {
                    DialogPopup popup = DialogPopup.showMessage(activity,
                            getTitle(activity),
                            StringUtils.getStringResource(activity, R.string.sorry_this_order_cant_be_cancelled), listener);

                    if (callback != null) {
                        callback.onPopupReady(popup);
                    }

                    return;
                }

                // The list is scrolled to item 16, and the returned position is used for the same
                // 100 ms or 1000 ms delayed lookup as on the dashboard.
                final int position = ((OrderDetailsActivity) activity).scrollToItem(16);
                long delay;

                if (((OrderDetailsActivity) activity).getViewAtPosition(position) != null) {
                    delay = 100;
                } else {
                    delay = 1000;
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            View view = ((OrderDetailsActivity) activity).getViewAtPosition(position);

                            if (view != null) {
                                View cancelOrderBTN = view.findViewById(R.id.cancelOrderBTN);
                                View viewBTN = view.findViewById(R.id.viewBTN);

                                // The cancel button is preferred and the view button is the
                                // fallback. If neither is visible in the row, no popup is shown
                                // and callback is skipped.
                                if (cancelOrderBTN != null && cancelOrderBTN.getVisibility() == View.VISIBLE) {
                                    DialogPopup popup = DialogPopup.showAtView(activity, cancelOrderBTN,
                                            StringUtils.getStringResource(activity, R.string.tap_on_cancel_order_button), listener);

                                    if (callback != null) {
                                        callback.onPopupReady(popup);
                                    }
                                } else if (viewBTN != null && viewBTN.getVisibility() == View.VISIBLE) {
                                    DialogPopup popup = DialogPopup.showAtView(activity, viewBTN,
                                            StringUtils.getStringResource(activity, R.string.tap_on_view_button), listener);

                                    if (callback != null) {
                                        callback.onPopupReady(popup);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, delay);
            } else if (activity instanceof OrderCancelDetailsActivity) {
                // Checks the add-note, change-note and repeat-request buttons in that order and
                // points at the first visible one. When none is visible, popup stays null and the
                // callback is skipped.
                DialogPopup popup;
                View addNoteBTN = activity.findViewById(R.id.addNoteBTN);

                if (addNoteBTN != null && addNoteBTN.getVisibility() == View.VISIBLE) {
                    popup = DialogPopup.showAtView(activity, addNoteBTN, "Tap on Add Note button.", listener);
                } else {
                    View changeNoteBTN = activity.findViewById(R.id.changeNoteBTN);

                    if (changeNoteBTN != null && changeNoteBTN.getVisibility() == View.VISIBLE) {
                        popup = DialogPopup.showAtView(activity, changeNoteBTN,
                                StringUtils.getStringResource(activity, R.string.tap_on_change_note_button), listener);
                    } else {
                        View repeatCancellationRequestBTN = activity.findViewById(R.id.repeatCancellationRequestBTN);

                        if (repeatCancellationRequestBTN != null && repeatCancellationRequestBTN.getVisibility() == View.VISIBLE) {
                            popup = DialogPopup.showAtView(activity, repeatCancellationRequestBTN, "Tap on Repeat Cancellation Request button.", listener);
                        } else {
                            popup = null;
                        }
                    }
                }

                if (popup != null && callback != null) {
                    callback.onPopupReady(popup);
                }
            } else if (activity instanceof OrderCancelSendActivity) {
                // The send screen gets a plain message rather than a pointer to a view, so it
                // needs no lookup or delay.
                DialogPopup popup = DialogPopup.showMessage(activity, getTitle(activity),
                        StringUtils.getStringResource(activity, R.string.enter_a_note_or_reason_for_cancellation_then_tap_the_submit_button), listener);

                if (callback != null) {
                    callback.onPopupReady(popup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the success message on whatever activity is passed, with no type check and a null
     * visibility listener.
     */
    @Override
    public void showSuccess(final BaseActivity activity, final PopupCallback callback) {
        try {
            DialogPopup popup = DialogPopup.showMessage(activity, getTitle(activity),
                    StringUtils.getStringResource(activity, R.string.great_you_have_successfully_sent_order_cancellation_request), null);

            if (callback != null) {
                callback.onPopupReady(popup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle(Context context) {
        return StringUtils.getStringResource(context, R.string.how_to_cancel_an_order);
    }
}

/*
 * Runs the order-adjustment help tour through the dashboard, the live orders list, order details,
 * receipt upload options, adjustment details and the adjustment send screen. isApplicable accepts
 * each of these screens. It rejects the drawer unless its fragment is LiveOrdersFragment, and it
 * rejects adjustment details when the shared OrderDetailsActivity.currentOrder has a receipt image
 * whose approval status id is 4. showHelp picks the screen by activity type and either shows a
 * message or anchors a popup on whichever target button is visible. Where the target view may not
 * exist yet, it posts to the main looper with a 100 or 1000 ms delay. Built popups go to the
 * optional callback, and exceptions are printed and swallowed.
 */
package app.help.tour;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.activity.OrderAdjustmentDetailsActivity;
import com.galtadex.owner.activity.OrderAdjustmentSendActivity;
import com.galtadex.owner.activity.OrderDetailsActivity;
import com.galtadex.owner.activity.UploadReceiptOptionsActivity;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.help.DialogPopup;

import java.util.ArrayList;

import app.screens.LiveOrdersFragment;
import app.style.DashboardEntry;
import app.style2.BaseFragment;
import app.style2.OrderManager;
import app.marketing.Order;
import app.order.OrderDetails;

import app.util.StringUtils;

public class OrderHelpTip extends HelpTipProvider {


    /**
     * Checks run in order and the first match wins. Any other activity, or an exception thrown
     * during the checks, returns false.
     */
    @Override
    public boolean isApplicable(BaseActivity baseActivity) {
        try {
            if (baseActivity instanceof DashboardActivity) {
                return true;
            }

            if (baseActivity instanceof HomeDrawerBaseActivity) {
                BaseFragment currentFragment = ((HomeDrawerBaseActivity) baseActivity).getCurrentFragment();
                if (currentFragment != null && currentFragment instanceof LiveOrdersFragment) {
                    return true;
                }
            }

            if (baseActivity instanceof OrderDetailsActivity) {
                return true;
            }

            if (baseActivity instanceof UploadReceiptOptionsActivity) {
                return true;
            }

            if (baseActivity instanceof OrderAdjustmentDetailsActivity) {
                // currentOrder is a static field on OrderDetailsActivity, so it holds state shared
                // across screens rather than a value passed in. A null order counts as applicable.
                OrderDetails currentOrder = OrderDetailsActivity.currentOrder;
                if (currentOrder == null) {
                    return true;
                } else {
                    // The result is true unless image info exists and its status id is exactly 4.
                    // Example: with no image info the result is true; with status 4 the if is
                    // skipped and the method returns false.
                    if (currentOrder.getOrderReceiptImageInfo() == null || OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getImageApprovalStatusID() != 4) {
                        return true;
                    }
                }
                return false;
            }

            if (baseActivity instanceof OrderAdjustmentSendActivity) {
                return true;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike isApplicable, the order details branch checks more conditions itself and answers with
     * a message when the order cannot be adjusted.
     */
    @Override
    public void showHelp(BaseActivity baseActivity, final DialogPopup.VisibilityListener visibilityListener, final DialogPopup.PopupCallback callback) {
        try{
            if (baseActivity instanceof DashboardActivity) {
                // The returned index is reused in the runnable to fetch the orders section's view
                // after scrolling.
                final int index = ((DashboardActivity) baseActivity).scrollToSection(DashboardEntry.DashboardType.ORDERS);

                // Wait longer when the target view is not available yet.
                long delay = 100;
                // This only picks the delay: 100 ms if the view is already present, 1000 ms if
                // not. The runnable fetches the view again.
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
                                        StringUtils.getStringResource(baseActivity, R.string.first_you_need_to_find_the_order_that_needs_an_adjustment_tap_orders_section_to_see_your_orders),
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
                if (currentFragment != null && currentFragment instanceof LiveOrdersFragment) {
                    String message;
                    // A null or empty list from OrderManager picks the no-orders text; any
                    // non-empty list picks the tap-an-order text.
                    ArrayList<Order> orderList = OrderManager.getInstance().getOrders();
                    if(orderList!=null && orderList.size()>0){
                        message = StringUtils.getStringResource(baseActivity, R.string.on_this_page_you_can_find_todays_orders_tap_on_the_order_that_you_want_to_adjust);
                    }else{
                        message = StringUtils.getStringResource(baseActivity, R.string.you_dont_have_any_orders_from_today);
                    }

                    // This popup is a message with no anchor view, so it is shown at once without
                    // a delay.
                    DialogPopup dialogPopup = DialogPopup.showMessage(baseActivity,
                            getTitle(baseActivity),
                            message,
                            visibilityListener);
                    if(callback!=null){
                        callback.onPopupReady(dialogPopup);
                    }
                }

            } else if (baseActivity instanceof OrderDetailsActivity) {
                OrderDetails currentOrder = OrderDetailsActivity.currentOrder;
                // The message is shown when there is no order, no order info, receipt images are
                // not allowed, or the receipt image status id is 4. isApplicable accepts every
                // OrderDetailsActivity, so this message is how an order that cannot be adjusted
                // gets reported.
                if (currentOrder == null || currentOrder.getOrderInfo() == null || !OrderDetailsActivity.currentOrder.getOrderInfo().isAllowOrderReceiptImage()
                        || (OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo() != null
                        && OrderDetailsActivity.currentOrder.getOrderReceiptImageInfo().getImageApprovalStatusID() == 4)) {
                    DialogPopup dialogPopup = DialogPopup.showMessage(baseActivity,
                            getTitle(baseActivity),
                            StringUtils.getStringResource(baseActivity, R.string.sorry_this_order_cannot_be_adjusted),
                            visibilityListener);
                    if (callback != null) {
                        callback.onPopupReady(dialogPopup);
                    }
                } else {

                    // The index from scrollToItem is read twice: once now to choose the delay, and
                    // again in the runnable to fetch the item's view.
                    final int index = ((OrderDetailsActivity) baseActivity).scrollToItem(15);

                    // Wait longer when the target view is not available yet.
                    long delay = 100;
                    if(((OrderDetailsActivity) baseActivity).getViewAtPosition(index) == null){
                        delay = 1000;
                    }

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Both buttons are looked up inside the item's view, not in the
                                // whole activity.
                                View viewAtPosition = ((OrderDetailsActivity) baseActivity).getViewAtPosition(index);
                                if(viewAtPosition!=null) {
                                    View uploadReceiptBTN = viewAtPosition.findViewById(R.id.uploadReceiptBTN);
                                    View viewBTN = viewAtPosition.findViewById(R.id.viewBTN);
                                    // When both buttons are visible, the upload button wins. When
                                    // neither is visible or found, nothing is shown and the
                                    // callback is not called.
                                    if (uploadReceiptBTN != null && uploadReceiptBTN.getVisibility() == View.VISIBLE) {
                                        DialogPopup dialogPopup = DialogPopup.showAtView(baseActivity, uploadReceiptBTN,
                                                StringUtils.getStringResource(baseActivity, R.string.tap_on_upload_signed_receipt_button),
                                                visibilityListener);
                                        if (callback != null) {
                                            callback.onPopupReady(dialogPopup);
                                        }
                                    } else if (viewBTN != null && viewBTN.getVisibility() == View.VISIBLE) {
                                        DialogPopup dialogPopup = DialogPopup.showAtView(baseActivity, viewBTN,
                                                StringUtils.getStringResource(baseActivity, R.string.tap_on_view_button),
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

            } else if (baseActivity instanceof UploadReceiptOptionsActivity) {
                // No delay is used here, so the view must already be in the activity's layout when
                // showHelp runs; otherwise nothing appears.
                View viewById = baseActivity.findViewById(R.id.uploadReceiptAndAdjustOrderRV);
                if(viewById!=null){
                    DialogPopup dialogPopup = DialogPopup.showAtView(baseActivity, viewById,
                            StringUtils.getStringResource(baseActivity, R.string.perform_order_adjustment_by_tapping_this_button),
                            visibilityListener);
                    if (callback != null) {
                        callback.onPopupReady(dialogPopup);
                    }
                }

            } else if (baseActivity instanceof OrderAdjustmentDetailsActivity) {
                View changeBTN = baseActivity.findViewById(R.id.changeImageOrNoteBTN);
                View setBTN = baseActivity.findViewById(R.id.setImageAndNoteBTN);
                View setAnotherBTN = baseActivity.findViewById(R.id.setAnotherImageBTN);

                DialogPopup dialogPopup = null;
                // The first visible button in the order change, set, set-another gets the popup.
                if (changeBTN != null && changeBTN.getVisibility() == View.VISIBLE) {
                    dialogPopup = DialogPopup.showAtView(baseActivity, changeBTN,
                            StringUtils.getStringResource(baseActivity, R.string.tap_change_image_or_note_button),
                            visibilityListener);
                } else if (setBTN != null && setBTN.getVisibility() == View.VISIBLE) {
                    dialogPopup = DialogPopup.showAtView(baseActivity, setBTN,
                            "Tap Set Image and Note button.",
                            visibilityListener);
                } else if (setAnotherBTN != null && setAnotherBTN.getVisibility() == View.VISIBLE) {
                    dialogPopup = DialogPopup.showAtView(baseActivity, setAnotherBTN,
                            "Tap Set Another Image button.",
                            visibilityListener);
                }

                // dialogPopup stays null when none of the three buttons is visible, so the
                // callback is skipped.
                if (dialogPopup != null) {
                    if (callback != null) {
                        callback.onPopupReady(dialogPopup);
                    }
                }

            } else if (baseActivity instanceof OrderAdjustmentSendActivity) {

                // A plain message with no anchor, shown as soon as this screen's help is asked
                // for.
                DialogPopup dialogPopup = DialogPopup.showMessage(baseActivity,
                        getTitle(baseActivity),
                        StringUtils.getStringResource(baseActivity, R.string.choose_photo_of_the_signed_receipt_explain_reason_for_adjustment),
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
     * Uses the same title as showHelp but passes null where showHelp passes its visibility
     * listener.
     */
    @Override
    public void showSuccess(final BaseActivity baseActivity, final DialogPopup.PopupCallback callback) {
        try{
            DialogPopup dialogPopup = DialogPopup.showMessage(baseActivity,
                    getTitle(baseActivity),
                    StringUtils.getStringResource(baseActivity, R.string.great_you_have_successfully_sent_order_adjustment_request),
                    null);
            if (callback != null) {
                callback.onPopupReady(dialogPopup);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Shared by the message popups and by the base class's buildHelpView.
     */
    @Override
    public String getTitle(Context context) {
        return StringUtils.getStringResource(context, R.string.how_to_add_tip_or_adjust_an_order);
    }
}

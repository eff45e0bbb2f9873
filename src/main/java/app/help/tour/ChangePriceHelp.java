/*
 * Walks the user through changing a menu item's price. The steps are the dashboard, the drawer's
 * MenuFragment, the item image screen, the size list and the size editor. isApplicable accepts
 * those screens, showHelp chooses the popup by activity type in a fixed else-if order, and
 * showSuccess confirms the change on two of them. Only the dashboard step waits: it scrolls to the
 * MENU row and shows its popup from a delayed main-looper runnable.
 */
package app.help.tour;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.activity.ItemImageActivity;
import com.galtadex.owner.activity.MenuItemSizeActivity;
import com.galtadex.owner.activity.MenuItemSizeListActivity;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.fragment.MenuFragment;
import com.galtadex.owner.view.help.DialogPopup;
import com.galtadex.owner.view.help.DialogPopup.PopupCallback;
import com.galtadex.owner.view.help.DialogPopup.VisibilityListener;

import app.style.DashboardEntry;
import app.style2.BaseFragment;
import app.util.StringUtils;

public class ChangePriceHelp extends HelpTipProvider {

    /**
     * True for the dashboard and the three item screens, and for the drawer activity only while
     * MenuFragment is current. It returns false otherwise, including when a check throws.
     */
    @Override
    public boolean isApplicable(BaseActivity activity) {
        try {
            if (activity instanceof DashboardActivity) {
                return true;
            }

            if (activity instanceof HomeDrawerBaseActivity) {
                BaseFragment currentFragment = ((HomeDrawerBaseActivity) activity).getCurrentFragment();

                if (currentFragment != null && currentFragment instanceof MenuFragment) {
                    return true;
                }
            }

            if (activity instanceof ItemImageActivity) {
                return true;
            }

            if (activity instanceof MenuItemSizeListActivity) {
                return true;
            }

            if (activity instanceof MenuItemSizeActivity) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The popup reaches callback synchronously except on the dashboard, where it arrives later
     * from the posted runnable. A missing target view means no popup and no callback.
     */
    @Override
    public void showHelp(BaseActivity activity, VisibilityListener listener, final PopupCallback callback) {
        try {
            if (activity instanceof DashboardActivity) {
                final int position = ((DashboardActivity) activity).scrollToSection(DashboardEntry.DashboardType.MENU);
                long delay;

                // If the MENU row is already laid out the delay is 100 ms, otherwise 1000 ms. If
                // the row is still null when the runnable runs, nothing is shown.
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
                                        StringUtils.getStringResource(activity, R.string.tap_on_the_menu_section_all_your_items_can_be_edited_there), listener);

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

                // A drawer activity showing any other fragment still takes this branch and shows
                // nothing, because the else-if chain stops here.
                if (currentFragment != null && currentFragment instanceof MenuFragment) {
                    DialogPopup popup = DialogPopup.showMessage(activity, getTitle(activity),
                            StringUtils.getStringResource(activity, R.string.find_the_item_that_needs_a_price_change), listener);

                    if (callback != null) {
                        callback.onPopupReady(popup);
                    }
                }
            } else if (activity instanceof ItemImageActivity) {
                // itemPricesRV is searched in the activity's own layout with no delay, so it must
                // already exist when showHelp runs.
                View view = activity.findViewById(R.id.itemPricesRV);

                if (view != null) {
                    DialogPopup popup = DialogPopup.showAtView(activity, view,
                            StringUtils.getStringResource(activity, R.string.tap_on_item_prices_section), listener);

                    if (callback != null) {
                        callback.onPopupReady(popup);
                    }
                }
            } else if (activity instanceof MenuItemSizeListActivity) {
                DialogPopup popup = DialogPopup.showMessage(activity,
                        getTitle(activity),
                        StringUtils.getStringResource(activity, R.string.select_item_size_that_needs_a_price_change), listener);

                if (callback != null) {
                    callback.onPopupReady(popup);
                }
            } else if (activity instanceof MenuItemSizeActivity) {
                DialogPopup popup = DialogPopup.showMessage(activity,
                        getTitle(activity),
                        StringUtils.getStringResource(activity, R.string.enter_a_new_price_and_tap_the_save_button), listener);

                if (callback != null) {
                    callback.onPopupReady(popup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the item image and size list screens confirm success. On any other activity, including
     * the size editor, no popup appears and callback is not called.
     */
    @Override
    public void showSuccess(final BaseActivity activity, final PopupCallback callback) {
        try {
            if (activity instanceof ItemImageActivity || activity instanceof MenuItemSizeListActivity) {
                DialogPopup popup = DialogPopup.showMessage(activity,
                        getTitle(activity),
                        StringUtils.getStringResource(activity, R.string.great_you_have_successfully_changed_the_price), null);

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
        return StringUtils.getStringResource(context, R.string.how_to_change_price_of_a_menu_item);
    }
}

/*
 * Shows the owner dashboard as a grid of tiles and banners in a RecyclerView. The constructor
 * stores one listener per tile kind and calls buildItems. buildItems puts together an ordered list
 * of DashboardEntry objects from notification settings, update availability, user permissions and
 * today's store status, then swaps in the list and refreshes. Each entry's type gives its view
 * type. onCreateViewHolder uses the view type to choose the cell holder and its listener.
 * onBindViewHolder casts the holder and entry back, binds them, and sets the grid span.
 * messageInfo and unreadCount are kept here and read only while building and binding.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galtadex.owner.R;
import com.galtadex.owner.model.dashboard.EmployeeManagementDashboardCell;
import com.galtadex.owner.view.dashboard.BillingDashboardCell;
import com.galtadex.owner.view.dashboard.HeaderDashboardCell;
import com.galtadex.owner.view.dashboard.InboxDashboardCell;
import com.galtadex.owner.view.dashboard.NotificationsDisabledDashboardCell;
import com.galtadex.owner.view.dashboard.OrderEstimateDashboardCell;
import com.galtadex.owner.view.dashboard.OrdersDashboardCell;
import com.galtadex.owner.view.dashboard.POSAdvertisementDashboardCell;
import com.galtadex.owner.view.dashboard.SimpleDashboardCell;
import com.galtadex.owner.view.dashboard.StoreClosingDashboardCell;
import com.galtadex.owner.view.dashboard.UnreadMessageDashboardCell;
import com.galtadex.owner.view.dashboard.UpgradeAvailableDashboardCell;
import com.galtadex.owner.view.dashboard.UserFeedbackDashboardCell;

import app.notification.NotificationHelper;
import app.style.BillingTile;
import app.style.DashboardEntry;
import app.style.DashboardItem;
import app.style.EmployeeManagementTile;
import app.style.OrdersTile;
import app.style.UserReviewsTile;
import app.style2.AppUpdateChecker;
import app.util.CartStateUtils;
import app.util.StringUtils;
import app.util.UserPermissions;
import messaging.Conversation;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Assigned only by buildItems, which the constructor calls, so after construction this always
     * holds a list. The list may be partial if a check inside buildItems threw partway through.
     */
    private ArrayList<DashboardEntry> items;
    private NotificationsDisabledDashboardCell.NotificationsDisabledListener notificationsListener;
    private UpgradeAvailableDashboardCell.UpgradeClickListener upgradeListener;
    private UnreadMessageDashboardCell.ConversationClickListener unreadListener;
    private HeaderDashboardCell.HeaderDashboardListener headerListener;
    private OrdersDashboardCell.OrdersListener ordersListener;
    private StoreClosingDashboardCell.StoreClosingListener storeClosingListener;
    private OrderEstimateDashboardCell.OrderEstimateListener orderEstimateListener;
    private BillingDashboardCell.BillingDashboardListener billingListener;
    private UserFeedbackDashboardCell.FeedbackClickListener userFeedbackListener;
    private EmployeeManagementDashboardCell.ItemClickListener employeeListener;
    private InboxDashboardCell.InboxDashboardListener inboxListener;
    private POSAdvertisementDashboardCell.POSAdvertisementListener posAdvertisementListener;
    private SimpleDashboardCell.SimpleDashboardListener simpleListener;

    /**
     * While null, buildItems leaves out the unread-message banner. When set, the value is also
     * what the banner cell binds to. Changing it has no effect on screen until buildItems runs
     * again.
     */
    private Conversation messageInfo = null;
    /**
     * Passed to the inbox cell only when that cell is bound. The setter does not notify, so a new
     * count appears on the next bind, for example after buildItems refreshes the list.
     */
    private int unreadCount = 0;

    public DashboardAdapter(Context context, NotificationsDisabledDashboardCell.NotificationsDisabledListener notificationsListener,
                            UpgradeAvailableDashboardCell.UpgradeClickListener upgradeListener,
                            UnreadMessageDashboardCell.ConversationClickListener unreadListener,
                            HeaderDashboardCell.HeaderDashboardListener headerListener,
                            OrdersDashboardCell.OrdersListener ordersListener,
                            StoreClosingDashboardCell.StoreClosingListener storeClosingListener,
                            OrderEstimateDashboardCell.OrderEstimateListener orderEstimateListener,
                            BillingDashboardCell.BillingDashboardListener billingListener,
                            UserFeedbackDashboardCell.FeedbackClickListener userFeedbackListener,
                            EmployeeManagementDashboardCell.ItemClickListener employeeListener,
                            InboxDashboardCell.InboxDashboardListener inboxListener,
                            POSAdvertisementDashboardCell.POSAdvertisementListener posAdvertisementListener,
                            SimpleDashboardCell.SimpleDashboardListener simpleListener)
    {
        this.context = context;
        this.notificationsListener = notificationsListener;
        this.upgradeListener = upgradeListener;
        this.unreadListener = unreadListener;
        this.headerListener = headerListener;
        this.ordersListener = ordersListener;
        this.storeClosingListener = storeClosingListener;
        this.orderEstimateListener = orderEstimateListener;
        this.billingListener = billingListener;
        this.userFeedbackListener = userFeedbackListener;
        this.employeeListener = employeeListener;
        this.inboxListener = inboxListener;
        this.posAdvertisementListener = posAdvertisementListener;
        this.simpleListener = simpleListener;

        // Runs last so that context is already assigned. The tiles and the notification check that
        // buildItems creates or calls receive context.
        buildItems();
    }

    /**
     * Scans from the start and returns the position of the first entry with the given type, or -1
     * if there is none or items is null. For a list of NOTIFICATIONS_DISABLED, HEADER,
     * MENU_DASHBOARD and so on, asking for HEADER returns 1. The position is only valid until the
     * next buildItems, because banners and permission-gated tiles can shift every index.
     */
    public int indexOfType(DashboardEntry.DashboardType type) {
        int result = -1;
        
        try {
            if(items == null) return result;
            
            for(int i=0;i<items.size();i++) {
                DashboardEntry entry = items.get(i);
                if(entry.getType() == type) {
                    result = i;
                    break;
                }
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return result;
    }

    /**
     * Stores the count without notifying the adapter. The inbox cell shows it the next time it is
     * bound.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Only stores the conversation. The unread-message banner is added or removed by the next
     * buildItems call, which checks this field.
     */
    public void setMessageInfo(Conversation messageInfo) {
        this.messageInfo = messageInfo;
    }

    /**
     * The order of the add calls is the on-screen order. Conditional banners come first, then the
     * header, then the tiles, with the POS advertisement last. An exception from any check stops
     * all later additions. The entries added before it still replace the current list.
     */
    public void buildItems() {
        ArrayList<DashboardEntry> result = new ArrayList<>();
        
        try {

            // The first three entries are banners; onBindViewHolder gives each of them the full
            // grid width.
            if(NotificationHelper.isNotificationBlocked(context)) {
                result.add(new DashboardEntry(DashboardEntry.DashboardType.NOTIFICATIONS_DISABLED));
            }

            if(AppUpdateChecker.isUpdateAvailable()) {
                result.add(new DashboardEntry(DashboardEntry.DashboardType.UPGRADE_AVAILABLE));
            }

            // Both conditions must hold. A stored conversation alone is not enough if messaging is
            // disabled for the session.
            if(messageInfo != null && UserPermissions.isMessagingEnabled()) {
                result.add(new DashboardEntry(DashboardEntry.DashboardType.UNREAD_MESSAGE));
            }

            // The header and the next two tiles are added with no permission check, so they always
            // appear unless something earlier threw.
            result.add(new DashboardEntry(DashboardEntry.DashboardType.HEADER));

                result.add(new DashboardItem(DashboardEntry.DashboardType.MENU_DASHBOARD, R.drawable.dashboard_menu, StringUtils.getStringResource(context, R.string.menu_dashboard)));
                result.add(new OrdersTile(context));

                if(UserPermissions.isOwnerSession()) {
                    result.add(new DashboardEntry(DashboardEntry.DashboardType.STORE_CLOSING));
                }

                // Needs both the permission and an open store today. A null status for today hides
                // the tile just as a closed store does.
                if(UserPermissions.canManageOrderEstimate()) {
                    StoreClosingDashboardCell.StoreStatus storeStatus = StoreClosingDashboardCell.getStoreClosingForToday();
                    if(storeStatus != null && storeStatus.isOpen()) {
                        result.add(new DashboardEntry(DashboardEntry.DashboardType.ORDER_ESTIMATE));
                    }
                }

                if(UserPermissions.canViewUserReviews()) {
                    result.add(new UserReviewsTile(context));
                }

                result.add(new DashboardItem(DashboardEntry.DashboardType.REPORTS, R.drawable.dashboard_reports, StringUtils.getStringResource(context, R.string.reports)));

                if(UserPermissions.canViewPosReports()) {
                    result.add(new DashboardItem(DashboardEntry.DashboardType.POS_REPORTS, R.drawable.dashboard_reports, StringUtils.getStringResource(context, R.string.pos_reports)));
                }

                // The billing tile needs scheduling enabled in addition to billing rights. The
                // card and bank account tiles below need only the billing permission.
                if(UserPermissions.canManageBilling() && CartStateUtils.isSchedulingEnabled()) {
                    result.add(new BillingTile(context));
                }

                if(UserPermissions.canManageBilling()) {
                    result.add(new DashboardItem(DashboardEntry.DashboardType.CREDIT_CARD_LIST, R.drawable.dashboard_credit_cards, StringUtils.getStringResource(context, R.string.manage_your_credit_cards)));

                    result.add(new DashboardItem(DashboardEntry.DashboardType.BANK_ACCOUNT_LIST, R.drawable.bank_account_32, StringUtils.getStringResource(context, R.string.your_payout_bank_accounts)));
                }

                if(UserPermissions.canManageMarketing()) {
                    result.add(new DashboardItem(DashboardEntry.DashboardType.MARKETING, R.drawable.dashboard_marketing, StringUtils.getStringResource(context, R.string.dashboard_marketing)));
                }

                if(UserPermissions.canManageEmployees()) {
                    result.add(new EmployeeManagementTile(context));
                }

                result.add(new DashboardItem(DashboardEntry.DashboardType.STORE_SETUP, R.drawable.dashboard_store_setup, StringUtils.getStringResource(context, R.string.dashboard_store_setup)));

                if(UserPermissions.isMessagingEnabled()) {
                    result.add(new DashboardEntry(DashboardEntry.DashboardType.INBOX));
                }

                result.add(new DashboardItem(DashboardEntry.DashboardType.HELP_CENTER, R.drawable.dashboard_help, StringUtils.getStringResource(context, R.string.dashboard_help_center)));

                result.add(new DashboardItem(DashboardEntry.DashboardType.MORE, R.drawable.dashboard_more, StringUtils.getStringResource(context, R.string.dashboard_more)));

            if(UserPermissions.canShowPosAdvertisement()) {
                // This item is bound through showAdvertisement, which receives no entry data, so
                // its icon and title arguments are not read when it is bound.
                result.add(new DashboardItem(DashboardEntry.DashboardType.POS_ADVERTISEMENT, 0, ""));
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The list is replaced in one step and fully refreshed. Any build can add or remove
        // banners and tiles, which shifts every position after them.
        items = result;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            if(items != null)
                return items.get(position).getType().getViewType();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (items == null) return;

            // The view type picks the branch, and each cast assumes that the entry at this
            // position is the subclass buildItems creates for that tile kind, for example an
            // OrdersTile for the orders tile. A mismatch throws ClassCastException, which the
            // outer catch prints.
            int viewType = getItemViewType(position);
            DashboardEntry entry = items.get(position);

            // The notifications-disabled and upgrade banners have no branch here, so their holders
            // receive no data at bind time. The unread-message and inbox cells bind adapter fields
            // rather than the entry.
            if(viewType == DashboardEntry.DashboardType.UNREAD_MESSAGE.getViewType()) {
                ((UnreadMessageDashboardCell.UnreadMessageViewHolder) holder).bind(messageInfo);
            }
            else if (viewType == DashboardEntry.DashboardType.HEADER.getViewType()) {
                ((HeaderDashboardCell.HeaderDashboardHolder) holder).bind();
            }
            else if (viewType == DashboardEntry.DashboardType.MENU_DASHBOARD.getViewType()) {
                ((SimpleDashboardCell.SimpleDashboardViewHolder) holder).bind((DashboardItem) entry);
            }
            else if (viewType == DashboardEntry.DashboardType.ORDERS.getViewType()) {
                ((OrdersDashboardCell.OrdersViewHolder) holder).bind((OrdersTile) entry);
            }
            else if (viewType == DashboardEntry.DashboardType.STORE_CLOSING.getViewType()) {
                ((StoreClosingDashboardCell.StoreClosingViewHolder) holder).bind();
            }
            else if (viewType == DashboardEntry.DashboardType.ORDER_ESTIMATE.getViewType()) {
                ((OrderEstimateDashboardCell.OrderEstimateViewHolder) holder).update();
            }
            else if (viewType == DashboardEntry.DashboardType.BILLING.getViewType()) {
                ((BillingDashboardCell.BillingDashboardHolder) holder).bind((BillingTile) entry);
            }
            else if (viewType == DashboardEntry.DashboardType.CREDIT_CARD_LIST.getViewType()) {
                ((SimpleDashboardCell.SimpleDashboardViewHolder) holder).bind((DashboardItem) entry);
            }
            else if (viewType == DashboardEntry.DashboardType.BANK_ACCOUNT_LIST.getViewType()) {
                ((SimpleDashboardCell.SimpleDashboardViewHolder) holder).bind((DashboardItem) entry);
            }
            
            else if (viewType == DashboardEntry.DashboardType.USER_REVIEWS.getViewType()) {
                ((UserFeedbackDashboardCell.UserFeedbackViewHolder) holder).bind((UserReviewsTile) entry);
            }
            else if (viewType == DashboardEntry.DashboardType.REPORTS.getViewType()) {
                ((SimpleDashboardCell.SimpleDashboardViewHolder) holder).bind((DashboardItem) entry);
            }
            else if (viewType == DashboardEntry.DashboardType.POS_REPORTS.getViewType()) {
                ((SimpleDashboardCell.SimpleDashboardViewHolder) holder).bind((DashboardItem) entry);
            }
            else if (viewType == DashboardEntry.DashboardType.MARKETING.getViewType()) {
                ((SimpleDashboardCell.SimpleDashboardViewHolder) holder).bind((DashboardItem) entry);
            }
            else if (viewType == DashboardEntry.DashboardType.EMPLOYEE_MANAGEMENT.getViewType()) {
                ((EmployeeManagementDashboardCell.EmployeeManagementViewHolder) holder).bind((EmployeeManagementTile) entry);
            }
            else if (viewType == DashboardEntry.DashboardType.STORE_SETUP.getViewType()) {
                ((SimpleDashboardCell.SimpleDashboardViewHolder) holder).bind((DashboardItem) entry);
            }
            else if (viewType == DashboardEntry.DashboardType.INBOX.getViewType()) {
                ((InboxDashboardCell.InboxDashboardHolder) holder).bind(unreadCount);
            }
            else if (viewType == DashboardEntry.DashboardType.HELP_CENTER.getViewType()) {
                ((SimpleDashboardCell.SimpleDashboardViewHolder) holder).bind((DashboardItem) entry);
            }
            else if (viewType == DashboardEntry.DashboardType.MORE.getViewType()) {
                ((SimpleDashboardCell.SimpleDashboardViewHolder) holder).bind((DashboardItem) entry);
            }

            else if (viewType == DashboardEntry.DashboardType.POS_ADVERTISEMENT.getViewType()) {
                ((POSAdvertisementDashboardCell.POSAdvertisementViewHolder) holder).showAdvertisement();
            }

            // Make sure that big tiles span the full width of the grid
            try {
                // Spanning applies only when the layout manager is a staggered grid; any other
                // params are left alone. The flag is set to false for every other view type as
                // well, so a holder's span depends only on its view type. For example, HEADER
                // spans the full width and a REPORTS tile takes one column.
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if(params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams staggered = (StaggeredGridLayoutManager.LayoutParams)params;
                    staggered.setFullSpan(viewType == DashboardEntry.DashboardType.NOTIFICATIONS_DISABLED.getViewType()
                            || viewType == DashboardEntry.DashboardType.UPGRADE_AVAILABLE.getViewType()
                            || viewType == DashboardEntry.DashboardType.UNREAD_MESSAGE.getViewType()
                            || viewType == DashboardEntry.DashboardType.HEADER.getViewType());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is not used. Each holder comes from its cell's create factory with the
        // context and that kind's listener. Several types share SimpleDashboardViewHolder with
        // simpleListener, and the tile is told apart by the DashboardItem it is bound to. A view
        // type matching no branch returns null.
        if(viewType == DashboardEntry.DashboardType.NOTIFICATIONS_DISABLED.getViewType()) {
            return NotificationsDisabledDashboardCell.NotificationsDisabledViewHolder.create(context, notificationsListener);
        }
        else if (viewType == DashboardEntry.DashboardType.UPGRADE_AVAILABLE.getViewType()) {
            return UpgradeAvailableDashboardCell.UpgradeAvailableViewHolder.create(context, upgradeListener);
        }
        else if (viewType == DashboardEntry.DashboardType.UNREAD_MESSAGE.getViewType()) {
            return UnreadMessageDashboardCell.UnreadMessageViewHolder.create(context, unreadListener);
        }
        else if (viewType == DashboardEntry.DashboardType.HEADER.getViewType()) {
            return HeaderDashboardCell.HeaderDashboardHolder.create(context, headerListener);
        }
        else if (viewType == DashboardEntry.DashboardType.MENU_DASHBOARD.getViewType()) {
            return SimpleDashboardCell.SimpleDashboardViewHolder.create(context, simpleListener);
        }
        else if (viewType == DashboardEntry.DashboardType.ORDERS.getViewType()) {
            return OrdersDashboardCell.OrdersViewHolder.create(context, ordersListener);
        }
        else if (viewType == DashboardEntry.DashboardType.STORE_CLOSING.getViewType()) {
            return StoreClosingDashboardCell.StoreClosingViewHolder.create(context, storeClosingListener);
        }
        else if (viewType == DashboardEntry.DashboardType.ORDER_ESTIMATE.getViewType()) {
            return OrderEstimateDashboardCell.OrderEstimateViewHolder.create(context, orderEstimateListener);
        }
        else if (viewType == DashboardEntry.DashboardType.BILLING.getViewType()) {
            return BillingDashboardCell.BillingDashboardHolder.create(context, billingListener);
        }
        else if (viewType == DashboardEntry.DashboardType.CREDIT_CARD_LIST.getViewType()) {
            return SimpleDashboardCell.SimpleDashboardViewHolder.create(context, simpleListener);
        }
        else if (viewType == DashboardEntry.DashboardType.BANK_ACCOUNT_LIST.getViewType()) {
            return SimpleDashboardCell.SimpleDashboardViewHolder.create(context, simpleListener);
        }

        else if (viewType == DashboardEntry.DashboardType.USER_REVIEWS.getViewType()) {
            return UserFeedbackDashboardCell.UserFeedbackViewHolder.create(context, userFeedbackListener);
        }
        else if (viewType == DashboardEntry.DashboardType.REPORTS.getViewType()) {
            return SimpleDashboardCell.SimpleDashboardViewHolder.create(context, simpleListener);
        }
        else if (viewType == DashboardEntry.DashboardType.POS_REPORTS.getViewType()) {
            return SimpleDashboardCell.SimpleDashboardViewHolder.create(context, simpleListener);
        }else if (viewType == DashboardEntry.DashboardType.MARKETING.getViewType()) {
            return SimpleDashboardCell.SimpleDashboardViewHolder.create(context, simpleListener);
        }else if (viewType == DashboardEntry.DashboardType.EMPLOYEE_MANAGEMENT.getViewType()) {
            return EmployeeManagementDashboardCell.EmployeeManagementViewHolder.create(context, employeeListener);
        }
        else if (viewType == DashboardEntry.DashboardType.STORE_SETUP.getViewType()) {
            return SimpleDashboardCell.SimpleDashboardViewHolder.create(context, simpleListener);
        }
        else if (viewType == DashboardEntry.DashboardType.INBOX.getViewType()) {
            return InboxDashboardCell.InboxDashboardHolder.create(context, inboxListener);
        }
        else if (viewType == DashboardEntry.DashboardType.HELP_CENTER.getViewType()) {
            return SimpleDashboardCell.SimpleDashboardViewHolder.create(context, simpleListener);
        }
        else if (viewType == DashboardEntry.DashboardType.MORE.getViewType()) {
            return SimpleDashboardCell.SimpleDashboardViewHolder.create(context, simpleListener);
        }

        else if (viewType == DashboardEntry.DashboardType.POS_ADVERTISEMENT.getViewType()) {
            return POSAdvertisementDashboardCell.POSAdvertisementViewHolder.create(context, posAdvertisementListener);
        }

        return null;
    }

}

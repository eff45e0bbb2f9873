/*
 * Builds the scrolling order details screen from one OrderDetails object. setOrder stores the
 * order, and buildItems turns it into an ordered list of rows identified by view type numbers 1 to
 * 16. Most rows carry no data of their own and bind to the whole stored order; cart rows carry
 * their own OrderItem. onCreateViewHolder maps each number to its cell holder and passes the five
 * listeners to the cells that need them. getPositionForViewType finds where a given section sits
 * in the list.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.order.OrderDetailsCartItemCell;
import com.galtadex.owner.view.order.OrderDetailsChargebackInfoCell;
import com.galtadex.owner.view.order.OrderDetailsConfirmationCodeCell;
import com.galtadex.owner.view.order.OrderDetailsCouponCell;
import com.galtadex.owner.view.order.OrderDetailsCustomerInfoCell;
import com.galtadex.owner.view.order.OrderDetailsDeliveryMessageCell;
import com.galtadex.owner.view.order.OrderDetailsDeliveryTrackingUrlCell;
import com.galtadex.owner.view.order.OrderDetailsItemsHeaderCell;
import com.galtadex.owner.view.order.OrderDetailsNewCustomerCell;
import com.galtadex.owner.view.order.OrderDetailsOrderCancelRequestInfoCell;
import com.galtadex.owner.view.order.OrderDetailsOrderReceiptImageInfoCell;
import com.galtadex.owner.view.order.OrderDetailsPaymentCell;
import com.galtadex.owner.view.order.OrderDetailsRedLabelCell;
import com.galtadex.owner.view.order.OrderDetailsSpecialInstructionsCell;
import com.galtadex.owner.view.order.OrderDetailsTallyCell;
import com.galtadex.owner.view.order.OrderDetailsTopCell;

import java.util.ArrayList;

import app.order.OrderDetails;
import app.order.OrderItem;
import app.util.UserPermissions;

public class OrderDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Set only through setOrder. Every non-cart row binds to this same object, so replacing it
     * needs setOrder to rebuild the rows and refresh the view.
     */
    private OrderDetails orderDetails;
    private ArrayList<OrderItemBase> items;
    /**
     * Each listener is handed only to the one cell type that uses it, when that holder is created.
     */
    private OrderDetailsDeliveryTrackingUrlCell.TrackingUrlListener trackingUrlListener;
    private OrderDetailsCustomerInfoCell.CustomerInfoListener customerInfoListener;
    private OrderDetailsPaymentCell.PaymentActionListener paymentListener;
    private OrderDetailsOrderReceiptImageInfoCell.ReceiptActionListener receiptImageListener;
    private OrderDetailsOrderCancelRequestInfoCell.CancelRequestListener cancelRequestListener;

    public OrderDetailsAdapter(
        Context context,
        OrderDetailsDeliveryTrackingUrlCell.TrackingUrlListener trackingUrlListener,
        OrderDetailsCustomerInfoCell.CustomerInfoListener customerInfoListener,
        OrderDetailsPaymentCell.PaymentActionListener paymentListener,
        OrderDetailsOrderReceiptImageInfoCell.ReceiptActionListener receiptImageListener,
        OrderDetailsOrderCancelRequestInfoCell.CancelRequestListener cancelRequestListener
    ) {
        this.context = context;
        this.trackingUrlListener = trackingUrlListener;
        this.customerInfoListener = customerInfoListener;
        this.paymentListener = paymentListener;
        this.receiptImageListener = receiptImageListener;
        this.cancelRequestListener = cancelRequestListener;
    }

    /**
     * Row order: top, confirmation code, delivery message, tracking URL, red label, customer info
     * and new customer. When the cart is non-empty, an items header and one row per cart item come
     * next. Then come coupon, the red label again, special instructions, a tally when the cart is
     * non-empty, payment and chargeback. Receipt and cancel request rows come last, under the
     * checks below.
     */
    private void buildItems() {
        ArrayList<OrderItemBase> result = new ArrayList<>();
        try {
            if (this.orderDetails != null) {
                // Example: an order with two cart items and no extended info gives 16 rows. These
                // are the seven fixed rows, the header at 7, the cart items at 8 and 9, then
                // coupon 10, red label 11, special instructions 12, tally 13, payment 14 and
                // chargeback 15. With an empty cart the order gives 12 rows.
                result.add(new OrderItemBase(1));
                result.add(new OrderItemBase(2));
                result.add(new OrderItemBase(3));
                result.add(new OrderItemBase(4));
                // View type 10 is added twice, here and after the coupon row, so both places show
                // the same red label cell bound to the same order.
                result.add(new OrderItemBase(10));
                result.add(new OrderItemBase(5));
                result.add(new OrderItemBase(6));

                // Computed once so that the items header, the cart rows and the tally are all
                // shown or all left out together.
                boolean hasCartItems = this.orderDetails.getCartItemList() != null && this.orderDetails.getCartItemList().size() > 0;

                if (hasCartItems) {
                    result.add(new OrderItemBase(7));

                    for (OrderItem orderItem : this.orderDetails.getCartItemList()) {
                        result.add(new CartItem(orderItem));
                    }
                }

                result.add(new OrderItemBase(9));
                result.add(new OrderItemBase(10));
                result.add(new OrderItemBase(12));

                if (hasCartItems) {
                    result.add(new OrderItemBase(11));
                }

                result.add(new OrderItemBase(13));
                result.add(new OrderItemBase(14));

                // The permission is read at build time, so a change to it shows only after the
                // next setOrder.
                if (UserPermissions.isExtendedOrderInfoEnabled()) {
                    if (OrderDetailsOrderReceiptImageInfoCell.canShowReceipt(this.orderDetails)) {
                        result.add(new OrderItemBase(15));
                    }

                    if (OrderDetailsOrderCancelRequestInfoCell.shouldShowCancelRequest(this.orderDetails)) {
                        result.add(new OrderItemBase(16));
                    }
                }
            }
        } catch (Exception e) {
            // If a failure happens partway, the rows built so far are still published.
            e.printStackTrace();
        }
        this.items = result;
        notifyDataSetChanged();
    }

    /**
     * Returns the first row with that view type, or -1 if there is none. For type 10 this is the
     * earlier red label at position 4, and for type 8 it is the first cart item.
     */
    public int getPositionForViewType(int viewType) {
        try {
            if (this.items != null) {
                for (int i = 0; i < this.items.size(); i++) {
                    OrderItemBase item = this.items.get(i);
                    if (item.viewType == viewType) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Rows exist only after this call; until then items is null and the list is empty. Passing
     * null clears all rows.
     */
    public void setOrder(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
        buildItems();
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Returns -1 when items is null or the position is out of range.
            return this.items.get(position).viewType;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            OrderItemBase item = this.items.get(position);
            // Type 7, the items header, has no case here, so it is shown as created and is not
            // bound to the order.
            if (item.viewType == 1) {
                ((OrderDetailsTopCell.TopCellViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 2) {
                ((OrderDetailsConfirmationCodeCell.ConfirmationCodeViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 3) {
                ((OrderDetailsDeliveryMessageCell.DeliveryMessageViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 4) {
                ((OrderDetailsDeliveryTrackingUrlCell.TrackingUrlViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 5) {
                ((OrderDetailsCustomerInfoCell.CustomerInfoViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 6) {
                ((OrderDetailsNewCustomerCell.NewCustomerHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 8) {
                // Read from the current order for each cart row, so each item cell shows the
                // order's confirmation state next to its own data.
                boolean isConfirmed = this.orderDetails != null && this.orderDetails.isOrderConfirmed();
                ((OrderDetailsCartItemCell.CartItemViewHolder) holder).bind(((CartItem) item).orderItem, isConfirmed);
            }
            else if (item.viewType == 9) {
                ((OrderDetailsCouponCell.CouponViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 10) {
                ((OrderDetailsRedLabelCell.RedLabelViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 11) {
                ((OrderDetailsTallyCell.TallyCellViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 12) {
                ((OrderDetailsSpecialInstructionsCell.SpecialInstructionsViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 13) {
                ((OrderDetailsPaymentCell.PaymentViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 14) {
                ((OrderDetailsChargebackInfoCell.ChargebackInfoViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 15) {
                ((OrderDetailsOrderReceiptImageInfoCell.ReceiptViewHolder) holder).bind(this.orderDetails);
            }
            else if (item.viewType == 16) {
                ((OrderDetailsOrderCancelRequestInfoCell.CancelRequestHolder) holder).bind(this.orderDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type that buildItems produces, including 7, has a case below; listeners go to types
        // 4, 5, 13, 15 and 16.
        if (viewType == 1) {
            return OrderDetailsTopCell.TopCellViewHolder.create(this.context);
        }
        else if (viewType == 2) {
            return OrderDetailsConfirmationCodeCell.ConfirmationCodeViewHolder.create(this.context);
        }
        else if (viewType == 3) {
            return OrderDetailsDeliveryMessageCell.DeliveryMessageViewHolder.create(this.context);
        }
        else if (viewType == 4) {
            return OrderDetailsDeliveryTrackingUrlCell.TrackingUrlViewHolder.create(this.context, this.trackingUrlListener);
        }
        else if (viewType == 5) {
            return OrderDetailsCustomerInfoCell.CustomerInfoViewHolder.create(this.context, this.customerInfoListener);
        }
        else if (viewType == 6) {
            return OrderDetailsNewCustomerCell.NewCustomerHolder.create(this.context);
        }
        else if (viewType == 7) {
            return OrderDetailsItemsHeaderCell.ViewHolder.create(this.context);
        }
        else if (viewType == 8) {
            return OrderDetailsCartItemCell.CartItemViewHolder.create(this.context);
        }
        else if (viewType == 9) {
            return OrderDetailsCouponCell.CouponViewHolder.create(this.context);
        }
        else if (viewType == 10) {
            return OrderDetailsRedLabelCell.RedLabelViewHolder.create(this.context);
        }
        else if (viewType == 11) {
            return OrderDetailsTallyCell.TallyCellViewHolder.create(this.context);
        }
        else if (viewType == 12) {
            return OrderDetailsSpecialInstructionsCell.SpecialInstructionsViewHolder.create(this.context);
        }
        else if (viewType == 13) {
            return OrderDetailsPaymentCell.PaymentViewHolder.create(this.context, this.paymentListener);
        }
        else if (viewType == 14) {
            return OrderDetailsChargebackInfoCell.ChargebackInfoViewHolder.create(this.context);
        }
        else if (viewType == 15) {
            return OrderDetailsOrderReceiptImageInfoCell.ReceiptViewHolder.create(this.context, this.receiptImageListener);
        }
        else if (viewType == 16) {
            return OrderDetailsOrderCancelRequestInfoCell.CancelRequestHolder.create(this.context, this.cancelRequestListener);
        }

        return null;
    }

    /**
     * Row model whose viewType selects both the holder and the binding; plain instances stand for
     * sections that cover the whole order.
     */
    private static class OrderItemBase {
        private int viewType;

        public OrderItemBase(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Only cart rows carry data of their own, and each uses view type 8.
     */
    private static class CartItem extends OrderItemBase {
        private OrderItem orderItem;

        public CartItem(OrderItem orderItem) {
            super(8);
            this.orderItem = orderItem;
        }
    }
}

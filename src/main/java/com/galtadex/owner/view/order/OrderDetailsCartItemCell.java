/*
 * Shows one cart line in the order details: a quantity such as "2x", the item info, a price or a
 * free label, and a nested details view. CartItemViewHolder.create builds the cell. The holder's
 * bind forwards the item and the mask flag to setCartItem. setCartItem hands the same flag to the
 * details view, so masking covers the line price and the modifier prices alike.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import java.util.Locale;

import app.order.OrderItem;

import app.style2.Theme;

import app.util.CurrencyUtils;

public class OrderDetailsCartItemCell extends LinearLayout {

  // variables
  private static final String logTag = OrderDetailsCartItemCell.class.getSimpleName();
  private TextView quantityView;
  private TextView itemNameView;
  private TextView priceView;
  private TextView freeItemView;
  /**
   * Nested view that lists size, modifiers and instructions, filled at the end of setCartItem.
   */
  private OrderDetailsCartItemDetailsView detailsView;

  public OrderDetailsCartItemCell(Context context) {
    super(context);
    inflate(context, R.layout.order_details_cart_item_cell, this);
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));

    // 1. Find view by id.
    quantityView = (TextView) findViewById(R.id.quantityTV);
    itemNameView = (TextView) findViewById(R.id.itemNameTV);
    priceView = (TextView) findViewById(R.id.priceTV);
    freeItemView = (TextView) findViewById(R.id.freeItemTV);
    detailsView = (OrderDetailsCartItemDetailsView) findViewById(R.id.orderDetailsCartItemDetailsView);

    // 2. Apply style.
    Theme.applyMediumTypeface(quantityView);
    quantityView.setTextColor(Theme.getStrokeColor());
    Theme.applyMediumTypeface(itemNameView);
    itemNameView.setTextColor(Theme.getStrokeColor());
    Theme.applyRegularTypeface(priceView);
    priceView.setTextColor(Theme.getStrokeColor());
    Theme.applyRegularTypeface(freeItemView);
    freeItemView.setTextColor(Theme.getRedColor());
  }

  /**
   * Any exception, such as one from a null item, is printed and leaves the remaining views as
   * previously bound.
   */
  public void setCartItem(OrderItem item, boolean shouldMaskPrice) {
    try {
      // 1. Bind quantity, item name and price.
      String quantityString = String.format(Locale.US, "%dx", item.getQuantity());
      quantityView.setText(quantityString);
      itemNameView.setText(item.getOrderItemInfo());
      // When masked, four spaced bullet characters replace the formatted currency.
      String priceString = (shouldMaskPrice) ? "\u2022 \u2022 \u2022 \u2022" :
          CurrencyUtils.formatCurrencyWithSymbol(item.getPrice());
      priceView.setText(priceString);
      // Free items hide the price and show the free label instead. The price text is still set but
      // is not visible.
      priceView.setVisibility(item.isFree() ? GONE : VISIBLE);
      freeItemView.setVisibility(item.isFree() ? VISIBLE : GONE);

      // 2. Bind details.
      detailsView.bind(item, shouldMaskPrice);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  public static class CartItemViewHolder extends RecyclerView.ViewHolder {

    private OrderDetailsCartItemCell cell;

    private CartItemViewHolder(View itemView) {
      super(itemView);
      cell = (OrderDetailsCartItemCell) itemView;
    }


    public static CartItemViewHolder create(Context context) {
      CartItemViewHolder holder = new CartItemViewHolder(new OrderDetailsCartItemCell(context));
      return holder;
    }

    public void bind(OrderItem item, boolean shouldMaskPrice) {
      cell.setCartItem(item, shouldMaskPrice);
    }
  }

}

/*
 * Builds a full-width row from the admin actions layout. It keeps its root view and three BMButton
 * fields for resend fax, print and ask customer to call, found by id.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

public class OrderDetailsAdminActionsCell extends LinearLayout {

  // variables
  private static final String logTag = OrderDetailsAdminActionsCell.class.getSimpleName();
  private ViewGroup rootView;
  private BMButton resendFaxButton;
  private BMButton printButton;
  private BMButton askCustomerButton;

  public OrderDetailsAdminActionsCell(Context context) {
    super(context);
    inflate(context, R.layout.order_details_admin_actions_cell, this);
    // Matches the parent's width and wraps the height of the inflated buttons.
    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    // 1. Find view by id.
    rootView = (ViewGroup) findViewById(R.id.rootVG);
    resendFaxButton = (BMButton) findViewById(R.id.resendFaxBTN);
    printButton = (BMButton) findViewById(R.id.printOrderDetailsBTN);
    askCustomerButton = (BMButton) findViewById(R.id.askCustomerToCallBTN);
  }
}

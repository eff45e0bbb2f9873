/*
 * Builds a vertical list of "Header: value" rows under a cart item: size, one row per modifier
 * group, and special instructions. bind clears the container, adds rows through createDetailRow,
 * and hides the container when none were added. Free items skip every row, so their details area
 * is always hidden.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.order.OrderItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;


import app.style2.Theme;

import app.util.CurrencyUtils;
import app.util.StringUtils;

public class OrderDetailsCartItemDetailsView extends LinearLayout {

  // constants
  private static final String logTag = OrderDetailsCartItemDetailsView.class.getSimpleName();

  // variables
  private LinearLayout containerView;

  public OrderDetailsCartItemDetailsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.order_details_cart_item_details_view, this);

    // 1. Find view by id.
    containerView = (LinearLayout) findViewById(R.id.containerView);
  }

  /**
   * Returns a new full-width 14sp TextView. Its whole text is styled regular in stroke color, and
   * then the header part is restyled medium. For example, "Size: Large" has "Size: " in medium. If
   * styling throws, the view is still returned with whatever was set before the failure.
   */
  private TextView createDetailRow(String header, String value) {
    TextView detailRowView = new TextView(getContext());
    try {
      // 1. Set layout params.
      LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.WRAP_CONTENT);
      detailRowView.setLayoutParams(lp);

      // 2. Set content.
      detailRowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      String headerString = String.format(Locale.US, "%s: ", header);
      String content = String.format(Locale.US, "%s%s", headerString, value);
      SpannableString text = StringUtils.createStyledText(content,
          Theme.getRegularTypeface(), Theme.getStrokeColor());
      // Header uses the medium typeface.
      StringUtils.applyTextAppearance(text, headerString,
          Theme.getMediumTypeface(), Theme.getStrokeColor());
      detailRowView.setText(text);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return detailRowView;
  }

  public void bind(OrderItem item, boolean shouldMaskPrice) {
    try {
      // 1. Reset.
      containerView.removeAllViews();

      // 2. Bind size, modifiers and special instructions if available.
      if (!item.isFree()) {
        // 2.1. If size is available, bind it.
        if (item.getMenuItemSizeDesc() != null && item.getMenuItemSizeDesc().trim().length() > 0) {
          String sizeType = StringUtils.getStringResource(getContext(), R.string.size);
          String size = item.getMenuItemSizeDesc().trim();
          TextView sizeView = createDetailRow(sizeType, size);
          containerView.addView(sizeView);
        }

        // 2.2. If modifiers are available, bind them.
        if (item.getOrderModifierTypeList() != null && item.getOrderModifierTypeList().size() > 0) {
          for (OrderItem.ModifierGroup group : item.getOrderModifierTypeList()) {
            ArrayList<OrderItem.OrderModifier> modifiers = group.getOrderModifierList();
            // Groups with a null or empty modifier list add no row at all.
            if (modifiers == null || modifiers.size() <= 0) {
              continue;
            }

            StringBuilder sb = new StringBuilder();
            for (OrderItem.OrderModifier modifier : modifiers) {
              // A modifier with a null name is skipped, including its price. A price appears only
              // when above zero. For example, "Cheese" priced 1.50 appends "Cheese (formatted
              // 1.50), ".
              if (modifier.getMenuModifierName() != null) {
                sb.append(modifier.getMenuModifierName().trim());
                if (modifier.getPrice() != null &&
                    modifier.getPrice().compareTo(BigDecimal.ZERO) > 0) {
                  String priceString = (shouldMaskPrice) ? "\u2022 \u2022 \u2022 \u2022" :
                      CurrencyUtils.formatCurrencyWithSymbol(modifier.getPrice());
                  sb.append(" (").append(priceString).append(")");
                }
                sb.append(", ");
              }
            }
            // Drop the trailing separator.
            String builderString = org.apache.commons.lang3.StringUtils.stripEnd(sb.toString().trim(), ",");
            TextView modView = createDetailRow(group.getModifierBuilderTypeName(), builderString);
            containerView.addView(modView);
          }
        }

        // 2.3. If special instructions is available, bind them.
        if (item.getOrderItemNote() != null && item.getOrderItemNote().trim().length() > 0) {
          String noteType = StringUtils.getStringResource(getContext(), R.string.special_instructions);
          // Wraps the trimmed instructions in double quotes, so "no onions" displays as "no
          // onions" with its quotes.
          String note = String.format(Locale.US, "\"%s\"", item.getOrderItemNote().trim());
          TextView noteView = createDetailRow(noteType, note);
          containerView.addView(noteView);
        }
      }

      // 3. Hide view if no children are available.
      containerView.setVisibility((containerView.getChildCount() > 0) ? VISIBLE : GONE);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}

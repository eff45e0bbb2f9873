/*
 * Renders an order's money breakdown as a fixed column of labelled rows, from subtotal down to
 * total, inside one inflated layout. The constructor looks up every row once and gives the
 * discount and total rows their own look. setOrder reads the store record from the App singleton's
 * account and passes it with the order to showTallies, which fills each row's header and value in
 * turn. Headers come from string resources or from store and order text, and amounts come from the
 * order's OrderInfo. Once the order reports itself confirmed, every amount is masked, yet fee rows
 * still show or hide by their real amounts.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.checkout.StoreInfo;
import app.order.OrderDetails;
import app.order.OrderInfo;
import app.util.CurrencyUtils;
import app.util.PercentFormatter;
import app.util.StringUtils;

import java.math.BigDecimal;
import java.util.Locale;

public class TallyView extends LinearLayout {
    private static final String TAG = TallyView.class.getSimpleName();

    private TallyRowView subtotalRow;
    private TallyRowView taxRow;
    private TallyRowView deliveryFeeRow;
    private TallyRowView ccProcessingFeeRow;
    private TallyRowView surchargeRow;
    private TallyRowView convenienceFeeRow;
    private TallyRowView tipRow;
    private TallyRowView discountRow;
    private TallyRowView totalRow;

    public TallyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating into this view attaches the layout's children to it, so every findViewById
        // lookup below depends on this running first.
        inflate(context, R.layout.tally_view, this);

        this.subtotalRow = (TallyRowView) this.findViewById(R.id.subtotalTRV);
        this.taxRow = (TallyRowView) this.findViewById(R.id.taxTRV);
        this.deliveryFeeRow = (TallyRowView) this.findViewById(R.id.deliveryFeeTRV);
        this.ccProcessingFeeRow = (TallyRowView) this.findViewById(R.id.ccProcessingFeeTRV);
        this.surchargeRow = (TallyRowView) this.findViewById(R.id.surchargeTRV);
        this.convenienceFeeRow = (TallyRowView) this.findViewById(R.id.convenienceFeeTRV);
        this.tipRow = (TallyRowView) this.findViewById(R.id.tipTRV);
        this.discountRow = (TallyRowView) this.findViewById(R.id.discountTRV);
        this.totalRow = (TallyRowView) this.findViewById(R.id.totalTRV);

        // Styling is applied once at construction, not on each bind, and only these two rows get a
        // distinct appearance.
        this.discountRow.setAppearanceDiscount();
        this.totalRow.setAppearanceTotal();
    }

    /**
     * Any failure, such as a missing account or store record, is only printed, and the rows keep
     * whatever text they had before.
     */
    public void setOrder(OrderDetails order) {
        try {
            StoreInfo storeInfo = App.getInstance().account.getRestaurant();
            showTallies(storeInfo, order);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All rows are filled top to bottom inside one try, so an exception in any region, for example
     * a null amount from OrderInfo, stops the rest and leaves the later rows showing their earlier
     * text.
     */
    public void showTallies(StoreInfo store, OrderDetails order) {
        try {
            // Replaces every amount on a confirmed order, while headers and row visibility are
            // still computed as usual.
            final String LOCKED_VALUE = "• • • •";

            final OrderInfo orderInfo = order.getOrderInfo();
            final boolean orderIsConfirmed = order.isOrderConfirmed();

            //region subtotal

            String subtotalHeaderText = StringUtils.getStringResource(this.getContext(), R.string.subtotal);
            this.subtotalRow.setHeader(subtotalHeaderText);

            String subtotalValueText = orderIsConfirmed ? LOCKED_VALUE : CurrencyUtils.formatCurrencyWithSymbol(orderInfo.getSubtotal());
            this.subtotalRow.setValue(subtotalValueText);

            //endregion


            //region tax

            String taxHeaderText = StringUtils.getStringResource(this.getContext(), R.string.tax);

            // This nested try means a failure reading or formatting the rate only drops the
            // percentage; the header falls back to the plain tax label and the other rows still
            // render.
            try {
                BigDecimal taxRate = orderInfo.getItemTaxRate();
                if (taxRate != null) {
                    // Locale.US fixes the pattern as label, space, then the formatted rate in
                    // parentheses.
                    taxHeaderText = String.format(Locale.US, "%s (%s)",
                            StringUtils.getStringResource(this.getContext(), R.string.tax),
                            PercentFormatter.formatPercent(taxRate));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.taxRow.setHeader(taxHeaderText);

            String taxValueText = orderIsConfirmed ? LOCKED_VALUE : CurrencyUtils.formatCurrencyWithSymbol(orderInfo.getTax());
            this.taxRow.setValue(taxValueText);

            //endregion


            //region delivery

            String deliveryFeeHeaderText = store.getDeliveryChargeText();
            // Store-supplied text wins only when it has non-blank content and is trimmed before
            // use; null or all-whitespace text falls back to the resource label. The processing
            // fee, surcharge and convenience fee headers follow the same rule.
            if (deliveryFeeHeaderText == null || deliveryFeeHeaderText.trim().length() <= 0) {
                deliveryFeeHeaderText = StringUtils.getStringResource(this.getContext(), R.string.delivery_fee);
            } else {
                deliveryFeeHeaderText = deliveryFeeHeaderText.trim();
            }

            this.deliveryFeeRow.setHeader(deliveryFeeHeaderText);

            String deliveryFeeValueText = orderIsConfirmed ? LOCKED_VALUE : CurrencyUtils.formatCurrencyWithSymbol(orderInfo.getDeliveryFee());
            this.deliveryFeeRow.setValue(deliveryFeeValueText);

            // Visibility here depends only on isOrderTypeTwo and not on the fee, so a zero
            // delivery fee is still shown whenever that flag is true.
            this.deliveryFeeRow.setVisibility(orderInfo.isOrderTypeTwo() ? VISIBLE : GONE);

            //endregion


            //region credit card processing fee

            String ccProcessingFeeHeaderText = store.getCreditCardProcessingFeeText();
            if (ccProcessingFeeHeaderText == null || ccProcessingFeeHeaderText.trim().length() <= 0) {
                ccProcessingFeeHeaderText = StringUtils.getStringResource(this.getContext(), R.string.cc_processing_fee);
            } else {
                ccProcessingFeeHeaderText = ccProcessingFeeHeaderText.trim();
            }

            this.ccProcessingFeeRow.setHeader(ccProcessingFeeHeaderText);

            String ccProcessingFeeValueText = orderIsConfirmed ? LOCKED_VALUE : CurrencyUtils.formatCurrencyWithSymbol(orderInfo.getCreditCardProcessingFee());
            this.ccProcessingFeeRow.setValue(ccProcessingFeeValueText);

            // Hidden when the fee is zero or negative. compareTo ignores scale, so 0.00 counts as
            // zero and hides the row, while 0.01 shows it.
            this.ccProcessingFeeRow.setVisibility(orderInfo.getCreditCardProcessingFee().compareTo(BigDecimal.ZERO) <= 0 ? GONE : VISIBLE);

            //endregion


            //region surcharge

            String surchargeHeaderText = store.getSurchargeText();
            if (surchargeHeaderText == null || surchargeHeaderText.trim().length() <= 0) {
                surchargeHeaderText = StringUtils.getStringResource(this.getContext(), R.string.surcharge);
            } else {
                surchargeHeaderText = surchargeHeaderText.trim();
            }

            this.surchargeRow.setHeader(surchargeHeaderText);

            String surchargeValueText = orderIsConfirmed ? LOCKED_VALUE : CurrencyUtils.formatCurrencyWithSymbol(orderInfo.getSurcharge());
            this.surchargeRow.setValue(surchargeValueText);

            this.surchargeRow.setVisibility(orderInfo.getSurcharge().compareTo(BigDecimal.ZERO) <= 0 ? GONE : VISIBLE);

            //endregion


            //region convenience fee

            String convenienceFeeHeaderText = orderInfo.getConvenienceFeeTitle();
            if (convenienceFeeHeaderText == null || convenienceFeeHeaderText.trim().length() <= 0) {
                // Unlike the other fallbacks, this one is a fixed literal rather than a string
                // resource, and its source is the order, not the store.
                convenienceFeeHeaderText = "Brightplate Convenience Fee";
            } else {
                convenienceFeeHeaderText = convenienceFeeHeaderText.trim();
            }

            this.convenienceFeeRow.setHeader(convenienceFeeHeaderText);

            String convenienceFeeValueText = orderIsConfirmed ? LOCKED_VALUE : CurrencyUtils.formatCurrencyWithSymbol(orderInfo.getConvenienceFee());
            this.convenienceFeeRow.setValue(convenienceFeeValueText);

            this.convenienceFeeRow.setVisibility(orderInfo.getConvenienceFee().compareTo(BigDecimal.ZERO) <= 0 ? GONE : VISIBLE);

            //endregion


            //region tip

            String tipHeaderText = StringUtils.getStringResource(this.getContext(), R.string.tip);

            this.tipRow.setHeader(tipHeaderText);

            String tipValueText = orderIsConfirmed ? LOCKED_VALUE : CurrencyUtils.formatCurrencyWithSymbol(orderInfo.getTip());
            this.tipRow.setValue(tipValueText);

            // A tip of zero or less hides the row, by the same compareTo check used for the fees.
            this.tipRow.setVisibility(orderInfo.getTip().compareTo(BigDecimal.ZERO) <= 0 ? GONE : VISIBLE);

            //endregion


            //region discount

            String discountHeaderText = StringUtils.getStringResource(this.getContext(), R.string.discount);

            this.discountRow.setHeader(discountHeaderText);

            // The minus sign is prepended as text, so a stored discount of 5 shows as a minus
            // followed by the formatted 5. Because the row hides unless the discount is above
            // zero, a negative amount never appears with a doubled sign.
            String discountValueText = orderIsConfirmed ? LOCKED_VALUE : "-" + CurrencyUtils.formatCurrencyWithSymbol(orderInfo.getDiscount());
            this.discountRow.setValue(discountValueText);

            this.discountRow.setVisibility(orderInfo.getDiscount().compareTo(BigDecimal.ZERO) <= 0 ? GONE : VISIBLE);

            //endregion


            //region total

            String totalHeaderText = StringUtils.getStringResource(this.getContext(), R.string.total);
            // The subtotal, tax and total rows never have their visibility changed here, so they
            // keep whatever the layout gives them.
            this.totalRow.setHeader(totalHeaderText);

            String totalValueText = orderIsConfirmed ? LOCKED_VALUE : CurrencyUtils.formatCurrencyWithSymbol(orderInfo.getTotal());
            this.totalRow.setValue(totalValueText);

            //endregion

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

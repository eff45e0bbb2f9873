/*
 * Lists the store's surcharge and credit card processing fee in a RecyclerView row, each as a
 * "label: value" line. formatFee turns a fixed amount and a percentage into one value text.
 * refresh picks each line's label from the store's custom text or a string resource and hides any
 * line whose fee text is empty. It then sets the header's bottom margin from whether any line is
 * visible. CellViewHolder.create wires taps to an optional callback, and bind reruns refresh.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.order2.OrderFees;

import java.math.BigDecimal;

import app.style2.Theme;

import app.util.CurrencyUtils;
import app.util.DeviceInfo;
import app.util.StringUtils;

import app.checkout.StoreInfo;

public class StoreSetupOtherFeesCell extends LinearLayout {

    private final static String TAG = StoreSetupOtherFeesCell.class.getSimpleName();
    private TextView headerView;
    private TextView surchargeView;
    private TextView ccProcessingView;

    public StoreSetupOtherFeesCell(Context context) {
        super(context);
        inflate(getContext(), R.layout.store_setup_other_fees_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = (TextView) findViewById(R.id.otherFeesHeaderTV);
        surchargeView = (TextView) findViewById(R.id.surchargeFeeTV);
        ccProcessingView = (TextView) findViewById(R.id.ccProcessingFeeTV);

        Theme.applyMediumTypeface(headerView);
        headerView.setTextColor(Theme.getPrimaryColor());
    }

    /**
     * Only amounts above zero count, so a null, zero or negative part is left out. If both parts
     * are present, the result is the currency text, then " + ", then OrderFees.format of the
     * percentage with "%" appended. If one part is present, the result is just that part. If
     * neither is present, or any exception occurs, the result is "".
     */
    private static String formatFee(BigDecimal fixedFee, BigDecimal percentage) {
        try {
            String fixedFeeText = null;
            String percentText = null;
            if (fixedFee != null && fixedFee.compareTo(BigDecimal.ZERO) > 0) {
                fixedFeeText = CurrencyUtils.formatCurrencyWithSymbol(fixedFee);
            }
            if (percentage != null && percentage.compareTo(BigDecimal.ZERO) > 0) {
                percentText = OrderFees.format(percentage) + "%";
            }
            // The trim-length checks keep a blank formatter result from producing a dangling " +
            // ".
            if (fixedFeeText != null && fixedFeeText.trim().length() > 0
                    && percentText != null && percentText.trim().length() > 0) {
                return fixedFeeText + " + " + percentText;
            }
            if (fixedFeeText != null && fixedFeeText.trim().length() > 0) {
                return fixedFeeText;
            }
            if (percentText != null && percentText.trim().length() > 0) {
                return percentText;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds "header: value" in the regular typeface and stroke colour, then hands the value to
     * StringUtils.applyTextAppearance with the medium typeface and primary colour. On any
     * exception the line is an empty SpannableString.
     */
    private static SpannableString formatLine(String header, String value) {
        try {
            String text = header + ": " + value;
            SpannableString contentString = StringUtils.createStyledText(text, Theme.getRegularTypeface(), Theme.getStrokeColor());

            StringUtils.applyTextAppearance(contentString, value, Theme.getMediumTypeface(), Theme.getPrimaryColor());
            return contentString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableString("");
    }

    public void refresh() {
        try {
            StoreInfo storeInfo = App.getInstance().account.getRestaurant();

            // A surcharge line appears only when formatFee yields text, which needs the fixed fee
            // or the percentage to be above zero.
            String surchargeFeeText = formatFee(storeInfo.getSurchargeFixedFeePerOrder(), storeInfo.getSurchargePercentage());
            if (surchargeFeeText != null && surchargeFeeText.trim().length() > 0) {
                // The store's own surcharge wording is used, trimmed, when it is non-blank;
                // otherwise the generic surcharge string is used.
                String label = storeInfo.getSurchargeText() != null && storeInfo.getSurchargeText().trim().length() > 0
                        ? storeInfo.getSurchargeText().trim()
                        : StringUtils.getStringResource(getContext(), R.string.surcharge);
                surchargeView.setText(formatLine(label, surchargeFeeText));
                surchargeView.setVisibility(View.VISIBLE);
            } else {
                surchargeView.setText("");
                surchargeView.setVisibility(View.GONE);
            }

            // The same rules apply as for the surcharge: a positive fixed fee or percentage shows
            // the line, and the store's custom label is preferred over the default string.
            String ccProcessingFeeText = formatFee(storeInfo.getCreditCardProcessingFixedFeePerOrder(), storeInfo.getCreditCardProcessingPercentage());
            if (ccProcessingFeeText != null && ccProcessingFeeText.trim().length() > 0) {
                String label = storeInfo.getCreditCardProcessingFeeText() != null && storeInfo.getCreditCardProcessingFeeText().trim().length() > 0
                        ? storeInfo.getCreditCardProcessingFeeText().trim()
                        : StringUtils.getStringResource(getContext(), R.string.credit_card_processing_fee);
                ccProcessingView.setText(formatLine(label, ccProcessingFeeText));
                ccProcessingView.setVisibility(View.VISIBLE);
            } else {
                ccProcessingView.setText("");
                ccProcessingView.setVisibility(View.GONE);
            }

            // The margin is chosen only after both lines are updated, because it depends on their
            // visibility. It is 4 scaled units below the header when a fee line shows and none
            // when the cell is only the header. The cast needs MarginLayoutParams from the
            // header's parent.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) headerView.getLayoutParams();
            if (surchargeView.getVisibility() == View.VISIBLE
                    || ccProcessingView.getVisibility() == View.VISIBLE) {
                layoutParams.bottomMargin = DeviceInfo.scaleByDensity(4);
            } else {
                layoutParams.bottomMargin = DeviceInfo.scaleByDensity(0);
            }
            headerView.setLayoutParams(layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        private StoreSetupOtherFeesCell cell;

        private CellViewHolder(View itemView) {
            super(itemView);
            this.cell = (StoreSetupOtherFeesCell) itemView;
        }

        /**
         * Taps call the callback only if one was passed in.
         */
        public static CellViewHolder create(Context context, final ClickCallback callback) {
            CellViewHolder holder = new CellViewHolder(new StoreSetupOtherFeesCell(context));
            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            });
            return holder;
        }

        public void bind() {
            cell.refresh();
        }
    }


    public interface ClickCallback {
        void onAction();
    }
}

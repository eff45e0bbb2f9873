/*
 * Shows one discount as a row with its name, its styled code and a badge marking it not active,
 * plus a delete button, and wraps the row in a RecyclerView view holder. bind keeps the Discount
 * and fills the views through setDiscount. The holder sends a tap on the row to onDiscountClick
 * and a tap on the delete button to onDiscountDelete, each with the Discount bound at click time.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.DeleteButton;

import app.style2.Theme;

import app.util.StringUtils;

import app.checkout.Discount;

public class DiscountCell extends LinearLayout {

    private static final String TAG = DiscountCell.class.getSimpleName();

    private TextView notActiveText;
    private TextView nameText;
    private TextView codeText;
    private DeleteButton deleteButton;

    public DiscountCell(Context context) {
        super(context);
        inflate(context, R.layout.discount_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        notActiveText = findViewById(R.id.notActiveTV);
        nameText = findViewById(R.id.discountNameTV);
        codeText = findViewById(R.id.discountCodeTV);
        deleteButton = findViewById(R.id.deleteBTN);
        Theme.applyMediumTypeface(notActiveText);
        notActiveText.setTextColor(Theme.getBrickColor());
        Theme.applyRegularTypeface(nameText);
        nameText.setTextColor(Theme.getStrokeColor());
    }

    public void setDiscount(Discount discount){
        try {
            // The badge is visible only when isActive is false, and it is removed from layout
            // otherwise.
            notActiveText.setVisibility(discount.isActive() ? GONE : VISIBLE);
            nameText.setText(discount.getDiscountName());
            String discountCode = discount.getDiscountCode();
            // Builds "label: code" in two passes. First the whole string is styled in the regular
            // typeface and taupe, then the code portion is restyled in the medium typeface and
            // primary colour. For example, with the code SAVE10 only "SAVE10" stands out after the
            // label.
            String initialPart = StringUtils.getStringResource(getContext(), R.string.discount_code) + ": ";
            SpannableString ss = StringUtils.createStyledText(initialPart + discountCode,
                    Theme.getRegularTypeface(), Theme.getTaupeColor());
            StringUtils.applyTextAppearance(ss, discountCode, Theme.getMediumTypeface(), Theme.getPrimaryColor());
            codeText.setText(ss);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface DiscountClickListener{
        void onDiscountClick(Discount discount);
        void onDiscountDelete(Discount discount);
    }

    public static class DiscountViewHolder extends RecyclerView.ViewHolder{

        private DiscountCell cell;
        /**
         * This field is read by both click handlers when the click happens, and it is null until
         * bind runs.
         */
        private Discount discount;

        private DiscountViewHolder(View view){
            super(view);
            cell = (DiscountCell) view;
        }

        public static DiscountViewHolder create(Context context, DiscountClickListener listener){
            DiscountViewHolder holder = new DiscountViewHolder(new DiscountCell(context));

            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onDiscountClick(holder.discount);
                    }
                }
            });

            // The delete button handles its own click, so tapping it does not also fire the row's
            // onDiscountClick handler.
            holder.cell.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onDiscountDelete(holder.discount);
                    }
                }
            });

            return holder;
        }

        public void bind(Discount discount){
            this.discount = discount;
            cell.setDiscount(discount);
        }
    }
}

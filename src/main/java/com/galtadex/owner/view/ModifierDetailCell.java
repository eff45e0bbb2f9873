/*
 * Shows one modifier detail as a draggable list row with the modifier name, an optional price and
 * a delete button, and exposes that row to a RecyclerView through the nested ViewHolder. The
 * constructor inflates and styles the row once and tints the drag handle. setModifierDetail
 * refreshes the text for each bound detail. ViewHolder.create attaches item-click, delete-click
 * and handle-touch handlers that forward to an OnModifierActionListener. A touch on the handle
 * passes the holder itself, so the owner can start dragging that row.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import java.math.BigDecimal;

import app.data.ModifierDetail;
import app.style2.Theme;
import app.util.CurrencyUtils;
import app.util.DrawableUtils;

public class ModifierDetailCell extends LinearLayout {
    private static final String TAG = ModifierDetailCell.class.getSimpleName();
    private ImageView dragHandleView;
    private TextView nameView;
    private TextView priceView;
    private DeleteButton deleteButton;

    public ModifierDetailCell(Context context) {
        super(context);
        inflate(context, R.layout.modifier_detail_cell, this);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dragHandleView = findViewById(R.id.dragHandleIV);
        nameView = findViewById(R.id.modifierNameTV);
        priceView = findViewById(R.id.modifierPriceTV);
        deleteButton = findViewById(R.id.deleteBTN);

        Theme.applyRegularTypeface(nameView);
        nameView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(priceView);
        priceView.setTextColor(Theme.getStrokeColor());

        // The handle's drawable from the layout is tinted with the stone color and set back on the
        // view. The handle is then made visible whatever the layout's default was.
        dragHandleView.setImageDrawable(DrawableUtils.tintDrawable(dragHandleView.getDrawable(), Theme.getStoneColor()));
        dragHandleView.setVisibility(View.VISIBLE);
    }

    public void setModifierDetail(ModifierDetail modifierDetail) {
        try {
            // A detail without a modifier shows an empty name, so a recycled cell does not keep
            // the previous row's name.
            String modifierName = "";
            if (modifierDetail.getModifier() != null)
                modifierName = modifierDetail.getModifier().getName();

            nameView.setText(modifierName);

            // The price is shown only when it is present and strictly above zero. A price of 0, or
            // a negative value such as -1.00, clears and hides the field, leaving only the name.
            if (modifierDetail.getPrice() != null
                && modifierDetail.getPrice().compareTo(BigDecimal.ZERO) > 0)
            {
                priceView.setText(CurrencyUtils.formatCurrencyWithSymbol(modifierDetail.getPrice()));
                priceView.setVisibility(View.VISIBLE);
            }
            else {
                priceView.setText("");
                priceView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors, such as a null detail, are printed and ignored, and any earlier text stays
            // in place.
            e.printStackTrace();
        }
    }

    public interface OnModifierActionListener {
        void onItemClick(ModifierDetail item);
        void onDeleteClick(ModifierDetail item);
        /**
         * Receives the holder rather than the item, so the caller can start a drag of that exact
         * row.
         */
        void onDragStart(RecyclerView.ViewHolder viewHolder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ModifierDetailCell cell;
        private ModifierDetail item;

        private ViewHolder(final View itemView) {
            super(itemView);
            this.cell = (ModifierDetailCell) itemView;
        }

        public static ViewHolder create(Context context, final OnModifierActionListener listener) {
            final ViewHolder holder = new ViewHolder(new ModifierDetailCell(context));

            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(holder.item);
                }
            });

            holder.cell.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onDeleteClick(holder.item);
                }
            });

            // A drag start is reported only on ACTION_DOWN, so it fires the moment the handle is
            // touched. Returning false leaves the event unconsumed, so other handlers still
            // receive it.
            holder.cell.dragHandleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                        if (listener != null)
                            listener.onDragStart(holder);
                    }

                    return false;
                }
            });

            return holder;
        }

        /**
         * The item is stored first, so all three handlers report this detail.
         */
        public void bind(ModifierDetail item) {
            this.item = item;
            this.cell.setModifierDetail(item);
        }
    }
}

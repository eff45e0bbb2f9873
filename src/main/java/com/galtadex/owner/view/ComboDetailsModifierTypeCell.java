/*
 * Row for one modifier type in a combo's details. It shows the type name and, below it in taupe,
 * the joined descriptions of its modifier details, hiding that line when there is nothing to show.
 * Its holder wires one click listener that reports the last bound ModifierType.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.data.ModifierDetail;
import app.data.ModifierType;

public class ComboDetailsModifierTypeCell extends LinearLayout
{
    private static final String TAG = ComboDetailsModifierTypeCell.class.getSimpleName();


    public interface ModifierTypeClickListener
    {
        void onModifierTypeSelected(ModifierType modifierType);
    }


    public static class ModifierTypeViewHolder extends RecyclerView.ViewHolder
    {
        private ComboDetailsModifierTypeCell cell;

        private ModifierType modifierType;


        private ModifierTypeViewHolder(View view)
        {
            super(view);
            this.cell = (ComboDetailsModifierTypeCell) view;
        }


        public static ModifierTypeViewHolder create(Context context, ModifierTypeClickListener listener)
        {
            ComboDetailsModifierTypeCell cell = new ComboDetailsModifierTypeCell(context);
            final ModifierTypeViewHolder viewHolder = new ModifierTypeViewHolder(cell);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's field at tap time, so a recycled row reports its current
                    // type. It is null before any bind.
                    if (listener != null)
                        listener.onModifierTypeSelected(viewHolder.modifierType);
                }
            });
            return viewHolder;
        }


        public void bind(ModifierType modifierType)
        {
            this.modifierType = modifierType;
            this.cell.setModifierType(modifierType);
        }


    }


    private TextView nameView;

    private TextView modifiersView;


    public ComboDetailsModifierTypeCell(Context context)
    {
        super(context);
        inflate(context, R.layout.combo_details_modifier_type_cell, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.nameView = (TextView) this.findViewById(R.id.modifierTypeNameTV);
        this.modifiersView = (TextView) this.findViewById(R.id.modifiersTV);
        Theme.applyRegularTypeface(this.nameView);
        this.nameView.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(this.modifiersView);
        this.modifiersView.setTextColor(Theme.getTaupeColor());
    }


    public void setModifierType(ModifierType modifierType)
    {
        try {
            this.nameView.setText(modifierType.getName());
            String modifiersList = ModifierDetail.joinDescriptions(modifierType.getModifierDetailList());
            // Because of the trim, a result made only of spaces counts as empty, and the line is
            // hidden instead of showing blank space.
            if (modifiersList.trim().length() > 0) {
                this.modifiersView.setVisibility(VISIBLE);
                this.modifiersView.setText(modifiersList);
            }
            else {
                this.modifiersView.setVisibility(GONE);
                // Clearing the text keeps a reused cell from holding the old descriptions while
                // the line is hidden.
                this.modifiersView.setText("");
            }
        }
        catch (Exception e) {
            // A null type, or a null result from joinDescriptions, ends up here and leaves
            // whatever was not yet set from the previous binding.
            e.printStackTrace();
        }
    }


}

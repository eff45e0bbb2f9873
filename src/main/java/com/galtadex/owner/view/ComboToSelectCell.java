/*
 * Selectable row for choosing a combo. It shows the template name, a checkmark when the caller
 * marks it selected, and one text line per modifier type. The cell keeps no selection state of its
 * own: each bind passes it in, so the list owner has to rebind rows when the selection changes for
 * the checkmark to move.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import java.util.ArrayList;

import app.style2.Theme;

import app.util.DrawableUtils;

import app.data.ModifierTemplate;
import app.data.ModifierType;

public class ComboToSelectCell extends LinearLayout
{
    private static final String TAG = ComboToSelectCell.class.getSimpleName();


    public interface ComboToSelectClickListener
    {
        void onComboSelected(ModifierTemplate combo);
    }


    public static class ComboToSelectViewHolder extends RecyclerView.ViewHolder
    {
        private ComboToSelectCell cell;

        private ModifierTemplate combo;


        private ComboToSelectViewHolder(View view)
        {
            super(view);
            this.cell = (ComboToSelectCell) view;
        }


        public static ComboToSelectViewHolder create(Context context, ComboToSelectClickListener listener)
        {
            ComboToSelectCell cell = new ComboToSelectCell(context);
            final ComboToSelectViewHolder viewHolder = new ComboToSelectViewHolder(cell);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click only reports the combo and does not change the checkmark itself;
                    // the checkmark changes only on the next bind.
                    if (listener != null)
                        listener.onComboSelected(viewHolder.combo);
                }
            });
            return viewHolder;
        }


        public void bind(ModifierTemplate combo, boolean isSelected)
        {
            this.combo = combo;
            this.cell.setModifierBuilderTemplate(combo, isSelected);
        }


    }


    private TextView nameView;

    private ImageView checkmarkView;

    private LinearLayout optionsContainer;


    public ComboToSelectCell(Context context)
    {
        super(context);
        inflate(context, R.layout.combo_to_select_cell, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.nameView = (TextView) this.findViewById(R.id.comboNameTV);
        this.checkmarkView = (ImageView) this.findViewById(R.id.checkmarkIV);
        this.optionsContainer = (LinearLayout) this.findViewById(R.id.optionsDescriptionContainerLL);
        Theme.applyMediumTypeface(this.nameView);
        this.nameView.setTextColor(Theme.getStrokeColor());
        // The checkmark keeps the drawable from the layout and is tinted once here with the stroke
        // color.
        this.checkmarkView.setImageDrawable(DrawableUtils.tintDrawable(this.checkmarkView.getDrawable(), Theme.getStrokeColor()));
    }


    public void setModifierBuilderTemplate(ModifierTemplate template, boolean isSelected)
    {
        try {
            this.nameView.setText(template.getName());
            this.checkmarkView.setVisibility(isSelected ? VISIBLE : GONE);
            // Cells are reused, so old option lines are removed first. A null list, or one with no
            // lines, then hides the container.
            this.optionsContainer.removeAllViews();
            ArrayList<TextView> optionTextViews = ModifierType.createTextViews(this.getContext(), template.getModifierTypeList());
            if (optionTextViews != null) {
                for (TextView textView : optionTextViews) {
                    this.optionsContainer.addView(textView);
                }
            }
            this.optionsContainer.setVisibility((this.optionsContainer.getChildCount() > 0) ? VISIBLE : GONE);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


}

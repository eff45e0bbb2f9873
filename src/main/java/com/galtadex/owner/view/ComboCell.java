/*
 * List row for a combo, which is a modifier template. It shows the combo's name and one text line
 * per modifier type built by ModifierType.createTextViews. When the account menu links menu items
 * to the combo, it also shows a styled line with their count and names. The RecyclerView holder
 * creates the cell and wires one click listener; bind stores the template and refreshes the cell,
 * so a click reports the last bound combo.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.util.ArrayList;
import java.util.Locale;

import app.style2.Theme;

import app.util.StringUtils;

import app.data.MenuItem;
import app.data.ModifierTemplate;
import app.data.ModifierType;

public class ComboCell extends LinearLayout
{
    private static final String TAG = ComboCell.class.getSimpleName();


    public interface ComboCellClickListener
    {
        void onComboSelected(ModifierTemplate combo);
    }


    public static class ComboCellViewHolder extends RecyclerView.ViewHolder
    {
        private ComboCell cell;

        private ModifierTemplate combo;


        private ComboCellViewHolder(View view)
        {
            super(view);
            this.cell = (ComboCell) view;
        }


        public static ComboCellViewHolder create(Context context, ComboCellClickListener listener)
        {
            ComboCell cell = new ComboCell(context);
            final ComboCellViewHolder viewHolder = new ComboCellViewHolder(cell);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads viewHolder.combo at tap time, so a recycled row reports its current
                    // template. It is null before the first bind.
                    if (listener != null)
                        listener.onComboSelected(viewHolder.combo);
                }
            });
            return viewHolder;
        }


        public void bind(ModifierTemplate combo)
        {
            this.combo = combo;
            this.cell.setModifierBuilderTemplate(combo);
        }


    }


    private TextView nameView;

    private LinearLayout optionsContainer;

    private TextView relatedItemsView;


    public ComboCell(Context context)
    {
        super(context);
        inflate(context, R.layout.combo_cell, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.nameView = (TextView) this.findViewById(R.id.comboNameTV);
        this.optionsContainer = (LinearLayout) this.findViewById(R.id.optionsDescriptionContainerLL);
        this.relatedItemsView = (TextView) this.findViewById(R.id.relatedMenuItemsTV);
        Theme.applyMediumTypeface(this.nameView);
        this.nameView.setTextColor(Theme.getStrokeColor());
    }


    /**
     * Uses two independent try blocks, so a failure while building the option lines does not stop
     * the related-items line from updating, and the reverse.
     */
    public void setModifierBuilderTemplate(ModifierTemplate template)
    {
        try {
            this.nameView.setText(template.getName());
            // Cells are reused, so the previous template's lines are removed before new ones are
            // added. Without this they would pile up.
            this.optionsContainer.removeAllViews();
            ArrayList<TextView> optionTextViews = ModifierType.createTextViews(this.getContext(), template.getModifierTypeList());
            if (optionTextViews != null) {
                for (TextView textView : optionTextViews) {
                    this.optionsContainer.addView(textView);
                }
            }
            // Visibility follows the child count after adding, so a null or empty list hides the
            // container.
            this.optionsContainer.setVisibility((this.optionsContainer.getChildCount() > 0) ? VISIBLE : GONE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Looks up the items linked to this template id in the app-wide account menu. No
            // entry, or an empty list, hides the line.
            ArrayList<MenuItem> relatedMenuItems = App.getInstance().account.getMenu().getComboRelatedMenuItemsMap().get(template.getId());
            if ((relatedMenuItems != null) && (relatedMenuItems.size() > 0)) {
                // The count sits between two string parts. For 3 items the text is part 1, then
                // "3", then part 2, then the joined names. The whole string is styled with the
                // regular typeface, and the assignedTo prefix is then passed to
                // applyTextAppearance with the medium one.
                String assignedTo = StringUtils.getStringResource(this.getContext(), R.string.assigned_to_x_items_part_1) + relatedMenuItems.size() + StringUtils.getStringResource(this.getContext(), R.string.assigned_to_x_items_part_2);
                String relatedItemsList = MenuItem.joinNames(relatedMenuItems);
                SpannableString spannableString = StringUtils.createStyledText(String.format(Locale.US, "%s%s", assignedTo, relatedItemsList), Theme.getRegularTypeface(), Theme.getPrimaryColor());
                StringUtils.applyTextAppearance(spannableString, assignedTo, Theme.getMediumTypeface(), Theme.getPrimaryColor());
                this.relatedItemsView.setVisibility(VISIBLE);
                this.relatedItemsView.setText(spannableString);
            }
            else {
                this.relatedItemsView.setVisibility(GONE);
                // The text is cleared as well as hidden, so a reused cell keeps no old names.
                this.relatedItemsView.setText("");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


}

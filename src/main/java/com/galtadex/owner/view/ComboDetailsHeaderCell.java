/*
 * Header row for a combo's detail list. It shows the template name in the medium typeface and,
 * inside a light-gray rounded box, a sentence giving how many menu items use the combo followed by
 * their joined names. The holder has no click handling; bind stores the template and refreshes the
 * cell.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

public class ComboDetailsHeaderCell extends LinearLayout
{
    private static final String TAG = ComboDetailsHeaderCell.class.getSimpleName();


    public static class ComboDetailsHeaderViewHolder extends RecyclerView.ViewHolder
    {
        private ComboDetailsHeaderCell cell;

        private ModifierTemplate combo;


        private ComboDetailsHeaderViewHolder(View view)
        {
            super(view);
            this.cell = (ComboDetailsHeaderCell) view;
        }


        public static ComboDetailsHeaderViewHolder create(Context context)
        {
            ComboDetailsHeaderCell cell = new ComboDetailsHeaderCell(context);
            final ComboDetailsHeaderViewHolder viewHolder = new ComboDetailsHeaderViewHolder(cell);
            return viewHolder;
        }


        public void bind(ModifierTemplate combo)
        {
            this.combo = combo;
            this.cell.setModifierBuilderTemplate(combo);
        }


    }


    private TextView nameView;

    private LinearLayout relatedItemsLayout;

    private TextView countView;

    private TextView relatedItemsView;


    public ComboDetailsHeaderCell(Context context)
    {
        super(context);
        inflate(context, R.layout.combo_details_header_cell, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.nameView = (TextView) this.findViewById(R.id.comboNameTV);
        this.relatedItemsLayout = (LinearLayout) this.findViewById(R.id.relatedMenuItemsLL);
        this.countView = (TextView) this.findViewById(R.id.relatedMenuItemsCountTV);
        this.relatedItemsView = (TextView) this.findViewById(R.id.relatedMenuItemsTV);
        Theme.applyMediumTypeface(this.nameView);
        this.nameView.setTextColor(Theme.getStrokeColor());
        // The box color is a fixed gray and its corner radius comes from Theme.cornerRadius, both
        // set in code rather than in the layout.
        GradientDrawable relatedItemsBackground = new GradientDrawable();
        relatedItemsBackground.setColor(Color.parseColor("#EEEEEE"));
        relatedItemsBackground.setCornerRadius(Theme.cornerRadius);
        this.relatedItemsLayout.setBackground(relatedItemsBackground);
        Theme.applyRegularTypeface(this.relatedItemsView);
        this.relatedItemsView.setTextColor(Theme.getStrokeColor());
    }


    public void setModifierBuilderTemplate(ModifierTemplate template)
    {
        // The name is set in its own try block, so a failure there does not skip the related-items
        // section.
        try {
            this.nameView.setText(template.getName());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Linked items come from the app-wide account menu map, keyed by template id. No
            // entry, or an empty list, hides the whole box.
            ArrayList<MenuItem> relatedMenuItems = App.getInstance().account.getMenu().getComboRelatedMenuItemsMap().get(template.getId());
            if ((relatedMenuItems != null) && (relatedMenuItems.size() > 0)) {
                // Locale.US keeps the count in ASCII digits whatever the device locale. For
                // example, 12 items gives "12", which is placed between the two sentence parts and
                // then passed to applyTextAppearance with the medium typeface while the rest of
                // the sentence stays regular.
                String countStr = String.format(Locale.US, "%d", relatedMenuItems.size());
                String relatedItemsHeader = StringUtils.getStringResource(this.getContext(), R.string.this_combo_is_assigned_to_x_items_in_total_part_1) + countStr + StringUtils.getStringResource(this.getContext(), R.string.this_combo_is_assigned_to_x_items_in_total_part_2);
                SpannableString spannableString = StringUtils.createStyledText(relatedItemsHeader, Theme.getRegularTypeface(), Theme.getPrimaryColor());
                StringUtils.applyTextAppearance(spannableString, countStr, Theme.getMediumTypeface(), Theme.getPrimaryColor());
                // The sentence goes into countView and the names into a separate view, whereas
                // ComboCell puts both in one line.
                this.countView.setText(spannableString);
                String relatedItemsList = MenuItem.joinNames(relatedMenuItems);
                this.relatedItemsView.setText(relatedItemsList);
                this.relatedItemsLayout.setVisibility(VISIBLE);
            }
            else {
                this.relatedItemsLayout.setVisibility(GONE);
            }
        }
        catch (Exception e) {
            // Unlike in the empty case, here an exception hides the box, so a failure mid-update
            // does not show a previous combo's count.
            this.relatedItemsLayout.setVisibility(GONE);
            e.printStackTrace();
        }
    }


}

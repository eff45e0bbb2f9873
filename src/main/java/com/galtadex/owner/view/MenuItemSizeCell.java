/*
 * Renders one menu item size as a list row with its name, formatted price and a stack of option
 * descriptions, and connects that row to a RecyclerView through the nested ViewHolder. The
 * constructor inflates and styles the views once, and setMenuItemSize refills them for each bound
 * size. ViewHolder.create attaches click handlers that read the holder's current item when a click
 * happens, so bind must run before a click reports a real item.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import java.util.ArrayList;

import app.data.MenuItemSize;
import app.data.ModifierType;
import app.style2.Theme;
import app.util.CurrencyUtils;
import app.util.StringUtils;

public class MenuItemSizeCell extends LinearLayout
{
    private static final String TAG = MenuItemSizeCell.class.getSimpleName();
    private TextView nameView;
    private TextView priceView;
    private DeleteButton deleteButton;
    /**
     * Holds one TextView per modifier type. It is emptied and refilled on every bind and hidden
     * when nothing was added.
     */
    private LinearLayout optionsContainer;

    public MenuItemSizeCell(Context context)
    {
        super(context);
        inflate(context, R.layout.menu_item_size_cell, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        nameView = findViewById(R.id.nameTV);
        priceView = findViewById(R.id.priceTV);
        deleteButton = findViewById(R.id.deleteBTN);
        optionsContainer = findViewById(R.id.optionsDescriptionContainerLL);

        Theme.applyRegularTypeface(nameView);
        Theme.applyRegularTypeface(priceView);

        // The price color is set once here. The name color is chosen on each bind because it
        // depends on whether a name is present.
        priceView.setTextColor(Theme.getStrokeColor());
    }

    public void setMenuItemSize(final MenuItemSize item)
    {
        try
        {
            // set name
            if (item.getName() == null || item.getName().trim().length() <= 0) {
                nameView.setText("(" + StringUtils.getStringResource(getContext(), R.string.no_description) + ")");
                nameView.setTextColor(Theme.getStoneColor());
            } else {
                nameView.setText(item.getName().trim());
                nameView.setTextColor(Theme.getStrokeColor());
            }

            // set price
            priceView.setText(CurrencyUtils.formatCurrencyWithSymbol(item.getPrice()));

            // options description
            optionsContainer.removeAllViews();

            // The container was cleared just above, so a recycled row drops the previous size's
            // option lines. New lines come only from the template's modifier type list, and the
            // container stays empty when there is no template.
            if (item.getModifierBuilderTemplate() != null) {
                ArrayList<TextView> textViewArrayList
                        = ModifierType.createTextViews(getContext(), item.getModifierBuilderTemplate().getModifierTypeList());

                if (textViewArrayList != null) {
                    for (TextView optionDescription : textViewArrayList)
                        optionsContainer.addView(optionDescription);
                }
            }

            // Visibility follows the child count, so a size with no option lines collapses the
            // container and leaves no blank gap.
            optionsContainer.setVisibility(optionsContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
        catch (Exception e)
        {
            // Any failure here, including a null item, is printed and swallowed. The views keep
            // whatever was set before the exception.
            e.printStackTrace();
        }
    }

    public interface OnItemActionListener {
        void onItemClick(MenuItemSize item);
        void onDeleteClick(MenuItemSize item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private MenuItemSizeCell cell;
        private MenuItemSize item;

        private ViewHolder(final View itemView) {
            super(itemView);
            this.cell = (MenuItemSizeCell) itemView;
        }

        /**
         * The handlers capture the holder rather than an item, so each click reports whatever bind
         * last stored, which is null before the first bind. A null listener makes both clicks do
         * nothing.
         */
        public static ViewHolder create(Context context, final OnItemActionListener listener) {
            final ViewHolder holder = new ViewHolder(new MenuItemSizeCell(context));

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

            return holder;
        }

        /**
         * The item is stored before the views are filled, so the click handlers from create report
         * this size.
         */
        public void bind(MenuItemSize item) {
            this.item = item;
            this.cell.setMenuItemSize(item);
        }
    }
}

/*
 * Renders one navigation drawer entry as a tinted icon beside a title, with a highlight when the
 * entry is selected. CellViewHolder creates the cell and installs a click listener once. On each
 * bind it stores the item and redraws the cell, so clicks report the item last bound to that
 * holder.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;
import app.util.StringUtils;

import app.marketing.DrawerItem;

public class HomeDrawerCell extends LinearLayout {

    private static final String TAG = HomeDrawerCell.class.getSimpleName();

    private ViewGroup rootView;
    private ImageView iconView;
    private TextView titleView;

    public HomeDrawerCell(Context context) {
        super(context);
        inflate(context, R.layout.home_drawer_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        rootView = (ViewGroup)findViewById(R.id.rootVG);
        iconView = (ImageView)findViewById(R.id.iconIV);
        titleView = (TextView)findViewById(R.id.titleTV);

        Theme.applyRegularTypeface(titleView);
        titleView.setTextColor(Theme.getStrokeColor());
    }

    /**
     * A null item is ignored, leaving whatever the cell showed before.
     */
    public void setDrawerItem(DrawerItem they) {
        if(they == null)
            return;

        try{
            // Icon failures are printed and skipped so the title and background are still set; the
            // icon is tinted with the same stroke colour as the title.
            iconView.setImageDrawable(DrawableUtils.tintDrawable(getContext().getResources().getDrawable(they.getIconResId()), Theme.getStrokeColor()));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // The item's id is used as the string resource for the title.
        titleView.setText(StringUtils.getStringResource(getContext(), they.getId()));

        if(they.isSelected()){
            // Selected entries get a flat light grey fill; all others get the theme background
            // drawable.
            rootView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        else {
            rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
        }
    }



    public static class CellViewHolder extends RecyclerView.ViewHolder {
        private HomeDrawerCell cell;
        private DrawerItem item;

        private CellViewHolder(View itemView) {
            super(itemView);
            cell = (HomeDrawerCell)itemView;
        }

        public static CellViewHolder create(Context context, final OnDrawerItemClickListener listener){
            CellViewHolder holder = new CellViewHolder(new HomeDrawerCell(context));

            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // holder.item is null until bind runs, so a click before binding passes null
                    // to the listener.
                    if(holder.cell != null && listener != null)
                        listener.onItemClick(holder.item);
                }
            });

            return holder;
        }

        public void bind(DrawerItem item) {
            this.item = item;
            cell.setDrawerItem(item);
        }
    }

    public interface OnDrawerItemClickListener{
        void onItemClick(DrawerItem item);
    }
}

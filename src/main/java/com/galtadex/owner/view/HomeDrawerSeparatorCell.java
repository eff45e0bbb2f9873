/*
 * Supplies a full-width divider row for the drawer list, built from its own layout.
 * SeparatorViewHolder only wraps a new cell and has no bind step, since the row shows no data.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

public class HomeDrawerSeparatorCell extends LinearLayout {

    private static final String TAG = HomeDrawerSeparatorCell.class.getSimpleName();

    public HomeDrawerSeparatorCell(Context context) {
        super(context);
        inflate(context, R.layout.home_drawer_separator_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }



    public static class SeparatorViewHolder extends RecyclerView.ViewHolder {
        private HomeDrawerSeparatorCell cell;

        private SeparatorViewHolder(View itemView) {
            super(itemView);
            cell = (HomeDrawerSeparatorCell)itemView;
        }

        /**
         * Each call creates a fresh separator cell; nothing about it changes after creation.
         */
        public static SeparatorViewHolder create(Context context){
            return new SeparatorViewHolder(new HomeDrawerSeparatorCell(context));
        }
    }
}

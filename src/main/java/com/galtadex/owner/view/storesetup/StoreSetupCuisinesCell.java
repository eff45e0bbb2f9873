/*
 * Shows the restaurant's cuisine names under a styled header in a store-setup row. updateCuisines
 * reads the names from the App singleton's current account on every call, so the holder's update
 * must run to refresh the row. A tap on the row calls onCuisinesClick.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.style2.Theme;

public class StoreSetupCuisinesCell extends LinearLayout {

    private static final String TAG = StoreSetupCuisinesCell.class.getSimpleName();

    private TextView headerText;
    private TextView valueText;

    public StoreSetupCuisinesCell(Context context) {
        super(context);
        inflate(context, R.layout.store_setup_cuisines_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerText = findViewById(R.id.cuisinesHeaderTV);
        valueText = findViewById(R.id.cuisinesValueTV);
        Theme.applyMediumTypeface(headerText);
        headerText.setTextColor(Theme.getPrimaryColor());
        Theme.applyRegularTypeface(valueText);
        valueText.setTextColor(Theme.getStrokeColor());
    }

    /**
     * A non-empty string is shown as is. A null or empty string clears the text and removes the
     * value view from layout, leaving only the header. Clearing the text keeps old names from
     * reappearing if the view is later made visible by other means.
     */
    public void updateCuisines(){
        try {
            String cuisines = App.getInstance().account.getRestaurant().getCuisineNames();
            if(cuisines != null && cuisines.length() > 0){
                valueText.setText(cuisines);
                valueText.setVisibility(VISIBLE);
            }else{
                valueText.setText("");
                valueText.setVisibility(GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface StoreSetupCuisinesListener{
        void onCuisinesClick();
    }

    public static class StoreSetupCuisinesViewHolder extends RecyclerView.ViewHolder{

        private StoreSetupCuisinesCell cell;

        private StoreSetupCuisinesViewHolder(View view){
            super(view);
            cell = (StoreSetupCuisinesCell) view;
        }

        public static StoreSetupCuisinesViewHolder create(Context context, StoreSetupCuisinesListener listener){
            StoreSetupCuisinesViewHolder holder = new StoreSetupCuisinesViewHolder(new StoreSetupCuisinesCell(context));

            // The whole row is the click target, and the listener receives no data because the
            // cuisines come from global state. A null listener makes taps do nothing.
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onCuisinesClick();
                    }
                }
            });

            return holder;
        }

        /**
         * Re-reads the cuisine names each time it is called, so it should be called again after
         * they change.
         */
        public void update(){
            cell.updateCuisines();
        }

    }
}

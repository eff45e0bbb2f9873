/*
 * Summarizes the restaurant's upcoming store closing and delivery closing in a store-setup row.
 * updateClosings reads the current StoreInfo from the App singleton on every call instead of from
 * bound data, so the holder's update must run whenever that info changes. For each list it shows
 * the first closing that falls after a cutoff one day back, in brick colour, or else a no-closings
 * message in taupe. The delivery section is shown only when delivery ordering is enabled. A tap on
 * the row calls onClosingsClick, which takes no arguments because the row holds no item.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import app.style2.Theme;

import app.util.DateUtils;
import app.util.StringUtils;

import app.checkout.ClosingInfo;
import app.checkout.StoreInfo;

public class StoreSetupClosingsCell extends LinearLayout {

    private static final String TAG = StoreSetupClosingsCell.class.getSimpleName();

    private TextView closingsHeaderText;
    private TextView storeClosingsValueText;
    /**
     * Wraps the delivery value text so the whole delivery section can be hidden when delivery
     * ordering is off.
     */
    private LinearLayout deliveryClosingsLayout;
    private TextView deliveryClosingsValueText;

    public StoreSetupClosingsCell(Context context) {
        super(context);
        inflate(context, R.layout.store_setup_closings_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        closingsHeaderText = findViewById(R.id.closingsHeaderTV);
        storeClosingsValueText = findViewById(R.id.storeClosingsValueTV);
        deliveryClosingsLayout = findViewById(R.id.deliveryClosingsLL);
        deliveryClosingsValueText = findViewById(R.id.deliveryClosingsValueTV);
        Theme.applyMediumTypeface(closingsHeaderText);
        closingsHeaderText.setTextColor(Theme.getPrimaryColor());
        Theme.applyRegularTypeface(storeClosingsValueText);
        Theme.applyRegularTypeface(deliveryClosingsValueText);
    }

    /**
     * Fills the store section first and the delivery section second.
     */
    public void updateClosings(){
        try {
            StoreInfo storeInfo = App.getInstance().account.getRestaurant();
            GregorianCalendar today = new GregorianCalendar();
            today.setTime(new Date());
            // Subtracts one calendar day and keeps the clock time, so at 10:00 the cutoff is 10:00
            // the previous day. Which closings count as upcoming depends on how DateUtils.isAfter
            // compares against this moment.
            today.add(GregorianCalendar.DATE, -1);
            Date yesterday = today.getTime();

            //=============================
            //Update store closing info
            Date storeClosingDate = null;
            ArrayList<ClosingInfo> storeClosingList = storeInfo.getStoreClosingInfoList();
            if(storeClosingList != null){
                // Takes the first match in list order and stops. With a list holding a closing
                // from last week, one in three days and one tomorrow, the row shows the one in
                // three days. The earliest upcoming closing is shown only when the list is sorted
                // by date.
                for(ClosingInfo closing: storeClosingList){
                    Date closingDate = closing.getClosingDate();
                    if(DateUtils.isAfter(closingDate, yesterday)){
                        storeClosingDate = closingDate;
                        break;
                    }
                }
            }

            // A null list, an empty list, or a list with no closing after the cutoff all lead to
            // the no-closings message.
            if(storeClosingDate != null){
                storeClosingsValueText.setText(StringUtils.getStringResource(getContext(), R.string.store_closed_on) + "\n"
                    + DateUtils.formatMediumDate(storeClosingDate));
                storeClosingsValueText.setTextColor(Theme.getBrickColor());
            }else{
                storeClosingsValueText.setText(StringUtils.getStringResource(getContext(), R.string.no_store_closings));
                storeClosingsValueText.setTextColor(Theme.getTaupeColor());
            }

            //=========================================
            //Update delivery closings info
            if(storeInfo.isDeliveryOrderEnable()){
                // The delivery list gets the same cutoff and the same first-match rule as the
                // store list.
                deliveryClosingsLayout.setVisibility(VISIBLE);
                Date deliveryClosingDate = null;
                ArrayList<ClosingInfo> deliveryClosingList = storeInfo.getDeliveryClosingInfoList();
                if(deliveryClosingList != null){
                    for(ClosingInfo closing: deliveryClosingList){
                        Date closingDate = closing.getClosingDate();
                        if(DateUtils.isAfter(closingDate, yesterday)){
                            deliveryClosingDate = closingDate;
                            break;
                        }
                    }
                }

                if(deliveryClosingDate != null){
                    deliveryClosingsValueText.setText(StringUtils.getStringResource(getContext(), R.string.delivery_closed_on) + "\n"
                        + DateUtils.formatMediumDate(deliveryClosingDate));
                    deliveryClosingsValueText.setTextColor(Theme.getBrickColor());
                }else{
                    deliveryClosingsValueText.setText(StringUtils.getStringResource(getContext(), R.string.no_delivery_closings));
                    deliveryClosingsValueText.setTextColor(Theme.getTaupeColor());
                }
            }else{
                // Hiding the layout does not clear the delivery text, and the next update with
                // delivery enabled overwrites it.
                deliveryClosingsLayout.setVisibility(GONE);
            }

        }catch (Exception e){
            // Any exception, such as one from a missing account or restaurant, is printed. The row
            // then keeps its earlier content, or stays half updated if the failure comes after the
            // store section is filled.
            e.printStackTrace();
        }
    }

    public interface StoreSetupClosingsListener{
        void onClosingsClick();
    }

    public static class StoreSetupClosingsViewHolder extends RecyclerView.ViewHolder{

        private StoreSetupClosingsCell cell;

        private StoreSetupClosingsViewHolder(View view){
            super(view);
            cell = (StoreSetupClosingsCell) view;
        }

        public static StoreSetupClosingsViewHolder create(Context context, StoreSetupClosingsListener listener){
            StoreSetupClosingsViewHolder holder = new StoreSetupClosingsViewHolder(new StoreSetupClosingsCell(context));

            // The whole row is the click target, and no item is passed because the row summarizes
            // global store data.
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onClosingsClick();
                    }
                }
            });

            return holder;
        }

        /**
         * Takes no data and re-reads the global account state, so callers just call it again to
         * refresh.
         */
        public void update(){
            cell.updateClosings();
        }

    }

}

/*
 * Shows one special-hours entry as a row with its date, its open-to-close time frame and a delete
 * button, and wraps the row in a RecyclerView view holder. bind keeps the SpecialHours and fills
 * both text views through setSpecialHoursInfo. The delete button, wired once in create, passes the
 * entry bound at click time to onSpecialHourDelete.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.DeleteButton;

import java.util.Locale;

import app.style2.Theme;

import app.util.DateUtils;

import app.checkout.SpecialHours;

public class SpecialHourCell extends LinearLayout {

    private static final String TAG = SpecialHourCell.class.getSimpleName();

    private TextView dateText;
    private TextView timeFrameText;
    private DeleteButton deleteButton;

    public SpecialHourCell(Context context) {
        super(context);
        inflate(context, R.layout.special_hour_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dateText = findViewById(R.id.dateTV);
        timeFrameText = findViewById(R.id.timeFrameTV);
        deleteButton = findViewById(R.id.deleteBTN);
        Theme.applyRegularTypeface(dateText);
        dateText.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(timeFrameText);
        timeFrameText.setTextColor(Theme.getStrokeColor());
    }

    /**
     * The date is written first and the time frame second, so an exception while formatting the
     * times leaves the new date beside the old time frame. Exceptions are printed, not rethrown.
     */
    public void setSpecialHoursInfo(SpecialHours specialHours){
        try {
            dateText.setText(DateUtils.formatMediumDate(specialHours.getDate()));
            // Joins the two clock times with " - ". For example, if formatClockTime returns "9:00
            // AM" and "5:00 PM", the text becomes "9:00 AM - 5:00 PM".
            timeFrameText.setText(String.format(Locale.US, "%s - %s",
                    DateUtils.formatClockTime(specialHours.getOpenTime()),
                    DateUtils.formatClockTime(specialHours.getCloseTime())));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface SpecialHourListener{
        void onSpecialHourDelete(SpecialHours specialHours);
    }

    public static class SpecialHourViewHolder extends RecyclerView.ViewHolder{

        private SpecialHourCell cell;
        /**
         * Read by the delete handler when the click happens, and null before the first bind.
         */
        private SpecialHours specialHour;

        private SpecialHourViewHolder(View view){
            super(view);
            cell = (SpecialHourCell) view;
        }

        public static SpecialHourViewHolder create(Context context, SpecialHourListener listener){
            SpecialHourViewHolder holder = new SpecialHourViewHolder(new SpecialHourCell(context));
            // Only deletion is wired, so tapping the row itself reaches no listener.
            holder.cell.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onSpecialHourDelete(holder.specialHour);
                    }
                }
            });
            return holder;
        }

        public void bind(SpecialHours specialHours){
            this.specialHour = specialHours;
            cell.setSpecialHoursInfo(specialHours);
        }
    }
}

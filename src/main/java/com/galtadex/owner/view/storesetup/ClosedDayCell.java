/*
 * Shows one store closing date with a delete button, and wraps the row in a RecyclerView view
 * holder. bind keeps the ClosingInfo and writes its date through DateUtils.formatMediumDate. The
 * delete button is wired once in create and passes whichever ClosingInfo is bound at click time to
 * the ClosingClickListener.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.DeleteButton;

import app.checkout.ClosingInfo;

import app.style2.Theme;

import app.util.DateUtils;

public class ClosedDayCell extends LinearLayout {

    private static final String TAG = ClosedDayCell.class.getSimpleName();

    private TextView dateText;
    private DeleteButton deleteButton;

    public ClosedDayCell(Context context) {
        super(context);
        inflate(context, R.layout.closed_day_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dateText = findViewById(R.id.dateTV);
        deleteButton = findViewById(R.id.deleteBTN);
        Theme.applyRegularTypeface(dateText);
        dateText.setTextColor(Theme.getStrokeColor());
    }

    /**
     * Any exception, such as one from a null closingInfo or a failed date format, is printed and
     * the previous text stays on screen.
     */
    public void setClosingInfo(ClosingInfo closingInfo){
        try {
            dateText.setText(DateUtils.formatMediumDate(closingInfo.getClosingDate()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface ClosingClickListener{
        void onClosingClick(ClosingInfo closing);
    }

    public static class ClosedDayViewHolder extends RecyclerView.ViewHolder{

        private ClosedDayCell cell;
        /**
         * This is the item the delete click reports. It is read when the click happens, so it
         * follows rebinding, and it is null before the first bind.
         */
        private ClosingInfo closing;

        private ClosedDayViewHolder(View view){
            super(view);
            cell = (ClosedDayCell) view;
        }

        public static ClosedDayViewHolder create(Context context, ClosingClickListener listener){
            ClosedDayViewHolder holder = new ClosedDayViewHolder(new ClosedDayCell(context));
            // Only the delete button gets a handler, so a tap elsewhere on the row reaches no
            // listener.
            holder.cell.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onClosingClick(holder.closing);
                    }
                }
            });

            return holder;
        }

        public void bind(ClosingInfo closing){
            this.closing = closing;
            cell.setClosingInfo(closing);
        }

    }
}

/*
 * Shows one date, written with slashes, inside a headed drop-down picker that serves as a row in a
 * RecyclerView. The nested holder builds the cell, sends taps on the picker to a listener, and
 * puts a new date into the picker text through bind. The cell does not open a date chooser itself.
 * The listener handles the tap, and the date shown changes only when bind is called again.
 */
package com.galtadex.owner.view.posreports;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMDropDownPickerWithHeader;

import java.util.Date;

import app.util.DateUtils;
import app.util.StringUtils;

public class GeneratePosReportDatePickerCell extends LinearLayout {

    private final static String TAG = GeneratePosReportDatePickerCell.class.getSimpleName();

    /**
     * Looked up once in the constructor after inflation; both setDate and the holder's click
     * wiring work through its inner drop-down picker.
     */
    private BMDropDownPickerWithHeader datePicker;
    
    public GeneratePosReportDatePickerCell(final Context context) {
        super(context);

        View.inflate(context, R.layout.generate_pos_report_date_picker_cell, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        datePicker = findViewById(R.id.datePickerWithHeader);
        datePicker.setHeader(StringUtils.getStringResource(getContext(), R.string.date));

    }

    public void setDate(Date date) {
        // Any exception while formatting or setting the value is printed and not rethrown, so a
        // bad date cannot make binding throw.
        try {

            datePicker.getDropDownPicker().setValue(DateUtils.formatSlashDate(date));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnPickerClickListener {
        public void onPickerClick();
    }

    public static class DatePickerViewHolder extends RecyclerView.ViewHolder {

        private GeneratePosReportDatePickerCell cell;
        private DatePickerViewHolder(View itemView) {
            super(itemView);
            cell = (GeneratePosReportDatePickerCell) itemView;
        }

        public static DatePickerViewHolder create(Context context, final OnPickerClickListener listener) {

            final DatePickerViewHolder holder = new DatePickerViewHolder(new GeneratePosReportDatePickerCell(context));

            // The click goes on the inner drop-down picker rather than the whole cell, so only
            // taps on the picker reach the listener; with a null listener a tap does nothing.
            holder.cell.datePicker.getDropDownPicker().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPickerClick();
                    }
                }
            });

            return holder;

        }

        public void bind(Date date) {
            cell.setDate(date);
        }

    }

}

/*
 * Shows a from-date and a to-date as two headed drop-down pickers in one RecyclerView row. A tap
 * on each picker calls its own listener method, so the listener knows which end of the range to
 * change. The listener then calls bind with both dates again. The cell only shows the two values
 * and keeps no rule about their order.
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

public class GeneratePosReportRangePickerCell extends LinearLayout {

    private final static String TAG = GeneratePosReportRangePickerCell.class.getSimpleName();

    private BMDropDownPickerWithHeader fromPicker;
    private BMDropDownPickerWithHeader toPicker;
    
    public GeneratePosReportRangePickerCell(final Context context) {
        super(context);

        View.inflate(context, R.layout.generate_pos_report_range_picker_cell, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        fromPicker = findViewById(R.id.fromDatePickerWithHeader);
        toPicker = findViewById(R.id.toDatePickerWithHeader);
        
        fromPicker.setHeader(StringUtils.getStringResource(getContext(), R.string.from_date));
        toPicker.setHeader(StringUtils.getStringResource(getContext(), R.string.to_date));

    }

    /**
     * Both pickers are set inside one try, so if the from date throws while being formatted, the
     * to picker is not updated either; the exception is printed and not rethrown.
     */
    public void setDates(Date from, Date to) {
        try {

            fromPicker.getDropDownPicker().setValue(DateUtils.formatSlashDate(from));
            toPicker.getDropDownPicker().setValue(DateUtils.formatSlashDate(to));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnRangePickerClickListener {
        public void onFromClick();
        public void onToClick();
    }

    public static class RangePickerViewHolder extends RecyclerView.ViewHolder {

        private GeneratePosReportRangePickerCell cell;
        private RangePickerViewHolder(View itemView) {
            super(itemView);
            cell = (GeneratePosReportRangePickerCell) itemView;
        }

        public static RangePickerViewHolder create(Context context, final OnRangePickerClickListener listener) {

            final RangePickerViewHolder holder = new RangePickerViewHolder(new GeneratePosReportRangePickerCell(context));

            // Listeners go on the inner drop-down pickers rather than on the cell, so a tap
            // outside the two pickers does nothing.
            holder.cell.fromPicker.getDropDownPicker().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFromClick();
                    }
                }
            });

            holder.cell.toPicker.getDropDownPicker().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onToClick();
                    }
                }
            });

            return holder;

        }

        /**
         * Both dates are needed on every bind because setDates writes to both pickers each time.
         */
        public void bind(Date from, Date to) {
            cell.setDates(from, to);
        }

    }

}

/*
 * Shows a fixed message about store closing days as a RecyclerView row. The row has no data to
 * bind, so its view holder only builds the cell, and the text is set once at construction.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import java.util.Locale;

import app.style2.Theme;

import app.util.StringUtils;

public class ClosedDaysMessageCell extends LinearLayout {

    private static final String TAG = ClosedDaysMessageCell.class.getSimpleName();

    private TextView messageText;

    public ClosedDaysMessageCell(Context context) {
        super(context);
        inflate(context, R.layout.closed_days_message_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageText = findViewById(R.id.closedDaysMessageTV);
        Theme.applyRegularTypeface(messageText);
        messageText.setTextColor(Theme.getStrokeColor());
        // Joins part 1, the literal 7, part 2 and a trailing period with no separators, for
        // example part1 + "7" + part2 + ".". Any spacing must therefore come from the resources.
        // Locale.US keeps the digit in Western form whatever locale the device uses.
        messageText.setText(String.format(Locale.US, "%s%d%s.",
                StringUtils.getStringResource(getContext(), R.string.you_can_add_up_to_x_store_closing_days_part_1),
                7,
                StringUtils.getStringResource(getContext(), R.string.you_can_add_up_to_x_store_closing_days_part_2)));
    }

    public static class ClosedDaysMessageViewHolder extends RecyclerView.ViewHolder{

        private ClosedDaysMessageViewHolder(View view){
            super(view);
        }

        /**
         * No click listener is attached, so this row does not respond to taps.
         */
        public static ClosedDaysMessageViewHolder create(Context context){
            ClosedDaysMessageViewHolder holder = new ClosedDaysMessageViewHolder(new ClosedDaysMessageCell(context));
            return holder;
        }

    }

}

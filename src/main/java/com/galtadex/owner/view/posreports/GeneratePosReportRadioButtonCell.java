/*
 * Draws one choice in a list of report types: a label and a red-tinted radio icon whose on or off
 * image comes from the selected flag given to bind. The cell keeps no selection state of its own.
 * The adapter decides which item is selected and binds again. A tap only reports the bound item to
 * the listener.
 */
package com.galtadex.owner.view.posreports;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.report.PosReportItem;

import app.style2.Theme;

import app.util.DrawableUtils;

public class GeneratePosReportRadioButtonCell extends LinearLayout {

    private final static String TAG = GeneratePosReportRadioButtonCell.class.getSimpleName();

    private ViewGroup root;
    private ImageView radioButton;
    private TextView title;
    
    public GeneratePosReportRadioButtonCell(final Context context) {
        super(context);

        View.inflate(context, R.layout.generate_pos_report_radio_button_cell, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        root = findViewById(R.id.rootVG);
        radioButton = findViewById(R.id.radioButtonIV);
        title = findViewById(R.id.titleTV);

        root.setBackground(Theme.createBackgroundDrawable());
        Theme.applyRegularTypeface(title);
        title.setTextColor(Theme.getStrokeColor());

    }

    public void setItem(PosReportItem item, boolean isSelected) {
        try {
            title.setText(item.getLabel());
            // The image is picked on each bind rather than toggled, so a reused row always matches
            // isSelected; for example true picks radiobutton_on and false picks radiobutton_off.
            int resId = isSelected ? R.drawable.radiobutton_on : R.drawable.radiobutton_off;
            radioButton.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(resId), Theme.getRedColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnRadioButtonClickListener {
        public void onRadioClick(PosReportItem item);
    }

    public static class RadioButtonViewHolder extends RecyclerView.ViewHolder {

        private GeneratePosReportRadioButtonCell cell;

        /**
         * Set on every bind and read when the tap happens, so a reused holder reports the item it
         * shows now, not the one it had when it was created.
         */
        private PosReportItem item;

        private RadioButtonViewHolder(View itemView) {
            super(itemView);
            cell = (GeneratePosReportRadioButtonCell) itemView;
        }

        public static RadioButtonViewHolder create(Context context, final OnRadioButtonClickListener listener) {

            final RadioButtonViewHolder holder = new RadioButtonViewHolder(new GeneratePosReportRadioButtonCell(context));

            // The listener covers the whole cell, so a tap anywhere on the row counts; with a null
            // listener the tap does nothing.
            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRadioClick(holder.item);
                    }
                }
            });

            return holder;

        }

        public void bind(PosReportItem item, boolean isSelected) {
            this.item = item;
            cell.setItem(item, isSelected);
        }

    }

}

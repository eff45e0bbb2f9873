/*
 * A RecyclerView row that shows one help tip's title and reports taps through
 * OnHelpSelectedListener. The view holder keeps the bound tip in a field. The click handler, set
 * once at creation, reads that field at tap time, so a recycled holder reports the tip it
 * currently shows.
 */
package com.galtadex.owner.view.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.help.tour.HelpTipProvider;

import app.style2.Theme;

public class HelpCell extends LinearLayout {

    private static final String TAG = HelpCell.class.getSimpleName();

    private ViewGroup root;
    private TextView title;

    public HelpCell(Context context) {
        super(context);
        inflate(context, R.layout.help_cell, this);
        // Full-width row whose height follows its content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        root = (ViewGroup)findViewById(R.id.rootVG);
        title = (TextView)findViewById(R.id.titleTV);

        root.setBackgroundDrawable(Theme.createBackgroundDrawable());

        Theme.applyRegularTypeface(title);
        title.setTextColor(Theme.getTaupeColor());
    }

    /**
     * If getting the title fails, the error is logged and the previous text stays.
     */
    public void setHelp(HelpTipProvider help) {
        try {
            title.setText(help.getTitle(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnHelpSelectedListener {
        void onHelpSelected(HelpTipProvider help);
    }

    public static class HelpViewHolder extends RecyclerView.ViewHolder {
        private HelpCell cell;
        private HelpTipProvider help;

        private HelpViewHolder(View itemView) {
            super(itemView);
            cell = (HelpCell)itemView;
        }

        public static HelpViewHolder create(Context context, final OnHelpSelectedListener listener) {
            final HelpViewHolder holder = new HelpViewHolder(new HelpCell(context));
            // A tap before the first bind reports null, and a null listener makes taps do nothing.
            holder.cell.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onHelpSelected(holder.help);
                }
            });

            return holder;
        }

        public void bind(HelpTipProvider help) {
            this.help = help;
            cell.setHelp(help);
        }
    }
}

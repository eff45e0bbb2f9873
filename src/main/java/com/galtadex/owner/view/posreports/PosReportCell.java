/*
 * Shows one generated POS report in a list: title, an optional subtitle, the time and date it was
 * added, and a colored status line built from the report's numeric status. The holder keeps the
 * bound report, so a tap on the row hands that report to the listener. Styling is fixed in the
 * constructor. setItem rewrites every text, the subtitle visibility and the status color on each
 * bind, so a reused row never carries over old content.
 */
package com.galtadex.owner.view.posreports;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import java.util.Locale;

import app.report.PosReport;

import app.style2.Theme;

import app.util.DateUtils;
import app.util.StringUtils;

public class PosReportCell extends LinearLayout {

    private final static String TAG = PosReportCell.class.getSimpleName();

    private ViewGroup root;
    private TextView titleView;
    private TextView subtitleView;
    private TextView statusView;
    private TextView addTimeView;
    private TextView addDateView;
    
    public PosReportCell(final Context context) {
        super(context);

        View.inflate(context, R.layout.pos_report_cell, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        root = findViewById(R.id.rootVG);
        titleView = findViewById(R.id.reportTitleTV);
        subtitleView = findViewById(R.id.reportSubtitleTV);
        statusView = findViewById(R.id.reportStatusTV);
        addTimeView = findViewById(R.id.addTimeTV);
        addDateView = findViewById(R.id.addDateTV);

        root.setBackground(Theme.createBackgroundDrawable());

        Theme.applyRegularTypeface(titleView);
        titleView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(subtitleView);
        subtitleView.setTextColor(Theme.getTaupeColor());

        Theme.applyRegularTypeface(statusView);

        Theme.applyRegularTypeface(addTimeView);
        addTimeView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(addDateView);
        addDateView.setTextColor(Theme.getTaupeColor());

    }

    public void setItem(PosReport item) {
        try {
            titleView.setText(item.getTitle());

            String subtitle = item.getSubtitle();
            // A subtitle that is null or only whitespace is hidden with GONE so it takes no space;
            // otherwise the trimmed text is shown, so "  Lunch  " becomes "Lunch".
            if (subtitle != null && subtitle.trim().length() > 0) {
                subtitleView.setText(subtitle.trim());
                subtitleView.setVisibility(VISIBLE);
            } else {
                // The text is cleared as well as hidden, so an earlier row's subtitle cannot come
                // back if the view is made visible later.
                subtitleView.setText("");
                subtitleView.setVisibility(GONE);
            }

            // Time and date both come from the same report date, split between a clock-time view
            // and a slash-date view.
            addTimeView.setText(DateUtils.formatClockTime(item.getDate()));
            addDateView.setText(DateUtils.formatSlashDate(item.getDate()));

            // Status codes: 1 pending, 2 ready, 3 POS not online, 4 failed
            switch (item.getStatus()) {
                case 1:
                    // Each label is the string resource upper-cased with Locale.US, so the case
                    // mapping does not depend on the device language; every status except ready
                    // gets a cross mark in front.
                    statusView.setText("\u2718 " + StringUtils.getStringResource(getContext(), R.string.pos_report_status_pending).toUpperCase(Locale.US));
                    statusView.setTextColor(Theme.getOrangeColor());
                    break;
                case 2:
                    // Ready is the only status shown with a check mark and the teal color.
                    statusView.setText("\u2714 " + StringUtils.getStringResource(getContext(), R.string.pos_report_status_ready).toUpperCase(Locale.US));
                    statusView.setTextColor(Theme.getTealColor());
                    break;
                case 3:
                    statusView.setText("\u2718 " + StringUtils.getStringResource(getContext(), R.string.pos_report_status_pos_not_online).toUpperCase(Locale.US));
                    // Not online and failed share the brick color and differ only in their text.
                    statusView.setTextColor(Theme.getBrickColor());
                    break;
                case 4:
                    statusView.setText("\u2718 " + StringUtils.getStringResource(getContext(), R.string.pos_report_status_failed_to_create_report).toUpperCase(Locale.US));
                    statusView.setTextColor(Theme.getBrickColor());
                    break;
                default:
                    // Any other code, such as 0, clears the text and goes back to taupe, so a
                    // reused row shows no old status.
                    statusView.setText("");
                    statusView.setTextColor(Theme.getTaupeColor());
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnPosReportClickListener {
        public void onItemClick(PosReport item);
    }

    public static class PosReportViewHolder extends RecyclerView.ViewHolder {

        private PosReportCell cell;

        private PosReport item;

        private PosReportViewHolder(View itemView) {
            super(itemView);
            cell = (PosReportCell) itemView;
        }

        public static PosReportViewHolder create(Context context, final OnPosReportClickListener listener) {

            final PosReportViewHolder holder = new PosReportViewHolder(new PosReportCell(context));

            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report passed on is the one stored by the latest bind, so a reused
                    // holder reports what it shows now.
                    if (holder.cell != null && listener != null) {
                        listener.onItemClick(holder.item);
                    }
                }
            });

            return holder;

        }

        public void bind(PosReport item) {
            this.item = item;
            cell.setItem(item);
        }

    }

}

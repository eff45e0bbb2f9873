/*
 * Renders a StoreHoursRow as an expandable block: a title, an expanded or collapsed icon, and a
 * container that lists one line per day with its hour ranges or a closed label. Each bind rebuilds
 * the container from scratch through populateContainer, which calls buildHoursRow once per day
 * index. populateContainer is public and static, so other code can fill any LinearLayout with the
 * same day lines. The cell sets no click handling, and its expanded look follows only the row
 * passed to setStoreHoursRow.
 */
package com.galtadex.owner.view.row;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.row.StoreHoursRow;

import java.util.ArrayList;

import app.style2.Theme;

import app.util.DeviceInfo;
import app.util.DrawableUtils;
import app.util.StringUtils;

import app.checkout.HourRange;

public class StoreHoursRowCell extends LinearLayout {

    private static final String TAG = StoreHoursRowCell.class.getSimpleName();
    private ViewGroup rootView;
    private TextView headerView;
    private ImageView iconView;
    private LinearLayout containerLayout;

    public StoreHoursRowCell(Context context) {
        super(context);
        inflate(context, R.layout.store_hours_row_cell, this);

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.rootView = (ViewGroup)this.findViewById(R.id.rootVG);
        this.headerView = (TextView)this.findViewById(R.id.headerTV );
        this.iconView = (ImageView)this.findViewById(R.id.iconIV );
        this.containerLayout = (LinearLayout)this.findViewById(R.id.containerLayout);

        Theme.applyRegularTypeface(this.headerView);
        this.headerView.setTextColor(Theme.getTaupeColor());

        this.rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
    }

    /**
     * Builds one horizontal line. The day name sits at its natural width, and the times take the
     * remaining width through weight 1, aligned right. Several ranges are joined with newlines, so
     * a day with two ranges shows two stacked time lines beside one day name, and the trim drops
     * the trailing newline. If anything throws, the method returns null, and the caller skips that
     * day.
     */
    private static LinearLayout buildHoursRow(Context ctx, int day, ArrayList<HourRange> ranges) {
        try {
            LinearLayout layout = new LinearLayout(ctx);
            layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            layout.setOrientation(HORIZONTAL);
            layout.setGravity(Gravity.TOP);
            layout.setPadding(0, 0, 0, DeviceInfo.scaleByDensity(8));

            String dayStr = HourRange.dayName(ctx, day);
            StringBuilder sb = new StringBuilder();

            // Null or empty ranges show the closed string resource in place of times.
            if(ranges != null && ranges.size() > 0) {
                for(HourRange r : ranges) {
                    sb.append(r.getRangeText()).append("\n");
                }
            } else {
                sb.append(StringUtils.getStringResource(ctx, R.string.closed));
            }
            final String timesStr = sb.toString().trim();

            TextView headerView = new TextView(ctx);
            headerView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            Theme.applyRegularTypeface(headerView);
            headerView.setTextColor(Theme.getTaupeColor());
            headerView.setText(dayStr);

            TextView timeView = new TextView(ctx);
            timeView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            timeView.setGravity(Gravity.RIGHT);
            Theme.applyRegularTypeface(timeView);
            timeView.setTextColor(Theme.getStrokeColor());
            timeView.setText(timesStr);

            layout.addView(headerView);
            layout.addView(timeView);

            return layout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void populateContainer(LinearLayout container, ArrayList<ArrayList<HourRange>> hours) {
        try {
            container.removeAllViews();
            // Old lines are removed before the null check, so null hours leave an empty container
            // rather than stale days.
            if (hours == null) return;

            // The list index is passed as the day, so hours.get(0) is labelled with dayName for 0.
            // The outer list must therefore be ordered by day number.
            for (int i = 0; i < hours.size(); i++) {
                LinearLayout hoursRow = buildHoursRow(container.getContext(), i, hours.get(i));
                if(hoursRow != null) {
                    container.addView(hoursRow);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setHours(ArrayList<ArrayList<HourRange>> hours) {
        populateContainer(this.containerLayout, hours);
    }

    public void setStoreHoursRow(StoreHoursRow r) {
        if(r == null) return;
        try {
            this.headerView.setText(r.getTitle() == null ? "" : r.getTitle());

            int iconId = r.isExpanded() ? R.drawable.expandable_string_row_cell_expanded : R.drawable.expandable_string_row_cell_collapsed;
            Drawable drawable = this.getContext().getResources().getDrawable(iconId);
            drawable = DrawableUtils.tintDrawable(drawable, Theme.getTaupeColor());
            this.iconView.setImageDrawable(drawable);

            // The day lines are rebuilt even while the row is collapsed, so the container already
            // holds current lines when it becomes visible.
            this.setHours(r.getStoreHours());

            this.containerLayout.setVisibility(r.isExpanded() ? View.VISIBLE : View.GONE);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}

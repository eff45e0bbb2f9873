/*
 * A dashboard card showing today's store hours, with a close/open button and a button to the store
 * hours screen. On each bind, update calls getStoreClosingForToday, which reads the account's
 * store, takes today's hour ranges and checks whether today is in the store's closing list. update
 * keeps the resulting StoreStatus in a field, shows either the hours or "closed", and picks the
 * close/open button's style and text. The button's click handler reads that same field, so the
 * action it reports always matches what was last shown.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.view.BMButton;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Calendar;

import app.checkout.ClosingInfo;
import app.checkout.HourRange;
import app.checkout.StoreInfo;
import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.StringUtils;

/**
 * Today's store hours with a button to close the store for today, or to open it again when it is
 * closed for today, and a button to the store hours.
 */
public class StoreClosingDashboardCell extends LinearLayout
{
    private TextView hoursView;
    private BMButton closeOpenButton;
    private BMButton storeHoursButton;
    /**
     * Set only by update; null before the first bind, when there is no store, or after an
     * exception.
     */
    private StoreStatus status;

    public StoreClosingDashboardCell(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = DeviceInfo.scaleByDensity(12);
        setPadding(padding, padding, padding, padding);
        setBackground(Theme.createWhiteBox());

        hoursView = new TextView(context);
        hoursView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        hoursView.setTextColor(Theme.getStrokeColor());
        Theme.applyMediumTypeface(hoursView);
        addView(hoursView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        closeOpenButton = new BMButton(context);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The cell padding is reused as the gap above each button.
        buttonParams.topMargin = padding;
        addView(closeOpenButton, buttonParams);

        storeHoursButton = new BMButton(context);
        storeHoursButton.setSecondaryButtonMode();
        storeHoursButton.setText(StringUtils.getStringResource(context, R.string.go_to_store_hours));
        // A copy because one LayoutParams object must not be shared between views; the copy keeps
        // the top margin.
        addView(storeHoursButton, new LayoutParams(buttonParams));
    }

    /**
     * Null when there is no store info. A store without hours today shows "closed" and no
     * close/open button.
     */
    public static StoreStatus getStoreClosingForToday()
    {
        try
        {
            // No store on the account gives a null status, which update shows as "closed" with no
            // button.
            StoreInfo store = App.getInstance().account.getRestaurant();
            if (store == null)
            {
                return null;
            }
            ArrayList<HourRange> todayHours = null;
            ArrayList<ArrayList<HourRange>> week = store.getStoreOpeningHours();
            int today = HourRange.todayIndex();
            // A null week or an index outside it leaves todayHours null, so the status has no
            // hours.
            if (week != null && today >= 0 && today < week.size())
            {
                todayHours = week.get(today);
            }
            // Date parts come from the device clock and default time zone; Calendar.MONTH is
            // zero-based and is passed on unchanged.
            GregorianCalendar now = new GregorianCalendar();
            boolean closedForToday = ClosingInfo.contains(store.getStoreClosingInfoList(),
                    ClosingInfo.of(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)));
            return new StoreStatus(todayHours, closedForToday);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void update()
    {
        // Recomputed from the account on every call, so a rebind reflects changes to hours or
        // closings.
        status = getStoreClosingForToday();
        String header = StringUtils.getStringResource(getContext(), R.string.store_hours) + ": ";
        // "closed" shows in three cases: no status, no ranges today, or today is in the closing
        // list.
        if (status == null || !status.hasHours() || status.isClosedForToday())
        {
            hoursView.setText(header + StringUtils.getStringResource(getContext(), R.string.closed));
        }
        else
        {
            hoursView.setText(header + status.getHoursText());
        }

        // Example: hours today and not in the closing list gives a red close button; closed for
        // today gives a primary open button, with or without hours; no status, or no hours and not
        // closed, hides the button.
        if (status != null && status.isOpen())
        {
            closeOpenButton.setVisibility(View.VISIBLE);
            closeOpenButton.setNegative();
            closeOpenButton.setText(StringUtils.getStringResource(getContext(), R.string.close_store_for_today));
        }
        else if (status != null && status.isClosedForToday())
        {
            closeOpenButton.setVisibility(View.VISIBLE);
            closeOpenButton.setPositive();
            closeOpenButton.setText(StringUtils.getStringResource(getContext(), R.string.open_store_for_today));
        }
        else
        {
            closeOpenButton.setVisibility(View.GONE);
        }
    }

    public static class StoreStatus
    {
        private ArrayList<HourRange> todayHours;
        private boolean closedForToday;

        StoreStatus(ArrayList<HourRange> todayHours, boolean closedForToday)
        {
            this.todayHours = todayHours;
            this.closedForToday = closedForToday;
        }

        public boolean hasHours()
        {
            // Both a null list and an empty list count as having no hours today.
            return todayHours != null && !todayHours.isEmpty();
        }

        public boolean isClosedForToday()
        {
            return closedForToday;
        }

        /**
         * Open when the store has hours today and is not closed for today.
         */
        public boolean isOpen()
        {
            return hasHours() && !closedForToday;
        }

        /**
         * Today's ranges, e.g. "11:00 AM - 2:00 PM, 5:00 PM - 9:00 PM".
         */
        public String getHoursText()
        {
            StringBuilder text = new StringBuilder();
            // Without ranges the text is empty.
            if (todayHours != null)
            {
                for (HourRange range : todayHours)
                {
                    // A separator goes before every range except the first, so none trails at the
                    // end.
                    if (text.length() > 0)
                    {
                        text.append(", ");
                    }
                    text.append(range.getRangeText());
                }
            }
            return text.toString();
        }
    }

    public static class StoreClosingViewHolder extends RecyclerView.ViewHolder
    {
        private StoreClosingDashboardCell cell;

        private StoreClosingViewHolder(View itemView)
        {
            super(itemView);
            cell = (StoreClosingDashboardCell) itemView;
        }

        /**
         * The close/open button reports the action that fits the status shown at tap time.
         */
        public static StoreClosingViewHolder create(Context context, final StoreClosingListener listener)
        {
            final StoreClosingViewHolder holder = new StoreClosingViewHolder(new StoreClosingDashboardCell(context));
            holder.cell.closeOpenButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // With no status the tap is ignored; any status that is not open reports an
                    // open request, which matches the only other state in which update shows the
                    // button.
                    if (listener != null && holder.cell.status != null)
                    {
                        if (holder.cell.status.isOpen())
                        {
                            listener.onCloseStoreClick();
                        }
                        else
                        {
                            listener.onOpenStoreClick();
                        }
                    }
                }
            });
            holder.cell.storeHoursButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The store hours button works even when there is no status.
                    if (listener != null)
                    {
                        listener.onStoreHoursClick();
                    }
                }
            });
            return holder;
        }

        public void bind()
        {
            // Each bind re-reads the store data rather than taking it from the adapter.
            cell.update();
        }
    }

    public interface StoreClosingListener
    {
        void onCloseStoreClick();

        void onOpenStoreClick();

        void onStoreHoursClick();
    }
}

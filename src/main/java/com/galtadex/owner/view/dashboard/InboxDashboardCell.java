/*
 * Shows the inbox entry on the dashboard with a tinted icon, a fixed title and a red round badge
 * for unread messages. All styling happens once in the constructor. bind passes the unread count
 * to setUnreadInboxMessagesCount, which shows, caps or hides the badge. The holder's create routes
 * any tap on the cell to onInboxClick, which carries no item.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.style.DashboardEntry;

import com.galtadex.owner.R;

import java.util.Locale;

import app.style2.Theme;

import app.util.DeviceInfo;
import app.util.DrawableUtils;
import app.util.StringUtils;

public class InboxDashboardCell extends LinearLayout
{
    private static final String TAG = InboxDashboardCell.class.getSimpleName();

    private ImageView iconView;
    private TextView headerView;
    private RelativeLayout badgeLayout;
    private TextView badgeValueView;

    public InboxDashboardCell(Context context)
    {
        super(context);

        inflate(context, R.layout.inbox_dashboard_cell,this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

        iconView = findViewById(R.id.iconIV);
        headerView = findViewById(R.id.headerTV);
        badgeLayout = findViewById(R.id.badgeRL);
        badgeValueView = findViewById(R.id.badgeValueTV);

        iconView.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.dashboard_inbox),DashboardEntry.COLOR_MEDIUM_GRAY));
        Theme.applyRegularTypeface(headerView);
        headerView.setTextColor(DashboardEntry.COLOR_GRAY);
        headerView.setText(StringUtils.getStringResource(context, R.string.dashboard_inbox));

        // A corner radius much larger than the badge makes the rectangle's ends fully round, so a
        // small badge draws as a circle or pill. The radius is scaled by the screen density.
        GradientDrawable circleDrawable = new GradientDrawable();
        circleDrawable.setCornerRadius(DeviceInfo.scaleByDensity(100));
        circleDrawable.setColor(Theme.getRedColor());
        badgeLayout.setBackground(circleDrawable);

        Theme.applyMediumTypeface(badgeValueView);
        badgeValueView.setTextColor(Color.WHITE);
    }

    public void setUnreadInboxMessagesCount(int count)
    {
        try
        {
            // Zero and negative counts clear the text and hide the badge with GONE; positive
            // counts show it.
            if(count > 0)
            {
                String countString;

                // Counts above 99 are capped to "99+" so the badge stays short, e.g. 150 shows
                // "99+" while 99 shows "99".
                if(count > 99)
                {
                    countString = "99+";
                }
                else
                {
                    // Locale.US keeps the digits ASCII on any device locale.
                    countString = String.format(Locale.US,"%d",count);
                }

                badgeValueView.setText(countString);
                badgeLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                badgeValueView.setText("");
                badgeLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static class InboxDashboardHolder extends RecyclerView.ViewHolder
    {
        private InboxDashboardCell cell;

        private InboxDashboardHolder(View itemView)
        {
            super(itemView);

            cell = (InboxDashboardCell) itemView;
        }

        public static InboxDashboardHolder create(Context context,InboxDashboardListener listener)
        {
            InboxDashboardHolder holder = new InboxDashboardHolder(new InboxDashboardCell(context));

            // The listener is captured once, at creation; if it is null, taps do nothing.
            holder.cell.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(listener != null)
                    {
                        listener.onInboxClick();
                    }
                }
            });

            return holder;
        }

        /**
         * This runs on every bind, so the badge reflects the latest count even when the holder is
         * reused for another position.
         */
        public void bind(int unreadInboxMessagesCount)
        {
            cell.setUnreadInboxMessagesCount(unreadInboxMessagesCount);
        }
    }

    public interface InboxDashboardListener
    {
        void onInboxClick();
    }
}

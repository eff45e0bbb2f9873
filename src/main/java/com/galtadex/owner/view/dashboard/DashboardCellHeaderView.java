/*
 * Draws the icon-and-title header used at the top of dashboard cells. bind takes the icon resource
 * and title from a DashboardItem and passes them to setHeader, which tints the icon medium gray
 * and trims the title.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style.DashboardEntry;
import app.style.DashboardItem;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;

public class DashboardCellHeaderView extends LinearLayout
{
    private static final String TAG = DashboardCellHeaderView.class.getSimpleName();

    private ImageView iconView;
    private TextView headerView;

    public DashboardCellHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(context, R.layout.dashboard_cell_header_view,this);

        iconView = findViewById(R.id.iconIV);
        headerView = findViewById(R.id.headerTV);

        Theme.applyRegularTypeface(headerView);
        headerView.setTextColor(DashboardEntry.COLOR_GRAY);
    }

    public void setHeader(int icon,String header)
    {
        try
        {
            // An invalid icon resource id throws here and is caught below; the title line is then
            // skipped as well, so both the old icon and the old title stay.
            iconView.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(icon),DashboardEntry.COLOR_MEDIUM_GRAY));
            headerView.setText(header != null ? header.trim() : "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void bind(DashboardItem dashboardItem)
    {
        // A null item leaves the header exactly as it was.
        if(dashboardItem != null)
        {
            setHeader(dashboardItem.getIcon(),dashboardItem.getTitle());
        }
    }
}

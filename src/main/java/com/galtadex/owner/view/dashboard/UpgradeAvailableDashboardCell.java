/*
 * Dashboard row with a fixed orange banner: a white header text from resources, with an upgrade
 * button below it. Nothing in it depends on data, so the view holder has no bind.
 * UpgradeAvailableViewHolder.create builds the cell and attaches the click handler to the button
 * only, so taps elsewhere on the banner do nothing.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.StringUtils;

/**
 * Full-width banner telling that a newer app version exists, with an upgrade button.
 */
public class UpgradeAvailableDashboardCell extends LinearLayout
{
    /**
     * Kept as a field so the view holder can attach the click handler after the cell is built.
     */
    private BMButton upgradeButton;

    public UpgradeAvailableDashboardCell(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = DeviceInfo.scaleByDensity(12);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Theme.getOrangeColor());

        TextView messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(Color.WHITE);
        Theme.applyMediumTypeface(messageView);
        messageView.setText(StringUtils.getStringResource(context, R.string.upgrade_app_header));
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        upgradeButton = new BMButton(context);
        upgradeButton.setSecondaryButtonMode(0, Color.WHITE);
        upgradeButton.setText(StringUtils.getStringResource(context, R.string.button_upgrade_app));
        // Wrap-content width keeps the button at the size of its text, placed at the start of the
        // vertical layout.
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap above the button equals the banner padding, 12 scaled by screen density.
        buttonParams.topMargin = padding;
        addView(upgradeButton, buttonParams);
    }

    public static class UpgradeAvailableViewHolder extends RecyclerView.ViewHolder
    {
        private UpgradeAvailableDashboardCell cell;

        private UpgradeAvailableViewHolder(View itemView)
        {
            super(itemView);
            // The cast holds because only create reaches this private constructor, and it passes
            // an UpgradeAvailableDashboardCell.
            cell = (UpgradeAvailableDashboardCell) itemView;
        }

        public static UpgradeAvailableViewHolder create(Context context, final UpgradeClickListener listener)
        {
            UpgradeAvailableViewHolder holder = new UpgradeAvailableViewHolder(new UpgradeAvailableDashboardCell(context));
            holder.cell.upgradeButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // With a null listener the button still takes taps, but they have no effect.
                    if (listener != null)
                    {
                        listener.onUpgradeClicked();
                    }
                }
            });
            return holder;
        }
    }

    public interface UpgradeClickListener
    {
        void onUpgradeClicked();
    }
}

/*
 * Dashboard row for the reviews tile: the shared header view, then one row with the star rating
 * and a gray count text. UserFeedbackViewHolder.create builds the cell and sets a click handler on
 * the whole row once. bind passes each tile to setTile, which stores it and fills the header, the
 * stars and the count. The click handler reads the stored tile at tap time, so it reports the tile
 * bound last, or null before the first bind.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.RatingView;

import java.util.Locale;

import app.style.DashboardEntry;
import app.style.UserReviewsTile;
import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.StringUtils;

/**
 * Reviews tile: the shared header, the average rating as stars and the number of ratings.
 */
public class UserFeedbackDashboardCell extends LinearLayout
{
    private DashboardCellHeaderView header;
    private RatingView ratingView;
    private TextView countView;
    /**
     * Tile shown now and read by the click handler; it is null until setTile runs.
     */
    private UserReviewsTile tile;

    public UserFeedbackDashboardCell(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = DeviceInfo.scaleByDensity(12);
        setPadding(padding, padding, padding, padding);
        setBackground(Theme.createBackgroundDrawable());

        header = new DashboardCellHeaderView(context, null);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout ratingRow = new LinearLayout(context);
        // Stars and count share one horizontal row, centered vertically, 8 scaled pixels below the
        // header.
        ratingRow.setGravity(Gravity.CENTER_VERTICAL);
        ratingRow.setPadding(0, DeviceInfo.scaleByDensity(8), 0, 0);
        ratingView = new RatingView(context, null);
        ratingView.setStarSizeInPixels(DeviceInfo.scaleByDensity(20));
        ratingRow.addView(ratingView);
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countView.setTextColor(DashboardEntry.COLOR_GRAY);
        Theme.applyRegularTypeface(countView);
        ratingRow.addView(countView);
        addView(ratingRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * For example 1 review gives "1 rating", 12 give "12 ratings".
     */
    public void setTile(UserReviewsTile tile)
    {
        this.tile = tile;
        // The tile is stored before the try, so the click handler reports the new tile even if
        // binding throws. The exception is printed, and views set before it keep their new values.
        try
        {
            header.bind(tile);
            ratingView.setRating(tile.getRating());
            int count = tile.getReviewCount();
            // The number is formatted with Locale.US, so its digits stay ASCII under any device
            // locale. The resource text is appended with no separator, so any space must come from
            // the resource. Only a count of exactly 1 picks the singular; 0 and all other counts
            // use the plural.
            countView.setText(String.format(Locale.US, "%d", count) + StringUtils.getStringResource(getContext(),
                    count == 1 ? R.string.dashboard_user_feedback_ratings_singular : R.string.dashboard_user_feedback_ratings_plural));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static class UserFeedbackViewHolder extends RecyclerView.ViewHolder
    {
        private UserFeedbackDashboardCell cell;

        private UserFeedbackViewHolder(View itemView)
        {
            super(itemView);
            // The cast holds because only create reaches this private constructor.
            cell = (UserFeedbackDashboardCell) itemView;
        }

        public static UserFeedbackViewHolder create(Context context, final FeedbackClickListener listener)
        {
            final UserFeedbackViewHolder holder = new UserFeedbackViewHolder(new UserFeedbackDashboardCell(context));
            holder.cell.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        listener.onFeedbackClicked(holder.cell.tile);
                    }
                }
            });
            return holder;
        }

        public void bind(UserReviewsTile tile)
        {
            cell.setTile(tile);
        }
    }

    public interface FeedbackClickListener
    {
        void onFeedbackClicked(UserReviewsTile tile);
    }
}

/*
 * Dashboard card with a gray header and an image view whose content is loaded by a static loader
 * in POSAdvertisementActivity. The view holder forwards taps on the whole card to a listener. The
 * constructor only inflates and styles the card, so showAdvertisement must be called to load the
 * image.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.style.DashboardEntry;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.POSAdvertisementActivity;

import app.style2.Theme;

public class POSAdvertisementDashboardCell extends LinearLayout {
    private static final String TAG = POSAdvertisementDashboardCell.class.getSimpleName();

    private TextView headerText;
    private ImageView posImage;

    public POSAdvertisementDashboardCell(Context context) {
        super(context);
        inflate(context, R.layout.pos_advertisement_dashboard_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        headerText = findViewById(R.id.headerTV);
        posImage = findViewById(R.id.posIV);

        Theme.applyRegularTypeface(headerText);
        headerText.setTextColor(DashboardEntry.COLOR_GRAY);
    }

    /**
     * Only hands posImage to POSAdvertisementActivity.loadAdvertisementImage; that method decides
     * the image content.
     */
    public void openAdvertisement() {
        POSAdvertisementActivity.loadAdvertisementImage(posImage);
    }

    public interface POSAdvertisementListener {
        void onCellClicked();
    }

    // ==========================================================================
    // ViewHolder
    // ==========================================================================

    public static class POSAdvertisementViewHolder extends RecyclerView.ViewHolder {
        private POSAdvertisementDashboardCell cell;

        private POSAdvertisementViewHolder(View v) {
            super(v);
            cell = (POSAdvertisementDashboardCell) v;
        }

        public static POSAdvertisementViewHolder create(Context context, final POSAdvertisementListener listener) {
            // This is the only way to build a holder, because the constructor is private; the new
            // cell becomes the holder's item view.
            POSAdvertisementViewHolder holder = new POSAdvertisementViewHolder(new POSAdvertisementDashboardCell(context));
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is tolerated, and the tap is then dropped.
                    if (listener != null) {
                        listener.onCellClicked();
                    }
                }
            });
            return holder;
        }

        /**
         * Each call passes the same image view to the loader again, so it can be repeated on every
         * bind.
         */
        public void showAdvertisement() {
            cell.openAdvertisement();
        }
    }
}

/*
 * Dashboard card telling the owner that notifications are off, with a button to turn them on. The
 * constructor inflates and colors the card. The nested holder's create factory is the only way to
 * build a holder, because its constructor is private, and it wires the button to a listener. The
 * card shows no per-item data, so there is no bind step.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

import app.style2.Theme;

public class NotificationsDisabledDashboardCell extends LinearLayout {
    private static final String TAG = NotificationsDisabledDashboardCell.class.getSimpleName();

    private ViewGroup rootView;
    private TextView messageText;
    private BMButton turnOnButton;

    public NotificationsDisabledDashboardCell(Context context) {
        super(context);
        inflate(context, R.layout.notifications_disabled_dashboard_cell, this);

        rootView = findViewById(R.id.rootVG);
        messageText = findViewById(R.id.messageTV);
        turnOnButton = findViewById(R.id.turnOnBTN);

        // The white message text and the white button color are set to sit on the brick background
        // set here.
        rootView.setBackgroundColor(Theme.colorBrick);
        Theme.applyMediumTypeface(messageText);
        messageText.setTextColor(Color.WHITE);
        turnOnButton.setSecondaryButtonMode(0, Color.WHITE);
    }

    // ==========================================================================
    // ViewHolder
    // ==========================================================================

    public static class NotificationsDisabledViewHolder extends RecyclerView.ViewHolder {
        private NotificationsDisabledDashboardCell cell;

        private NotificationsDisabledViewHolder(View v) {
            super(v);
            // The cast holds because create, the only caller, always passes a new cell.
            cell = (NotificationsDisabledDashboardCell) v;
        }

        public static NotificationsDisabledViewHolder create(Context context, final NotificationsDisabledListener listener) {
            NotificationsDisabledViewHolder holder = new NotificationsDisabledViewHolder(new NotificationsDisabledDashboardCell(context));
            holder.cell.turnOnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; taps are then ignored.
                    if (listener != null) {
                        listener.onTurnOnClicked();
                    }
                }
            });
            return holder;
        }
    }

    public interface NotificationsDisabledListener {
        void onTurnOnClicked();
    }
}

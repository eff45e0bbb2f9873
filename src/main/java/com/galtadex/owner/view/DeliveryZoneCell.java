/*
 * A list row that shows a delivery zone's summary text next to a delete button.
 * DeliveryZoneViewHolder.create builds the cell and attaches two click handlers once. Tapping the
 * row reports onDeliveryZoneClick, and tapping the delete button reports onDeleteClick, both with
 * the zone last passed to bind. The cell removes nothing itself; it only reports taps.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.checkout.DeliveryZone;

public class DeliveryZoneCell extends LinearLayout {
	private static final String TAG = DeliveryZoneCell.class.getSimpleName();
	private TextView valueText;
	private DeleteButton deleteButton;
	
	public DeliveryZoneCell(Context context) {
		super(context);
		inflate(context, R.layout.delivery_zone_cell, this);

		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		valueText = (TextView) findViewById(R.id.valueTV);
		deleteButton = (DeleteButton) findViewById(R.id.deleteBTN);

		Theme.applyRegularTypeface(valueText);
		valueText.setTextColor(Theme.getStrokeColor());
	}

	public void setDeliveryZone(DeliveryZone zone) {
		try {
			// A null zone is caught and printed, and the previous summary stays.
			valueText.setText(zone.getSummary());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnDeliveryZoneClickListener {
		void onDeliveryZoneClick(DeliveryZone zone);
		void onDeleteClick(DeliveryZone zone);
	}

	public static class DeliveryZoneViewHolder extends RecyclerView.ViewHolder {
		private DeliveryZone zone;
		private DeliveryZoneCell cell;

		private DeliveryZoneViewHolder(View itemView) {
			super(itemView);

			cell = (DeliveryZoneCell) itemView;
		}

		public static DeliveryZoneViewHolder create(Context context, final OnDeliveryZoneClickListener listener) {
			final DeliveryZoneViewHolder holder = new DeliveryZoneViewHolder(new DeliveryZoneCell(context));
			// The zone is read from the holder at tap time, so the latest bind wins. Before any
			// bind it is null.
			holder.cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(listener != null) {
						listener.onDeliveryZoneClick(holder.zone);
					}
				}
			});
			// The delete button handles its own clicks, so its taps reach onDeleteClick rather
			// than the row handler.
			holder.cell.deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(listener != null) {
						listener.onDeleteClick(holder.zone);
					}
				}
			});

			return holder;
		}

		public void bind(DeliveryZone zone) {
			this.zone = zone;
			cell.setDeliveryZone(zone);
		}
	}
}

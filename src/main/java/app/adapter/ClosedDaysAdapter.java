/*
 * Lists the restaurant's store or delivery closing days, chosen once by the ClosingsType given to
 * the constructor. rebuildRows reads the matching ClosingInfo list from the restaurant of the
 * account held by App. It adds a type-1 message row first only for store closings, then one type-2
 * row per closing. The constructor calls rebuildRows, and the method is public, so it can be
 * called again to reread the account data.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.ClosingInfo;
import com.galtadex.owner.core.App;
import com.galtadex.owner.view.storesetup.ClosedDayCell;
import com.galtadex.owner.view.storesetup.ClosedDaysMessageCell;

import java.util.ArrayList;

public class ClosedDaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private ClosingsType closingsType;
	private ClosedDayCell.ClosingClickListener dayListener;
	private ArrayList<Row> rows;

	public ClosedDaysAdapter(Context context, ClosingsType closingsType, ClosedDayCell.ClosingClickListener dayListener) {
		this.context = context;
		this.closingsType = closingsType;
		this.dayListener = dayListener;
		rebuildRows();
	}

	public void rebuildRows() {
		ArrayList<Row> rows = new ArrayList<Row>();
		try {
			// Store closings start with an explanatory message row
			if (this.closingsType == ClosingsType.STORE_CLOSINGS) {
				// For example, two store closings give 3 rows (message plus two days), while two
				// delivery closings give 2 rows.
				rows.add(new Row(1));
			}
			ArrayList<ClosingInfo> closedDays = null;
			if (this.closingsType == ClosingsType.STORE_CLOSINGS) {
				closedDays = App.getInstance().account.getRestaurant().getStoreClosingInfoList();
			} else if (this.closingsType == ClosingsType.DELIVERY_CLOSINGS) {
				closedDays = App.getInstance().account.getRestaurant().getDeliveryClosingInfoList();
			}
			if (closedDays != null) {
				for (ClosingInfo item : closedDays) {
					rows.add(new ClosedDayRow(item));
				}
			}
		} catch(Exception ex) {
			// If reading the account chain throws, rows keeps what was added before the failure,
			// which for store closings is the message row alone.
			ex.printStackTrace();
		}
		this.rows = rows;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (this.rows != null) {
			return this.rows.size();
		}
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		int type = -1;
		try {
			type = this.rows.get(position).type;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		try {
			Row row = this.rows.get(position);
			// Type-1 message rows need no data, so only closing rows are bound.
			if (row.type == 2) {
				((ClosedDayCell.ClosedDayViewHolder) holder).bind(((ClosedDayRow) row).closedDay);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh = null;
		if (viewType == 1) {
			vh = ClosedDaysMessageCell.ClosedDaysMessageViewHolder.create(this.context);
		} else if (viewType == 2) {
			vh = ClosedDayCell.ClosedDayViewHolder.create(this.context, this.dayListener);
		}
		return vh;
	}

	/**
	 * Picks which closing list rebuildRows reads and whether the message row is shown.
	 */
	public enum ClosingsType {
		STORE_CLOSINGS,
		DELIVERY_CLOSINGS
	}

	/**
	 * Fixes the view type to 2 and carries the closing that the day holder binds.
	 */
	private static class ClosedDayRow extends Row {

		private ClosingInfo closedDay;

		public ClosedDayRow(ClosingInfo closedDay) {
			super(2);
			this.closedDay = closedDay;
		}
	}

	private static class Row {

		private int type;

		public Row(int type) {
			this.type = type;
		}
	}
}

/*
 * Lists chargeback records under a single header row in a RecyclerView. setChargebacks stores the
 * records and a DateRange, then rebuildRows makes one type-1 header row followed by one type-2 row
 * per record. The header holder is bound to the stored DateRange, each record holder to its own
 * record, and record holders get the click listener. For example, 3 records give 4 rows: the
 * header at position 0 and the records at positions 1 to 3.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.marketing.DateRange;
import com.galtadex.owner.view.chargebackreport.ChargebackReportListHeaderCell;
import com.galtadex.owner.view.chargebackreport.SingleChargebackReportCell;
import chargeback.ChargebackRecord;

import java.util.ArrayList;

public class ChargebackReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private ArrayList<Row> rows;
	private ArrayList<ChargebackRecord> chargebacks;
	private DateRange settings;
	private SingleChargebackReportCell.ChargebackClickListener listener;

	public ChargebackReportAdapter(Context context, SingleChargebackReportCell.ChargebackClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The header is added only when there is at least one record, so a null or empty list gives
	 * zero rows and shows no header.
	 */
	private void rebuildRows() {
		ArrayList<Row> rows = new ArrayList<Row>();
		try {
			// Header row only when there is at least one chargeback
			if (this.chargebacks != null && this.chargebacks.size() > 0) {
				rows.add(new Row(1));
				for (ChargebackRecord chargeback : this.chargebacks) {
					rows.add(new ChargebackRow(chargeback));
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		this.rows = rows;
		notifyDataSetChanged();
	}

	/**
	 * Both fields are set before rebuildRows triggers the refresh, so the header binds the new
	 * range.
	 */
	public void setChargebacks(ArrayList<ChargebackRecord> chargebacks, DateRange settings) {
		this.chargebacks = chargebacks;
		this.settings = settings;
		rebuildRows();
	}

	@Override
	public int getItemCount() {
		if (this.rows != null) {
			return this.rows.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// This stays -1 when rows is not built or the position is out of range.
		int type = -1;
		try {
			Row row = this.rows.get(position);
			type = row.type;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		try {
			Row row = this.rows.get(position);
			if (row.type == 1) {
				((ChargebackReportListHeaderCell.ChargebackHeaderHolder) holder).bind(this.settings);
			} else if (row.type == 2) {
				((SingleChargebackReportCell.ChargebackReportHolder) holder).bind(((ChargebackRow) row).chargeback);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh = null;
		if (viewType == 1) {
			vh = ChargebackReportListHeaderCell.ChargebackHeaderHolder.create(this.context);
		} else if (viewType == 2) {
			vh = SingleChargebackReportCell.ChargebackReportHolder.create(this.context, this.listener);
		}
		return vh;
	}

	/**
	 * Pairs a row with its view type; a plain Row with type 1 is the header.
	 */
	private static class Row {

		private int type;

		public Row(int type) {
			this.type = type;
		}
	}

	/**
	 * Fixes the view type to 2 and carries the record to bind.
	 */
	private static class ChargebackRow extends Row {

		private ChargebackRecord chargeback;

		public ChargebackRow(ChargebackRecord chargeback) {
			super(2);
			this.chargeback = chargeback;
		}
	}

}

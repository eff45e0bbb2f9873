/*
 * Shows a list of bank account summaries in a RecyclerView with one kind of row. setItems wraps
 * each summary in an AccountItem that carries view type 1 and replaces the whole list.
 * getItemViewType reports that type, onCreateViewHolder builds a bank account cell holder for it,
 * and onBindViewHolder hands the wrapped summary to that holder. The click listener given to the
 * constructor goes to every account holder that is created.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.marketing.BankAccountSummary;
import com.galtadex.owner.view.BankAccountCell;

import java.util.ArrayList;

public class BankAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private ArrayList<Item> items;
	private BankAccountCell.BankAccountClickListener listener;

	public BankAccountAdapter(Context context,  BankAccountCell.BankAccountClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * A new list is built on each call, so a null argument clears the rows instead of keeping the
	 * old ones. The new list is then swapped in and the whole view is refreshed.
	 */
	public void setItems(ArrayList<BankAccountSummary> items) {
		ArrayList<Item> list = new ArrayList<Item>();
		try {
			if(items != null) {
				for (BankAccountSummary item : items) {
					list.add(new AccountItem(item));
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (this.items != null) {
			return this.items.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// This stays -1 when items is not set yet or the position is out of range.
		// onCreateViewHolder turns that value into the placeholder view.
		int type = -1;
		try {
			Item item = this.items.get(position);
			type = item.type;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		try {
			Item row = this.items.get(position);
			// The cast holds because onCreateViewHolder makes a BankAccountViewHolder for every
			// type-1 row.
			if (row.type == 1) {
				((BankAccountCell.BankAccountViewHolder) holder).bind(((AccountItem) row).account);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh;
		if (viewType == 1) {
			vh = BankAccountCell.BankAccountViewHolder.create(this.context, this.listener);
		} else {
			// Unknown view types get an empty placeholder view
			vh = new RecyclerView.ViewHolder(new View(this.context)) {};
		}
		return vh;
	}

	/**
	 * Fixes the view type to 1 and carries the summary that the holder binds.
	 */
	private static class AccountItem extends Item {

		private BankAccountSummary account;

		public AccountItem(BankAccountSummary account) {
			super(1);
			this.account = account;
		}

	}

	/**
	 * Pairs a row with its view type, which getItemViewType and onBindViewHolder read back.
	 */
	private static class Item {

		private int type;

		public Item(int type) {
			this.type = type;
		}
	}

}

/*
 * Keeps a separate list of the accounts returned by BusinessAccountDao. Each account is shown in a
 * BusinessAccountManageCell view holder created with the shared action listener. The constructor
 * calls refresh once. Call refresh again after the stored accounts change so the list is read anew
 * and the whole view is redrawn.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.model.BusinessAccount;
import com.galtadex.owner.view.businessaccount.BusinessAccountManageCell;

import java.util.ArrayList;
import java.util.List;

import app.style2.BusinessAccountDao;

/**
 * Shows the business accounts saved on the device for switching and deleting. The accounts are
 * read in the constructor and again on every refresh.
 */
public class BusinessAccountAdapter extends RecyclerView.Adapter<BusinessAccountManageCell.BusinessAccountViewHolder> {

	private Context context;
	private BusinessAccountManageCell.BusinessAccountActionListener listener;
	private ArrayList<BusinessAccount> accounts;

	public BusinessAccountAdapter(Context context, BusinessAccountManageCell.BusinessAccountActionListener listener) {
		this.context = context;
		this.listener = listener;
		refresh();
	}

	/**
	 * A failed read gives an empty list.
	 */
	public void refresh() {
		ArrayList<BusinessAccount> list = new ArrayList<BusinessAccount>();
		try {
			List<BusinessAccount> saved = BusinessAccountDao.getAllAccounts();
			if (saved != null) {
				// addAll puts the entries into a new list, so later changes to the returned list
				// itself do not reach the adapter.
				list.addAll(saved);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		// This always assigns a non-null list, so accounts is never null once the adapter is
		// constructed.
		this.accounts = list;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return this.accounts != null ? this.accounts.size() : 0;
	}

	@Override
	public BusinessAccountManageCell.BusinessAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return BusinessAccountManageCell.BusinessAccountViewHolder.create(this.context, this.listener);
	}

	@Override
	public void onBindViewHolder(BusinessAccountManageCell.BusinessAccountViewHolder holder, int position) {
		try {
			// An out-of-range position or a failing bind is logged, and the holder is left
			// unbound.
			holder.bind(this.accounts.get(position));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}

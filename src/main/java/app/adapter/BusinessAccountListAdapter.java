/*
 * Feeds an AdapterView with the stored business accounts, followed by one trailing "manage
 * accounts" entry. The constructor loads everything at once: each account from BusinessAccountDao
 * becomes a type-1 AccountItem, and a bare type-2 Item is appended after them. getView draws type
 * 1 as a business account dialog cell and type 2 as an unchecked checkable cell.
 * AccountSelectionListener reads the same items list by position to route a click to
 * onAccountClick or onAddAccountClick.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.marketing.SelectableItem;
import app.style2.BusinessAccountDao;
import app.util.StringUtils;
import com.galtadex.owner.R;
import com.galtadex.owner.model.BusinessAccount;
import com.galtadex.owner.view.SimpleCheckableCell;
import com.galtadex.owner.view.businessaccount.BusinessAccountDialogCell;

import java.util.ArrayList;
import java.util.List;

public class BusinessAccountListAdapter extends BaseAdapter {

	private static final String TAG = BusinessAccountListAdapter.class.getSimpleName();

	private Context context;
	private ArrayList<Item> items;

	public BusinessAccountListAdapter(Context context) {
		this.context = context;
		loadAccounts();
	}

	/**
	 * A null result from getAllAccounts leaves only the trailing entry. If getAllAccounts throws,
	 * the catch skips the trailing add, so the list is empty.
	 */
	private void loadAccounts() {
		ArrayList<Item> items = new ArrayList<Item>();
		try {
			List<BusinessAccount> accounts = BusinessAccountDao.getAllAccounts();
			if (accounts != null) {
				for (BusinessAccount account : accounts) {
					items.add(new AccountItem(account));
				}
			}
			// Trailing "manage accounts" entry
			items.add(new Item(2));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	/**
	 * Both getItem and getItemId return fixed values. Click routing does not use them;
	 * AccountSelectionListener reads items directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		try {
			Item row = this.items.get(position);
			if (row.type == 1) {
				BusinessAccountDialogCell cell;
				// convertView is reused only when it is already the needed cell class, because
				// this list mixes two cell classes and a recycled view may be of the other kind.
				if (convertView == null || !(convertView instanceof BusinessAccountDialogCell)) {
					cell = new BusinessAccountDialogCell(this.context);
				} else {
					cell = (BusinessAccountDialogCell) convertView;
				}
				v = cell;
				cell.setBusinessAccount(((AccountItem) row).account);
			} else if (row.type == 2) {
				SimpleCheckableCell cell;
				if (convertView == null || !(convertView instanceof SimpleCheckableCell)) {
					cell = new SimpleCheckableCell(this.context);
				} else {
					cell = (SimpleCheckableCell) convertView;
				}
				v = cell;
				// The label comes from a string resource, and the entry is always shown
				// unselected.
				cell.setSimpleCheckable(new SelectableItem(StringUtils.getStringResource(this.context, R.string.manage_accounts), false));
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		// When no cell was built (bad position or an unknown type) and convertView is null, an
		// empty View is returned so the list never receives null.
		if (v == null) {
			v = new View(this.context);
		}
		return v;
	}

	private static class Item {

		private int type;

		public Item(int type) {
			this.type = type;
		}

	}

	private static class AccountItem extends Item {

		private BusinessAccount account;

		private AccountItem(BusinessAccount account) {
			super(1);
			this.account = account;
		}
	}

	/**
	 * onItemClick is final, so subclasses only supply the two callbacks. Type-1 rows go to
	 * onAccountClick with their account, and the type-2 row goes to onAddAccountClick.
	 */
	public static abstract class AccountSelectionListener implements AdapterView.OnItemClickListener {

		public abstract void onAccountClick(BusinessAccount item);
		public abstract void onAddAccountClick();

		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// The instanceof check guards the cast and the direct read of items. With any
				// other adapter, including one that wraps this adapter, no callback fires.
				if (parent != null && parent.getAdapter() != null && parent.getAdapter() instanceof BusinessAccountListAdapter) {
					Item row = ((BusinessAccountListAdapter) parent.getAdapter()).items.get(position);
					if (row.type == 1) {
						onAccountClick(((AccountItem) row).account);
					} else if (row.type == 2) {
						onAddAccountClick();
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}

/*
 * Suggests menu item names for a search field. The constructor collects the trimmed name of every
 * item in the account menu's item map into a set, so repeated names appear once. updateSuggestions
 * must run with the typed text to fill filteredNames, the list that getCount, getItem and getView
 * read. The Filter does no matching itself: it passes on the list updateSuggestions last built,
 * then refreshes the view when that list has entries and invalidates it when it is empty.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import app.data.MenuItem;
import com.galtadex.owner.core.App;
import com.galtadex.owner.view.SimpleAutocompleteCell;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class SearchAutocompleteAdapter extends ArrayAdapter<String> {

	private static final String TAG = SearchAutocompleteAdapter.class.getSimpleName();

	private Context context;

	/**
	 * Set iteration order decides the suggestion order, not the order of the menu.
	 */
	private HashSet<String> allNames;

	private List<String> filteredNames;

	public SearchAutocompleteAdapter(Context context) {
		super(context, 0, new ArrayList<String>());
		this.context = context;
		HashSet<String> allNames = new HashSet<String>();
		try {
			// A missing menu or a null item name throws and stops collection, but names gathered
			// before the failure remain.
			for (MenuItem item : App.getInstance().account.getMenu().getMenuItemMap().values()) {
				allNames.add(item.getName().trim());
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		this.allNames = allNames;
	}

	@Override
	public String getItem(int position) {
		String s = null;
		try {
			if (this.filteredNames != null) {
				s = this.filteredNames.get(position);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return s;
	}

	public void updateSuggestions(String data) {
		ArrayList<String> array = new ArrayList<String>();
		try {
			// Suggestions start from two typed characters
			if (data != null && data.trim().length() > 1) {
				data = data.trim().toLowerCase(Locale.US);
				for (String itemName : this.allNames) {
					if (itemName.toLowerCase(Locale.US).contains(data)) {
						array.add(itemName);
					}
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		// The list is always replaced, so input shorter than two characters empties the
		// suggestions.
		this.filteredNames = array;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (this.filteredNames != null) {
			return this.filteredNames.size();
		}
		return 0;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// Only a null constraint changes the outcome: it leaves the count at 0, and
				// publishResults then invalidates the view.
				if (constraint != null) {
					filterResults.values = filteredNames;
					filterResults.count = getCount();
				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
	}

	@Override
	public View getView(int position, View cell, ViewGroup parent) {
		View v;
		try {
			String item = this.getItem(position);
			// A recycled view is cast without a check. A failed cast lands in the catch, which
			// returns a plain View.
			SimpleAutocompleteCell cellAutocomplete = cell == null ? new SimpleAutocompleteCell(this.context) : ((SimpleAutocompleteCell) cell);
			cellAutocomplete.setName(item);
			v = cellAutocomplete;
		} catch(Exception ex) {
			ex.printStackTrace();
			v = new View(this.context);
		}
		return v;
	}


}

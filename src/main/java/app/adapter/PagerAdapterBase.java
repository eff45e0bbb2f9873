/*
 * Base for fragment pagers whose page count is the size of the items list. Subclasses supply
 * FragmentPagerAdapter's getItem, and setItems swaps in the list.
 */
package app.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public abstract class PagerAdapterBase extends FragmentPagerAdapter {

	protected ArrayList<Object> items;

	public PagerAdapterBase(FragmentManager supportFragmentManager) {
		super(supportFragmentManager);
	}

	@Override
	public int getCount() {
		int c = 0;
		if (this.items != null) {
			c = this.items.size();
		}
		return c;
	}

	/**
	 * This does not notify the pager. The caller must call notifyDataSetChanged after replacing
	 * the list for the new count to show.
	 */
	public void setItems(ArrayList<Object> items) {
		this.items = items;
	}
}

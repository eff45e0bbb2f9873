/*
 * Feeds wizard messages to a fragment pager: setPages stores them in the base adapter's item list,
 * and getItem builds a page fragment from the message at the requested position.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import app.adapter.PagerAdapterBase;
import app.marketing.WizardMessage;
import app.screens.StoreSetupPageFragment;

/**
 * One StoreSetupPageFragment per wizard message, in list order.
 */
public class WizardPagerAdapter extends PagerAdapterBase {

	public WizardPagerAdapter(FragmentManager supportFragmentManager) {
		super(supportFragmentManager);
	}

	public void setPages(ArrayList<WizardMessage> pages) {
		// The messages are copied into a list of Object for the base setter, and null is passed on
		// as null.
		setItems(pages != null ? new ArrayList<Object>(pages) : null);
	}

	@Override
	public Fragment getItem(int position) {
		return StoreSetupPageFragment.newInstance((WizardMessage) items.get(position));
	}
}

/*
 * Two-page fragment pager for choosing a payment card. The order of PAGE_CLASSES sets the pages:
 * saved card first, new card second. getPageTitle maps each class to a string-resource title, and
 * getItem creates a fresh fragment by reflection from the class at that position.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.screens.CreditCardFragment;
import app.screens.SavedCreditCardFragment;
import app.util.StringUtils;
import com.galtadex.owner.R;

public class PaymentMethodPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Adding a page needs a class here plus a title branch in getPageTitle, and the class needs a
	 * public no-argument constructor for newInstance.
	 */
	private static final Class[] PAGE_CLASSES = {
		SavedCreditCardFragment.class,
		CreditCardFragment.class
	};

	private Context context;
	private FragmentManager fragmentManager;

	public PaymentMethodPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
		this.fragmentManager = fm;
	}

	@Override
	public int getCount() {
		if (PAGE_CLASSES != null) {
			return PAGE_CLASSES.length;
		}
		return 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// An out-of-range position throws inside the try, so the empty title is returned.
		CharSequence title = "";
		try {
			if (PAGE_CLASSES != null) {
				Class pageClass = PAGE_CLASSES[position];
				if (pageClass == SavedCreditCardFragment.class) {
					title = StringUtils.getStringResource(this.context, R.string.saved_card);
				} else if (pageClass == CreditCardFragment.class) {
					title = StringUtils.getStringResource(this.context, R.string.new_card);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return title;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		try {
			if (PAGE_CLASSES != null) {
				Class pageClass = PAGE_CLASSES[position];
				// If instantiation fails, the catch leaves fragment null, and that null is
				// returned.
				fragment = (Fragment) pageClass.newInstance();
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return fragment;
	}
}

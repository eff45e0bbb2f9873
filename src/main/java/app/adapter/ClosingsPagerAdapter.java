/*
 * Supplies the pages of the closings screen to a ViewPager. The constructor picks the fragment
 * classes from the signed-in account's restaurant, and the count, title, item and position methods
 * all read that one array. The store closings page comes first when there are pages at all, and
 * the delivery closings page is added second only when delivery orders are enabled. setPrimaryItem
 * keeps a reference to the visible fragment so callers can reach it through getCurrentFragment.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.screens.ClosedDaysFragment;
import app.screens.DeliveryClosingsFragment;
import app.util.StringUtils;

public class ClosingsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Stays null when there is no account or restaurant at construction, so getCount reports zero
     * pages and getItem returns null.
     */
    private Class[] fragmentClasses;
    private Fragment currentFragment;
    private Context context;

    public ClosingsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;

        // The choice is made once, so a later change to the account or to the delivery setting
        // does not change the pages of this adapter.
        if (App.getInstance().account != null && App.getInstance().account.getRestaurant() != null) {
            if (App.getInstance().account.getRestaurant().isDeliveryOrderEnable()) {
                this.fragmentClasses = new Class[] {ClosedDaysFragment.class, DeliveryClosingsFragment.class};
            }
            else {
                this.fragmentClasses = new Class[] {ClosedDaysFragment.class};
            }
        }
    }

    // Page count.
    @Override
    public int getCount() {
        if (fragmentClasses != null) {
            return fragmentClasses.length;
        } else {
            return 0;
        }
    }

    // Page title.
    @Override
    public CharSequence getPageTitle(int position) {
        try {
            // An out-of-range position or a null array throws here, and the method then falls
            // through to the empty title.
            Class fragmentClass = fragmentClasses[position];
            if (fragmentClass == ClosedDaysFragment.class) {
                return StringUtils.getStringResource(context, R.string.store_closings);
            }
            else if (fragmentClass == DeliveryClosingsFragment.class) {
                return StringUtils.getStringResource(context, R.string.delivery_closings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    // Remembers the fragment that is currently shown.
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only the stored reference depends on this check; the call to super still runs on every
        // invocation.
        if (getCurrentFragment() != object) {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    // Fragment for the given page.
    @Override
    public Fragment getItem(int position) {
        try {
            if (fragmentClasses != null) {
                // Reflection needs a public no-argument constructor on the fragment class; if
                // instantiation fails, the error is logged and null is returned.
                return (Fragment) fragmentClasses[position].newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Returns the page index of the class or -1 if the class is not shown or there are no pages.
     * For example, DeliveryClosingsFragment gives 1 when delivery is enabled and -1 when it is
     * not.
     */
    public int getFragmentPosition(Class fragmentClass) {
        try {
            if (fragmentClasses != null) {
                for (int i=0; i < fragmentClasses.length; i++) {
                    if (fragmentClasses[i] == fragmentClass) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }
}

/*
 * Supplies the pages of a ViewPager for opening hours. initFragments picks the page classes: owner
 * sessions get regular and special hours, other sessions only regular hours. getCount,
 * getPageTitle, getItem and indexOf all read that one array. getItem creates each page fragment by
 * reflection.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galtadex.owner.R;

import app.screens.RegularHoursFragment;
import app.screens.SpecialHoursFragment;
import app.util.StringUtils;
import app.util.UserPermissions;

public class HoursPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private Context context;
    private Class[] fragmentClasses;

    public HoursPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        this.context = context;
        // The page classes are chosen here, so getCount is already correct when the pager first
        // queries it.
        initFragments();
    }

    // Number of pages
    @Override
    public int getCount() {
        return fragmentClasses != null ? fragmentClasses.length : 0;
    }

    // Title of the page at the given position
    @Override
    public CharSequence getPageTitle(int position) {
        try {
            if (fragmentClasses != null) {
                Class fragmentClass = fragmentClasses[position];

                if (fragmentClass == RegularHoursFragment.class) {
                    return StringUtils.getStringResource(context, R.string.open_hours);
                } else if (fragmentClass == SpecialHoursFragment.class) {
                    return StringUtils.getStringResource(context, R.string.special_hours);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty title is returned for an out-of-range position or a class with no known title.
        return "";
    }

    // Creates the fragment for the page at the given position
    @Override
    public Fragment getItem(int position) {
        try {
            if (fragmentClasses != null) {
                // Class.newInstance needs an accessible no-argument constructor. If it fails, the
                // exception is logged and null is returned.
                return (Fragment) fragmentClasses[position].newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Compares classes by identity. It returns -1 when the class is not a current page, for
     * example SpecialHoursFragment in a non-owner session.
     */
    public int indexOf(Class fragmentClass) {
        try {
            if (fragmentClasses != null) {
                for (int i = 0; i < fragmentClasses.length; i++) {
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

    /**
     * This method does not call notifyDataSetChanged. If it is called after construction, the
     * caller must notify the pager so it sees the new page set.
     */
    public void initFragments() {
        if (UserPermissions.isOwnerSession()) {
            fragmentClasses = new Class[]{RegularHoursFragment.class, SpecialHoursFragment.class};
        } else {
            fragmentClasses = new Class[]{RegularHoursFragment.class};
        }
    }
}

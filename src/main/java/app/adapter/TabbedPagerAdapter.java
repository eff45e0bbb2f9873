/*
 * Supplies the three onboarding slides to a ViewPager in a fixed order. getCount reports the size
 * of the class array. getItem creates a new slide by reflection for each position the pager
 * requests.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.screens.OnboardingSlide1Fragment;
import app.screens.OnboardingSlide2Fragment;
import app.screens.OnboardingSlide3Fragment;

public class TabbedPagerAdapter extends FragmentPagerAdapter {
    private static final Class[] FRAGMENT_CLASSES = new Class[] {
        OnboardingSlide1Fragment.class,
        OnboardingSlide2Fragment.class,
        OnboardingSlide3Fragment.class
    };

    private Context context;
    private FragmentManager fragmentManager;

    public TabbedPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
    }

    // Page count.
    @Override
    public int getCount() {
        return FRAGMENT_CLASSES.length;
    }

    // Fragment for the given page.
    @Override
    public Fragment getItem(int position) {
        try {
            // Needs a public no-argument constructor. On failure, or for a position outside 0 to
            // 2, the error is logged and null is returned.
            return (Fragment) FRAGMENT_CLASSES[position].newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}

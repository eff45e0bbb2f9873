package listener;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager listener that only reports the page that has been selected.
 */
public abstract class PageSelectedListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        onPageShown(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    protected abstract void onPageShown(int position);
}

package listener;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager listener that reports the selected page and when the user starts dragging and the
 * pager comes to rest.
 */
public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING)
            onScrollStarted();
        else if (state == ViewPager.SCROLL_STATE_IDLE)
            onScrollFinished();
    }

    protected abstract void onScrollStarted();

    protected abstract void onScrollFinished();
}

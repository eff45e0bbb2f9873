/*
 * Footer for a paged wizard with skip, next and got-it buttons around a circle page indicator.
 * setViewPager hands the pager to both this view and the indicator, and the indicator's
 * page-change callback swaps the buttons: skip and next on earlier pages, got-it on the last. Next
 * advances the pager directly, while skip and got-it are forwarded to the FooterButtonListener;
 * until setViewPager is called, the handlers that need the pager do nothing.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.galtadex.owner.R;
import com.galtadex.owner.circularIndicator.CirclePageIndicator;

import app.style2.Theme;
import app.util.DeviceInfo;

import listener.PageSelectedListener;

public class WizardFooterView extends LinearLayout {
    private static final String TAG = WizardFooterView.class.getSimpleName();

    private BMButton nextButton;
    private BMButton skipButton;
    private BMButton gotItButton;

    private CirclePageIndicator pageIndicator;

    private FooterButtonListener footerListener;

    private ViewPager viewPager;

    public WizardFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.wizard_footer_view, this);

        pageIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        skipButton = (BMButton) findViewById(R.id.skipBTN);
        nextButton = (BMButton) findViewById(R.id.nextBTN);
        gotItButton = (BMButton) findViewById(R.id.gotItBTN);

        skipButton.setSecondaryButtonMode();

        gotItButton.setBackgroundColor(Theme.getRedColor());

        pageIndicator.setCentered(true);
        pageIndicator.setFillColor(Theme.getRedColor());
        pageIndicator.setStrokeWidth(DeviceInfo.scaleByDensity(2));
        pageIndicator.setStrokeColor(Theme.getRedColor());
        pageIndicator.setRadius(DeviceInfo.scaleByDensity(5));

        pageIndicator.setOnPageChangeListener(new PageSelectedListener() {
            @Override
            protected void onPageShown(int position) {
                try {
                    // Until a pager with an adapter is set, page changes leave the buttons as the
                    // layout defines them.
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        // For a 4-page adapter lastIndex is 3, so positions 0 to 2 show skip and
                        // next and position 3 shows got-it; skip turns INVISIBLE rather than GONE,
                        // so it keeps its slot in the row.
                        int lastIndex = viewPager.getAdapter().getCount() - 1;
                        if (position < lastIndex) {
                            skipButton.setVisibility(VISIBLE);
                            nextButton.setVisibility(VISIBLE);
                            gotItButton.setVisibility(GONE);
                        } else {
                            skipButton.setVisibility(INVISIBLE);
                            nextButton.setVisibility(GONE);
                            gotItButton.setVisibility(VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerListener != null) {
                    footerListener.onSkipClicked();
                }
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        int size = viewPager.getAdapter().getCount();
                        int currentPos = viewPager.getCurrentItem();
                        // Next stops at the last page: with 4 pages and current item 3 the check 3
                        // < 3 fails, and an empty adapter (size 0) never advances.
                        if (currentPos < size - 1) {
                            viewPager.setCurrentItem(currentPos + 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gotItButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerListener != null) {
                    footerListener.onGotItClicked();
                }
            }
        });
    }


    /**
     * Only one footer listener is held; a new call replaces the previous one, and null makes skip
     * and got-it do nothing.
     */
    public void setFooterButtonClickListener(FooterButtonListener footerListener) {
        this.footerListener = footerListener;
    }


    /**
     * The indicator gets the same pager, so both read the same adapter and current item.
     */
    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        pageIndicator.setViewPager(vp);
    }

    public interface FooterButtonListener {
        void onSkipClicked();

        void onGotItClicked();
    }
}

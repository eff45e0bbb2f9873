/*
 * Tab bar that scrolls horizontally and colors unselected labels taupe and the selected label and
 * indicator primary. After each tab is added, it walks that tab's view and gives its text labels
 * the medium typeface.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.style2.Theme;

public class BMTabLayout extends TabLayout
{
    private static final String TAG = BMTabLayout.class.getSimpleName();


    public BMTabLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setTabMode(MODE_SCROLLABLE);
        this.setTabTextColors(Theme.getTaupeColor(), Theme.getPrimaryColor());
        this.setSelectedTabIndicatorColor(Theme.getPrimaryColor());
    }


    /**
     * Runs super.addTab(tab) first, then sets the medium typeface on every TextView inside that tab's
     * view.
     */
    @Override
    public void addTab(Tab tab)
    {
        super.addTab(tab);
        try {
            // Relies on the first child being a container that holds one view per tab in position
            // order. If that child is missing or is not a ViewGroup, the cast or call throws, the
            // catch prints it, and the tab keeps its default typeface.
            ViewGroup tabStrip = (ViewGroup) this.getChildAt(0);
            ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(tab.getPosition());
            int tabViewChildCount = tabView.getChildCount();
            // Only direct children of the tab view are checked, so a TextView nested deeper is not
            // restyled.
            for (int i=0 ; i<tabViewChildCount ; i++) {
                View tabViewChild = tabView.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    TextView tabTextView = (TextView) tabViewChild;
                    Theme.applyMediumTypeface(tabTextView);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


}

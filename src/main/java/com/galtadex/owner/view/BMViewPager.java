/*
 * ViewPager whose user swiping can be switched off. swipeEnabled starts true; when it is false,
 * both touch hooks return false, so the pager neither intercepts nor handles touch events.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BMViewPager extends ViewPager
{
    private static final String TAG = BMViewPager.class.getSimpleName();


    private boolean swipeEnabled = true;


    public BMViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onTouchEvent(event) : false;
    }


    public void setSwipeable(boolean swipeEnabled)
    {
        this.swipeEnabled = swipeEnabled;
    }


}

/*
 * Shows store hours in a pager with a tab strip, and switches to the special-hours page when the
 * "PageToDisplay" extra asks for it. startWithPage is the entry point. Its flags make a running
 * instance get the request in onNewIntent instead of stacking a new screen. A fresh instance reads
 * the same extra in onCreate once the adapter is attached.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMTabLayout;
import com.galtadex.owner.view.BMViewPager;

import app.adapter.HoursPagerAdapter;

import app.screens.SpecialHoursFragment;

import app.util.StringUtils;
import app.util.UserPermissions;

public class StoreHoursActivity extends BaseActivity
{
    public enum HoursPage
    {
        OPEN_HOURS,
        SPECIAL_HOURS
    }

    private HoursPagerAdapter pagerAdapter;
    private BMTabLayout tabLayout;
    private BMViewPager viewPager;

    /**
     * Launch failures are caught and only printed, so the caller gets no sign that the screen did
     * not open.
     */
    public static void startWithPage (BaseActivity activity, HoursPage pageToDisplay)
    {
        try
        {
            Intent intent = new Intent(activity, StoreHoursActivity.class);
            intent.putExtra("PageToDisplay", pageToDisplay);
            // CLEAR_TOP with SINGLE_TOP reuses an instance already at the top of the task, which
            // sends the page request to onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_hours);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.store_hours));

        pagerAdapter = new HoursPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(0); // TabLayout.MODE_SCROLLABLE
        // The tab strip is shown only for an owner session; other sessions see no tabs.
        tabLayout.setVisibility(UserPermissions.isOwnerSession() ? View.VISIBLE : View.GONE);

        try
        {
            HoursPage pageToDisplay = (HoursPage) getIntent().getSerializableExtra("PageToDisplay");
            // A missing extra or OPEN_HOURS leaves the pager on its initial page; the == test
            // works because enum constants keep their identity through serialization.
            if (pageToDisplay == HoursPage.SPECIAL_HOURS)
                viewPager.setCurrentItem(pagerAdapter.indexOf(SpecialHoursFragment.class));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see this request rather than the
        // one that created the activity.
        setIntent(intent);

        if (intent.getSerializableExtra("PageToDisplay") == HoursPage.SPECIAL_HOURS)
            viewPager.setCurrentItem(pagerAdapter.indexOf(SpecialHoursFragment.class));
    }
}

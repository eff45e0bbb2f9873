/*
 * Shows the store-closing and delivery-closing pages in a tabbed pager, and can open on a chosen
 * page. launch passes a ClosingsPage in the PageToDisplay extra, and onCreate turns it into a
 * pager position by asking the adapter for the position of the matching fragment class. The tabs
 * are hidden when the adapter has one page or fewer.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMTabLayout;
import com.galtadex.owner.view.BMViewPager;
import com.google.android.material.tabs.TabLayout;

import app.adapter.ClosingsPagerAdapter;
import app.screens.ClosedDaysFragment;
import app.screens.DeliveryClosingsFragment;
import app.util.StringUtils;

public class ClosingsActivity extends BaseActivity {

    /**
     * Each value is matched in onCreate to a fragment class, ClosedDaysFragment or
     * DeliveryClosingsFragment, whose position is then looked up in the adapter.
     */
    public enum ClosingsPage {
        STORE_CLOSINGS,
        DELIVERY_CLOSINGS
    };

    private BMTabLayout tabLayout;
    private BMViewPager viewPager;
    private ClosingsPagerAdapter pagerAdapter;

    public static void launch(BaseActivity activity, ClosingsPage pageToDisplay) {
        try {
            Intent intent = new Intent(activity, ClosingsActivity.class);
            intent.putExtra("PageToDisplay", pageToDisplay);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null before onCreate has created the adapter.
     */
    public Fragment getCurrentFragment() {
        return pagerAdapter != null ? pagerAdapter.getCurrentFragment() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closings);

        this.tabLayout = (BMTabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (BMViewPager) findViewById(R.id.viewPager);

        setActionBarTitle(StringUtils.getStringResource(ClosingsActivity.this, R.string.closings));

        pagerAdapter = new ClosingsPagerAdapter(ClosingsActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // With a count of 0 or 1 there is nothing to switch between, so the tab strip is removed
        // from the layout.
        tabLayout.setVisibility(pagerAdapter.getCount() <= 1 ? View.GONE : View.VISIBLE);

        try {
            Intent intent = getIntent();
            // A missing extra matches neither branch, so the pager stays on its first page. A
            // failed cast is caught and printed, with the same result.
            ClosingsPage pageToDisplay = (ClosingsPage) intent.getSerializableExtra("PageToDisplay");

            if (pageToDisplay == ClosingsPage.STORE_CLOSINGS) {
                this.viewPager.setCurrentItem(this.pagerAdapter.getFragmentPosition(ClosedDaysFragment.class));
            } else if (pageToDisplay == ClosingsPage.DELIVERY_CLOSINGS) {
                this.viewPager.setCurrentItem(this.pagerAdapter.getFragmentPosition(DeliveryClosingsFragment.class));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

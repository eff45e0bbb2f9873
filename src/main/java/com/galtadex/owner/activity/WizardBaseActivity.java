/*
 * Base screen for paged wizards with the action bar hidden: subclasses supply the pager adapter
 * and the footer is bound to the pager. Skip, got it and close all end the same way, opening the
 * dashboard with the activities above it cleared and finishing this screen.
 */
package com.galtadex.owner.activity;

import android.content.Context;
import android.os.Bundle;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMViewPager;
import com.galtadex.owner.view.WizardFooterView;

import app.adapter.PagerAdapterBase;

public abstract class WizardBaseActivity extends BaseActivity
{
    private BMViewPager viewPager;
    private WizardFooterView footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_base);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }

        viewPager = (BMViewPager) findViewById(R.id.viewPager);
        footerView = (WizardFooterView) findViewById(R.id.wizardFooterView);

        // createAdapter is called once here with this activity as its context.
        viewPager.setAdapter(createAdapter(this));
        footerView.setViewPager(viewPager);
        footerView.setFooterButtonClickListener(new WizardFooterView.FooterButtonListener()
        {
            @Override
            public void onSkipClicked()
            {
                finishWizard();
            }

            @Override
            public void onGotItClicked()
            {
                finishWizard();
            }
        });
    }

    protected abstract PagerAdapterBase createAdapter(Context context);

    @Override
    protected void close()
    {
        finishWizard();
    }

    /**
     * Shared exit for the two footer buttons and close: start the dashboard first, then finish
     * this wizard.
     */
    private void finishWizard()
    {
        startActivityClearTop(DashboardActivity.class);
        finish();
    }
}

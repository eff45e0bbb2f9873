/*
 * Supplies the setup wizard's pages to the base wizard screen by building a pager adapter over the
 * setup messages for the given context.
 */
package com.galtadex.owner.activity;

import android.content.Context;

import java.util.ArrayList;

import adapter.WizardPagerAdapter;

import app.marketing.WizardMessage;

public class StoreSetupWizardActivity extends WizardBaseActivity
{
    @Override
    protected WizardPagerAdapter createAdapter(Context context)
    {
        WizardPagerAdapter pagerAdapter = new WizardPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setPages((ArrayList<WizardMessage>) WizardMessage.createSetupMessages(context));
        return pagerAdapter;
    }
}

/*
 * Shows the store details layout under a localized action bar title, and does nothing beyond
 * setting the content and the title.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

import app.util.StringUtils;

public class RestaurantInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_restaurant_info);
        this.setActionBarTitle(StringUtils.getStringResource(this, R.string.store_details));
    }
}

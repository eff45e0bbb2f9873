/*
 * Declares an activity that adds nothing to its base activity.
 */
package com.galtadex.owner.activity;

import com.galtadex.owner.core.BaseActivity;

public class OrderDetailsWithTabsActivity extends BaseActivity {

}

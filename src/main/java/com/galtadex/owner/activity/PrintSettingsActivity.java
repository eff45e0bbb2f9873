/*
 * Declares an activity with no members, so it behaves exactly like BaseActivity.
 */
package com.galtadex.owner.activity;

import com.galtadex.owner.core.BaseActivity;

public class PrintSettingsActivity extends BaseActivity {
}

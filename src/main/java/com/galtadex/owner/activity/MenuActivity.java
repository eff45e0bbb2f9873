/*
 * Hosts the MenuFragment declared in the layout and calls its onFragmentShown each time the
 * activity resumes.
 */
package com.galtadex.owner.activity;

import android.os.Bundle;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.fragment.MenuFragment;

public class MenuActivity extends BaseActivity
{
    private MenuFragment menuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menuFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // findFragmentById returns null when the layout holds no fragment with that id, so this
        // check avoids a crash on resume.
        if(menuFragment != null)
        {
            menuFragment.onFragmentShown();
        }
    }
}

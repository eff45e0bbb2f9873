/*
 * Base fragment that, when told it is shown, prepares the host activity's action bar for
 * refreshable screens, then records the screen name and role-based menu for tracking and logs a
 * screen view. It also paints the window background white on attach and offers a localized string
 * lookup through the fragment's context. onFragmentShown is public and is not called by the
 * fragment itself, so the host must invoke it each time the fragment becomes visible.
 */
package app.style2;

import android.app.Activity;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;

import java.util.Map;

import app.screens.Refreshable;
import app.util.StringUtils;
import screens.Analytics;
import screens.MenuOptions;
import screens.ScreenNameResolver;
import screens.ScreenTracker;

public class BaseFragment extends Fragment {

    private static final String TAG = Fragment.class.getSimpleName();

    /**
     * Casts the host activity, so the host must be a BaseActivity; before attach or after detach
     * getActivity() gives null and so does this method.
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void onFragmentShown() {
        LogUtil.log(TAG, "*** " + this.getClass().getSimpleName() + " onFragmentShown ***");
        // Only fragments that implement Refreshable get the empty subtitle and the refresh action;
        // other screens leave the action bar as it was.
        boolean refreshablePage = (this instanceof Refreshable);
        if (refreshablePage && getBaseActivity() != null) {
            getBaseActivity().setHeaderSubtitle("");
            getBaseActivity().showRefreshAction();
            getBaseActivity().refreshActionBar();
        }

        // Stays null when no account or user is loaded or when the role lookup throws, and the
        // screen properties are then set with a null menu.
        Map<Integer, String> defaultMenu = null;
        try {
            if (App.getInstance().account != null && App.getInstance().account.getUser() != null) {
                defaultMenu = MenuOptions.forRole(App.getInstance().account.getUser().getUserTypeID());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The tracked name is worked out from the concrete subclass, so every subclass is reported
        // under its own screen name.
        String screenName = ScreenNameResolver.getScreenName(this.getClass());
        ScreenTracker.setScreenProperties(screenName, defaultMenu);
        Analytics.logScreenView(getContext(), screenName);
    }

    public String getLocalizedString(int stringId) {
        // Get localized string for fragment
        return StringUtils.getStringResource(getContext(), stringId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set the window background to white
        try {
            activity.getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

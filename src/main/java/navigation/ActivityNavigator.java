package navigation;

import android.content.Intent;

import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.core.BaseActivity;

import app.style2.BaseFragment;

/**
 * Opens a home screen (a drawer fragment): in place when the drawer activity is already showing,
 * otherwise by bringing the drawer activity up with that fragment.
 */
public class ActivityNavigator {

    public static void navigate(BaseActivity activity, Class<? extends BaseFragment> fragmentClass) {
        try {
            if (activity instanceof HomeDrawerBaseActivity) {
                ((HomeDrawerBaseActivity) activity).switchFragment(fragmentClass);
                return;
            }
            Intent intent = new Intent(activity, HomeDrawerBaseActivity.class);
            intent.putExtra(HomeDrawerBaseActivity.EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
            // An existing drawer activity is reused and gets the new screen in onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lists installed apps that can receive plain-text shares, shows them in a dialog, and sends a
 * share configuration's default text to the one picked. showShareDialog loads the targets fresh on
 * each call and reports the tapped entry to a listener; the caller then calls share on that target
 * to launch the app with an explicit intent. Entries from a fixed list of preferred packages are
 * sorted to the top.
 */
package app.marketing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.adapter.ShareAppAdapter;
import app.util.DialogUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

public class ShareTarget implements Serializable {

    @SuppressWarnings("unused")
    private static final String TAG = ShareTarget.class.getSimpleName();

    /**
     * The order of this list is the display order for these packages; any package not listed comes
     * after all of them.
     */
    private static final ArrayList<String> PREFERRED_PACKAGES = new ArrayList<String>() {{
        add("com.whatsapp");
        add("com.skype.raider");
        add("com.google.android.gm");
        add("com.google.android.apps.plus");
        add("com.google.android.apps.messaging");
    }};

    private CharSequence label;
    private Drawable icon;
    /**
     * Package and class name of the receiving activity, which share uses to address it directly.
     */
    private ActivityInfo activityInfo;

    private ShareTarget(CharSequence label, Drawable icon, ActivityInfo activityInfo) {
        this.label = label;
        this.icon = icon;
        this.activityInfo = activityInfo;
    }

    @NonNull
    private static ArrayList<ShareTarget> loadShareTargets() {
        ArrayList<ShareTarget> targetList = new ArrayList<>();
        try {
            PackageManager packageManager = App.getInstance().getPackageManager();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(shareIntent, 0);
            if (resolveInfoList != null) {
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    // Only exported activities are kept, because an unexported activity in another
                    // app cannot be started from here.
                    if (resolveInfo.activityInfo.exported) {
                        ShareTarget target = new ShareTarget(resolveInfo.loadLabel(packageManager), resolveInfo.loadIcon(packageManager), resolveInfo.activityInfo);
                        targetList.add(target);
                    }
                }
            }
            // Preferred packages first, in list order; all others keep their relative order
            Collections.sort(targetList, new Comparator<ShareTarget>() {
                @Override
                public int compare(ShareTarget a, ShareTarget b) {
                    try {
                        if (a.getActivityInfo() != null && b.getActivityInfo() != null) {
                            int prefPackageAIndx = PREFERRED_PACKAGES.indexOf(a.getActivityInfo().packageName);
                            int prefPackageBIndx = PREFERRED_PACKAGES.indexOf(b.getActivityInfo().packageName);
                            if (prefPackageAIndx < 0 && prefPackageBIndx < 0) return 0;
                            if (prefPackageAIndx < 0 && prefPackageBIndx >= 0) return 1;
                            if (prefPackageAIndx >= 0 && prefPackageBIndx < 0) return -1;
                            if (prefPackageAIndx < prefPackageBIndx) return -1;
                            if (prefPackageAIndx > prefPackageBIndx) return 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetList;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public Drawable getIcon() {
        return icon;
    }

    public CharSequence getLabel() {
        return label;
    }

    public interface ShareTargetListener {

        void onTargetSelected(@Nullable ShareTarget target);
    }

    /**
     * Each call queries the package manager again. The tapped row's adapter item is cast to
     * ShareTarget and passed on; with a null listener the tap is ignored, and any failure in the
     * cast or the listener is caught and logged.
     */
    public static void showShareDialog(@NonNull BaseActivity baseActivity, @Nullable final ShareTargetListener listener) {
        DialogUtils.showListDialog(baseActivity, StringUtils.getStringResource(baseActivity, R.string.share_header), new ShareAppAdapter(baseActivity, loadShareTargets()), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ShareTarget target = (ShareTarget) parent.getItemAtPosition(position);
                    if (listener != null) {
                        listener.onTargetSelected(target);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing for a null config. Without activity info or a default variant it shows an error
     * toast instead. A failure to start the activity, such as the app having been removed, is
     * caught and logged.
     */
    public void share(@NonNull BaseActivity baseActivity, @Nullable ShareConfig shareConfig) {
        if (shareConfig != null) {
            try {
                if (getActivityInfo() != null && shareConfig.getDefaultVariant() != null) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Setting the class name makes the intent explicit, so it goes straight to the
                    // chosen app instead of opening the system chooser.
                    intent.setClassName(getActivityInfo().packageName, getActivityInfo().name);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareConfig.getDefaultVariant().getShareText());
                    baseActivity.startActivity(intent);
                } else {
                    ToastUtils.show(baseActivity, StringUtils.getStringResource(baseActivity, R.string.error_toast));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

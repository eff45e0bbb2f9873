/*
 * Builds the settings screen once per view creation. onCreateView keeps the rows, shows the
 * restaurant name and the logged-in text, and titles the version row as "app name
 * vVERSIONNAME.CODE", for example "v2.1.57". It also gives each other row a title and a click
 * handler that opens another activity, the store, or a support page in the browser.
 * onFragmentShown only sets the action bar title, so row contents stay as they were until the view
 * is created again. The rate row tries the store app's market URI first, then the web store page,
 * and shows an error toast only when both fail.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.ChangeLanguageActivity;
import com.galtadex.owner.activity.LicensesActivity;
import com.galtadex.owner.activity.NotificationSettingsActivity;
import com.galtadex.owner.activity.PrintSettingsActivityV2;
import com.galtadex.owner.core.App;
import com.galtadex.owner.view.SettingRowView;

import java.util.Locale;

import app.style2.BaseFragment;
import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.UserPermissions;
import app.util.WebHelper;

public class SettingsFragment extends BaseFragment implements Refreshable {

    private static final String TAG = SettingsFragment.class.getSimpleName();

    private TextView restaurantNameText;

    private TextView loggedInAsText;

    private SettingRowView appVersionRow;

    private SettingRowView notificationSettingsRow;

    private SettingRowView printSettingsRow;

    private SettingRowView changeLanguageRow;

    private SettingRowView rateUsRow;


    private SettingRowView licensesRow;

    private SettingRowView complianceInfoRow;

    /**
     * Opens app store for user to rate us.
     */
    private void openAppStore() {
        // NO_HISTORY keeps the store screen out of the history once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        // Declared before the try so the fallback branch can reuse the same package name.
        String packageName = null;
        try{
            packageName = getBaseActivity().getPackageName();
            intent.setData(Uri.parse("market://details?id=" + packageName));
            // Throws when no installed app handles the market scheme, which sends control to the
            // web fallback.
            startActivity(intent);
        } catch (Exception e) {
            // Fall back to the web store page.
            e.printStackTrace();
            try{
                // The same intent and flags are reused; only the data URI changes.
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" +
                        packageName));
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Reached only when both the market URI and the web URL fail to start.
                ToastUtils.showToast(getBaseActivity(), StringUtils.getStringResource(getContext(), R.string.error_toast));
            }
        }
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        // Only the title is refreshed on show; the rows are filled in onCreateView.
        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.screen_more));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        restaurantNameText = (TextView) view.findViewById(R.id.restaurantNameTV);
        loggedInAsText = (TextView) view.findViewById(R.id.loggedInAsTV);
        appVersionRow = (SettingRowView) view.findViewById(R.id.appVersionRow);
        notificationSettingsRow = (SettingRowView) view.findViewById(R.id.notificationSettingsRow);
        printSettingsRow = (SettingRowView) view.findViewById(R.id.printSettingsRow);
        changeLanguageRow = (SettingRowView) view.findViewById(R.id.changeLanguageRow);
        rateUsRow = (SettingRowView) view.findViewById(R.id.rateUsRow);
        licensesRow = (SettingRowView) view.findViewById(R.id.licensesRow);
        complianceInfoRow = (SettingRowView) view.findViewById(R.id.googleBusinessComplianceInformationRow);

        // Restaurant name text.
        Theme.applyMediumTypeface(restaurantNameText);
        restaurantNameText.setTextColor(Theme.getStrokeColor());
        // Both the account and its restaurant are checked for null; if either is missing, the name
        // is set to empty text.
        if (App.getInstance().account != null && App.getInstance().account.getRestaurant() != null) {
            restaurantNameText.setText(App.getInstance().account.getRestaurant().getBusinessName());
        } else {
            restaurantNameText.setText("");
        }

        // Logged in as text.
        loggedInAsText.setText(UserPermissions.getLoggedInAsText(getContext()));

        // App Version row.
        appVersionRow.setTitle(String.format(Locale.US, "%s v%s.%d",
                        StringUtils.getStringResource(getContext(), R.string.app_name),
                        DeviceInfo.getAppVersionName(), DeviceInfo.getAppVersionCode()),
                null);

        // Notification settings row.
        notificationSettingsRow.setTitle(StringUtils.getStringResource(getContext(), R.string.screen_notification_settings),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row opens its screen with the same clear-top start used across
                        // these fragments.
                        getBaseActivity().startActivityClearTop(NotificationSettingsActivity.class);
                    }
                });

        // Print settings row.
        printSettingsRow.setTitle(StringUtils.getStringResource(getContext(), R.string.print_setup),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBaseActivity().startActivityClearTop(PrintSettingsActivityV2.class);
                    }
                });
        // Change language row.
        changeLanguageRow.setTitle(StringUtils.getStringResource(getContext(), R.string.screen_change_language),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBaseActivity().startActivityClearTop(ChangeLanguageActivity.class);
                    }
                });
        // Rate us on play store row.
        rateUsRow.setTitle(StringUtils.getStringResource(getContext(), R.string.rate_us_on_play_store),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tries the store app first, then the web page.
                        openAppStore();
                    }
                });
        // Licenses row.
        licensesRow.setTitle(StringUtils.getStringResource(getContext(), R.string.screen_licenses),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBaseActivity().startActivityClearTop(LicensesActivity.class);
                    }
                });
        // Google Business Compliance Information.
        complianceInfoRow.setTitle(StringUtils.getStringResource(getContext(), R.string.google_business_compliance_information),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a fixed support page in the external browser, not inside the app.
                        WebHelper.openUrlInBrowser(getBaseActivity(), "https://support.google.com/business/answer/7163406");
                    }
                });

        // Click handlers stay attached for the life of this view, because onFragmentShown never
        // rebuilds them.
        return view;
    }
}

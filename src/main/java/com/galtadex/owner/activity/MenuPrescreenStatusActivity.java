/*
 * Shows the status of a menu update request from the server and lets the owner start a new menu
 * upload. onCreate styles the two title lines, wires the buttons and marks a refresh as pending.
 * Each onStart reloads the status, but only the first load after onCreate may show the
 * MenuUpdateHelp tour. Uploading needs storage permission: if it is held, UploadMenuActivity opens
 * at once; if not, it is requested with code 199 and handled in onRequestPermissionsResult. A
 * RESULT_OK from the upload screen, request code 603, dismisses the MenuUpdateHelp tour.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.menuupload.MenuPrescreenStatusView;

import app.help.tour.MenuUpdateHelp;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import app.marketing.DeepLink;
import app.marketing.HelpPresenter;

import app.style2.Theme;

import app.util.DialogUtils;
import app.util.PermissionUtils;
import app.util.StringUtils;

import app.menuupdate.MenuUpdateStatus;

import org.json.JSONObject;

public class MenuPrescreenStatusActivity extends BaseActivity {

    private TextView titleLine1;
    private TextView titleLine2;
    private MenuPrescreenStatusView statusView;
    private BMButton uploadButton;

    /**
     * Null until the first successful status response, so getStatus can return null.
     */
    private MenuUpdateStatus status;
    /**
     * True only from onCreate until the first onStart, which lets the first load show help and
     * keeps later reloads, such as after returning from another screen, from showing it again.
     */
    private boolean pendingRefresh;

    public MenuUpdateStatus getStatus() {
        return status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_prescreen_status);

        titleLine1 = findViewById(R.id.topMessageLine1TV);
        titleLine2 = findViewById(R.id.topMessageLine2TV);
        statusView = findViewById(R.id.menuPrescreenStatusView);
        uploadButton = findViewById(R.id.uploadMenuBTN);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.menu_update_request));
        Theme.applyRegularTypeface(titleLine1);
        titleLine1.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(titleLine2);
        titleLine2.setTextColor(Theme.getPrimaryColor());
        titleLine2.setBackgroundDrawable(Theme.createBackgroundDrawable());
        titleLine2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The second title line works as a link: it records a MENU deep link and then
                // returns to DashboardActivity with the screens above it cleared.
                DeepLink.create(DeepLink.RedirectType.MENU);
                startActivityClearTop(DashboardActivity.class);
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        });

        pendingRefresh = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is read before it is reset, so only this first call passes true.
        loadStatus(pendingRefresh);
        pendingRefresh = false;
    }

    private void loadStatus(final boolean controlHelp) {
        ApiRequests.getPrescreenStatus(new ErrorHandler(this) {

            @Override
            protected void handleSuccess(JSONObject data, BmCall<ResponseHandler> call) {
                try {
                    status = MenuUpdateStatus.fromJson(data);

                    statusView.setVisibility(View.VISIBLE);
                    statusView.bindStatus(status);
                    // The status decides whether a new upload may be started; the button is
                    // removed from the layout when status.isVisible() is false.
                    uploadButton.setVisibility(status.isVisible() ? View.VISIBLE : View.GONE);

                    // The help tour is shown only on the first load and only when the active help
                    // is a MenuUpdateHelp.
                    if (controlHelp && HelpPresenter.getActiveHelp() != null && HelpPresenter.getActiveHelp() instanceof MenuUpdateHelp) {

                        if (helpPresenter != null) {
                            helpPresenter.showHelpOnLayout();
                        }
                    }
                } catch (Exception ex) {
                    // A parse or bind failure is only printed, and the screen keeps whatever it
                    // showed before.
                    ex.printStackTrace();
                }
            }
        });
    }

    private void requestStoragePermission() {
        if (PermissionUtils.hasStoragePermission(this)) {
            openUploadMenu();
            return;
        }

        // The request code 199 must match the check in onRequestPermissionsResult, or the answer
        // is ignored.
        ActivityCompat.requestPermissions(this, new String[]{
            PermissionUtils.getStoragePermission()
        }, 199);
    }

    private void openUploadMenu() {
        UploadMenuActivity.start(this, 603);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 199) {
            // Looks for the storage permission among the results; the first match decides between
            // the denied dialog and opening the upload screen, and return ends the search. An
            // empty result list does nothing.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];

                if (PermissionUtils.getStoragePermission().equals(permission)) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        DialogUtils.showPermissionDeniedDialog(this, StringUtils.getStringResource(this, R.string.storage_permission_header), StringUtils.getStringResource(this, R.string.storage_permission_message));

                    } else {
                        openUploadMenu();
                    }

                    return;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful upload dismisses the tour; a cancelled upload leaves the help as it
        // is.
        if (requestCode == 603 && resultCode == RESULT_OK) {
            try {
                if (helpPresenter != null) {
                    helpPresenter.dismissHelpOfClass(MenuUpdateHelp.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

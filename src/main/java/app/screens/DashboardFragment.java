/*
 * Builds the dashboard screen. onCreateView inflates the layout and keeps the cards, headers,
 * progress view and double button in fields; each time the fragment is shown, onFragmentShown sets
 * the action bar title and populateDashboard styles those views, fills in the images-per-item
 * progress and summary, and attaches click handlers that start other activities. The edit-combos
 * and update-request cards follow the user's permissions, and the menu buttons also need a back
 * camera. The album opens at once when storage permission is already held; otherwise permission is
 * requested with code 46, and onRequestPermissionsResult then opens the album or shows a denial
 * dialog. populateDashboard relies on onCreateView having filled the view fields first.
 */
package app.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.AlbumActivity;
import com.galtadex.owner.activity.ComboListActivity;
import com.galtadex.owner.activity.MenuActivity;
import com.galtadex.owner.activity.MenuPrescreenStatusActivity;
import com.galtadex.owner.view.ProgressView;
import com.galtadex.owner.view.camera.CameraView;
import com.galtadex.owner.view.dashboard.DashboardCardView;
import com.galtadex.owner.view.dashboard.DashboardCellDoubleButton;

import java.util.Locale;

import app.style.DashboardEntry;
import app.style2.BaseFragment;
import app.style2.Theme;
import app.util.DialogUtils;
import app.util.PermissionUtils;
import app.util.ProgressCalculator;
import app.util.StringUtils;
import app.util.UserPermissions;

public class DashboardFragment extends BaseFragment implements Refreshable {

    private static final String TAG = DashboardFragment.class.getSimpleName();

    private DashboardCardView menuCard;

    private TextView menuHeader;

    private ProgressView itemsProgress;

    private TextView itemsCountText;

    private DashboardCellDoubleButton menuButtons;

    private DashboardCardView editCombosCard;

    private TextView editCombosHeader;


    private DashboardCardView updateRequestCard;

    private TextView updateRequestHeader;

    private void openComboList() {
        // Clear-top start through the base activity, the same route the other navigation methods
        // in this class use.
        getBaseActivity().startActivityClearTop(ComboListActivity.class);
    }

    private void openMenuPrescreenStatus() {
        getBaseActivity().startActivityClearTop(MenuPrescreenStatusActivity.class);
    }

    /**
     * Open Album Activity.
     */
    private void openAlbum() {
        AlbumActivity.start(getBaseActivity());
    }

    /**
     * Check permission and open album.
     */
    private void requestStoragePermissionOrOpenAlbum() {
        // When permission is missing, the answer arrives later in onRequestPermissionsResult; code
        // 46 here must stay equal to the code checked there, or the album never opens after a
        // grant.
        if (PermissionUtils.hasStoragePermission(getContext())) {
            openAlbum();
        } else {
            // 46 is the storage permission request code.
            requestPermissions(new String[]{PermissionUtils.getStoragePermission()}, 46);
        }
    }

    /**
     * Populate card views with data.
     */
    private void populateDashboard() {
        // One catch covers the whole method, so an exception partway through leaves the views
        // after that point unstyled and without listeners, while the fragment stays on screen.
        try {
            // Menu card.
            menuCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the card does the same as the left button of the double button: both
                    // open the menu screen.
                    openMenu();
                }
            });

            // Menu header.
            Theme.applyMediumTypeface(menuHeader);
            menuHeader.setTextColor(Theme.getPrimaryColor());

            // Menu items with pictures.
            int withImages = ProgressCalculator.getSpecialItemCount();
            int allItems = ProgressCalculator.getItemCount();
            // Multiplying by 1f forces float division; integer division would give 0 for any
            // partial count. Example: 12 of 40 items with images gives 0.3. With zero items it
            // does not throw but yields NaN (0 of 0) or Infinity, and that value is passed to the
            // progress view unchanged.
            itemsProgress.setProgressValue(withImages * 1f / allItems);
            // Locale.US keeps the digits ASCII on any device locale; the same two strings are
            // searched for below to recolour them inside the summary.
            String withImagesText = String.format(Locale.US, "%d", withImages);
            String allItemsText = String.format(Locale.US, "%d", allItems);
            // Produces for example "12 <images label> / 40 <menu items label>", with both labels
            // read from string resources.
            String summaryText = String.format(Locale.US, "%s %s / %s %s", withImagesText,
                    StringUtils.getStringResource(getContext(), R.string.dashboard_menu_progress_label_images),
                    allItemsText,
                    StringUtils.getStringResource(getContext(), R.string.dashboard_menu_progress_label_menu_items));
            // The whole summary is first set in the regular typeface and dark gray; the two passes
            // below then recolour only the count substrings in the primary colour.
            SpannableString styledSummary = StringUtils.createStyledText(summaryText,
                    Theme.getRegularTypeface(),
                    DashboardEntry.COLOR_DARK_GRAY);

            // >> Color menu item counts.
            StringUtils.applyTextAppearance(styledSummary, withImagesText, Theme.getRegularTypeface(),
                    Theme.getPrimaryColor());
            // A second pass with the same typeface colours the total count.
            StringUtils.applyTextAppearance(styledSummary, allItemsText, Theme.getRegularTypeface(),
                    Theme.getPrimaryColor());

            itemsCountText.setText(styledSummary);

            // Menu & album buttons.
            menuButtons.setButtonTitles(
                    StringUtils.getStringResource(getContext(), R.string.dashboard_menu_view_menu),
                    StringUtils.getStringResource(getContext(), R.string.dashboard_menu_view_album));

            // Left opens the menu like the card does; right goes through the storage permission
            // check before the album can open.
            menuButtons.setOnDashboardCellDoubleButtonClickListener(new DashboardCellDoubleButton.OnDoubleButtonClickListener() {
                @Override
                public void onLeftClick() {
                    openMenu();
                }

                @Override
                public void onRightClick() {
                    onViewAlbumClicked();
                }
            });

            // Show menu buttons only if the user may manage the menu and a camera is available.
            if (UserPermissions.canManageMenu() && CameraView.hasBackCamera(getContext())) {
                menuButtons.setVisibility(View.VISIBLE);
            } else {
                menuButtons.setVisibility(View.GONE);
            }

            // Edit Combos card.
            editCombosCard.setVisibility(UserPermissions.canEditCombos() ? View.VISIBLE : View.GONE);

            // The listener is set even when the card is GONE; a hidden card just never receives
            // the tap.
            editCombosCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openComboList();
                }
            });

            // Edit Combos header.
            Theme.applyMediumTypeface(editCombosHeader);
            editCombosHeader.setTextColor(Theme.getPrimaryColor());


            // Menu Update Request card.
            updateRequestCard.setVisibility(UserPermissions.canRequestMenuUpdate() ? View.VISIBLE : View.GONE);

            updateRequestCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMenuPrescreenStatus();
                }
            });

            // Menu Update Request header.
            Theme.applyMediumTypeface(updateRequestHeader);
            updateRequestHeader.setTextColor(Theme.getPrimaryColor());


        } catch (Exception e) {
            // The error is only printed; nothing is shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * Callback method for view album button click.
     */
    private void onViewAlbumClicked() {
        // The album path always goes through the permission check and never opens the album
        // directly.
        requestStoragePermissionOrOpenAlbum();
    }

    /**
     * Opens the menu screen.
     */
    private void openMenu() {
        getBaseActivity().startActivityClearTop(MenuActivity.class);
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        getBaseActivity().setActionBarTitle(StringUtils.getStringResource(getContext(), R.string.menu_dashboard));
        // Runs on every show rather than once, so item counts and permission-based visibility are
        // recomputed each time and the listeners are replaced.
        populateDashboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_menu_dashboard, container, false);
        menuCard = (DashboardCardView) view.findViewById(R.id.menuCardView);
        menuHeader = (TextView) view.findViewById(R.id.menuHeaderTV);
        itemsProgress = (ProgressView) view.findViewById(R.id.itemsWithImagesProgressView);
        itemsCountText = (TextView) view.findViewById(R.id.itemsWithImagesTV);
        menuButtons = (DashboardCellDoubleButton) view.findViewById(R.id.menuDoubleButton);
        editCombosCard = (DashboardCardView) view.findViewById(R.id.editCombosCardView);
        editCombosHeader = (TextView) view.findViewById(R.id.editCombosHeaderTV);
        updateRequestCard = (DashboardCardView) view.findViewById(R.id.menuUpdateRequestCardView);
        updateRequestHeader = (TextView) view.findViewById(R.id.menuUpdateRequestHeaderTV);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code from requestStoragePermissionOrOpenAlbum is handled here; any other code
        // goes to the superclass only.
        if (requestCode == 46) {
            // Only one permission was requested, so only the first result is checked. An empty
            // result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            } else {
                DialogUtils.showPermissionDeniedDialog(getBaseActivity(),
                        StringUtils.getStringResource(getContext(), R.string.storage_permission_header),
                        StringUtils.getStringResource(getContext(), R.string.storage_permission_message));
            }
        }
    }
}

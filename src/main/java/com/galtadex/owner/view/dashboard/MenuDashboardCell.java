/*
 * Dashboard card for the menu: the constructor inflates the layout, caches its child views and
 * styles the buttons once, and setMenuDashboardItem fills in the content on each bind. Binding
 * passes the tile to the header and builds a progress bar and a styled caption from two static
 * counts. It then shows or hides the double button and the update-request row based on permission
 * checks. All binding runs inside one try block, so a failure anywhere leaves the card partly
 * updated.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style.DashboardEntry;
import app.style.MenuTile;

import com.galtadex.owner.R;
import com.galtadex.owner.view.ProgressView;
import com.galtadex.owner.view.camera.CameraView;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.ProgressCalculator;
import app.util.StringUtils;
import app.util.UserPermissions;

import java.util.Locale;

public class MenuDashboardCell extends LinearLayout {
    private static final String TAG = MenuDashboardCell.class.getSimpleName();

    /**
     * Each view field is set once from the inflated layout; if an id were absent, findViewById
     * would return null and the first call on that field would throw.
     */
    private DashboardCellHeaderView headerView;
    private ProgressView progressView;
    private TextView itemsWithImagesText;
    private DashboardCellDoubleButton doubleButton;
    private LinearLayout updateRequestLayout;
    private TextView updateRequestButton;
    private LinearLayout editCombosLayout;
    private TextView editCombosButton;

    public MenuDashboardCell(Context context) {
        super(context);
        inflate(context, R.layout.menu_dashboard_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        headerView = findViewById(R.id.dcHeader);
        progressView = findViewById(R.id.itemsWithImagesProgressView);
        itemsWithImagesText = findViewById(R.id.itemsWithImagesTV);
        doubleButton = findViewById(R.id.doubleButton);
        updateRequestLayout = findViewById(R.id.menuUpdateRequestLayout);
        updateRequestButton = findViewById(R.id.menuUpdateRequestBTN);
        editCombosLayout = findViewById(R.id.editCombosLayout);
        editCombosButton = findViewById(R.id.editCombosBTN);

        // The titles don't depend on the tile, so they are set once here rather than on every
        // bind.
        doubleButton.setButtonTitles(StringUtils.getStringResource(getContext(), R.string.dashboard_menu_view_menu),
                StringUtils.getStringResource(getContext(), R.string.dashboard_menu_view_album));

        Theme.applyRegularTypeface(updateRequestButton);
        // Both text buttons get a color state list made from the primary and stone colors, so
        // their text color follows the view state instead of staying fixed.
        updateRequestButton.setTextColor(ColorStateUtils.colorStateList(Theme.getPrimaryColor(), Theme.getStoneColor()));
        Theme.applyRegularTypeface(editCombosButton);
        editCombosButton.setTextColor(ColorStateUtils.colorStateList(Theme.getPrimaryColor(), Theme.getStoneColor()));
    }

    public void setMenuDashboardItem(MenuTile menuTile) {
        try {
            headerView.bind(menuTile);

            // The counts come from ProgressCalculator, not from menuTile, so the tile only feeds
            // the header.
            int imageItemCount = ProgressCalculator.getSpecialItemCount();
            int totalItemCount = ProgressCalculator.getItemCount();
            // Float division: 12 of 48 items gives 0.25. If totalItemCount is 0, the result is NaN
            // (0/0) or Infinity rather than an exception.
            float progress = (imageItemCount * 1f) / totalItemCount;
            progressView.setProgressValue(progress);

            String imageItemCountText = String.format(Locale.US, "%d", imageItemCount);
            String totalItemCountText = String.format(Locale.US, "%d", totalItemCount);
            // The caption reads like "12 <images label> / 48 <menu items label>" in dark gray; the
            // next two calls restyle the count strings in the primary color by passing the same
            // strings that were formatted in.
            SpannableString progressText = StringUtils.createStyledText(String.format(Locale.US, "%s %s / %s %s",
                    imageItemCountText, StringUtils.getStringResource(getContext(), R.string.dashboard_menu_progress_label_images),
                    totalItemCountText, StringUtils.getStringResource(getContext(), R.string.dashboard_menu_progress_label_menu_items)),
                    Theme.getRegularTypeface(), DashboardEntry.COLOR_DARK_GRAY);
            StringUtils.applyTextAppearance(progressText, imageItemCountText, Theme.getRegularTypeface(), Theme.getPrimaryColor());
            StringUtils.applyTextAppearance(progressText, totalItemCountText, Theme.getRegularTypeface(), Theme.getPrimaryColor());
            itemsWithImagesText.setText(progressText);

            // The button pair needs both the album permission and a back camera; if either is
            // missing the pair is set to GONE, so it takes no space.
            if (UserPermissions.isMenuAlbumEnabled() && CameraView.hasBackCamera(getContext())) {
                doubleButton.setVisibility(View.VISIBLE);
            } else {
                doubleButton.setVisibility(View.GONE);
            }

            if (UserPermissions.isMenuUpdateRequestEnabled()) {
                updateRequestLayout.setVisibility(View.VISIBLE);
            } else {
                updateRequestLayout.setVisibility(View.GONE);
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}

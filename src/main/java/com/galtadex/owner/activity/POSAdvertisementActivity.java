/*
 * Decides whether to open a one-time promotional screen for the POS station or go straight to the
 * dashboard, and shows that screen when chosen. A boolean preference records that the screen has
 * been shown. The flag is set as soon as the screen is launched, so later calls to showIfNeeded go
 * to the dashboard even if the user never pressed a button. Both buttons, and the base class close
 * action, end by opening the dashboard and finishing this screen.
 */
package com.galtadex.owner.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.squareup.picasso.Picasso;

import app.marketing.DeepLink;
import app.style2.PrefsStore;
import app.style2.Theme;
import app.util.LanguageUtils;
import app.util.UserPermissions;

/**
 * A simple advertisement of the POS station, shown only once.
 */
public class POSAdvertisementActivity extends BaseActivity {

    private ViewGroup rootView;
    private TextView messageView;
    private ImageView posImageView;
    private BMButton learnMoreButton;
    private BMButton notNowButton;

    private static boolean isAdvertisementShown() {
        // The same preference key is written by markAdvertisementShown, and the two must match for
        // the once-only rule to hold. The default is false, so a device with no stored flag counts
        // as not shown.
        return PrefsStore.getBoolean("POSAdvertisementActivity_POSAdvertisementAlreadyDisplayed", false);
    }

    private static void markAdvertisementShown() {
        PrefsStore.putBoolean("POSAdvertisementActivity_POSAdvertisementAlreadyDisplayed", true);
    }

    /**
     * True only when the flag is unset and the user has permission to view the advertisement. Any
     * exception counts as "do not show", which sends the caller to the dashboard.
     */
    private static boolean shouldShowAdvertisement() {
        try {
            if (isAdvertisementShown()) {
                return false;
            } else if (!UserPermissions.canViewPosAdvertisement()) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void loadAdvertisementImage(ImageView imageView) {
        try {
            boolean isChinese = LanguageUtils.isChineseSelected();
            // Picks the Chinese artwork when Chinese is the selected language, and the English
            // artwork otherwise.
            int imageId = (isChinese ? R.drawable.pos_station_chinese_after_rebranding : R.drawable.pos_station_english_after_rebranding);
            // fit() waits until the view is measured, and centerInside() scales the image to fit
            // inside it without cropping.
            Picasso.with(imageView.getContext()).load(imageId).fit().centerInside().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showIfNeeded(BaseActivity activity) {
        try {
            if (shouldShowAdvertisement()) {
                activity.startActivityClearTop(POSAdvertisementActivity.class);
                // Marked right after launching rather than on a button press, so leaving the
                // screen any other way still counts as shown.
                markAdvertisementShown();
            } else {
                activity.startActivityClearTop(DashboardActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDashboard() {
        // Starting the dashboard with clear-top and then calling finish() keeps this screen out of
        // the back stack.
        startActivityClearTop(DashboardActivity.class);
        finish();
    }

    private void onLearnMoreClicked() {
        // Calls DeepLink.create with the POS redirect type, then continues to the dashboard
        // exactly as Not Now does.
        DeepLink.create(DeepLink.RedirectType.POS);
        openDashboard();
    }

    private void onNotNowClicked() {
        openDashboard();
    }

    @Override
    protected void close() {
        onNotNowClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_advertisement);

        // The action bar is hidden only when one exists, which avoids a null call on themes
        // without one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        rootView = findViewById(R.id.rootVG);
        messageView = findViewById(R.id.messageTV);
        posImageView = findViewById(R.id.posIV);
        learnMoreButton = findViewById(R.id.learnMoreBTN);
        notNowButton = findViewById(R.id.notNowBTN);

        rootView.setBackgroundColor(Theme.getRedColor());
        Theme.applyRegularTypeface(messageView);
        messageView.setTextColor(Color.WHITE);
        learnMoreButton.setBackgroundColor(Color.WHITE);
        learnMoreButton.setTextColors(Theme.getRedColor(), Theme.getRedColor());
        learnMoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLearnMoreClicked();
            }
        });
        notNowButton.setSecondaryButtonMode(0, Color.WHITE);
        notNowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNotNowClicked();
            }
        });

        loadAdvertisementImage(posImageView);

    }
}

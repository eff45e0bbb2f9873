/*
 * Builds a horizontal custom view for an activity's action bar and keeps handles to its parts, so
 * callers can change them later. From left to right it holds the title block (title and optional
 * subtitle, taking the free width), a 24-scaled-pixel spinner hidden by default, and a row of icon
 * buttons. A search box is inserted at the far left the first time it is asked for. The
 * constructor installs the view in the action bar and shows the activity title. After adding or
 * clearing buttons, callers need refresh so the button row is shown or hidden to match.
 */
package common;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.SearchBox;

import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.DrawableUtils;

/**
 * Owns the custom view of an activity's action bar: title and subtitle, a search box shown on
 * request, a small loading spinner and icon action buttons on the right. Without an action bar
 * (e.g. a theme without one) the view is built but never shown.
 */
public class ToolbarDelegate {

    private final BaseActivity activity;
    /**
     * Stays null when getSupportActionBar returns null or the setup throws.
     */
    private ActionBar actionBar;
    private TextView titleView;
    private TextView subtitleView;
    private ProgressBar loadingView;
    /**
     * Holds the icon buttons in the order they were added; only refresh updates its visibility.
     */
    private LinearLayout actionsLayout;
    private SearchBox searchBox;
    private LinearLayout rootView;

    public static ToolbarDelegate create(BaseActivity activity) {
        return new ToolbarDelegate(activity, null);
    }

    /**
     * The given toolbar becomes the activity's action bar first.
     */
    public static ToolbarDelegate create(BaseActivity activity, Toolbar toolbar) {
        return new ToolbarDelegate(activity, toolbar);
    }

    private ToolbarDelegate(BaseActivity activity, Toolbar toolbar) {
        this.activity = activity;

        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout titleLayout = new LinearLayout(activity);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        Theme.applyMediumTypeface(titleView);
        titleLayout.addView(titleView);
        subtitleView = new TextView(activity);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setSingleLine(true);
        subtitleView.setVisibility(View.GONE);
        Theme.applyRegularTypeface(subtitleView);
        titleLayout.addView(subtitleView);
        // Width 0 with weight 1 gives the title block all the width the spinner and buttons leave,
        // so a long title ends in an ellipsis instead of pushing the buttons aside.
        rootView.addView(titleLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        loadingView = new ProgressBar(activity);
        loadingView.setIndeterminate(true);
        loadingView.setVisibility(View.GONE);
        int loadingSize = DeviceInfo.scaleByDensity(24);
        rootView.addView(loadingView, new LinearLayout.LayoutParams(loadingSize, loadingSize));

        actionsLayout = new LinearLayout(activity);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootView.addView(actionsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Installing the toolbar can throw, for example when the activity's window already has an
        // action bar. The exception is printed, and the delegate keeps working on its unattached
        // view.
        try {
            if (toolbar != null) {
                activity.setSupportActionBar(toolbar);
            }
            actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // The built-in title is turned off so only the custom title shows, and the custom
                // view fills the whole bar.
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(rootView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so the title text is set even when the action bar setup failed.
        setTitle(activity.getTitle() != null ? activity.getTitle().toString() : "");
    }

    public void setTitle(String title) {
        titleView.setText(title != null ? title : "");
    }

    /**
     * An empty subtitle hides the second line.
     */
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle != null ? subtitle : "");
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Adds a white icon button right of the ones already there.
     */
    public void addActionButton(int iconRes, View.OnClickListener listener) {
        try {
            ImageView button = new ImageView(activity);
            // mutate keeps the white tint from changing other users of the same drawable resource.
            // An unknown icon id throws; the exception is printed and no button is added.
            button.setImageDrawable(DrawableUtils.tintDrawable(activity.getResources().getDrawable(iconRes).mutate(), Color.WHITE));
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setOnClickListener(listener);
            // Each button is 48 scaled pixels wide and as tall as the bar row.
            actionsLayout.addView(button, new LinearLayout.LayoutParams(DeviceInfo.scaleByDensity(48), ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The now-empty row stays visible until refresh is called.
     */
    public void clearActionButtons() {
        actionsLayout.removeAllViews();
    }

    /**
     * The search box takes the place of the title until the screen is left.
     */
    public void showSearchBox() {
        // The box is built on first use. Hiding the title's parent then removes title and subtitle
        // together, leaving their width to the box.
        SearchBox box = getSearchBox();
        box.setVisibility(View.VISIBLE);
        ((View) titleView.getParent()).setVisibility(View.GONE);
    }

    public SearchBox getSearchBox() {
        if (searchBox == null) {
            searchBox = new SearchBox(activity, null);
            searchBox.setVisibility(View.GONE);
            // Index 0 puts the box left of the title block. With width 0 and weight 1, it shares
            // the free width with the title until the title block is hidden.
            rootView.addView(searchBox, 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        return searchBox;
    }

    /**
     * Lays the custom view out anew after buttons or texts changed.
     */
    public void refresh() {
        // The button row is shown only when it holds at least one button.
        actionsLayout.setVisibility(actionsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        rootView.requestLayout();
    }
}

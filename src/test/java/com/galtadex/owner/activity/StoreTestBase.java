package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;


import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.BMDropDownPickerWithHeader;
import com.galtadex.owner.view.BMDropDownPickerWithHeaderToLeft;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import app.marketing.SelectableItem;

import app.screens.HomeTabsFragment;
import app.style.DashboardEntry;

/** Helpers for the store setup and discount tests: the store setup list, rows, pickers and dialogs. */
public abstract class StoreTestBase extends AppTestBase {


    /** The store setup list, opened from its dashboard cell. */
    static HomeDrawerBaseActivity openStoreSetup() {
        DashboardActivity dashboard = startAndLogin();
        // scrollToSection gives the adapter position of the cell for this type, and the shared
        // click overload scrolls the dashboard's list to that position before tapping it.
        openCell(dashboard, DashboardEntry.DashboardType.STORE_SETUP);
        // follow is given the screen class expected after the tap. The screen it returns holds the
        // setup list that openRow and row later reach through its current fragment.
        return follow(dashboard, HomeDrawerBaseActivity.class);
    }

    static void openCell(DashboardActivity dashboard, DashboardEntry.DashboardType type) {
        click((RecyclerView) dashboard.findViewById(R.id.recyclerView), dashboard.scrollToSection(type));
    }

    /** Taps the store setup row of this type (StoreSetupAdapter's view types) and returns the screen it opens. */
    static Activity openRow(HomeDrawerBaseActivity home, int type) {
        // The cast requires the current fragment to be the tabs fragment that holds the setup
        // list; any other fragment throws a ClassCastException.
        HomeTabsFragment tabs = (HomeTabsFragment) home.getCurrentFragment();
        // The fragment's root view is itself the RecyclerView, and getPositionForType turns the
        // row's view type into the adapter position that click scrolls to and taps.
        click((RecyclerView) tabs.getView(), tabs.getPositionForType(type));
        return next(home);
    }

    static View click(RecyclerView list, int position) {
        // scrollToPosition only requests a layout. Idling the main looper runs that layout, so the
        // row at this position gets a bound view holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Without the idle above, or for a position the list cannot bring on screen,
        // findViewHolderForAdapterPosition gives null and this line throws a NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        click(row);
        // The tapped row is returned so callers can read its texts or search it with withText.
        return row;
    }

    /** The texts shown under the view, one a line. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // isShown needs the view and every ancestor to be visible, so labels inside a hidden group
        // are left out. An empty TextView still adds a blank line.
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        // Folding the ViewGroup check into the loop condition ends leaves at once. For a group
        // holding the labels Hours and Closed, the result is "Hours\nClosed\n", in child order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Taps the screen's tab; its page slides in over the frames the screen draws. */
    static void selectTab(Activity screen, int index) {
        // Tapping the tab's own view selects the tab, which asks the ViewPager to scroll smoothly
        // to the matching page.
        click(((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(index).view);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        waitUntil("the page shown", () -> {
            // Each check advances the clock by 16 ms, about one frame, and computeScroll then
            // moves the pager's scroller by that much.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
            // The page counts as shown once the pager has scrolled by whole pages. For example,
            // index 2 on a 480-pixel-wide pager needs a scrollX of 960.
            return pager.getScrollX() == index * pager.getWidth();
        });
    }

    static void pickDate(LocalDate date) {
        // This takes the most recently shown dialog, so call it right after the tap that opens the
        // date picker; any other latest dialog fails the cast.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 to 11 while LocalDate months run from 1 to 12, so March,
        // month 3, is passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling lets the work posted by the OK button's handler, such as the dialog's dismissal,
        // run before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour uses the 24-hour range 0 to 23. Unlike pickDate, no idle follows the tap, so
        // posted work runs only when the caller next idles the looper.
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The first view under root that shows this text. */
    static View withText(View root, String text) {
        // The whole text must match exactly, case included. Visibility is not checked here, so
        // unlike texts, this also finds hidden views.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        // The search is depth-first in child order, with root checked first, and null is returned
        // when no view under root matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    static View rowOf(View view) {
        // Walks up the parents until the one whose parent is the RecyclerView. A view outside any
        // RecyclerView ends with a parent that is null or not a View, and then this throws.
        return view.getParent() instanceof RecyclerView ? view : rowOf((View) view.getParent());
    }

    /** The stand-in's store info. */
    protected JSONObject info() {
        // The backend's request handler synchronizes on the same object, so the read cannot
        // interleave with an action that changes the store.
        synchronized (backend) {
            // The live object is returned, and the caller's later reads of it happen outside the
            // lock. The result is null when the store has no RestaurantInfo object.
            return backend.store.optJSONObject("RestaurantInfo");
        }
    }

    protected JSONArray rest(String key) {
        // The key names a list inside the store info, such as StoreClosingInfoList. The result is
        // null when the key is absent or does not hold an array.
        return info().optJSONArray(key);
    }

    /** The screen under it comes back to the front, as Android does when the top one finishes. */
    static void resume(Activity activity) {
        // Idling first lets any pending finish of the top screen run before this screen is paused
        // and resumed.
        shadowOf(Looper.getMainLooper()).idle();
        // performPause and performResume are hidden Activity methods and are reached by
        // reflection. The argument types passed to performResume must match its hidden signature
        // on the SDK the tests run against, or the call fails.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "resume"));
        // A second idle runs the work that onResume posted, such as reloading rows, before the
        // caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list dialog that shows this text. */
    static void choose(String label) {
        // The latest dialog must contain the listLV ListView, and its adapter items must be
        // SelectableItem, or the cast below fails.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listLV);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matching uses equals on the item's name, so the first row whose name matches the
            // label exactly is the one tapped.
            if (((SelectableItem) list.getAdapter().getItem(i)).getName().equals(label)) {
                click(list, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // When no row matches, the test fails with the missing label named in the message.
        throw new AssertionError("No choice " + label);
    }

    /** The text of a store setup row. */
    static String row(HomeDrawerBaseActivity home, int type) {
        HomeTabsFragment tabs = (HomeTabsFragment) home.getCurrentFragment();
        // Like openRow, this maps the view type to a position, but it reads the row's texts
        // instead of tapping it.
        int position = tabs.getPositionForType(type);
        ((RecyclerView) tabs.getView()).scrollToPosition(position);
        // The scroll only requests a layout; idling runs it, so getViewAtPosition finds a bound
        // view for that position.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(tabs.getViewAtPosition(position));
    }

    static BMDropDownPicker picker(Activity activity, int id) {
        View v = activity.findViewById(id);
        // The id must name one of the two header wrappers. Any other view fails the second cast,
        // and an id not on screen gives null, which ends in a NullPointerException.
        return v instanceof BMDropDownPickerWithHeader ? ((BMDropDownPickerWithHeader) v).getDropDownPicker()
                : ((BMDropDownPickerWithHeaderToLeft) v).getDropDownPicker();
    }

    static String date(LocalDate day) {
        // Locale.US fixes the English month abbreviation whatever the machine's locale. The day
        // has no leading zero and the year has four digits.
        return day.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US));
    }

}

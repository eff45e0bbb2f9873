package com.galtadex.owner.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.view.BMDropDownPickerWithHeader;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.adapter.DashboardAdapter;
import app.style.DashboardEntry;

/**
 * What the report tests share: opening a dashboard cell, reading a screen's texts, list dialogs; a
 * tall screen, so that whole lists are laid out.
 */
@Config(qualifiers = "h2000dp")
public abstract class ReportTestBase extends AppTestBase {

    /** Clicks the dashboard cell of the type and returns the activity it starts. */
    public static Activity openCell(DashboardActivity dashboard, DashboardEntry.DashboardType type) {
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        int position = ((DashboardAdapter) list.getAdapter()).indexOfType(type);
        assertTrue("no " + type + " cell", position >= 0);
        list.scrollToPosition(position);
        waitUntil(type + " cell shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        return next(dashboard);
    }

    /** All shown texts under the view, in order, joined by " | ". */
    public static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown row of the list whose texts contain the text. */
    public static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the latest dialog. */
    public static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the positive button of the latest (app's own) dialog. */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.positiveTV));
        waitUntil("the dialog closed", () -> !dialog.isShowing());
    }

    /** Opens the date picker of the header-and-picker view and sets the day, counted from today. */
    public static void pickDate(View pickerWithHeader, int daysFromToday) {
        click(((BMDropDownPickerWithHeader) pickerWithHeader).getDropDownPicker());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the date picker closed", () -> !dialog.isShowing());
    }

    /** Taps the row of the latest list dialog whose text contains the label. */
    public static void chooseInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        waitUntil("the list drawn", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(label)) {
                click(row);
                waitUntil("the list closed", () -> !dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + texts(dialog.getWindow().getDecorView()));
    }
}

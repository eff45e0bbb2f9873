package com.galtadex.owner.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.adapter.DashboardAdapter;
import app.style.DashboardEntry;

/** What the printer, marketing and employee tests share: dashboard cells, results, dialogs, texts. */
public abstract class OwnerToolsTestBase extends AppTestBase {

    /** The dashboard cell of the type, scrolled into view. */
    static View cell(DashboardActivity dashboard, DashboardEntry.DashboardType type) {
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        int position = ((DashboardAdapter) list.getAdapter()).indexOfType(type);
        assertTrue("no " + type + " cell", position >= 0);
        list.scrollToPosition(position);
        waitUntil(type + " cell shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the dashboard cell of the type and returns the activity it starts. */
    static Activity openCell(DashboardActivity dashboard, DashboardEntry.DashboardType type) {
        click(cell(dashboard, type));
        return next(dashboard);
    }

    /** Waits for the started activity to finish and hands its result to the caller, as Android would. */
    static void returnTo(Activity caller, Activity finished) {
        waitUntil(finished.getClass().getSimpleName() + " finished", finished::isFinishing);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Types the text in EditTextActivity started by the caller, saves, and returns the result. */
    static void editText(Activity caller, String text) {
        EditTextActivity edit = follow(caller, EditTextActivity.class);
        ((TextView) edit.findViewById(R.id.editText)).setText(text);
        click(edit.findViewById(R.id.saveBTN));
        returnTo(caller, edit);
    }

    /** The shown message of the activity's current dialog; clicks its positive button when asked. */
    static String dialog(BaseActivity activity, boolean confirm) {
        waitUntil("a dialog", () -> activity.currentDialog != null && activity.currentDialog.isShowing());
        String text = texts(activity.currentDialog.getWindow().getDecorView());
        if (confirm) {
            click(activity.currentDialog.findViewById(R.id.positiveTV));
        }
        return text;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All shown texts under the view, joined by " | ". */
    static String texts(View view) {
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

    /** The stand-in's list, as a string to search in. */
    String stored(String list) {
        synchronized (backend) {
            JSONArray a = backend.store.optJSONArray(list);
            return a == null ? "" : a.toString();
        }
    }
}

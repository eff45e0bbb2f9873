package com.galtadex.owner.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.view.BMEditTextWithHeader;
import com.galtadex.owner.view.dashboard.OrdersDashboardCell;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.adapter.OrderDetailsAdapter;

/** The owner's way to the live orders and an order's screen, and the host's part on the way back. */
@Config(qualifiers = "h2000dp")   // tall enough that every row of an order's screen is laid out
abstract class OrdersTestBase extends AppTestBase {

    /** The store's order (tests read it while the stand-in answers, so only under its lock). */
    JSONObject order(long id) {
        synchronized (backend) {
            JSONArray orders = backend.store.optJSONArray("Orders");
            for (int i = 0; i < orders.length(); i++) {
                if (orders.optJSONObject(i).optLong("OrderID") == id) {
                    return orders.optJSONObject(i);
                }
            }
        }
        throw new AssertionError("No order " + id);
    }

    /** From the start: the dashboard's orders cell ("Today") opens the live orders. */
    static HomeDrawerBaseActivity openLiveOrders() {
        DashboardActivity dashboard = startAndLogin();
        waitUntil("the orders cell", () -> find(dashboard.getWindow().getDecorView(), OrdersDashboardCell.class) != null);
        click(find(dashboard.getWindow().getDecorView(), OrdersDashboardCell.class).findViewById(R.id.leftBTN));
        HomeDrawerBaseActivity home = follow(dashboard, HomeDrawerBaseActivity.class);
        waitUntil("the orders", () -> rows(home).getChildCount() > 0);
        return home;
    }

    static RecyclerView rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the order's row in the live orders list. */
    static void tapOrder(Activity home, long id) {
        RecyclerView list = rows(home);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.orderIdTV).startsWith("#" + id)) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("No row for order " + id);
    }

    static OrderDetailsActivity openOrder(Activity home, long id) {
        tapOrder(home, id);
        return follow(home, OrderDetailsActivity.class);
    }

    /** The order screen's row of the given view type (see OrderDetailsAdapter). */
    static View cell(Activity details, int viewType) {
        RecyclerView list = details.findViewById(R.id.recyclerView);
        int position = ((OrderDetailsAdapter) list.getAdapter()).getPositionForViewType(viewType);
        list.scrollToPosition(position);
        rows(details);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The note field of the adjustment and cancellation screens. */
    static EditText note(Activity send) {
        return ((BMEditTextWithHeader) send.findViewById(R.id.ownerNoteETH)).getEditText();
    }

    /** A row (SettingRowView) of the shown dialog. */
    static View dialogRow(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id).findViewById(R.id.rootVG);
    }

    static void ok() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
    }

    /** As Android does when a screen finishes: the one below it resumes. */
    static void back(Activity finished, Activity parent) {
        waitUntil(finished.getClass().getSimpleName() + " to finish", finished::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
    }

    /** The same for a screen started for a result: the result goes back first. */
    static void backWithResult(Activity finished, Activity parent) {
        waitUntil(finished.getClass().getSimpleName() + " to finish", finished::isFinishing);
        shadowOf(parent).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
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
}

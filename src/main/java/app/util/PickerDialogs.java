/*
 * Each public method builds a list of SelectableItem rows, one per choice, marking a row checked
 * when its value equals the current one. show then wraps the list in a SimpleCheckableAdapter and
 * opens it through DialogUtils. A tap looks up the row by its position in that same list, so the
 * adapter and the list must share one order.
 */
package app.util;

import android.view.View;
import android.widget.AdapterView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.adapter.SimpleCheckableAdapter;
import app.marketing.SelectableItem;
import app.order2.OrderLimits;

/**
 * List dialogs for picking one setting value. The current value is checked, and the tapped row
 * goes to the listener with its label as name and its value (String, Integer minutes or count,
 * BigDecimal amount) as value.
 */
public class PickerDialogs {

    public interface OnChoiceSelectedListener {
        void onChoiceSelected(SelectableItem item);
    }

    /**
     * With a null listener the dialog still opens and a tap reaches no caller. The options list
     * must not change while the dialog is open, or a position may point at another row.
     */
    private static void show(BaseActivity activity, String title, final ArrayList<SelectableItem> options,
                             final OnChoiceSelectedListener listener) {
        SimpleCheckableAdapter adapter = new SimpleCheckableAdapter(activity, options);
        DialogUtils.showListDialog(activity, title, adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null)
                    listener.onChoiceSelected(options.get(position));
            }
        });
    }

    public static void showStringChoiceDialog(BaseActivity activity, String title, ArrayList<String> options,
                                              String current, OnChoiceSelectedListener listener) {
        ArrayList<SelectableItem> items = new ArrayList<>();
        // A null current checks no row, since equals then returns false.
        for (String option : options)
            items.add(new SelectableItem(option, option, option.equals(current)));
        show(activity, title, items, listener);
    }

    private static ArrayList<SelectableItem> minuteOptions(int from, int to, int step, int current) {
        ArrayList<SelectableItem> items = new ArrayList<>();
        // Both ends are included, so 5 to 180 in steps of 5 gives 36 rows and 0 to 120 gives 25. A
        // current value off the step, such as 7, checks no row.
        for (int minutes = from; minutes <= to; minutes += step)
            items.add(new SelectableItem(OrderLimits.formatMinutes(minutes), minutes, minutes == current));
        return items;
    }

    private static ArrayList<SelectableItem> amountOptions(BaseActivity activity, boolean minimum, BigDecimal to,
                                                           BigDecimal step, BigDecimal current) {
        ArrayList<SelectableItem> items = new ArrayList<>();
        // Amounts start at scale 2, so 0.00 plus 5 gives 5.00 and 0.00 plus 0.50 gives 0.50. The
        // end is included: 21 rows for the minimum order and 41 for the delivery fee. compareTo
        // treats 5 and 5.00 as equal, so a current value of either scale checks its row.
        for (BigDecimal amount = BigDecimal.ZERO.setScale(2); amount.compareTo(to) <= 0; amount = amount.add(step)) {
            // Minimum-order rows use OrderLimits' wording for the activity, while fee rows show a
            // plain currency amount.
            String label = minimum ? OrderLimits.formatMinimumAmount(activity, amount) : CurrencyUtils.formatCurrencyWithSymbol(amount);
            items.add(new SelectableItem(label, amount, current != null && amount.compareTo(current) == 0));
        }
        return items;
    }

    /** Delivery preparation times, 5 minutes to 3 hours. */
    public static void showLeadTimeDialog(BaseActivity activity, String title, int minutes, OnChoiceSelectedListener listener) {
        show(activity, title, minuteOptions(5, 180, 5, minutes), listener);
    }

    /** Cooking times, 0 to 2 hours. */
    public static void showDurationDialog(BaseActivity activity, String title, int minutes, OnChoiceSelectedListener listener) {
        show(activity, title, minuteOptions(0, 120, 5, minutes), listener);
    }

    /** $0 to $100 in $5 steps. */
    public static void showMinimumOrderDialog(BaseActivity activity, BigDecimal amount, OnChoiceSelectedListener listener) {
        // The title comes from the activity's resources, so it is not passed in.
        show(activity, StringUtils.getStringResource(activity, R.string.minimum_order),
                amountOptions(activity, true, new BigDecimal(100), new BigDecimal(5), amount), listener);
    }

    /** $0 to $20 in 50-cent steps. */
    public static void showDeliveryFeeDialog(BaseActivity activity, BigDecimal fee, OnChoiceSelectedListener listener) {
        show(activity, StringUtils.getStringResource(activity, R.string.delivery_fee),
                amountOptions(activity, false, new BigDecimal(20), new BigDecimal("0.50"), fee), listener);
    }

    /** 1 to 50 people. */
    public static void showPartySizeDialog(BaseActivity activity, int partySize, OnChoiceSelectedListener listener) {
        ArrayList<SelectableItem> items = new ArrayList<>();
        // Each row's value is the Integer size and its label is the same number as text, from 1
        // through 50.
        for (int size = 1; size <= 50; size++)
            items.add(new SelectableItem("" + size, size, size == partySize));
        show(activity, StringUtils.getStringResource(activity, R.string.minimum_party), items, listener);
    }
}

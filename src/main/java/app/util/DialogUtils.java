/*
 * Shows every dialog in this class through one shared slot, activity.currentDialog. Each path
 * dismisses the dialog still showing there, stores a new BMDialog, sets its title, body and
 * buttons, and then shows it. Text dialogs go through showMessageDialog. List choosers go through
 * showListDialog into showListDialogWithNeutral, which wraps the caller's item listener so the
 * dialog is dismissed before the tap is passed on. Choosers map a tapped row back to a value by
 * its position in the list the rows were built from, so the rows and that list must stay in the
 * same order. Most work runs inside try blocks that print exceptions instead of throwing them to
 * callers.
 */
package app.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.ChooseLanguageView;
import com.galtadex.owner.view.DialogImageWithMessageView;
import com.galtadex.owner.view.ImageSourceDialogView;
import com.galtadex.owner.view.ItemVisibilityDialogView;
import com.galtadex.owner.view.LongerEstimateDialogView;
import com.galtadex.owner.view.order.OrderDetailsEstimateDialogView;
import com.galtadex.owner.view.order.OrderDetailsMoreActionsDialogView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.BusinessAccountListAdapter;
import app.adapter.SimpleCheckableAdapter;
import app.marketing.DateRange;
import app.marketing.SelectableItem;
import app.report.TimeFrame;
import app.net.BmCall;
import app.net.CallExecutor;
import app.net.ResponseHandler;
import app.order.OrderDetails;
import app.report.HeaderItem;
import app.style2.PrintHelper;

/**
 * Holds only static methods and nested listener interfaces and keeps no state of its own. The one
 * shared piece of state is the currentDialog field on the BaseActivity passed into each method.
 */
public class DialogUtils {
    /**
     * The Upgrade button is the only button, since no neutral label is passed. Its listener opens
     * url with ACTION_VIEW and then finishes the calling activity.
     */
    public static void showUpgradeAppDialog(final BaseActivity activity, final String url) {
        DialogUtils.showMessageDialog(activity,
                StringUtils.getStringResource(activity, R.string.upgrade_app_header),
                StringUtils.getStringResource(activity, R.string.upgrade_app_message),
                null, null,
                StringUtils.getStringResource(activity, R.string.button_upgrade_app), new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            // finish runs only after startActivity returns. If startActivity
                            // throws, for example when no app handles the URI, the exception is
                            // printed and the activity stays open.
                            activity.startActivity(i);
                            activity.finish();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows msg as given under the invalid-data header, with a single OK button and no click
     * callback. A null msg becomes an empty body inside showMessageDialog.
     */
    public static void showInvalidDataDialog(BaseActivity activity, String msg) {
        DialogUtils.showMessageDialog(activity,
                StringUtils.getStringResource(activity, R.string.invalid_data_header),
                msg,
                null, null,
                StringUtils.getStringResource(activity, R.string.button_ok), null);
    }

    public static void showAccountChooser(final BaseActivity activity, final BusinessAccountListAdapter.AccountSelectionListener listener) {
        try {
            // The adapter is built from the activity alone. Because listener is passed where
            // showListDialog expects an AdapterView.OnItemClickListener, AccountSelectionListener
            // must be assignable to that type for this to compile. It is still wrapped, so the
            // dialog is dismissed before listener sees the click.
            BusinessAccountListAdapter adp = new BusinessAccountListAdapter(activity);
            // the selection listener receives the list clicks directly
            DialogUtils.showListDialog(activity,
                    StringUtils.getStringResource(activity, R.string.choose_account),
                    adp, listener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Lists the preset date ranges, with currentRange passed to buildOptions. Row position is used
     * directly as an index into presetRanges, so buildOptions must return one option per range in
     * the same order.
     */
    public static void showTimeFrameChooser(final BaseActivity activity,
                                            DateRange currentRange,
                                            final DateRange.DateRangeListener rangeListener,
                                            final DialogInterface.OnCancelListener onCancelListener) {
        try {
            // getPresetRanges, buildOptions and the adapter are all created before any dialog is
            // touched. If one of them throws, the dialog already showing is left as it was and
            // nothing new appears.
            final ArrayList<DateRange> presetRanges = DateRange.getPresetRanges();
            ArrayList<SelectableItem> dropdown = DateRange.buildOptions(activity, presetRanges, currentRange);
            SimpleCheckableAdapter adapter = new SimpleCheckableAdapter(activity, dropdown);
            AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        // The wrapper in showListDialogWithNeutral has already called dismiss on
                        // this same dialog before forwarding here. This second call has its own
                        // try, so a throw here cannot stop the range from being delivered below.
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    try {
                        // tappedRange is the range that was tapped, not currentRange, the one
                        // passed in. A position past the end of presetRanges throws, is
                        // printed, and rangeListener is not called.
                        DateRange tappedRange = presetRanges.get(position);
                        if (rangeListener != null && tappedRange != null)
                            rangeListener.onDateRangeSelected(tappedRange);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            };
            DialogUtils.showListDialog(activity,
                    StringUtils.getStringResource(activity, R.string.choose_time_frame_header),
                    adapter, itemListener);
            // This must follow showListDialog, because that call replaces activity.currentDialog.
            // Setting the cancel listener earlier would attach it to the previous dialog, which is
            // dismissed. A null onCancelListener is passed through as is.
            if (activity.currentDialog != null)
                activity.currentDialog.setOnCancelListener(onCancelListener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Shared body for every text dialog. The neutral label is placed through setNegativeButton.
     * Each button is added only when its label is non-null, so passing null, null leaves that
     * button out. A non-null label with a null listener adds a button that has no callback.
     */
    public static void showMessageDialog(BaseActivity activity, String title, String message,
                                         String btnNeutral, BMDialog.ResultListener neutralListener,
                                         String btnPositive, BMDialog.PositiveListener positiveListener) {
        try {
            // Only a dialog that is still showing is dismissed, but the reference is overwritten
            // either way. Any reference a caller kept to the previous currentDialog then points at
            // a dialog no longer tracked here.
            if (activity.currentDialog != null && activity.currentDialog.isShowing())
                activity.currentDialog.dismiss();
            activity.currentDialog = new BMDialog(activity);
            activity.currentDialog.setCancelable(true);
            // The dialog is cancelable, but not by a touch outside it. The list and custom-view
            // dialogs in this class set outside-touch cancel to true instead.
            activity.currentDialog.setCanceledOnTouchOutside(false);

            // A null title or message is replaced with an empty string before being set, so
            // BMDialog never receives null for either.
            if (title == null)
                title = "";
            activity.currentDialog.setTitle(title);

            if (message == null)
                message = "";
            activity.currentDialog.setMessage(message);

            if (btnNeutral != null)
                activity.currentDialog.setNegativeButton(btnNeutral, neutralListener);
            if (btnPositive != null)
                activity.currentDialog.setPositiveButton(btnPositive, positiveListener);

            activity.currentDialog.show();
        }catch (Exception ex){
            // If any step throws, currentDialog may already hold the new dialog even though show
            // was never reached.
            ex.printStackTrace();
        }
    }

    /**
     * Follows the same sequence as showMessageDialog, but the body is a DialogImageWithMessageView
     * filled with image and message. Unlike title, a null message is not replaced with an empty
     * string; it goes to showImage as is.
     */
    public static void showImageMessageDialog(BaseActivity activity, String title, File image, String message,
                                         String btnNeutral, BMDialog.ResultListener neutralListener,
                                         String btnPositive, BMDialog.PositiveListener positiveListener) {
        try {
            if (activity.currentDialog != null && activity.currentDialog.isShowing())
                activity.currentDialog.dismiss();
            activity.currentDialog = new BMDialog(activity);
            activity.currentDialog.setCancelable(true);
            activity.currentDialog.setCanceledOnTouchOutside(false);

            if (title == null)
                title = "";
            activity.currentDialog.setTitle(title);

            DialogImageWithMessageView view = new DialogImageWithMessageView(activity);
            view.showImage(image, message);

            // The view is filled before it is attached, so the dialog shows the image and message
            // as soon as show runs.
            activity.currentDialog.setCustomView(view);

            if (btnNeutral != null)
                activity.currentDialog.setNegativeButton(btnNeutral, neutralListener);
            if (btnPositive != null)
                activity.currentDialog.setPositiveButton(btnPositive, positiveListener);

            activity.currentDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Despite its name, this shows the error dialog: header and message go to showErrorDialog with
     * no OK callback.
     */
    public static void showMessage(BaseActivity activity, String header, String message) {
        DialogUtils.showErrorDialog(activity, header, message, null);
    }

    /**
     * The title is always the error string, and header becomes the body. message is used only when
     * header is null or blank. For example, header "  " with message "Timeout" shows "Timeout",
     * while header "Save failed" shows only that and never message.
     */
    public static void showErrorDialog(BaseActivity activity, String header, String message, BMDialog.PositiveListener positiveListener) {
        if (header == null || header.trim().length() == 0)
            header = message;
        // This catches the case where header and message are both null, so the body is at least an
        // empty string.
        if (header == null)
            header = "";
        DialogUtils.showMessageDialog(activity,
                StringUtils.getStringResource(activity, R.string.error),
                header,
                null, null,
                StringUtils.getStringResource(activity, R.string.button_ok), positiveListener);
    }


    /**
     * Custom-view dialog with three choices. Each choice dismisses the dialog before forwarding,
     * and with a null listener a choice only dismisses.
     */
    public static void showImageSourceDialog(final BaseActivity activity, final ImageSourceDialogView.ImageSourceDialogListener listener) {
        try {
            if (activity.currentDialog != null && activity.currentDialog.isShowing())
                activity.currentDialog.dismiss();
            activity.currentDialog = new BMDialog(activity);
            activity.currentDialog.setCancelable(true);
            // A touch outside cancels this dialog, unlike the text dialogs built in
            // showMessageDialog.
            activity.currentDialog.setCanceledOnTouchOutside(true);

            String title = StringUtils.getStringResource(activity, R.string.choose_image_source_header);
            activity.currentDialog.setTitle(title);

            // The wrapper reads activity.currentDialog at tap time, not the dialog created above.
            // If another dialog has replaced it by then, that other dialog is the one dismissed.
            ImageSourceDialogView.ImageSourceDialogListener sourceDialogListener = new ImageSourceDialogView.ImageSourceDialogListener() {
                @Override
                public void onCameraSelected() {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    // Forwarding happens even if dismiss threw, because the dismiss sits in its
                    // own try.
                    if (listener != null){
                        listener.onCameraSelected();
                    }
                }

                @Override
                public void onAlbumSelected() {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (listener != null){
                        listener.onAlbumSelected();
                    }
                }

                @Override
                public void onAnotherAppSelected() {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (listener != null){
                        listener.onAnotherAppSelected();
                    }
                }
            };
            ImageSourceDialogView view = new ImageSourceDialogView(activity);
            // The view is given the wrapper, never listener itself, which keeps the dismiss ahead
            // of every callback.
            view.setImageSourceDialogViewListener(sourceDialogListener);
            activity.currentDialog.setCustomView(view);
            activity.currentDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }



    /**
     * Same structure as showImageSourceDialog, with the three hide options instead of image
     * sources. The title uses the hide-menu-item string.
     */
    public static void showItemVisibilityDialog(final BaseActivity activity, final ItemVisibilityDialogView.ItemVisibilityDialogListener listener) {
        try {
            if (activity.currentDialog != null && activity.currentDialog.isShowing())
                activity.currentDialog.dismiss();
            activity.currentDialog = new BMDialog(activity);
            activity.currentDialog.setCancelable(true);
            activity.currentDialog.setCanceledOnTouchOutside(true);

            String title = StringUtils.getStringResource(activity, R.string.hide_menu_item);
            activity.currentDialog.setTitle(title);

            // Each of the three callbacks dismisses currentDialog first and then calls the
            // matching method on listener, only when listener is non-null.
            ItemVisibilityDialogView.ItemVisibilityDialogListener sourceDialogListener = new ItemVisibilityDialogView.ItemVisibilityDialogListener() {
                @Override
                public void onHideUntilTomorrow() {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (listener != null){
                        listener.onHideUntilTomorrow();
                    }
                }

                @Override
                public void onHideUntilCustomDate() {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (listener != null){
                        listener.onHideUntilCustomDate();
                    }
                }

                @Override
                public void onHidePermanently() {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (listener != null){
                        listener.onHidePermanently();
                    }
                }
            };
            ItemVisibilityDialogView view = new ItemVisibilityDialogView(activity);
            view.setListener(sourceDialogListener);
            activity.currentDialog.setCustomView(view);
            activity.currentDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the range choosers, this reads the tapped row's own SelectableItem back from the
     * adapter and maps its display name to a language code. Row order therefore does not need to
     * match any other list.
     */
    public static void showLanguageChooser(final BaseActivity activity,
                                            final ChooseLanguageView.LanguageSelectionListener listener,
                                            final DialogInterface.OnCancelListener onCancelListener) {
        try {
            // No current language is passed in. Which row, if any, is checked is left to
            // getLanguageOptions.
            ArrayList<SelectableItem> dropdown = LanguageUtils.getLanguageOptions();
            SimpleCheckableAdapter adp = new SimpleCheckableAdapter(activity, dropdown);
            AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try {
                        // getItemAtPosition asks the adapter for the row item. If that item is not
                        // a SelectableItem, the cast throws and the exception is caught and
                        // printed below.
                        SelectableItem item = (SelectableItem)parent.getItemAtPosition(position);
                        if (item != null && listener != null){
                            String displayName = item.getName();
                            String code = LanguageUtils.codeForDisplayName(displayName);
                            // A null or whitespace-only code skips the callback, so listener only
                            // ever receives a code with visible characters.
                            if (code != null && code.trim().length() > 0)
                                listener.onLanguageSelected(code);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            };
            DialogUtils.showListDialog(activity,
                    StringUtils.getStringResource(activity, R.string.choose_language),
                    adp, itemListener);
            // As in the time-frame choosers, this is set after showListDialog so it lands on the
            // newly created dialog.
            if (activity.currentDialog != null)
                activity.currentDialog.setOnCancelListener(onCancelListener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Short form of showListDialogWithNeutral with no neutral button.
     */
    public static void showListDialog(BaseActivity activity,
                                      String title,
                                      BaseAdapter listAdapter,
                                      AdapterView.OnItemClickListener itemListener) {
        DialogUtils.showListDialogWithNeutral(activity, title, listAdapter,
                itemListener, null, null);
    }

    /**
     * Core of every list chooser. itemListener is never given to the list directly: showList
     * receives a wrapper that dismisses currentDialog and then forwards parent, view, position and
     * id unchanged. With a null itemListener, a tap only dismisses.
     */
    public static void showListDialogWithNeutral(final BaseActivity activity,
                                                 String title,
                                                 BaseAdapter listAdapter,
                                                 final AdapterView.OnItemClickListener itemListener,
                                                 String btnNeutral,
                                                 BMDialog.ResultListener neutralListener) {
        try {
            if (activity.currentDialog != null && activity.currentDialog.isShowing())
                activity.currentDialog.dismiss();
            activity.currentDialog = new BMDialog(activity);
            activity.currentDialog.setCancelable(true);
            // List dialogs cancel on an outside touch as well as being cancelable.
            activity.currentDialog.setCanceledOnTouchOutside(true);

            if (title == null)
                title = "";
            activity.currentDialog.setTitle(title);
            // Like the custom-view wrappers, this looks up activity.currentDialog when the tap
            // happens, not when the list is built.
            AdapterView.OnItemClickListener l = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (itemListener != null)
                        itemListener.onItemClick(parent, v, position, id);
                }
            };
            // The list is installed before the optional neutral button and before show, so the
            // dialog is complete when it appears.
            activity.currentDialog.showList(listAdapter, l);

            // A button is added only for a non-null label, and neutralListener may be null.
            if (btnNeutral != null)
                activity.currentDialog.setNegativeButton(btnNeutral, neutralListener);

            activity.currentDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * currentValue seeds the view through setValue together with estimateType. On OK the value is
     * read back from the view at click time, so listener receives whatever the user set in the
     * dialog.
     */
    public static void showLongerEstimateDialog(BaseActivity activity, int estimateType, int currentValue, final LongerEstimateDialogView.ValueChangeListener listener) {
        try {
            if (activity.currentDialog != null && activity.currentDialog.isShowing())
                activity.currentDialog.dismiss();
            activity.currentDialog = new BMDialog(activity);
            activity.currentDialog.setCancelable(true);
            activity.currentDialog.setCanceledOnTouchOutside(true);

            // 1 = pickup, 2 = delivery
            String title = "";
            // Any estimateType other than 1 or 2 leaves the title empty but still shows the
            // dialog.
            if (estimateType == 1)
                title = StringUtils.getStringResource(activity, R.string.longer_pickup_estimate);
            else if (estimateType == 2)
                title = StringUtils.getStringResource(activity, R.string.longer_delivery_estimate);
            activity.currentDialog.setTitle(title);

            // Declared final because the anonymous OK listener below captures it and reads its
            // value later.
            final LongerEstimateDialogView dialogView = new LongerEstimateDialogView(activity);
            dialogView.setValue(estimateType, currentValue);

            activity.currentDialog.setCustomView(dialogView);

            String btnNeutral = StringUtils.getStringResource(activity, R.string.button_cancel);
            // Cancel has no callback, so listener is reached only through OK.
            activity.currentDialog.setNegativeButton(btnNeutral, null);
            String btnPositive = StringUtils.getStringResource(activity, R.string.button_ok);
            activity.currentDialog.setPositiveButton(btnPositive, new BMDialog.PositiveListener() {
                @Override
                public void onPositiveClick() {
                    if (listener != null)
                        listener.onValueChanged(dialogView.getValue());
                }
            });

            activity.currentDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Retry dialog without a cancel callback.
     */
    public static void showNetworkProblemDialog(final BaseActivity activity, final BmCall<ResponseHandler> call) {
        showNetworkProblemDialogWithCancel(activity, call, null);
    }

    /**
     * Cancel sits in the neutral slot with cancelListener. Retry passes the same call object to
     * CallExecutor.sendWithProgress, and a null call leaves Retry with nothing to send.
     */
    public static void showNetworkProblemDialogWithCancel(final BaseActivity activity, final BmCall<ResponseHandler> call, final BMDialog.ResultListener cancelListener) {
        DialogUtils.showMessageDialog(activity,
                StringUtils.getStringResource(activity, R.string.networking_problem_header),
                StringUtils.getStringResource(activity, R.string.networking_problem_message),
                StringUtils.getStringResource(activity, R.string.button_cancel),
                cancelListener,
                StringUtils.getStringResource(activity, R.string.button_retry),
                new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        try {
                            if (call != null)
                                CallExecutor.sendWithProgress(call);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Fixed header and message with a single OK button and no callback.
     */
    public static void showNoChangesDialog(BaseActivity activity) {
        DialogUtils.showMessageDialog(activity,
                StringUtils.getStringResource(activity, R.string.no_changes_header),
                StringUtils.getStringResource(activity, R.string.no_changes_message),
                null, null,
                StringUtils.getStringResource(activity, R.string.button_ok), null);
    }

    /**
     * The title depends on the order type. Type two is checked first, then type one, and an order
     * that is neither gets an empty title while the dialog still shows.
     */
    public static void showOrderEstimateDialog(BaseActivity activity, OrderDetails order, final OrderDetailsEstimateDialogView.EstimateTimeListener listener) {
        try {
            if (activity.currentDialog != null && activity.currentDialog.isShowing())
                activity.currentDialog.dismiss();
            activity.currentDialog = new BMDialog(activity);
            activity.currentDialog.setCancelable(true);
            activity.currentDialog.setCanceledOnTouchOutside(true);

            String title = "";
            // order is used only after currentDialog has already been replaced. A null order or
            // order info throws here; the exception is printed and the new dialog is left unshown.
            if (order.getOrderInfo().isOrderTypeTwo())
                title = StringUtils.getStringResource(activity, R.string.how_long_will_delivery_take);
            else if (order.getOrderInfo().isOrderTypeOne())
                title = StringUtils.getStringResource(activity, R.string.when_will_order_be_ready_for_pickup);
            activity.currentDialog.setTitle(title);

            // The view is bound to the order, and OK reads getCurrentEstimateTime from it at click
            // time rather than any value captured earlier.
            final OrderDetailsEstimateDialogView dialogView = new OrderDetailsEstimateDialogView(activity);
            dialogView.bind(order);

            activity.currentDialog.setCustomView(dialogView);

            String btnNeutral = StringUtils.getStringResource(activity, R.string.button_cancel);
            // Cancel has no callback, so only OK reaches listener.
            activity.currentDialog.setNegativeButton(btnNeutral, null);
            String btnPositive = StringUtils.getStringResource(activity, R.string.button_ok);
            activity.currentDialog.setPositiveButton(btnPositive, new BMDialog.PositiveListener() {
                @Override
                public void onPositiveClick() {
                    if (listener != null)
                        listener.onEstimateChanged(dialogView.getCurrentEstimateTime());
                }
            });

            activity.currentDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Four actions, each dismissing currentDialog before forwarding to listener. onCallSupport
     * passes phoneNumber through unchanged.
     */
    public static void showOrderMoreActionsDialog(final BaseActivity activity, OrderDetails order, final OrderDetailsMoreActionsDialogView.MoreActionsListener listener) {
        try {
            if (activity.currentDialog != null && activity.currentDialog.isShowing())
                activity.currentDialog.dismiss();
            activity.currentDialog = new BMDialog(activity);
            activity.currentDialog.setCancelable(true);
            activity.currentDialog.setCanceledOnTouchOutside(true);

            String title = StringUtils.getStringResource(activity, R.string.more_actions);
            activity.currentDialog.setTitle(title);

            OrderDetailsMoreActionsDialogView.MoreActionsListener sourceDialogListener = new OrderDetailsMoreActionsDialogView.MoreActionsListener() {
                @Override
                public void onAskCustomerToCall() {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (listener != null){
                        listener.onAskCustomerToCall();
                    }
                }

                @Override
                public void onResendFax() {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (listener != null){
                        listener.onResendFax();
                    }
                }

                @Override
                public void onPrintOrderDetails() {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (listener != null){
                        listener.onPrintOrderDetails();
                    }
                }

                @Override
                public void onCallSupport(String phoneNumber) {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if (listener != null){
                        listener.onCallSupport(phoneNumber);
                    }
                }
            };
            OrderDetailsMoreActionsDialogView view = new OrderDetailsMoreActionsDialogView(activity);
            // The wrapper listener is set before bind(order), so it is already in place when the
            // view is filled from the order.
            view.setOrderDetailsMoreActionsDialogViewListener(sourceDialogListener);
            view.bind(order);

            activity.currentDialog.setCustomView(view);
            activity.currentDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }



    /**
     * Same as showTimeFrameChooser, except the rows come from DateRange.getDefaultRanges instead
     * of the preset list.
     */
    public static void showTimeFrameChooserWithDefaults(final BaseActivity activity,
                                            DateRange currentRange,
                                            final DateRange.DateRangeListener rangeListener,
                                            final DialogInterface.OnCancelListener onCancelListener) {
        try {
            final ArrayList<DateRange> defaultRanges = DateRange.getDefaultRanges();
            ArrayList<SelectableItem> dropdown = DateRange.buildOptions(activity, defaultRanges, currentRange);
            SimpleCheckableAdapter adapter = new SimpleCheckableAdapter(activity, dropdown);
            AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    try {
                        // Position indexes defaultRanges directly, so the options must be built in
                        // the same order as defaultRanges. An out-of-range position is caught and
                        // rangeListener is not called.
                        DateRange tappedRange = defaultRanges.get(position);
                        if (rangeListener != null && tappedRange != null)
                            rangeListener.onDateRangeSelected(tappedRange);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            };
            DialogUtils.showListDialog(activity,
                    StringUtils.getStringResource(activity, R.string.choose_time_frame_header),
                    adapter, itemListener);
            // Set after showListDialog so the cancel listener lands on the newly created dialog
            // rather than the one it replaced.
            if (activity.currentDialog != null)
                activity.currentDialog.setOnCancelListener(onCancelListener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * A dialog appears only on API level M (23) and above; on older versions the call returns
     * without showing anything. Cancel has no callback, and the second button opens this app's
     * details screen in system settings.
     */
    public static void showPermissionDeniedDialog(final BaseActivity activity, String header, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            showMessageDialog(activity,
                    header,
                    message,
                    StringUtils.getStringResource(activity, R.string.button_cancel), null,
                    StringUtils.getStringResource(activity, R.string.button_go_to_app_info), new BMDialog.PositiveListener() {
                        @Override
                        public void onPositiveClick() {
                            try {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package: scheme plus getPackageName points the settings
                                // screen at this installed app.
                                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivity(intent);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });
    }


    /**
     * Rows are built from headerItems in order with none checked, so position maps straight back
     * into headerItems. A null list throws in the loop before any dialog is touched, and the
     * exception is printed.
     */
    public static void showReportTypeChooser(final BaseActivity activity, final ArrayList<HeaderItem> headerItems, final ReportTypeListener listener) {
        try {
            ArrayList<SelectableItem> dropdown = new ArrayList<>();
            for (HeaderItem hi : headerItems)
                dropdown.add(new SelectableItem(hi.getTitle(), false));

            SimpleCheckableAdapter adp = new SimpleCheckableAdapter(activity, dropdown);
            AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try {
                        // The same HeaderItem reference from headerItems is passed to listener.
                        HeaderItem item = headerItems.get(position);
                        if (listener != null && item != null)
                            listener.onReportTypeSelected(item);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            };
            DialogUtils.showListDialog(activity,
                    StringUtils.getStringResource(activity, R.string.choose_report_type),
                    adp, itemListener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Offers templates 1 and 2 and checks the row equal to PrintHelper.getPrintTemplate(). If that
     * returns 2, row 1 is checked, while tapping row 0 still delivers 1. A current value outside
     * the list leaves no row checked.
     */
    public static void showPrintTemplateChooser(final BaseActivity activity, final TemplateListener listener) {
        try {
            // The order here is fixed, and row position indexes this list, so reordering it
            // changes which template each row returns.
            final List<Integer> templates = Arrays.asList(1, 2);
            int currentTemplate = PrintHelper.getPrintTemplate();

            ArrayList<SelectableItem> dropdown = new ArrayList<>();
            for (int template : templates)
                dropdown.add(new SelectableItem(PrintHelper.getTemplateName(activity, template), template == currentTemplate));

            SimpleCheckableAdapter adp = new SimpleCheckableAdapter(activity, dropdown);
            AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try {
                        // get returns an Integer that is unboxed to int. A position past the end
                        // throws, is printed, and listener is not called.
                        int template = templates.get(position);
                        if (listener != null)
                            listener.onTemplateSelected(template);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            };
            DialogUtils.showListDialog(activity,
                    StringUtils.getStringResource(activity, R.string.print_template),
                    adp, itemListener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Two fixed rows, neither checked. The handler branches on position: 0 goes to search and 1 to
     * manual entry. A row added here without a matching branch would be ignored when tapped.
     */
    public static void showPrinterSourceChooser(final BaseActivity activity, final PrinterSourceListener listener) {
        try {
            final ArrayList<SelectableItem> dropdown = new ArrayList<>();
            dropdown.add(new SelectableItem(StringUtils.getStringResource(activity, R.string.search_for_printers), false));
            dropdown.add(new SelectableItem(StringUtils.getStringResource(activity, R.string.enter_ip_address_manually), false));

            SimpleCheckableAdapter adp = new SimpleCheckableAdapter(activity, dropdown);
            AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try {
                        if (listener != null){
                            // The dialog is already dismissed before this branch runs, whichever
                            // row was tapped.
                            if (position == 0) {
                                listener.onSearchSelected();
                            }else if (position == 1) {
                                listener.onManualEntrySelected();
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            };
            DialogUtils.showListDialog(activity,
                    StringUtils.getStringResource(activity, R.string.printer_ip_address),
                    adp, itemListener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same pattern as the template chooser, using printer types 1, 2 and 3 with
     * PrintHelper.getPrinterType() as the checked value. For example, row 2 returns type 3.
     */
    public static void showPrinterTypeChooser(final BaseActivity activity, final PrinterTypeListener listener) {
        try {
            final List<Integer> types = Arrays.asList(1, 2, 3);
            int currentType = PrintHelper.getPrinterType();

            ArrayList<SelectableItem> dropdown = new ArrayList<>();
            for (int type : types)
                dropdown.add(new SelectableItem(PrintHelper.getPrinterTypeName(activity, type), type == currentType));

            SimpleCheckableAdapter adp = new SimpleCheckableAdapter(activity, dropdown);
            AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try {
                        // Position indexes types directly, so rows and types share one order
                        // because the rows are built by looping over types.
                        int type = types.get(position);
                        if (listener != null)
                            listener.onPrinterTypeSelected(type);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            };
            DialogUtils.showListDialog(activity,
                    StringUtils.getStringResource(activity, R.string.printer_type),
                    adp, itemListener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Receives the HeaderItem object itself from the list passed to showReportTypeChooser.
     */
    public interface ReportTypeListener {
        void onReportTypeSelected(HeaderItem item);
    }

    /**
     * Receives one of 1, 2 or 3 from showPrinterTypeChooser.
     */
    public interface PrinterTypeListener {
        void onPrinterTypeSelected(int printer);
    }

    /**
     * One method per fixed row of showPrinterSourceChooser, called in row order 0 then 1.
     */
    public interface PrinterSourceListener {
        void onSearchSelected();
        void onManualEntrySelected();
    }

    /**
     * Receives 1 or 2 from showPrintTemplateChooser.
     */
    public interface TemplateListener {
        void onTemplateSelected(int template);
    }

    /**
     * Lists the time frames from TimeFrame.getTimeFrames(enableOpenRange), with currentTimeFrame
     * passed to buildOptions. A tap returns the TimeFrame at the same position in that list.
     */
    public static void showBooleanTimeFrameChooser(final BaseActivity activity,
                                            boolean enableOpenRange,
                                            TimeFrame currentTimeFrame,
                                            final TimeFrame.TimeFrameListener listener,
                                            final DialogInterface.OnCancelListener onCancelListener) {
        // Same shape as the DateRange choosers. enableOpenRange is used only to choose which
        // frames getTimeFrames returns.
        try {
            final List<TimeFrame> timeFrames = TimeFrame.getTimeFrames(enableOpenRange);
            ArrayList<SelectableItem> dropdown = TimeFrame.buildOptions(activity, timeFrames, currentTimeFrame);
            SimpleCheckableAdapter adapter = new SimpleCheckableAdapter(activity, dropdown);
            AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        activity.currentDialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    try {
                        // tappedTimeFrame is the tapped frame, not currentTimeFrame. An
                        // out-of-range position is caught and listener is not called.
                        TimeFrame tappedTimeFrame = timeFrames.get(position);
                        if (listener != null && tappedTimeFrame != null)
                            listener.onTimeFrameSelected(tappedTimeFrame);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            };
            DialogUtils.showListDialog(activity,
                    StringUtils.getStringResource(activity, R.string.choose_time_frame_header),
                    adapter, itemListener);
            // Set after showListDialog so it attaches to the chooser just created.
            if (activity.currentDialog != null)
                activity.currentDialog.setOnCancelListener(onCancelListener);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * OK finishes the activity. Cancel has no callback, so the activity stays open.
     */
    public static void showDiscardChangesDialog(final BaseActivity activity) {
        showUnsavedChangesDialog(activity, null, new BMDialog.PositiveListener() {
            @Override
            public void onPositiveClick() {
                try {
                    activity.finish();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancel uses the neutral slot. Either listener may be null, in which case its button still
     * appears but has no callback.
     */
    public static void showUnsavedChangesDialog(BaseActivity activity,
                                                BMDialog.ResultListener cancelListener,
                                                BMDialog.PositiveListener okListener) {
        DialogUtils.showMessageDialog(activity,
                StringUtils.getStringResource(activity, R.string.unsaved_changes_header),
                StringUtils.getStringResource(activity, R.string.unsaved_changes_message),
                StringUtils.getStringResource(activity, R.string.button_cancel),
                cancelListener,
                StringUtils.getStringResource(activity, R.string.button_ok),
                okListener);
    }
}

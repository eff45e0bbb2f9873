/*
 * Summarises who is told about new orders: text-message phone numbers, email addresses and
 * cloud-print emails, each on its own line under a header. refresh turns the store's after-order
 * settings into three recipient lists and shows a line only for a non-empty list. It then sets the
 * header's bottom margin to DeviceInfo.scaleByDensity(4) when any line is visible and
 * scaleByDensity(0) otherwise. formatRecipients builds each line as a stroke-coloured label
 * followed by the recipient values. CellViewHolder.create wires taps to an optional callback, and
 * bind reruns refresh.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.util.ArrayList;


import app.style2.Theme;

import app.util.DeviceInfo;
import app.util.StringUtils;

import app.order2.AfterOrderSettings;
import app.order2.ContactItem;

public class StoreSetupOrderNotificationsCell extends LinearLayout {

    private final static String TAG = StoreSetupOrderNotificationsCell.class.getSimpleName();
    private TextView headerView;
    private TextView phoneNumbersView;
    private TextView emailsView;
    private TextView cloudPrintEmailsView;

    public StoreSetupOrderNotificationsCell(Context context) {
        super(context);
        inflate(getContext(), R.layout.store_setup_order_notifications_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = (TextView) findViewById(R.id.orderNotificationsHeaderTV);
        phoneNumbersView = (TextView) findViewById(R.id.phoneNumbersTV);
        emailsView = (TextView) findViewById(R.id.emailsTV);
        cloudPrintEmailsView = (TextView) findViewById(R.id.cloudPrintEmailsTV);

        Theme.applyMediumTypeface(headerView);
        headerView.setTextColor(Theme.getPrimaryColor());

        Theme.applyRegularTypeface(phoneNumbersView);
        phoneNumbersView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(emailsView);
        emailsView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(cloudPrintEmailsView);
        cloudPrintEmailsView.setTextColor(Theme.getStrokeColor());
    }

    /**
     * Joins the values with ", ", trims the trailing space and strips trailing commas, so values a
     * and b give "a, b". The whole text is styled in the regular typeface and stroke colour, then
     * StringUtils.applyTextAppearance is given the list text with the primary colour. A null or
     * empty list, or any exception, yields an empty SpannableString.
     */
    private static SpannableString formatRecipients(String label, ArrayList<ContactItem> recipients) {
        try {
            if (recipients != null && recipients.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (ContactItem item : recipients) {
                    sb.append(item.getValue());
                    sb.append(", ");
                }

                // stripEnd removes every trailing comma. The trim before it is what exposes the
                // last comma, by dropping the final space.
                String listText = org.apache.commons.lang3.StringUtils.stripEnd(sb.toString().trim(), ",");

                // Trimming the label keeps exactly one space between the label and the list,
                // whatever spacing the resource string carries.
                String text = label.trim() + " " + listText;
                SpannableString contentString = StringUtils.createStyledText(text, Theme.getRegularTypeface(), Theme.getStrokeColor());

                StringUtils.applyTextAppearance(contentString, listText, Theme.getRegularTypeface(), Theme.getPrimaryColor());
                return contentString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableString("");
    }

    public void refresh() {
        try {
            // Each parse call reads one raw setting string. Phone, email and cloud-print values
            // are parsed separately, so each list can be empty on its own.
            AfterOrderSettings settings = AfterOrderSettings.from(App.getInstance().account.getRestaurant());

            ArrayList<ContactItem> phoneNumbers = ContactItem.parsePhoneNumbers(settings.getAfterOrderSendTextMessageToThisPhone());
            ArrayList<ContactItem> emails = ContactItem.parseEmails(settings.getAfterOrderSendEmailToThisAddress());
            ArrayList<ContactItem> cloudPrintEmails = ContactItem.parseCloudPrintEmails(settings.getAfterOrderSendEmailToPrinter());

            // A hidden line is also cleared, so it keeps no recipients from an earlier bind.
            if (phoneNumbers != null && phoneNumbers.size() > 0) {
                phoneNumbersView.setText(formatRecipients(StringUtils.getStringResource(getContext(), R.string.text_message_to), phoneNumbers));
                phoneNumbersView.setVisibility(View.VISIBLE);
            } else {
                phoneNumbersView.setText("");
                phoneNumbersView.setVisibility(View.GONE);
            }

            if (emails != null && emails.size() > 0) {
                emailsView.setText(formatRecipients(StringUtils.getStringResource(getContext(), R.string.send_email_to), emails));
                emailsView.setVisibility(View.VISIBLE);
            } else {
                emailsView.setText("");
                emailsView.setVisibility(View.GONE);
            }

            if (cloudPrintEmails != null && cloudPrintEmails.size() > 0) {
                cloudPrintEmailsView.setText(formatRecipients(StringUtils.getStringResource(getContext(), R.string.send_cloud_print_to), cloudPrintEmails));
                cloudPrintEmailsView.setVisibility(View.VISIBLE);
            } else {
                cloudPrintEmailsView.setText("");
                cloudPrintEmailsView.setVisibility(View.GONE);
            }

            // The margin is decided after all three visibility updates because it depends on their
            // final state; with no recipient lines the header has no gap below it. The cast needs
            // the header's parent to give MarginLayoutParams; otherwise the exception is printed
            // and the margin stays as it was.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) headerView.getLayoutParams();
            if (phoneNumbersView.getVisibility() == View.VISIBLE
                    || emailsView.getVisibility() == View.VISIBLE
                    || cloudPrintEmailsView.getVisibility() == View.VISIBLE) {
                layoutParams.bottomMargin = DeviceInfo.scaleByDensity(4);
            } else {
                layoutParams.bottomMargin = DeviceInfo.scaleByDensity(0);
            }
            // Setting the params back makes the view request a new layout, so the changed margin
            // takes effect.
            headerView.setLayoutParams(layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        private StoreSetupOrderNotificationsCell cell;

        private CellViewHolder(View itemView) {
            super(itemView);
            this.cell = (StoreSetupOrderNotificationsCell) itemView;
        }

        /**
         * A null callback is allowed; the listener checks for it on each tap.
         */
        public static CellViewHolder create(Context context, final ClickCallback callback) {
            CellViewHolder holder = new CellViewHolder(new StoreSetupOrderNotificationsCell(context));
            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            });
            return holder;
        }

        public void bind() {
            cell.refresh();
        }
    }

    public interface ClickCallback {
        void onAction();
    }
}

/*
 * Lays out the after-order notification settings as three sections: text messages, emails and
 * cloud-print emails. setChannels parses each configured string into a ContactItem list. For each
 * section it adds a header row, one recipient row per contact and an add row for that contact
 * type. The row type number picks the holder in onCreateViewHolder and the cast in
 * onBindViewHolder. Recipient rows get the order listener and add rows get the channel listener.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.row.TitleRow;
import com.galtadex.owner.view.row.HeaderRowCell;
import com.galtadex.owner.view.storesetup.AddOrderNotificationChannelCell;
import com.galtadex.owner.view.storesetup.OrderNotificationChannelCell;

import java.util.ArrayList;

import app.order2.AfterOrderSettings;
import app.order2.ContactItem;
import app.order2.ContactItem.ContactType;
import app.util.StringUtils;

public class OrderNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Rebuilt completely by setChannels and null before the first call.
     */
    private ArrayList<Row> items;
    /**
     * Passed to the holder of every recipient row.
     */
    private OrderNotificationChannelCell.OrderNotificationChannelListener orderListener;
    /**
     * Passed to the holder of every add row.
     */
    private AddOrderNotificationChannelCell.TypeClickListener channelListener;


    /*
     * Row wrappers.
     */

    private static class Row {
        private int type;
        public Row(int type) {
            this.type = type;
        }
    }

    private static class HeaderRow extends Row {
        private TitleRow row;
        public HeaderRow(TitleRow row) {
            super(1);
            this.row = row;
        }
    }

    private static class RecipientRow extends Row {
        private ContactItem recipient;
        public RecipientRow(ContactItem recipient) {
            super(2);
            this.recipient = recipient;
        }
    }

    private static class ChannelRow extends Row {
        private ContactType channel;
        public ChannelRow(ContactType channel) {
            super(3);
            this.channel = channel;
        }
    }


    /*
     * Constructors.
     */

    public OrderNotificationAdapter(Context ctx, OrderNotificationChannelCell.OrderNotificationChannelListener orderListener, AddOrderNotificationChannelCell.TypeClickListener channelListener) {
        super();
        context = ctx;
        this.orderListener = orderListener;
        this.channelListener = channelListener;
    }


    /*
     * Populate.
     */

    public void setChannels(Context context, AfterOrderSettings afterOrderSettings) {
        // The context parameter hides the field; section titles are loaded through it, while the
        // field is used only to create holders.
        ArrayList<Row> rows = new ArrayList<>();
        try {
            // A null settings object gives no rows at all, not three empty sections.
            if (afterOrderSettings != null) {
                // All three strings are parsed before any row is added, so an exception while
                // parsing leaves the list empty rather than partly filled.
                ArrayList<ContactItem> phoneNumbers = ContactItem.parsePhoneNumbers(afterOrderSettings.getAfterOrderSendTextMessageToThisPhone());
                ArrayList<ContactItem> emails = ContactItem.parseEmails(afterOrderSettings.getAfterOrderSendEmailToThisAddress());
                ArrayList<ContactItem> cloudPrintEmails = ContactItem.parseCloudPrintEmails(afterOrderSettings.getAfterOrderSendEmailToPrinter());
                // The loops below expect each parse method to return a list, possibly empty; a
                // null would throw, be caught, and leave only the rows added so far.
                rows.add(
                        new HeaderRow(
                                new TitleRow(
                                        StringUtils.getStringResource(context, R.string.text_message_to)
                                )
                        )
                );

                for (ContactItem phoneNumber : phoneNumbers) {
                    rows.add(new RecipientRow(phoneNumber));
                }
                // The add row closes each section even with no recipients. For example two phone
                // numbers, no emails and one printer address give 4 + 2 + 3 = 9 rows.
                rows.add(new ChannelRow(ContactType.PHONE_NUMBER));

                rows.add(
                        new HeaderRow(
                                new TitleRow(
                                        StringUtils.getStringResource(context, R.string.send_email_to)
                                )
                        )
                );
                for (ContactItem email : emails) {
                    rows.add(new RecipientRow(email));
                }
                rows.add(new ChannelRow(ContactType.EMAIL));


                rows.add(
                        new HeaderRow(
                                new TitleRow(
                                        StringUtils.getStringResource(context, R.string.send_cloud_print_to)
                                )
                        )
                );
                for (ContactItem email : cloudPrintEmails) {
                    rows.add(new RecipientRow(email));
                }
                rows.add(new ChannelRow(ContactType.CLOUD_PRINT_EMAIL));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The assignment is outside the try, so rows built before an exception are still shown.
        this.items = rows;
        notifyDataSetChanged();
    }


    /*
     * RecyclerView.Adapter.
     */

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            Row row = items.get(position);
            return row.type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed lookup gives -1, and onCreateViewHolder creates no holder for it.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        try{
            Row row = items.get(i);
            // Each Row subclass fixes its own type in its constructor, so the cast matches the
            // type as long as those super calls stay as they are.
            if (row.type == 1) {
                HeaderRow headerRow = (HeaderRow) row;
                HeaderRowCell.HeaderRowHolder mh = (HeaderRowCell.HeaderRowHolder) holder;
                mh.bind(headerRow.row);
            } else if (row.type == 2) {
                RecipientRow recipientRow = (RecipientRow) row;
                OrderNotificationChannelCell.OrderNotificationChannelViewHolder oh = (OrderNotificationChannelCell.OrderNotificationChannelViewHolder) holder;
                oh.bind(recipientRow.recipient);
            } else if (row.type == 3) {
                ChannelRow channelRow = (ChannelRow) row;
                AddOrderNotificationChannelCell.AddOrderNotificationChannelViewHolder ah = (AddOrderNotificationChannelCell.AddOrderNotificationChannelViewHolder) holder;
                ah.bind(channelRow.channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;



        // This mapping must mirror the one in onBindViewHolder; a holder of the wrong class would
        // make the cast there fail, which is caught and printed.
        if (viewType == 1) {
            itemHolder = HeaderRowCell.HeaderRowHolder.create(context);
        } else if (viewType == 2) {
            itemHolder = OrderNotificationChannelCell.OrderNotificationChannelViewHolder.create(context, orderListener);
        } else if (viewType == 3) {
            itemHolder = AddOrderNotificationChannelCell.AddOrderNotificationChannelViewHolder.create(context, channelListener);
        }

        return itemHolder;
    }
}

/*
 * Shows a row with a button for adding a contact of one ContactType, and wraps that row in a
 * RecyclerView view holder. The holder's create wires the button's click once. bind then records
 * the type and sets the button label. Each click passes the holder's current type to the
 * TypeClickListener, so after recycling the listener gets the type that was bound most recently.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

import app.order2.ContactItem.ContactType;

import app.util.StringUtils;

public class AddOrderNotificationChannelCell extends LinearLayout {

    private static final String TAG = AddOrderNotificationChannelCell.class.getSimpleName();

    /**
     * The label is chosen by setType, and the click handler is attached in the view holder's
     * create rather than in this class.
     */
    private BMButton actionButton;

    public AddOrderNotificationChannelCell(Context context){
        super(context);
        inflate(context, R.layout.add_order_notification_channel_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        actionButton = findViewById(R.id.actionBTN);
    }

    /**
     * Maps PHONE_NUMBER, EMAIL and CLOUD_PRINT_EMAIL to their string resources. A null type or any
     * other type keeps the empty default, so the button shows no label. Any exception from the
     * resource lookup is printed and the label is left as it was.
     */
    public void setType(ContactType type){
        try {
            String text = "";
            if(type == ContactType.PHONE_NUMBER){
                text = StringUtils.getStringResource(getContext(), R.string.add_phone_number);
            }else if(type == ContactType.EMAIL){
                text = StringUtils.getStringResource(getContext(), R.string.add_email);
            }else if(type == ContactType.CLOUD_PRINT_EMAIL){
                text = StringUtils.getStringResource(getContext(), R.string.add_cloud_print_email);
            }
            actionButton.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface TypeClickListener{
        void onTypeClick(ContactType type);
    }

    public static class AddOrderNotificationChannelViewHolder extends RecyclerView.ViewHolder{

        private AddOrderNotificationChannelCell cell;
        /**
         * The click handler reads this field when the click happens rather than capturing a value
         * in create, so it follows each rebind. It stays null until bind first runs.
         */
        private ContactType type;

        private AddOrderNotificationChannelViewHolder(View view){
            super(view);
            cell = (AddOrderNotificationChannelCell) view;
        }

        /**
         * A null listener is allowed, and clicks then do nothing.
         */
        public static AddOrderNotificationChannelViewHolder create(Context context, TypeClickListener listener){
            AddOrderNotificationChannelViewHolder holder = new AddOrderNotificationChannelViewHolder(
                    new AddOrderNotificationChannelCell(context));

            holder.cell.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onTypeClick(holder.type);
                    }
                }
            });

            return holder;
        }

        public void bind(ContactType type){
            this.type = type;
            cell.setType(type);
        }
    }

}

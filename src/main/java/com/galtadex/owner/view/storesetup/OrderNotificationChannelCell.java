/*
 * Shows one existing order notification contact as a row with its value text and a delete button,
 * and wraps the row in a RecyclerView view holder. bind keeps the ContactItem and writes its
 * value. A tap on the row calls onChannelClick, and a tap on the delete button calls
 * onChannelDelete. Each call passes the item bound at click time.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.DeleteButton;

import app.style2.Theme;

import app.order2.ContactItem;

public class OrderNotificationChannelCell extends LinearLayout {

    private static final String TAG = OrderNotificationChannelCell.class.getSimpleName();

    private TextView valueText;
    private DeleteButton deleteButton;

    public OrderNotificationChannelCell(Context context){
        super(context);
        inflate(context, R.layout.order_notification_channel_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        valueText = findViewById(R.id.valueTV);
        deleteButton = findViewById(R.id.deleteBTN);
        Theme.applyRegularTypeface(valueText);
        valueText.setTextColor(Theme.getStrokeColor());
    }

    /**
     * Only getValue is shown, so nothing in the row shows which kind of contact it is. Any
     * exception, such as one from a null channel, is printed and the old text remains.
     */
    public void setOrderNotificationChannel(ContactItem channel){
        try {
            valueText.setText(channel.getValue());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface OrderNotificationChannelListener{
        void onChannelDelete(ContactItem channel);
        void onChannelClick(ContactItem channel);
    }

    public static class OrderNotificationChannelViewHolder extends RecyclerView.ViewHolder{

        private OrderNotificationChannelCell cell;
        /**
         * Both click handlers read this field when the click happens, so they follow rebinding. It
         * is null until bind first runs.
         */
        private ContactItem channel;

        private OrderNotificationChannelViewHolder(View view){
            super(view);
            cell = (OrderNotificationChannelCell) view;
        }

        public static OrderNotificationChannelViewHolder create(Context context,
                                                                OrderNotificationChannelListener listener){
            OrderNotificationChannelViewHolder holder = new OrderNotificationChannelViewHolder(
                    new OrderNotificationChannelCell(context));
            // The row and its delete button have separate handlers. The button consumes its own
            // click, so a delete never also reports onChannelClick.
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onChannelClick(holder.channel);
                    }
                }
            });

            holder.cell.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onChannelDelete(holder.channel);
                    }
                }
            });

            return holder;
        }

        /**
         * Until this is called, both listener methods receive null.
         */
        public void bind(ContactItem channel){
            this.channel = channel;
            cell.setOrderNotificationChannel(channel);
        }
    }
}

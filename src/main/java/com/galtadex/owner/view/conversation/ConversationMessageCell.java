/*
 * Renders one message in a conversation thread: a sender label, a date line and a message body
 * with tappable links. The constructor sets typefaces and colors that never change.
 * setConversationMessage fills the text for each message. MessageHolder builds cells and binds
 * messages with no click handling.
 */
package com.galtadex.owner.view.conversation;

import messaging.Message;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.LinkifyHelper;
import app.style2.Theme;

public class ConversationMessageCell extends LinearLayout
{
    private static final String TAG = ConversationMessageCell.class.getSimpleName();

    private TextView senderView;
    private TextView dateView;
    private TextView messageView;

    public ConversationMessageCell ( Context context )
    {
        super( context );

        //	-- Inflate XML definition for this view
        inflate( context, R.layout.conversation_message_cell, this );

        setLayoutParams( new LayoutParams(	LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT ) );

        senderView = (TextView) findViewById( R.id.senderTV );
        dateView = (TextView) findViewById( R.id.dateTV );
        messageView = (TextView) findViewById( R.id.messageTV );

        Theme.applyRegularTypeface( senderView );
        senderView.setTextColor( Theme.getPrimaryColor() );

        Theme.applyRegularTypeface( dateView );
        dateView.setTextColor( Theme.getStoneColor() );

        Theme.applyRegularTypeface( messageView );
        messageView.setTextColor( Theme.getTaupeColor() );

        // The link color is set once here. The links themselves are added by the linkify step in
        // setConversationMessage.
        messageView.setLinkTextColor( Theme.getRedColor() );
    }

    /**
     * A null message throws inside the try and is printed. The rest of that call is skipped, so
     * the views keep text from an earlier bind.
     */
    public void setConversationMessage( Message message )
    {
        try
        {
            // The fixed sender label appears only when isSendOut is true. Other messages get an
            // empty string, so a recycled row drops a label it showed before.
            senderView.setText( message.isSendOut() ? "Sample Diner" : "" );
            dateView.setText( message.getDisplayText() );

            messageView.setText( message.getMessage() );
            // Must run after setText because link detection works on the text currently in the
            // view. It is called here with its flag set to false.
            LinkifyHelper.applyLinkify( messageView, false );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {

        private ConversationMessageCell cell;
        private Message message;

        private MessageHolder ( View itemView )
        {
            super( itemView );

            cell = (ConversationMessageCell) itemView;
        }

        public static MessageHolder create( Context context )
        {
            return new MessageHolder( new ConversationMessageCell( context ) );
        }

        /**
         * Stores the message, then fills the cell. It is called on each (re)bind, so recycled rows
         * always show the current message.
         */
        public void bind( Message message )
        {
            this.message = message;
            cell.setConversationMessage( message );
        }
    }
}

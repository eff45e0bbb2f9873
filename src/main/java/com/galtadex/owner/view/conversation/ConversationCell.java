/*
 * Draws one row of a conversation list with a title, a date and a summary line, and emphasizes the
 * title and date while the conversation is unread. ConversationHolder.create builds the cell and
 * installs its click listener once. bind stores the conversation, so a tap reports whichever
 * conversation was bound last.
 */
package com.galtadex.owner.view.conversation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

import messaging.Conversation;

public class ConversationCell extends LinearLayout
{
    private static final String TAG = ConversationCell.class.getSimpleName();

    private ViewGroup rootView;
    private TextView titleView;
    private TextView dateView;
    private TextView summaryView;

    public ConversationCell ( Context context )
    {
        super( context );

        //	-- Inflate XML definition for this view
        inflate( context, R.layout.conversation_cell, this );

        setLayoutParams( new LayoutParams(	LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT ) );

        rootView = (ViewGroup) findViewById( R.id.rootVG );
        titleView = (TextView) findViewById( R.id.titleTV );
        dateView = (TextView) findViewById( R.id.dateTV );
        summaryView = (TextView) findViewById( R.id.summaryMessageTV );

        // The summary styling is fixed here. The title and date styling depends on the read state
        // and is set on each bind in setConversation.
        rootView.setBackgroundDrawable( Theme.createBackgroundDrawable() );

        Theme.applyRegularTypeface( summaryView );
        summaryView.setTextColor( Theme.getTaupeColor() );
    }

    /**
     * A null title or summary is shown as an empty string. Read rows use the regular typeface with
     * stroke and stone colors, and unread rows use the medium typeface with the primary color on
     * both views. Both branches set typeface and color, so a recycled row that turns from unread
     * to read loses its emphasis. A null conversation throws inside the try and is printed, and
     * the views keep their old content.
     */
    public void setConversation( Conversation conversation )
    {
        try
        {
            titleView.setText( conversation.getTitle() != null ? conversation.getTitle() : "" );
            dateView.setText( conversation.getFormattedDate() );
            summaryView.setText( conversation.getSummaryMessage() != null ? conversation.getSummaryMessage() : "" );

            if ( conversation.isRead() )
            {
                Theme.applyRegularTypeface( titleView );
                titleView.setTextColor( Theme.getStrokeColor() );

                Theme.applyRegularTypeface( dateView );
                dateView.setTextColor( Theme.getStoneColor() );
            }
            else
            {
                Theme.applyMediumTypeface( titleView );
                titleView.setTextColor( Theme.getPrimaryColor() );

                Theme.applyMediumTypeface( dateView );
                dateView.setTextColor( Theme.getPrimaryColor() );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    public interface ConversationClickListener
    {
        void onConversationClick(Conversation conversation);
    }

    public static class ConversationHolder extends RecyclerView.ViewHolder {

        private ConversationCell cell;
        /**
         * Read by the click listener at tap time; it stays null until the first bind.
         */
        private Conversation item;

        private ConversationHolder ( View itemView )
        {
            super( itemView );
            cell = (ConversationCell) itemView;
        }

        /**
         * The null check on the listener runs at each tap, so a null listener makes the row do
         * nothing when tapped.
         */
        public static ConversationHolder create(Context context,
                                                ConversationClickListener listener )
        {
            ConversationHolder holder = new ConversationHolder(
                    new ConversationCell( context ) );

            holder.cell.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick ( View v )
                {
                    if ( listener != null )
                    {
                        listener.onConversationClick( holder.item );
                    }
                }
            } );

            return holder;
        }

        /**
         * Stores the item before filling the views, so the click listener always sees the
         * conversation now on screen.
         */
        public void bind( Conversation item )
        {
            this.item = item;
            cell.setConversation( item );
        }
    }
}

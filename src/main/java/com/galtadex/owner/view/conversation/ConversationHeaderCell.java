/*
 * Displays one title line as a section header in a conversation list.
 * ConversationHeaderHolder.create builds the cell, and bind passes a TitledItem whose display text
 * becomes the title.
 */
package com.galtadex.owner.view.conversation;

import messaging.TitledItem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class ConversationHeaderCell extends LinearLayout
{
    private static final String TAG = ConversationHeaderCell.class.getSimpleName();

    private TextView titleView;

    public ConversationHeaderCell ( Context context )
    {
        super( context );

        //	-- Inflate XML definition for this view
        inflate( context, R.layout.conversation_header_cell, this );

        setLayoutParams( new LayoutParams(	LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT ) );

        titleView = (TextView) findViewById( R.id.titleTV );

        // The medium typeface and stroke color are set once; setConversationHeader changes only
        // the text.
        Theme.applyMediumTypeface( titleView );
        titleView.setTextColor( Theme.getStrokeColor() );
    }

    /**
     * A null item throws inside the try and is printed, and the title keeps whatever text it had
     * before.
     */
    public void setConversationHeader( TitledItem message )
    {
        try
        {
            titleView.setText( message.getDisplayText() );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    public static class ConversationHeaderHolder extends RecyclerView.ViewHolder {

        private ConversationHeaderCell cell;
        private TitledItem headerItem;

        private ConversationHeaderHolder ( View itemView )
        {
            super( itemView );
            cell = (ConversationHeaderCell) itemView;
        }

        /**
         * No click listener is installed, unlike the conversation and chargeback row holders.
         */
        public static ConversationHeaderHolder create( Context context )
        {
            return new ConversationHeaderHolder(
                    new ConversationHeaderCell( context ) );
        }

        public void bind( TitledItem headerItem )
        {
            this.headerItem = headerItem;
            cell.setConversationHeader( headerItem );
        }
    }
}

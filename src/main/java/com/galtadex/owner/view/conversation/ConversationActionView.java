/*
 * Shows at most one action button for a conversation, chosen by its numeric type ID and, for some
 * types, by a feature or permission check. Each setConversation call repeats the choice and
 * overwrites the button's visibility, label, icon and click handler. Taps go to one ActionListener
 * method per action. A type with no match, a failed check, or a null conversation or listener
 * hides the button.
 */
package com.galtadex.owner.view.conversation;

import messaging.Conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

import app.util.UserPermissions;
import app.util.CartStateUtils;
import app.util.StringUtils;

public class ConversationActionView extends LinearLayout
{

    private static final String TAG = ConversationActionView.class.getSimpleName();

    /**
     * A single button is reused for every action. Each setConversation call overwrites its text,
     * icon and listener, so nothing from an earlier conversation remains.
     */
    private BMButton actionButton;

    public ConversationActionView ( Context context, AttributeSet attrs )
    {
        super( context, attrs );

        //	-- Inflate XML definition for this view
        inflate( context, R.layout.conversation_action_view, this );

        actionButton = (BMButton) findViewById( R.id.actionBTN );
        // The secondary style is applied once here; setConversation changes only the content.
        actionButton.setSecondaryButtonMode();
    }

    /**
     * Each matching branch sets VISIBLE explicitly because an earlier call may have hidden the
     * button. Type 2 always maps to customer support and type 4 to the menu. Type 3 maps to
     * billing only when scheduling is enabled, type 5 to reviews only with review permission, and
     * type 6 to store hours only in an owner session. For example, type 5 without review
     * permission fails its test, reaches the final else and hides the button.
     */
    public void setConversation( Conversation conversation, final ActionListener listener )
    {
        // Both must be non-null because the click handlers below call the listener without
        // checking it again.
        if ( conversation != null && listener != null )
        {
            int conversationType = conversation.getConversationTypeID();

            if ( conversationType == 2 )
            {
                actionButton.setVisibility( VISIBLE );

                actionButton.setText( StringUtils.getStringResource( getContext(),
                        R.string.call_customer_support_label ) );

                actionButton.setIconWithAutoTint( R.drawable.button_call_customer_support );

                actionButton.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick ( View v )
                    {
                        listener.callCustomerSupport();
                    }
                } );
            }
            else if ( conversationType == 3 && CartStateUtils.isSchedulingEnabled() )
            {
                actionButton.setVisibility( VISIBLE );

                actionButton.setText( StringUtils.getStringResource( getContext(),
                        R.string.go_to_billing ) );

                actionButton.setIconWithAutoTint( R.drawable.button_billing );

                actionButton.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick ( View v )
                    {
                        listener.openBilling();
                    }
                } );
            }
            else if ( conversationType == 4 )
            {
                actionButton.setVisibility( VISIBLE );

                actionButton.setText( StringUtils.getStringResource( getContext(),
                        R.string.go_to_menu ) );

                actionButton.setIconWithAutoTint( R.drawable.button_menu );

                actionButton.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick ( View v )
                    {
                        listener.openMenu();
                    }
                } );
            }
            else if ( conversationType == 5 && UserPermissions.canViewReviews() )
            {
                actionButton.setVisibility( VISIBLE );

                actionButton.setText( StringUtils.getStringResource( getContext(),
                        R.string.go_to_reviews ) );

                actionButton.setIconWithAutoTint( R.drawable.button_reports );

                actionButton.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick ( View v )
                    {
                        listener.openReviews();
                    }
                } );
            }
            else if ( conversationType == 6 && UserPermissions.isOwnerSession() )
            {
                actionButton.setVisibility( VISIBLE );

                actionButton.setText( StringUtils.getStringResource( getContext(),
                        R.string.go_to_store_hours ) );

                actionButton.setIconWithAutoTint( R.drawable.button_store_hours );

                actionButton.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick ( View v )
                    {
                        listener.openStoreHours();
                    }
                } );
            }
            else
            {
                // GONE rather than INVISIBLE, so the hidden button takes no layout space.
                actionButton.setVisibility( View.GONE );
            }
        }
        else
        {
            actionButton.setVisibility( View.GONE );
        }
    }

    /**
     * One method for each button action. The implementer decides what each one does when tapped.
     */
    public interface ActionListener
    {
        void callCustomerSupport();

        void openBilling();

        void openMenu();

        void openReviews();

        void openStoreHours();
    }

}

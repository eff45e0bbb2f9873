/*
 * Dashboard row that shows one conversation as a teal banner and turns a tap into a callback. The
 * adapter builds a row through UnreadMessageViewHolder.create, which attaches the click handler
 * once, and then calls bind for each conversation. bind stores the conversation in the cell and
 * fills the three text lines. The click handler reads the stored conversation at tap time, so a
 * recycled row reports what it shows now.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.ColorStateUtils;
import messaging.Conversation;

/**
 * Full-width banner with the newest unread conversation (title, date and summary); a tap opens
 * it.
 */
public class UnreadMessageDashboardCell extends LinearLayout
{
    /**
     * Title, date and summary lines, stacked top to bottom in the order the constructor adds them.
     */
    private TextView titleView;
    private TextView dateView;
    private TextView messageView;
    /**
     * Last bound conversation; it is null before the first bind or after binding null, and taps
     * are then ignored.
     */
    private Conversation conversation;

    public UnreadMessageDashboardCell(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = DeviceInfo.scaleByDensity(12);
        setPadding(padding, padding, padding, padding);
        // The background is built from the theme teal, a darkened copy of it and the theme corner
        // radius.
        setBackground(ColorStateUtils.roundedStateDrawable(Theme.getTealColor(), ColorStateUtils.darkenColor(Theme.getTealColor()), Theme.cornerRadius));

        titleView = addText(context, 16);
        Theme.applyMediumTypeface(titleView);
        dateView = addText(context, 12);
        messageView = addText(context, 14);
        // The summary is cut after three lines, so a long message keeps the banner short.
        messageView.setMaxLines(3);
    }

    /**
     * Creates a white, regular-typeface line at the given sp size and appends it below the earlier
     * lines, full width and as tall as its text.
     */
    private TextView addText(Context context, int sizeSp)
    {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(Color.WHITE);
        Theme.applyRegularTypeface(text);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setConversation(Conversation conversation)
    {
        this.conversation = conversation;
        // The conversation is stored before the texts are set, so the tap target changes even if a
        // getter throws. Such an exception is printed, and lines set before it keep their new
        // text.
        try
        {
            // A null conversation clears all three lines instead of leaving the text of the row's
            // previous conversation.
            titleView.setText(conversation != null ? conversation.getTitle() : "");
            dateView.setText(conversation != null ? conversation.getFormattedDate() : "");
            messageView.setText(conversation != null ? conversation.getSummaryMessage() : "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static class UnreadMessageViewHolder extends RecyclerView.ViewHolder
    {
        private UnreadMessageDashboardCell cell;

        private UnreadMessageViewHolder(View itemView)
        {
            super(itemView);
            // The cast holds because only create reaches this private constructor, and it always
            // passes an UnreadMessageDashboardCell.
            cell = (UnreadMessageDashboardCell) itemView;
        }

        /**
         * Taps report the conversation bound last; nothing is reported before the first bind.
         */
        public static UnreadMessageViewHolder create(Context context, final ConversationClickListener listener)
        {
            final UnreadMessageViewHolder holder = new UnreadMessageViewHolder(new UnreadMessageDashboardCell(context));
            holder.cell.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null && holder.cell.conversation != null)
                    {
                        listener.onConversationClicked(holder.cell.conversation);
                    }
                }
            });
            return holder;
        }

        public void bind(Conversation conversation)
        {
            cell.setConversation(conversation);
        }
    }

    public interface ConversationClickListener
    {
        void onConversationClicked(Conversation conversation);
    }
}

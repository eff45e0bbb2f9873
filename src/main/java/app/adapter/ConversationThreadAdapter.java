/*
 * Shows one conversation thread as a header row with the conversation title, followed by its
 * messages. setThread builds a mixed list of Displayable items. getItemViewType maps each item's
 * class to TYPE_HEADER or TYPE_MESSAGE, onCreateViewHolder makes the matching holder, and
 * onBindViewHolder asks getItemViewType again to choose the cast. After setThread the header sits
 * at position 0.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.conversation.ConversationHeaderCell;
import com.galtadex.owner.view.conversation.ConversationMessageCell;

import java.util.ArrayList;

import messaging.Conversation;
import messaging.Displayable;
import messaging.Message;
import messaging.TitledItem;

public class ConversationThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; they
     * must stay distinct from each other and from -1.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_MESSAGE = 2;

    private Context context;
    private ArrayList<Displayable> items;

    /*
     * Constructors.
     */

    public ConversationThreadAdapter(Context context) {

        this.context = context;
    }

    /*
     * Populate.
     */

    public void setThread(Conversation conversation, ArrayList<Message> messages) {

        try {
            ArrayList<Displayable> thread = new ArrayList<>();
            // The header is added even when conversation is null, with an empty title, so n
            // messages give n + 1 rows; for example 3 messages give 4 rows.
            thread.add(new TitledItem(conversation != null ? conversation.getTitle() : ""));
            if (messages != null) {
                thread.addAll(messages);
            }
            // The new list replaces the old one only once it is fully built, so an exception above
            // leaves the previous thread on screen.
            this.items = thread;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
            if (items != null) {
                Displayable item = items.get(position);
                if (item instanceof TitledItem) {
                    return TYPE_HEADER;
                } else if (item instanceof Message) {
                    return TYPE_MESSAGE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An item that is neither a TitledItem nor a Message, or a failed lookup, gives -1, and
        // onCreateViewHolder returns null for that type.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            return ConversationHeaderCell.ConversationHeaderHolder.create(context);
        } else if (viewType == TYPE_MESSAGE) {
            return ConversationMessageCell.MessageHolder.create(context);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            if (items != null) {
                Displayable item = items.get(position);
                // The type is worked out again from the item itself, so the cast below matches
                // what getItemViewType reported for this position.
                int viewType = getItemViewType(position);
                if (viewType == TYPE_HEADER) {
                    ConversationHeaderCell.ConversationHeaderHolder conversationHeaderHolder = (ConversationHeaderCell.ConversationHeaderHolder)holder;
                    conversationHeaderHolder.bind((TitledItem) item);
                } else if (viewType == TYPE_MESSAGE) {
                    ConversationMessageCell.MessageHolder messageHolder = (ConversationMessageCell.MessageHolder) holder;
                    messageHolder.bind((Message) item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

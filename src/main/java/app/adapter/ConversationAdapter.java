/*
 * Shows a list of conversations in a RecyclerView, one cell per entry. The caller gives a context
 * and a click listener once at construction, then replaces the whole list through
 * setConversations. Every cell is made by ConversationHolder.create with that same listener, so
 * clicks from any row reach one handler.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.conversation.ConversationCell;

import java.util.ArrayList;

import messaging.Conversation;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Conversation> items;
    private ConversationCell.ConversationClickListener listener;

    /*
     * Constructors.
     */

    public ConversationAdapter(Context context, ConversationCell.ConversationClickListener l) {

        this.context = context;
        this.listener = l;
    }

    /*
     * Populate.
     */

    public void setConversations(ArrayList<Conversation> conversations) {
        // Stores the caller's list reference and redraws every row; changes made to that list
        // later need another call or a notify to appear.
        this.items = conversations;
        notifyDataSetChanged();
    }


    /*
     * RecyclerView.Adapter.
     */

    @Override
    public int getItemCount() {
        // A null list, before the first setConversations, counts as zero rows.
        return items != null ? items.size() : 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return ConversationCell.ConversationHolder.create(context, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Failures here, such as a position past the list end or a holder of another class, are
        // printed and the cell keeps its previous contents.
        try {
            if (items != null) {
                Conversation item = items.get(position);
                ConversationCell.ConversationHolder conversationHolder = (ConversationCell.ConversationHolder) holder;
                conversationHolder.bind(item);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

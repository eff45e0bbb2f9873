package app.style2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>Drag-and-drop reorder helper for RecyclerView to be used with ItemTouchHelper.
 * Callback listener methods receive notifications when items are moved and when
 * the interaction with an item ends.</p>
 *
 * <p>Supports both grid layouts (dragging left/right/up/down) and
 * other layouts (dragging up/down, swiping start/end). The callback determines movement flags
 * based on LayoutManager type.</p>
 */
public class ReorderTouchCallback extends ItemTouchHelper.Callback {

    /**
     * <p>Callback interface for reorder events.</p>
     */
    public interface ReorderListener {
        void onItemMoved(int fromPosition, int toPosition);
        void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }
    /**
     * May be null, so every notification checks it before calling.
     */
    private final ReorderListener listener;

    /**
     * Construct the reorder callback with a listener.
     *
     * @param listener Callback to notify of reorder events.
     */
    public ReorderTouchCallback(ReorderListener listener){
        this.listener=listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base class runs first, then the listener is notified.
        super.clearView(recyclerView, viewHolder);
        if(listener!=null)
            listener.onClearView(recyclerView, viewHolder);
    }

    // Specify allowed movement directions
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager lm=recyclerView.getLayoutManager();
        // Grid layouts pass all four directions as the first argument and 0 as the second. Other
        // layouts pass UP|DOWN and START|END.
        if(lm instanceof GridLayoutManager)
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT|ItemTouchHelper.UP|ItemTouchHelper.DOWN, 0);
        else
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN, ItemTouchHelper.START|ItemTouchHelper.END);
    }

    // Called when an item is moved
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Positions are read from both holders before the view-type check.
        int fromPosition=viewHolder.getAdapterPosition();
        int toPosition=target.getAdapterPosition();
        // Allow only same view type dropping
        if(viewHolder.getItemViewType()!=target.getItemViewType())
            return false;
        // The listener hears only accepted moves, because a view-type mismatch has already
        // returned false.
        if(listener!=null)
            listener.onItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Left empty: nothing is changed in the listener or adapter here.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swipe actions do nothing
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }    
}

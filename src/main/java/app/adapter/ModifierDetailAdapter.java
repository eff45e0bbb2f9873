/*
 * Holds a reorderable list of modifier details for a RecyclerView. setModifiers replaces the rows,
 * moveItem swaps two rows, and getModifierIds reads the ids back in the current row order. Each
 * row has view type 1 and binds to a modifier detail cell that reports its actions to the
 * listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.ModifierDetailCell;

import app.data.ModifierDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ModifierDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ModifierItemBase> items;
    private ModifierDetailCell.OnModifierActionListener listener;

    public ModifierDetailAdapter(Context context, ModifierDetailCell.OnModifierActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Example: after setModifiers with ids 5, 7 and 9 and then moveItem(0, 1), the rows are 7, 5,
     * 9 and this returns [7, 5, 9]. Rows with a null modifier are skipped, and before any
     * setModifiers call the result is empty.
     */
    public ArrayList<Long> getModifierIds() {
        ArrayList<Long> ids = new ArrayList<>();
        if (this.items != null) {
            Iterator<ModifierItemBase> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                ModifierItemBase itemBase = iterator.next();
                if (itemBase instanceof ModifierItem) {
                    ModifierDetail modifierDetail = ((ModifierItem) itemBase).modifier;
                    if (modifierDetail != null) {
                        ids.add(modifierDetail.getId());
                    }
                }
            }
        }
        return ids;
    }

    public void moveItem(int fromPosition, int toPosition) {
        try {
            // Exchanges the two entries, then reports a move so RecyclerView animates the row
            // instead of rebinding the list. An out-of-range position or a null items list throws
            // inside swap and is only logged, which leaves the rows unchanged.
            Collections.swap(this.items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps each detail in its own row and keeps the input order; a null list gives no rows.
     */
    public void setModifiers(ArrayList<ModifierDetail> modifiers) {
        ArrayList<ModifierItemBase> result = new ArrayList<>();
        try {
            if (modifiers != null) {
                for (ModifierDetail modifier : modifiers) {
                    result.add(new ModifierItem(modifier));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.items = result;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        ArrayList<ModifierItemBase> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            return this.items.get(position).viewType;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            ModifierItemBase item = this.items.get(position);
            // Only type 1 rows are bound; any other row keeps the view it was created with.
            if (item.viewType == 1) {
                ((ModifierDetailCell.ViewHolder) holder).bind(((ModifierItem) item).modifier);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return ModifierDetailCell.ViewHolder.create(this.context, this.listener);
        }
        // Empty holder for view types other than 1.
        return new RecyclerView.ViewHolder(new View(this.context)) {
        };
    }

    private static class ModifierItemBase {
        private int viewType;

        public ModifierItemBase(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class ModifierItem extends ModifierItemBase {
        private ModifierDetail modifier;

        public ModifierItem(ModifierDetail modifier) {
            super(1);
            this.modifier = modifier;
        }
    }
}

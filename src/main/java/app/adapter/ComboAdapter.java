/*
 * Shows a list of combo templates as RecyclerView rows. setCombos wraps each template in a row
 * item tagged with view type 1, and getItemViewType reports that type. onCreateViewHolder maps
 * type 1 to a combo cell holder wired to the click listener, and onBindViewHolder fills that
 * holder with the template. Any other view type gets an empty placeholder View.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.ComboCell;

import java.util.ArrayList;

import app.data.ModifierTemplate;

public class ComboAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ComboItemBase> items;
    private ComboCell.ComboCellClickListener listener;

    public ComboAdapter(Context context, ComboCell.ComboCellClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the whole list and refreshes all rows; a null argument gives an empty list rather
     * than keeping the old rows.
     */
    public void setCombos(ArrayList<ModifierTemplate> combos) {
        ArrayList<ComboItemBase> result = new ArrayList<>();
        try {
            if (combos != null) {
                for (ModifierTemplate combo : combos) {
                    result.add(new ComboItem(combo));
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
        if (this.items != null) {
            return this.items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Before setCombos is first called, items is null, so this throws and -1 is returned;
            // getItemCount reports zero in that state.
            return this.items.get(position).viewType;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            ComboItemBase item = this.items.get(position);
            if (item.viewType == 1) {
                ((ComboCell.ComboCellViewHolder) holder).bind(((ComboItem) item).combo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return ComboCell.ComboCellViewHolder.create(this.context, this.listener);
        }
        // Fallback holder around a bare View for view types this adapter never builds, such as the
        // -1 returned on error.
        return new RecyclerView.ViewHolder(new View(this.context)) {
        };
    }

    /**
     * Row model whose viewType ties each entry to the holder built for it.
     */
    private static class ComboItemBase {
        private int viewType;

        public ComboItemBase(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class ComboItem extends ComboItemBase {
        private ModifierTemplate combo;

        public ComboItem(ModifierTemplate combo) {
            super(1);
            this.combo = combo;
        }
    }
}

/*
 * Lays out one combo template as a header row followed by one row for each modifier type it
 * contains. setComboDetails builds the row list with view type 1 for the header and 2 for each
 * modifier type. getItemViewType, onCreateViewHolder and onBindViewHolder use those numbers to
 * choose the header cell or the modifier type cell, and only the modifier type cells receive the
 * click listener. Unknown types get an empty View.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.ComboDetailsHeaderCell;
import com.galtadex.owner.view.ComboDetailsModifierTypeCell;

import java.util.ArrayList;

import app.data.ModifierTemplate;
import app.data.ModifierType;

public class ComboDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ComboDetailsItemBase> items;
    private ComboDetailsModifierTypeCell.ModifierTypeClickListener listener;

    public ComboDetailsAdapter(Context context, ComboDetailsModifierTypeCell.ModifierTypeClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Example: a template with three modifier types gives four rows, the header at position 0 and
     * the types at 1 to 3 in list order. A template with a null type list gives the header alone,
     * and a null template gives no rows.
     */
    public void setComboDetails(ModifierTemplate combo) {
        ArrayList<ComboDetailsItemBase> result = new ArrayList<>();
        try {
            if (combo != null) {
                result.add(new ComboHeaderItem(combo));
                if (combo.getModifierTypeList() != null) {
                    for (ModifierType modifierType : combo.getModifierTypeList()) {
                        result.add(new ComboModifierTypeItem(modifierType));
                    }
                }
            }
        } catch(Exception e) {
            // If anything throws partway, the rows built so far are still published below.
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
            return this.items.get(position).viewType;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            ComboDetailsItemBase item = this.items.get(position);
            // Each cast relies on view type 1 being set only by ComboHeaderItem and type 2 only by
            // ComboModifierTypeItem; a mismatch would throw, be logged and leave the row unbound.
            if (item.viewType == 1) {
                ((ComboDetailsHeaderCell.ComboDetailsHeaderViewHolder) holder).bind(((ComboHeaderItem) item).combo);
            }
            else if (item.viewType == 2) {
                ((ComboDetailsModifierTypeCell.ModifierTypeViewHolder) holder).bind(((ComboModifierTypeItem) item).modifierType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return ComboDetailsHeaderCell.ComboDetailsHeaderViewHolder.create(this.context);
        }
        else if (viewType == 2) {
            // The listener is handed to each modifier type holder so that taps on those rows reach
            // whoever created this adapter.
            return ComboDetailsModifierTypeCell.ModifierTypeViewHolder.create(this.context, this.listener);
        }
        return new RecyclerView.ViewHolder(new View(this.context)) {
        };
    }

    /**
     * Base row model that carries only the view type; the subclasses add the data each row binds.
     */
    private static class ComboDetailsItemBase {
        private int viewType;

        public ComboDetailsItemBase(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class ComboHeaderItem extends ComboDetailsItemBase {
        private ModifierTemplate combo;

        public ComboHeaderItem(ModifierTemplate combo) {
            super(1);
            this.combo = combo;
        }
    }

    private static class ComboModifierTypeItem extends ComboDetailsItemBase {
        private ModifierType modifierType;

        public ComboModifierTypeItem(ModifierType modifierType) {
            super(2);
            this.modifierType = modifierType;
        }
    }
}

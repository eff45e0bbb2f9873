/*
 * Lists combo templates so that one can be picked, with a default entry from
 * ModifierTemplate.createDefault placed first. Every row has view type 1 and binds to a selection
 * cell. Each cell receives its template plus a flag telling whether the template's id equals the
 * combo id given at construction. Taps go to the listener passed to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.ComboToSelectCell;

import java.util.ArrayList;

import app.data.ModifierTemplate;

public class ComboToSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ComboSelectItemBase> items;
    /**
     * Fixed for the adapter's lifetime, so marking a different combo as selected needs a new
     * adapter.
     */
    private long comboId;
    private ComboToSelectCell.ComboToSelectClickListener listener;

    public ComboToSelectAdapter(Context context, long currentComboId, ComboToSelectCell.ComboToSelectClickListener listener) {
        this.context = context;
        this.comboId = currentComboId;
        this.listener = listener;
    }

    public void setCombos(ArrayList<ModifierTemplate> combos) {
        ArrayList<ComboSelectItemBase> result = new ArrayList<>();
        try {
            // Added before the null check, so even a null combos list gives one row; if
            // createDefault throws, the list stays empty.
            result.add(new ComboSelectItem(ModifierTemplate.createDefault(this.context)));
            if (combos != null) {
                for (ModifierTemplate combo : combos) {
                    result.add(new ComboSelectItem(combo));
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
            return this.items.get(position).viewType;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            ComboSelectItemBase item = this.items.get(position);
            if (item.viewType == 1) {
                ModifierTemplate combo = ((ComboSelectItem) item).combo;
                // Compares ids only. With comboId 42, every row whose template id is 42 is marked,
                // and that includes the first row if the default template's id is also 42.
                boolean isSelected = combo.getId() == this.comboId;
                ((ComboToSelectCell.ComboToSelectViewHolder) holder).bind(combo, isSelected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return ComboToSelectCell.ComboToSelectViewHolder.create(this.context, this.listener);
        }
        // Empty holder for any view type other than 1.
        return new RecyclerView.ViewHolder(new View(this.context)) {
        };
    }

    private static class ComboSelectItemBase {
        private int viewType;

        public ComboSelectItemBase(int viewType) {
            this.viewType = viewType;
        }
    }

    private static class ComboSelectItem extends ComboSelectItemBase {
        private ModifierTemplate combo;

        public ComboSelectItem(ModifierTemplate combo) {
            super(1);
            this.combo = combo;
        }
    }
}

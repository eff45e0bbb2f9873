/*
 * Shows cuisines in a RecyclerView, narrowed by a text filter. setItems runs each cuisine through
 * matches, wraps those that pass in type 1 CuisineItem rows and replaces the whole list.
 * getItemViewType reads that type back, and it decides which holder is created and which rows are
 * bound.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.view.CuisineCell;

import java.util.ArrayList;
import java.util.Locale;

import app.marketing.Cuisine;

public class CuisineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private CuisineCell.OnCuisineClickListener listener;

    private ArrayList<Item> items;


    private static class Item {
        private int type;
        public Item(int type) {
            this.type = type;
        }
    }

    private static class CuisineItem extends Item {
        private Cuisine cuisine;
        public CuisineItem(Cuisine cuisine) {
            super(1);
            this.cuisine = cuisine;
        }
    }


    /*
     * Constructors.
     */

    public CuisineAdapter(Context ctx, CuisineCell.OnCuisineClickListener l) {

        super();

        this.context = ctx;
        this.listener = l;
    }

    /*
     * Filtering.
     */

    private static boolean matches(Cuisine cuisine, String query) {
        // A null cuisine, a null name, a null filter or a filter of only whitespace all count as a
        // match, so an empty filter keeps every cuisine.
        if (cuisine == null || cuisine.getCuisineName() == null || query == null || query.trim().length() <= 0) {
            return true;
        }
        // Case-insensitive substring test on the trimmed query, lower-cased with a fixed Locale.US
        // so the result does not change with the device language; for example " Thai " matches
        // "Northern Thai".
        return cuisine.getCuisineName().toLowerCase(Locale.US).contains(query.trim().toLowerCase(Locale.US));
    }

    /*
     * Populate.
     */


    public void setItems(ArrayList<Cuisine> cuisines, String filter) {

        ArrayList<Item> catItems = new ArrayList<>();
        try {
            if (cuisines != null) {
                for (Cuisine cuisine : cuisines) {
                    if (matches(cuisine, filter)) {
                        catItems.add(new CuisineItem(cuisine));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The assignment is outside the try, so cuisines accepted before an exception are still
        // shown.
        this.items = catItems;
        notifyDataSetChanged();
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
            Item catItem = items.get(position);
            return catItem.type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed lookup gives -1, which gets no holder, because onCreateViewHolder creates one
        // only for type 1.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        try{
            Item catItem = items.get(i);
            if (catItem.type == 1) {
                CuisineItem cuisineItem = (CuisineItem) catItem;
                CuisineCell.CuisineViewHolder mh = (CuisineCell.CuisineViewHolder) holder;
                mh.bind(cuisineItem.cuisine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;



        // Only type 1 is handled; any other type leaves itemHolder null.
        if (viewType == 1) {
            itemHolder = CuisineCell.CuisineViewHolder.create(context, listener);
        }

        return itemHolder;
    }

}

/*
 * Shows menu item sizes in a RecyclerView with a single row kind. setItems keeps the caller's list
 * and refreshes the view. Every holder is a MenuItemSizeCell holder carrying the action listener,
 * and each holder is bound to the size at its position.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.data.MenuItemSize;
import com.galtadex.owner.view.MenuItemSizeCell;

import java.util.ArrayList;

public class MenuItemSizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private MenuItemSizeCell.OnItemActionListener listener;
	private ArrayList<MenuItemSize> items;

	public MenuItemSizeAdapter(Context context, MenuItemSizeCell.OnItemActionListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The reference is stored as given, not copied. If the caller later changes that list, the
	 * view shows the change only after another notify call.
	 */
	public void setItems(ArrayList<MenuItemSize> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		try {
			if (this.items != null) {
				MenuItemSize item = this.items.get(position);
				((MenuItemSizeCell.ViewHolder) holder).bind(item);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored because every row uses the same holder.
		return MenuItemSizeCell.ViewHolder.create(this.context, this.listener);
	}
}

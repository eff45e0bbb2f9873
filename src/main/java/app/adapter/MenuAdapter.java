/*
 * Shows one menu category, chosen by its index in the account's category list, as a sectioned list
 * for the SuperSLiM layout manager. LoadTask builds a flat list off the main thread: each group
 * header, followed by the group's items that pass the App component's matches filter. A prev/next
 * navigation row is added unless this is the only category. On the main thread the task publishes
 * items, groups and category selections, and reports load state through the callback.
 * onBindViewHolder gives each row its section's header position so the layout manager can group
 * rows under headers.
 */
package app.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.core.App;
import com.galtadex.owner.view.MenuGroupCell;
import com.galtadex.owner.view.MenuItemCell;
import com.galtadex.owner.view.PrevNextCategoryView;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;

import app.data.HeaderedItem;
import app.data.MenuCategory;
import app.data.MenuGroup;
import app.data.MenuItem;
import app.data.PrevNextEntry;
import app.marketing.SelectableItem;
import app.screens.MenuCategoryFragment;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private ArrayList<? extends HeaderedItem> items;
    private ArrayList<MenuGroup> groups;
    private ArrayList<SelectableItem> categoryItems;
    /**
     * Index of the shown category in the menu's category list. It selects what LoadTask loads and
     * decides whether the navigation row appears.
     */
    private int position;

    private MenuGroupCell.OnGroupClickListener groupListener;
    private MenuItemCell.OnItemClickListener itemListener;
    private PrevNextCategoryView.CategoryNavigationListener navListener;
    private MenuCategoryFragment.LoadStateListener callback;

    public MenuAdapter(Context context, int position, MenuItemCell.OnItemClickListener itemListener, MenuGroupCell.OnGroupClickListener groupListener, PrevNextCategoryView.CategoryNavigationListener navListener, MenuCategoryFragment.LoadStateListener callback) {
        this.context = context;
        this.position = position;

        this.itemListener = itemListener;
        this.groupListener = groupListener;
        this.navListener = navListener;
        this.callback = callback;

        // Loading is asynchronous, so items stays null, and getItemCount returns 0, until
        // onPostExecute runs.
        startLoad();
    }

    private boolean isFirstPosition() {
        return position <= 0;
    }

    private boolean isLastPosition() {
        try {
            // True when the index is at or past the last category. If the menu cannot be read, the
            // exception is logged and false is returned.
            return position >= App.getInstance().account.getMenu().getMenuCategoryList().size() - 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean needsNavigation() {
        // Navigation is skipped only when the category is both first and last, meaning the list
        // has one category. Position 0 of 3 is not last, so navigation is shown. If the menu is
        // unreadable, isLastPosition is false, so navigation is also shown.
        return !isFirstPosition() || !isLastPosition();
    }

    /**
     * Returns null until the first load has finished.
     */
    public ArrayList<MenuGroup> getGroups() {
        return groups;
    }

    public ArrayList<SelectableItem> getCategoryItems() {
        return categoryItems;
    }

    /**
     * Each call starts a new AsyncTask. Each task overwrites the adapter's fields when it
     * finishes, so the last task to finish wins.
     */
    public void startLoad() {
        LoadTask task = new LoadTask();
        task.execute();
    }

    /**
     * Item holders forward taps to the current listener, so rows already created use the new one.
     */
    public void setItemListener(MenuItemCell.OnItemClickListener listener) {
        // Also reloads the list, so the rows are rebuilt after the listener changes.
        this.itemListener = listener;
        startLoad();
    }

    private class LoadTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<HeaderedItem> loadedItems;
        private ArrayList<MenuGroup> loadedGroups;
        private ArrayList<SelectableItem> loadedCategories;
        /**
         * Runs in parallel with loadedItems: entry i holds the list index of the header of the
         * section that row i belongs to.
         */
        private ArrayList<Integer> loadedPositions;

        @Override
        protected Void doInBackground(Void... params) {
            loadedItems = new ArrayList<>();
            loadedGroups = new ArrayList<>();
            loadedCategories = new ArrayList<>();
            loadedPositions = new ArrayList<>();
            // List index the next section's header will occupy.
            int headerPositionCounter = 0;

            try {
                MenuCategory category = (MenuCategory) App.getInstance().account.getMenu().getMenuCategoryList().get(position);

                for (MenuGroup group : category.getMenuGroupList()) {
                    ArrayList<MenuItem> availableItems = new ArrayList<>();

                    if (group.getMenuItemList() != null) {
                        for (MenuItem item : group.getMenuItemList()) {
                            // An item is shown only if the App component exists and matches it.
                            // With no component, every group ends up empty.
                            if (App.getInstance().getComponent() != null && App.getInstance().getComponent().matches(item)) {
                                availableItems.add(item);
                            }
                        }
                    }

                    // Groups with no matching items are dropped entirely, header included, and get
                    // no category entry.
                    if (availableItems.size() > 0) {
                        loadedPositions.add(headerPositionCounter);
                        loadedItems.add(group);
                        loadedGroups.add(group);

                        loadedCategories.add(new SelectableItem(group.getName(), false));

                        for (MenuItem item : availableItems) {
                            loadedPositions.add(headerPositionCounter);
                            loadedItems.add(item);
                        }

                        // Moves past the header and its items. A first group with 3 matching items
                        // fills indexes 0 to 3, so the next header lands at 4.
                        headerPositionCounter += availableItems.size() + 1;
                    }
                }

                if (needsNavigation()) {
                    PrevNextEntry entry = new PrevNextEntry();
                    // The navigation row forms its own section at its own index. Its position is
                    // set here because onPostExecute only assigns positions to groups and items.
                    entry.setHeaderPositionOnList(headerPositionCounter);
                    loadedPositions.add(headerPositionCounter);
                    loadedItems.add(entry);
                }
            } catch (Exception e) {
                // Whatever was collected before the failure is still published by onPostExecute.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Header positions are written on the main thread, into the MenuGroup and MenuItem
            // objects of the account's menu model.
            for (int i = 0; i < loadedItems.size(); i++) {
                HeaderedItem loaded = loadedItems.get(i);
                if (loaded instanceof MenuGroup) {
                    ((MenuGroup) loaded).setHeaderPositionOnList(loadedPositions.get(i));
                } else if (loaded instanceof MenuItem) {
                    ((MenuItem) loaded).setHeaderPositionOnList(loadedPositions.get(i));
                }
            }

            items = loadedItems;
            groups = loadedGroups;
            categoryItems = loadedCategories;

            notifyDataSetChanged();

            if (callback != null) {
                // The first argument marks loading as finished; the second tells whether any rows
                // were produced.
                callback.onLoadStateChanged(true, getItemCount() > 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (callback != null) {
                // Reports loading as started. The row count here still reflects the previous load,
                // or 0 on the first one.
                callback.onLoadStateChanged(false, getItemCount() > 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            if (items != null) {
                HeaderedItem item = items.get(position);

                // Types are 1 for an item, 2 for a group and 3 for the navigation row; anything
                // else gives -1.
                if (item instanceof MenuItem) {
                    return 1;
                } else if (item instanceof MenuGroup) {
                    return 2;
                } else if (item instanceof PrevNextEntry) {
                    return 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            int viewType = getItemViewType(position);
            HeaderedItem item = items.get(position);

            // Each branch checks the item's class as well as the view type, so a mismatched row is
            // skipped instead of cast wrongly.
            if ((viewType == 1) && item instanceof MenuItem) {
                ((MenuItemCell.MenuItemViewHolder) holder).bind(((MenuItem) item));
            } else if (viewType == 2 && item instanceof MenuGroup) {
                ((MenuGroupCell.MenuGroupViewHolder) holder).bind(((MenuGroup) item));
            } else if (viewType == 3 && item instanceof PrevNextEntry) {
                ((PrevNextCategoryView.PrevNextCategoryViewHolder) holder).bind(isFirstPosition(), isLastPosition());
            }

            // Layout params are rebuilt on every bind. Each row points at its section's first
            // position, and only group rows are marked as headers.
            LayoutManager.LayoutParams layoutParams = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
            layoutParams.setSlm(com.tonicartos.superslim.LinearSLM.ID);
            layoutParams.setFirstPosition(item.getHeaderPositionOnList());
            layoutParams.isHeader = viewType == 2;
            layoutParams.headerDisplay = 17;
            holder.itemView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // A null itemListener means taps on item rows are ignored.
            return MenuItemCell.MenuItemViewHolder.create(context, new MenuItemCell.OnItemClickListener() {
                @Override
                public void onItemClick(MenuItem item) {
                    if (itemListener != null) {
                        itemListener.onItemClick(item);
                    }
                }
            });
        } else if (viewType == 2) {
            return MenuGroupCell.MenuGroupViewHolder.create(context, groupListener);
        } else if (viewType == 3) {
            return PrevNextCategoryView.PrevNextCategoryViewHolder.create(context, navListener);
        }

        // Unknown types, including -1, get a null holder.
        return null;
    }
}

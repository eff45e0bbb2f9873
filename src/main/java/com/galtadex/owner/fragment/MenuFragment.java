/*
 * Shows the restaurant menu as swipeable category pages with a tab strip, a side drawer of
 * filters, and the activity's shared search bar. onCreateView puts a new OrderFilter into App as
 * the shared component and builds the pager only when the account has a menu. Each time the
 * fragment is shown, onFragmentShown rewires the search box so typing stores the text in that
 * component and calls filterListener, which updates the header text and refreshes the pages. The
 * header and the action-bar button toggle the drawer; a search-box tap or a filter option closes
 * it.
 */
package com.galtadex.owner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.ItemImageActivity;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMTabLayout;
import com.galtadex.owner.view.BMViewPager;
import com.galtadex.owner.view.MenuFilterView;
import com.galtadex.owner.view.MenuHeaderView;
import com.galtadex.owner.view.MenuItemCell;
import com.google.android.material.tabs.TabLayout;

import app.adapter.MenuPagerAdapter;
import app.style2.BaseFragment;
import screens.Analytics;
import screens.ScreenNameResolver;
import app.screens.MenuCategoryFragment;
import app.screens.Refreshable;
import app.marketing.OrderFilter;
import app.data.MenuItem;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import listener.EditorActionListener;
import listener.PageChangeListener;
import app.text.SimpleTextWatcher;

public class MenuFragment extends BaseFragment implements Refreshable {
    private static final String TAG = MenuFragment.class.getSimpleName();

    private DrawerLayout drawerLayout;
    private MenuHeaderView headerView;
    private MenuFilterView filterView;
    private BMTabLayout tabLayout;
    private BMViewPager viewPager;

    private MenuPagerAdapter pagerAdapter;
    private SimpleTextWatcher searchTextWatcher;

    /**
     * Opens the image screen with a copy of the item, so that screen never holds the object owned
     * by the menu pages.
     */
    private MenuItemCell.OnItemClickListener itemListener = new MenuItemCell.OnItemClickListener() {
        @Override
        public void onItemClick(MenuItem item) {
            ItemImageActivity.startWithItem(getBaseActivity(), MenuItem.copy(item));
        }
    };

    /**
     * Opens the filter drawer or closes all drawers, then hides the keyboard so it does not cover
     * the drawer.
     */
    private void toggleDrawer() {
        if(drawerLayout.isDrawerOpen(filterView)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(filterView);
        }
        KeyboardUtils.hideKeyboard(getBaseActivity());
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        try {
            final BaseActivity activity = getBaseActivity();
            activity.showSearchBar();
            // The search box belongs to the activity and is shared with other screens, so the
            // hint, watcher and listeners are set again on every show.
            activity.getSearchBox().getSearchEditText().setHint(StringUtils.getStringResource(getContext(), R.string.search_this_menu));
            // Removing the previous watcher stops repeated shows from stacking watchers that would
            // each update the filter on every keystroke.
            if(searchTextWatcher != null)
                activity.getSearchBox().getSearchEditText().removeTextChangedListener(searchTextWatcher);
            searchTextWatcher = new SimpleTextWatcher() {
                @Override
                protected void onTextChanged(String text) {
                    App.getInstance().getComponent().setSearchText(text);
                    if(filterListener != null)
                        filterListener.onFilterChanged();
                }
            };
            activity.getSearchBox().getSearchEditText().addTextChangedListener(searchTextWatcher);
            activity.getSearchBox().getSearchEditText().setOnEditorActionListener(new EditorActionListener() {
                @Override
                protected void onActionDone() {
                    KeyboardUtils.hideKeyboard(activity);
                }
            });

            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // places the cursor. Acting only on ACTION_UP closes the drawer once per tap.
            activity.getSearchBox().getSearchEditText().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if(event != null && event.getAction() == MotionEvent.ACTION_UP) {
                            if(drawerLayout.isDrawerOpen(filterView)) {
                                drawerLayout.closeDrawers();
                            }
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            activity.getSearchBox().setShouldEverShowMagnifyingGlassIcon(true);
            // Puts the stored search text back into the shared box after the watcher and listeners
            // are wired.
            activity.getSearchBox().getSearchEditText().setText(App.getInstance().getComponent().getSearchText());
            activity.setActionBarButton(R.drawable.action_bar_filter, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDrawer();
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            // Refreshes the pages and clears the current category page's selection. Any exception
            // from this step is printed and ignored.
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
                ((MenuCategoryFragment) pagerAdapter.getCurrentFragment()).clearSelection();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_menu, container, false);

        // Analytics Event.
        Analytics.logEvent(getContext(), "view_menu", ScreenNameResolver.getScreenName(this.getClass()));

        drawerLayout = root.findViewById(R.id.drawerLayout);
        headerView = root.findViewById(R.id.menuHeaderView);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        filterView = root.findViewById(R.id.menuFilterView);

        // Field initializers have already run, so filterListener and filterOptionListener are
        // non-null by the time they are attached below.
        App.getInstance().setComponent(new OrderFilter());
        // Without an account or a menu, the pager, tabs, header and drawer listeners are never set
        // up and pagerAdapter stays null; the null checks elsewhere rely on this.
        if (App.getInstance().account != null && App.getInstance().account.getMenu() != null) {
            pagerAdapter = new MenuPagerAdapter(getChildFragmentManager(), itemListener);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new PageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    try {
                        // Selects the tab that matches the page swiped to. getTabAt returns null
                        // for an index with no tab, and that case is skipped.
                        TabLayout.Tab tab = tabLayout.getTabAt(position);
                        if (tab != null) {
                            tab.select();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onScrollStarted() {}

                @Override
                protected void onScrollFinished() {}
            });
            tabLayout.setupWithViewPager(viewPager);

            headerView.updateFilterText();
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDrawer();
                }
            });

            filterView.refresh();
            filterView.setOnMenuFilterChangeListener(filterListener);
            filterView.setOnMenuFilterOptionClickListener(filterOptionListener);
        }
        KeyboardUtils.hideKeyboardOnTouch(getBaseActivity());

        return root;
    }

    private MenuFilterView.OnFilterChangeListener filterListener = new MenuFilterView.OnFilterChangeListener() {
        @Override
        public void onFilterChanged() {
            // The header may not be built yet and the adapter may be missing when there is no
            // menu, so each is updated only if present.
            if(headerView != null)
                headerView.updateFilterText();
            if(pagerAdapter != null)
                pagerAdapter.refreshPages();
        }
    };

    /**
     * Choosing a filter option closes the drawer so the refreshed pages are visible.
     */
    private MenuFilterView.OnFilterOptionClickListener filterOptionListener =
            new MenuFilterView.OnFilterOptionClickListener() {
               @Override
               public void onFilterOptionClick(OrderFilter.FilterStatus status) {
                   try
                   {
                       if(drawerLayout.isDrawerOpen(filterView)) {
                           drawerLayout.closeDrawers();
                       }
                   }
                   catch(Exception e)
                   {
                       e.printStackTrace();
                   }
               }
            };

    public void nextPage() {
        try
        {
            // Stops on the last page: with 5 pages and current item 4, 4 < 4 is false, so nothing
            // moves. The move is animated.
            int nextPage = viewPager.getCurrentItem();
            if(nextPage < pagerAdapter.getCount() - 1) {
                viewPager.setCurrentItem(nextPage + 1, true);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void previousPage() {
        try
        {
            int previousPage = viewPager.getCurrentItem();
            // Stops on the first page: at item 0 nothing changes, and at item 3 it scrolls to 2.
            if(previousPage > 0) {
                viewPager.setCurrentItem(previousPage - 1, true);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter so the pages get the new click listener. viewPager is assigned only in
     * onCreateView, so this must be called after the view exists.
     */
    public void setItemListener(MenuItemCell.OnItemClickListener itemListener) {
        this.itemListener = itemListener;
        pagerAdapter = new MenuPagerAdapter(getChildFragmentManager(), itemListener);
        viewPager.setAdapter(pagerAdapter);
    }
}

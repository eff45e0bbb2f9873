/*
 * Shows one menu category, chosen by the index stored in its arguments, in a sectioned
 * RecyclerView fed by MenuAdapter. The adapter reports progress through LoadStateListener, which
 * switches between a progress bar, the list and a no-items message. Tapping a group header opens a
 * checkable list of groups and scrolls to the chosen one. The previous and next controls ask a
 * parent MenuFragment to change page.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.fragment.MenuFragment;
import com.galtadex.owner.view.BMProgressBar;
import com.galtadex.owner.view.MenuGroupCell;
import com.galtadex.owner.view.MenuItemCell;
import com.galtadex.owner.view.PermanentMessageView;
import com.galtadex.owner.view.PrevNextCategoryView;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import app.adapter.MenuAdapter;
import app.adapter.SimpleCheckableAdapter;
import app.data.MenuGroup;
import app.marketing.SelectableItem;
import app.style2.BaseFragment;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.StringUtils;

public class MenuCategoryFragment extends BaseFragment {

    private static final String TAG = MenuCategoryFragment.class.getSimpleName();
    private static final String ARG_CATEGORY_INDEX = "CategoryIndex";

    private int categoryIndex;
    private MenuAdapter categoryAdapter;

    private RecyclerView categoryList;
    private PermanentMessageView messageView;
    private BMProgressBar progressBar;

    private MenuItemCell.OnItemClickListener itemListener;

    /**
     * While loading only the progress bar shows; once loaded, the list shows when there are items
     * and the message when there are none.
     */
    private LoadStateListener loadStateListener = new LoadStateListener() {
        @Override
        public void onLoadStateChanged(boolean loaded, boolean hasItems) {
            if (loaded) {
                categoryList.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                messageView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                categoryList.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    private MenuGroupCell.OnGroupClickListener groupListener = new MenuGroupCell.OnGroupClickListener() {
        @Override
        public void onGroupClick(MenuGroup group) {
            try {
                // The dialog's clicked position indexes groups, so getCategoryItems must list the
                // groups in the same order as getGroups. For example, picking the third row
                // scrolls to the header position of groups.get(2).
                if (categoryAdapter != null && categoryAdapter.getGroups() != null) {
                    final ArrayList<MenuGroup> groups = categoryAdapter.getGroups();
                    for (SelectableItem item : categoryAdapter.getCategoryItems()) {
                        // The tapped group is matched by name, and every row with another name is
                        // unchecked, so only that name shows as checked.
                        item.setChecked(group.getName().equals(item.getName()));
                    }

                    DialogUtils.showListDialog(
                            getBaseActivity(),
                            StringUtils.getStringResource(getContext(), R.string.choose_group_header),
                            new SimpleCheckableAdapter(getBaseActivity(), categoryAdapter.getCategoryItems()),
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    try {
                                        categoryList.getLayoutManager().scrollToPosition(groups.get(position).getHeaderPositionOnList());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Page changes happen only when this fragment sits inside a MenuFragment; elsewhere, and for
     * clicks on disabled controls, nothing happens.
     */
    private PrevNextCategoryView.CategoryNavigationListener prevNextListener = new PrevNextCategoryView.CategoryNavigationListener() {
        @Override
        public void onPreviousClick() {
            try {
                if (getParentFragment() != null && getParentFragment() instanceof MenuFragment) {
                    ((MenuFragment) getParentFragment()).previousPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onNextClick() {
            try {
                if (getParentFragment() != null && getParentFragment() instanceof MenuFragment) {
                    ((MenuFragment) getParentFragment()).nextPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onPreviousDisabledClick() {
        }
        @Override
        public void onNextDisabledClick() {
        }
    };

    /**
     * Stores the category index in the arguments, which are kept across fragment recreation and
     * read back in onCreate.
     */
    public static MenuCategoryFragment newInstance(int category_index) {
        MenuCategoryFragment fragment = new MenuCategoryFragment();
        Bundle args;

        try {
            args = new Bundle();
            args.putInt(ARG_CATEGORY_INDEX, category_index);

            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments;

        try {
            arguments = getArguments();
            // With no arguments the exception is printed and categoryIndex stays 0, which is also
            // what getInt returns for a missing key.
            categoryIndex = arguments.getInt(ARG_CATEGORY_INDEX);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_category, container, false);

        categoryList = view.findViewById(R.id.recyclerView);
        messageView = view.findViewById(R.id.permanentMessageView);
        progressBar = view.findViewById(R.id.progressBar);

        // itemListener is still null here unless setItemListener ran first; a later call reaches
        // the adapter through setItemListener.
        categoryAdapter = new MenuAdapter(getActivity(), categoryIndex, itemListener, groupListener, prevNextListener, loadStateListener);
        // SuperSLiM's LayoutManager, used with the sectioned adapter; the group dialog scrolls
        // through it.
        categoryList.setLayoutManager(new LayoutManager(getBaseActivity()));
        categoryList.setAdapter(categoryAdapter);
        // The message text is set once; loadStateListener only toggles its visibility.
        messageView.setMessage(StringUtils.getStringResource(getContext(), R.string.no_items_found_message));

        KeyboardUtils.setTouchToHideKeyboard(getBaseActivity(), view, null);

        return view;
    }

    /**
     * Kept in the field for the adapter built in onCreateView and also pushed to an existing
     * adapter, so the call works before or after view creation.
     */
    public void setItemListener(MenuItemCell.OnItemClickListener listener) {
        itemListener = listener;

        if (categoryAdapter != null) {
            categoryAdapter.setItemListener(listener);
        }
    }
    /**
     * Does nothing before the view exists; otherwise calls startLoad on the adapter.
     */
    public void clearSelection() {
        if (categoryAdapter != null) {
            categoryAdapter.startLoad();
        }
    }

    /**
     * Implemented by loadStateListener and handed to MenuAdapter; loaded false means loading is in
     * progress, and hasItems is only consulted once loaded is true.
     */
    public interface LoadStateListener {
        void onLoadStateChanged(boolean loaded, boolean hasItems);
    }
}

package app.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galtadex.owner.core.App;
import com.galtadex.owner.view.MenuItemCell;

import app.data.MenuCategory;
import app.screens.MenuCategoryFragment;

/**
 * One MenuCategoryFragment page per category of the session's menu, titled with the category
 * name. Without a menu there are no pages.
 */
public class MenuPagerAdapter extends FragmentPagerAdapter {
    private MenuItemCell.OnItemClickListener itemListener;
    private Fragment currentFragment;
    // Pages currently attached, by position, so refreshPages can reach restored pages as well.
    private SparseArray<MenuCategoryFragment> pages = new SparseArray<>();

    public MenuPagerAdapter(FragmentManager fm, MenuItemCell.OnItemClickListener itemListener) {
        super(fm);
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        try {
            return App.getInstance().account.getMenu().getMenuCategoryList().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            MenuCategory category = App.getInstance().account.getMenu().getMenuCategoryList().get(position);
            return category.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return MenuCategoryFragment.newInstance(position);
    }

    /**
     * Pages restored by the fragment manager skip getItem, so the item listener is handed to every
     * page here.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        if (page instanceof MenuCategoryFragment) {
            ((MenuCategoryFragment) page).setItemListener(itemListener);
            pages.put(position, (MenuCategoryFragment) page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    // Remembers the fragment that is currently shown.
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (getCurrentFragment() != object) {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Reloads every attached page, e.g. after the filter or search text changed.
     */
    public void refreshPages() {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).clearSelection();
        }
    }
}

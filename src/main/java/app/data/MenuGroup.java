/*
 * Models a menu group: its category link, its service-time settings, and the items Menu attaches
 * to it. listFromJson and fromJson parse groups, filling absent numbers with -1 and an absent
 * enforcement flag with false. copy gives Menu a separate group object whose item list is rebuilt
 * from MenuItem.copy results. The item list stays null until setMenuItemList is called or a copy
 * takes one from its source.
 */
package app.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

public class MenuGroup extends HeaderedItem implements Serializable {

    private static final String TAG = MenuGroup.class.getSimpleName();
    private long id;
    private long menuCategoryID;
    private String name;
    private String description;
    private boolean isServiceTimeEnforced;
    private int serviceStartTime;
    private int serviceEndTime;
    private ArrayList<MenuItem> menuItemList;

    private MenuGroup() {
    }

    /**
     * Returns null for null input. Items are copied one by one with MenuItem.copy, and a null
     * source list stays null, not empty.
     */
    public static MenuGroup copy(MenuGroup menuGroup) {
        if (menuGroup != null) {
            MenuGroup anotherMenuGroup = new MenuGroup();
            anotherMenuGroup.id = menuGroup.id;
            anotherMenuGroup.menuCategoryID = menuGroup.menuCategoryID;
            anotherMenuGroup.name = menuGroup.name;
            anotherMenuGroup.description = menuGroup.description;
            anotherMenuGroup.isServiceTimeEnforced = menuGroup.isServiceTimeEnforced;
            anotherMenuGroup.serviceStartTime = menuGroup.serviceStartTime;
            anotherMenuGroup.serviceEndTime = menuGroup.serviceEndTime;
            if (menuGroup.menuItemList != null) {
                ArrayList<MenuItem> anotherMenuItemList = new ArrayList<>();
                // Entries for which MenuItem.copy returns null are dropped, so the copy can hold
                // fewer items than the source.
                for (MenuItem menuItem : menuGroup.menuItemList) {
                    MenuItem anotherMenuItem = MenuItem.copy(menuItem);
                    if (anotherMenuItem != null) {
                        anotherMenuItemList.add(anotherMenuItem);
                    }
                }
                anotherMenuGroup.menuItemList = anotherMenuItemList;
            }

            return anotherMenuGroup;
        }

        return null;
    }

    private static MenuGroup fromJson(JSONObject menuGroupJson) {
        if (menuGroupJson != null) {
            MenuGroup menuGroup = new MenuGroup();
            // MenuCatID links the group to its category. The -1 default matches no category,
            // because Menu skips categories with negative ids when linking.
            menuGroup.id = menuGroupJson.optLong("MenuGroupID", -1);
            menuGroup.menuCategoryID = menuGroupJson.optLong("MenuCatID", -1);
            menuGroup.name = JsonUtils.optString(menuGroupJson, "MenuGroupName");
            menuGroup.description = JsonUtils.optString(menuGroupJson, "MenuGroupDesc");
            menuGroup.isServiceTimeEnforced = menuGroupJson.optBoolean("ServiceTimeEnforced", false);
            // The start and end times each fall back to -1 when the JSON lacks them.
            menuGroup.serviceStartTime = menuGroupJson.optInt("ServiceStartTime", -1);
            menuGroup.serviceEndTime = menuGroupJson.optInt("ServiceEndTime", -1);

            return menuGroup;
        }

        return null;
    }

    /**
     * Never returns null: a null array gives an empty list, and entries that are not JSON objects
     * are skipped.
     */
    public static ArrayList<MenuGroup> listFromJson(JSONArray menuGroupJsonArray) {
        ArrayList<MenuGroup> menuGroupList = new ArrayList<>();
        if (menuGroupJsonArray != null) {
            for (int i = 0; i < menuGroupJsonArray.length(); i++) {
                MenuGroup menuGroup = fromJson(menuGroupJsonArray.optJSONObject(i));
                if (menuGroup != null) {
                    menuGroupList.add(menuGroup);
                }
            }
        }
        return menuGroupList;
    }

    public long getId() {
        return id;
    }

    public long getMenuCategoryID() {
        return menuCategoryID;
    }

    public ArrayList<MenuItem> getMenuItemList() {
        return menuItemList;
    }

    public String getName() {
        return name;
    }

    /**
     * Menu passes copies of the items whose getMenuGroupID equals this group's id, each tagged
     * with the group's position in Menu's list.
     */
    public void setMenuItemList(ArrayList<MenuItem> menuItemList) {
        this.menuItemList = menuItemList;
    }
}

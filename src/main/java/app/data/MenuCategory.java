/*
 * Holds one menu category parsed from JSON and, once Menu links it, the groups that belong to it.
 * listFromJson turns an array into a list, and fromJson reads the id, name and description of each
 * entry.
 */
package app.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

public class MenuCategory implements Serializable {

    private static final String TAG = MenuCategory.class.getSimpleName();
    private long id;
    private String name;
    private String description;
    private ArrayList<MenuGroup> menuGroupList;

    private MenuCategory() {
    }

    /**
     * optLong gives -1 when MenuCatID is absent or not numeric, and Menu then gives the category
     * an empty group list.
     */
    private static MenuCategory fromJson(JSONObject menuCategoryJson) {
        if (menuCategoryJson != null) {
            MenuCategory menuCategory = new MenuCategory();
            menuCategory.id = menuCategoryJson.optLong("MenuCatID", -1);
            menuCategory.name = JsonUtils.optString(menuCategoryJson, "MenuCatName");
            menuCategory.description = JsonUtils.optString(menuCategoryJson, "MenuCatDesc");
            return menuCategory;
        }

        return null;
    }

    /**
     * Never returns null: a null array gives an empty list, and entries that are not objects are
     * skipped.
     */
    public static ArrayList<MenuCategory> listFromJson(JSONArray menuCategoryJsonArray) {
        ArrayList<MenuCategory> menuCategoryList = new ArrayList<>();
        if (menuCategoryJsonArray != null) {
            for (int i = 0; i < menuCategoryJsonArray.length(); i++) {
                MenuCategory menuCategory = fromJson(menuCategoryJsonArray.optJSONObject(i));
                if (menuCategory != null) {
                    menuCategoryList.add(menuCategory);
                }
            }
        }

        return menuCategoryList;
    }

    public long getId() {
        return id;
    }

    public ArrayList<MenuGroup> getMenuGroupList() {
        return menuGroupList;
    }

    public String getName() {
        return name;
    }

    /**
     * Stored as given. Menu passes a newly built list of group copies.
     */
    public void setMenuGroupList(ArrayList<MenuGroup> menuGroupList) {
        this.menuGroupList = menuGroupList;
    }
}

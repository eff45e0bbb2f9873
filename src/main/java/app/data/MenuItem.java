/*
 * Menu item model read from a JSON array by listFromJson, which maps each object's ids, text and
 * flags and skips entries that are not objects. Sizes and image never come from JSON; callers
 * attach them afterwards with setMenuItemSizeList and setImage. The menu-page price is derived
 * from the size list on the first getPriceToDisplayOnMenuPage call and then cached, so sizes
 * should be attached before that call. copy builds a separate item whose size list holds
 * MenuItemSize.copy results, while joinNames and getSizeNames render comma-separated text.
 */
package app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.CurrencyUtils;
import app.util.JsonUtils;
import org.apache.commons.lang3.StringUtils;

public class MenuItem extends HeaderedItem implements Serializable {

    private static final String  className = MenuItem.class.getSimpleName();

    /**
     * Appends each name followed by ", ", trims the trailing space and strips the last comma, so
     * names A and B give "A, B". A null or empty list gives "", and an exception from a null
     * element is caught, printed and also yields "".
     */
    public static String joinNames(ArrayList<MenuItem> itemList) {
        if (itemList != null) {
            try {
                StringBuilder sb = new StringBuilder();
                for (MenuItem item : itemList) {
                    sb.append(item.getName()).append(", ");
                }
                // Trimming first turns the trailing ", " into "," so removeEnd can match it.
                return StringUtils.removeEnd(sb.toString().trim(), ",");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns null for a null source; a null source size list stays null in the copy, and null
     * results of MenuItemSize.copy are left out of the new list.
     */
    public static MenuItem copy(MenuItem source) {
        if (source != null) {
            MenuItem target = new MenuItem();
            target.id = source.id;
            target.menuGroupID = source.menuGroupID;
            target.alias = source.alias;
            target.name = source.name;
            target.description = source.description;
            target.isSpicy = source.isSpicy;
            target.isDiscountable = source.isDiscountable;
            target.isPopular = source.isPopular;
            target.isVisible = source.isVisible;
            if (source.menuItemSizeList != null) {
                ArrayList<MenuItemSize> targetList = new ArrayList<>();
                for (MenuItemSize item : source.menuItemSizeList) {
                    MenuItemSize menuItemSize = MenuItemSize.copy(item);
                    if (menuItemSize != null) {
                        targetList.add(menuItemSize);
                    }
                }
                target.menuItemSizeList = targetList;
            }
            target.image = MenuItemImage.copy(source.image);
            target.menuGroupIndex = source.menuGroupIndex;
            // The cached price string is carried over, so the copy does not recompute it on first
            // read.
            target.priceToDisplayOnMenuPage = source.priceToDisplayOnMenuPage;
            return target;
        }
        return null;
    }

    /**
     * Missing ids become -1 and missing flags false; sizes, image, group index and the cached
     * price stay unset.
     */
    private static MenuItem fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            MenuItem menuItem2 = new MenuItem();

            menuItem2.id = jsonObject.optLong("MenuItemID", -1L);
            menuItem2.menuGroupID = jsonObject.optLong("MenuGroupID", -1L);
            menuItem2.alias = JsonUtils.optString(jsonObject, "MenuAliasNumber");
            menuItem2.name = JsonUtils.optString(jsonObject, "MenuItemName");
            menuItem2.description = JsonUtils.optString(jsonObject, "MenuItemDesc");
            menuItem2.isSpicy = jsonObject.optBoolean("IsSpicy");
            menuItem2.isDiscountable = jsonObject.optBoolean("Discountable");
            menuItem2.isPopular = jsonObject.optBoolean("IsPopularItem");
            menuItem2.isVisible = jsonObject.optBoolean("Visible");

            return menuItem2;
        }
        return null;
    }

    /**
     * optJSONObject yields null for entries that are not objects, and those are skipped; a null
     * array gives an empty list.
     */
    public static ArrayList<MenuItem> listFromJson(JSONArray jsonArray) {
        ArrayList<MenuItem> menuItemList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                MenuItem menuItem2 = fromJson(jsonArray.optJSONObject(i));
                if (menuItem2 != null) {
                    menuItemList.add(menuItem2);
                }
            }
        }
        return menuItemList;
    }

    private long                    id;
    private long                    menuGroupID;
    /**
     * Stays -1 until setMenuGroupIndex is called.
     */
    private int                     menuGroupIndex  = -1;
    private String                  alias;                  // MenuAliasNumber
    private String                  name;                   // MenuItemName
    private String                  description;            // MenuItemDesc
    /**
     * Null means not yet computed; getPriceToDisplayOnMenuPage fills it on demand.
     */
    private String                  priceToDisplayOnMenuPage;
    private boolean                 isDiscountable;
    private boolean                 isPopular;
    private boolean                 isSpicy;
    private boolean                 isVisible;
    private ArrayList<MenuItemSize> menuItemSizeList;
    private MenuItemImage           image;

    /**
     * Private, so instances come only from fromJson and copy.
     */
    private MenuItem() {}

    /**
     * One size shows its formatted price. Several sizes show the first entry's price, with "+"
     * appended when their formatted prices are not all equal: sizes 5.00 and 7.50 give the 5.00
     * price plus "+", while 5.00 and 5.00 give just the 5.00 price. The first entry is the lowest
     * only if the list was sorted beforehand, such as with MenuItemSize.sortByPrice. No sizes
     * gives "-".
     */
    public void computePriceToDisplay() {
        if (this.menuItemSizeList != null && this.menuItemSizeList.size() > 0) {
            if (this.menuItemSizeList.size() == 1) {
                priceToDisplayOnMenuPage = CurrencyUtils.formatCurrencyWithSymbol(this.menuItemSizeList.get(0).getPrice());
            } else {
                // The set removes duplicate formatted strings, so prices that format alike count
                // as equal.
                HashSet<String> prices = new HashSet<>();
                for (MenuItemSize item : this.menuItemSizeList) {
                    prices.add(CurrencyUtils.formatCurrencyWithSymbol(item.getPrice()));
                }
                // "+" marks that the sizes differ in price
                String plus = prices.size() > 1 ? "+" : "";
                priceToDisplayOnMenuPage = CurrencyUtils.formatCurrencyWithSymbol(this.menuItemSizeList.get(0).getPrice()) + plus;
            }
        } else {
            priceToDisplayOnMenuPage = "-";
        }
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public MenuItemImage getImage() {
        return image;
    }

    public long getMenuGroupID() {
        return menuGroupID;
    }

    public ArrayList<MenuItemSize> getMenuItemSizeList() {
        return menuItemSizeList;
    }

    public String getName() {
        return name;
    }

    /**
     * Once computed the value is kept, so a later setMenuItemSizeList does not change it unless
     * computePriceToDisplay is called again.
     */
    public String getPriceToDisplayOnMenuPage() {
        if (this.priceToDisplayOnMenuPage == null) {
            computePriceToDisplay();
        }
        return priceToDisplayOnMenuPage;
    }

    /**
     * Joins each size's getLabel text, for example "Small (price), Large (price)"; a null list
     * gives "", as does any exception.
     */
    public String getSizeNames() {
        try {
            StringBuilder sb = new StringBuilder();
            if (this.menuItemSizeList != null) {
                for (MenuItemSize item : this.menuItemSizeList) {
                    sb.append(item.getLabel()).append(", ");
                }
            }
            return StringUtils.removeEnd(sb.toString().trim(), ",");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isPopular() {
        return isPopular;
    }

    public boolean isSpicy() {
        return isSpicy;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setImage(MenuItemImage image) {
        this.image = image;
    }

    public void setMenuGroupIndex(int menuGroupIndex) {
        this.menuGroupIndex = menuGroupIndex;
    }

    public void setMenuItemSizeList(ArrayList<MenuItemSize> menuItemSizeList) {
        this.menuItemSizeList = menuItemSizeList;
    }
}

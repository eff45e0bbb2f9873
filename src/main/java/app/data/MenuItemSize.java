/*
 * One priced size of a menu item, read from a JSON array by listFromJson, which keeps the
 * ModifierBuilderTemplateID as templateID but not the template itself; setModifierBuilderTemplate
 * attaches that later. sortByPrice orders a list in place by ascending price, and getLabel renders
 * name and price for display, as MenuItem.getSizeNames uses. copy duplicates the fields, including
 * the checked flag, and passes the template through ModifierTemplate.copy.
 */
package app.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.CurrencyUtils;
import app.util.JsonUtils;

public class MenuItemSize implements Serializable {

    @SuppressWarnings("unused")
    private static final String className = MenuItemSize.class.getSimpleName();

    /**
     * Returns null for a null source; the BigDecimal price is immutable, so sharing the reference
     * is enough.
     */
    public static MenuItemSize copy(MenuItemSize source) {
        if (source != null) {
            MenuItemSize target = new MenuItemSize();
            target.id = source.id;
            target.menuItemID = source.menuItemID;
            target.name = source.name;
            target.price = source.price;
            target.templateID = source.templateID;
            target.modifierBuilderTemplate = ModifierTemplate.copy(source.modifierBuilderTemplate);
            target.isChecked = source.isChecked;
            return target;
        }
        return null;
    }

    private static MenuItemSize fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            MenuItemSize menuItemSize = new MenuItemSize();

            // Ids default to -1 when their keys are missing.
            menuItemSize.id = jsonObject.optLong("MenuItemSizeID", -1L);
            menuItemSize.menuItemID = jsonObject.optLong("MenuItemID", -1L);
            menuItemSize.name = JsonUtils.optString(jsonObject, "MenuItemSizeDesc");
            // The price arrives as a string and is parsed by CurrencyUtils.parseMoney.
            menuItemSize.price = CurrencyUtils.parseMoney(JsonUtils.optString(jsonObject, "DefaultUnitPrice"));
            menuItemSize.templateID = jsonObject.optLong("ModifierBuilderTemplateID", -1L);

            return menuItemSize;
        }
        return null;
    }

    public static ArrayList<MenuItemSize> listFromJson(JSONArray jsonArray) {
        ArrayList<MenuItemSize> menuItemSizeList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                MenuItemSize menuItemSize = fromJson(jsonArray.optJSONObject(i));
                if (menuItemSize != null) {
                    menuItemSizeList.add(menuItemSize);
                }
            }
        }
        return menuItemSizeList;
    }

    /**
     * Sorts in place by the sign of lhs minus rhs: 4.50 against 3.00 gives 1.50, so 3.00 sorts
     * first. A null price throws inside the comparator, which is caught and reported as equal (0).
     * A null list is left alone.
     */
    public static void sortByPrice(ArrayList<MenuItemSize> menuItemSizeList) {
        if (menuItemSizeList != null) {
            Collections.sort(menuItemSizeList, new Comparator<MenuItemSize>() {
                @Override
                public int compare(MenuItemSize lhs, MenuItemSize rhs) {
                    try {
                        BigDecimal result = lhs.getPrice().subtract(rhs.getPrice());
                        if (result.compareTo(BigDecimal.ZERO) < 0) {
                            return -1;
                        } else if (result.compareTo(BigDecimal.ZERO) > 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        }
    }

    private long             id;
    private long             menuItemID;
    private String           name;                      /* MenuItemSizeDesc */
    private BigDecimal       price;                     /* DefaultUnitPrice */

    private ModifierTemplate modifierBuilderTemplate;
    /**
     * Set by setChecked and carried by copy; no getter reads it in this class.
     */
    private boolean          isChecked;

    private long             templateID;

    private MenuItemSize() {}

    /**
     * Returns "Large (price)" with the name trimmed when the name has non-blank text, else just
     * the formatted price; any exception during formatting yields "".
     */
    public String getLabel() {
        try {
            String price = CurrencyUtils.formatCurrencyWithSymbol(this.price);
            if (this.name != null && this.name.trim().length() > 0) {
                return String.format(Locale.US, "%s (%s)", this.name.trim(), price);
            }

            return price;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public long getId() {
        return id;
    }

    public long getMenuItemID() {
        return menuItemID;
    }

    public ModifierTemplate getModifierBuilderTemplate() {
        return modifierBuilderTemplate;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public long getTemplateID() {
        return templateID;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setModifierBuilderTemplate(ModifierTemplate modifierBuilderTemplate) {
        this.modifierBuilderTemplate = modifierBuilderTemplate;
    }
}

/*
 * Builds an in-memory menu from one JSON object. Each top-level array is parsed into a flat list,
 * then linkRelations matches id fields to nest copies of children inside their parents, and fills
 * id-keyed lookup maps. The nesting runs bottom-up: modifiers go into details, details into types,
 * types into templates, templates into sizes, sizes and images into items, items into groups, and
 * groups into categories. Each setter replaces one list and rebuilds every link and map. The
 * lookup getters read the maps, and the category tree is reached through getMenuCategoryList.
 */
package app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Holds each kind of object twice: once as the parsed flat list, and again as copies nested under
 * their parents.
 */
public class Menu implements Serializable {

    private static final String TAG = Menu.class.getSimpleName();
    private ArrayList<MenuCategory> menuCategoryList;
    private ArrayList<MenuGroup> menuGroupList;
    private ArrayList<MenuItem> menuItemList;
    private ArrayList<MenuItemSize> menuItemSizeList;
    private ArrayList<ModifierTemplate> modifierBuilderTemplateList;
    private ArrayList<ModifierType> modifierTypeList;
    private ArrayList<ModifierDetail> modifierDetailList;
    private ArrayList<Modifier> modifierList;
    private ArrayList<MenuItemImage> itemImageList;
    /**
     * Keyed by getId of the flat-list objects, not of the nested copies. When two objects share an
     * id, the one later in the list wins.
     */
    private HashMap<Long, MenuCategory> menuCategoryMap;
    private HashMap<Long, MenuGroup> menuGroupMap;
    private HashMap<Long, MenuItem> menuItemMap;
    private HashMap<Long, MenuItemSize> menuItemSizeMap;
    private HashMap<Long, ModifierTemplate> modifierBuilderTemplateMap;
    private HashMap<Long, ModifierType> modifierTypeMap;
    private HashMap<Long, ModifierDetail> modifierDetailMap;
    /**
     * Maps a template id to the distinct menu items that have at least one size using that
     * template. Rebuilt in step 10 of every linkRelations run.
     */
    private HashMap<Long, ArrayList<MenuItem>> comboRelatedMenuItemsMap;

    /**
     * Instances come only from fromJson, which always runs linkRelations, so every Menu it returns
     * has its maps set.
     */
    private Menu() {
    }

    /**
     * Returns null for null input. A missing array reaches the matching listFromJson as null,
     * because optJSONArray gives null for an absent key.
     */
    public static Menu fromJson(JSONObject menuJson) {
        if (menuJson != null) {
            Menu menu = new Menu();
            menu.menuCategoryList = MenuCategory.listFromJson(menuJson.optJSONArray("MenuCategoryList"));
            menu.menuGroupList = MenuGroup.listFromJson(menuJson.optJSONArray("MenuGroupList"));
            menu.menuItemList = MenuItem.listFromJson(menuJson.optJSONArray("MenuItemList"));
            menu.menuItemSizeList = MenuItemSize.listFromJson(menuJson.optJSONArray("MenuItemSizeList"));
            menu.modifierBuilderTemplateList = ModifierTemplate.listFromJson(menuJson.optJSONArray("ModifierBuilderTemplateList"));
            menu.modifierTypeList = ModifierType.listFromJson(menuJson.optJSONArray("ModifierBuilderTypeList"));
            menu.modifierDetailList = ModifierDetail.listFromJson(menuJson.optJSONArray("ModifierBuilderDetailList"));
            menu.modifierList = Modifier.listFromJson(menuJson.optJSONArray("MenuModifierList"));
            menu.itemImageList = MenuItemImage.listFromJson(menuJson.optJSONArray("MenuItemImageList"));
            // Must come after all nine lists are assigned, because each linking step reads two of
            // them.
            menu.linkRelations();
            return menu;
        }

        return null;
    }

    /**
     * Constructs all the cross-object links of the menu and populates the lookup maps.
     */
    private void linkRelations() {
        // 0. Populate modifierDetails with Modifiers
        if (modifierDetailList != null && modifierList != null) {
            // The modifier is reset first, so a rerun from a setter drops a link whose modifier is
            // no longer in the list. A negative id leaves no modifier, and only the first modifier
            // with a matching id is used.
            for (ModifierDetail modifierDetail : modifierDetailList) {
                modifierDetail.setModifier(null);
                long modifierID = modifierDetail.getModifierID();
                if (modifierID >= 0) {
                    for (Modifier modifier : modifierList) {
                        if (modifier.getId() == modifierID) {
                            // Attaches the result of Modifier.copy rather than the list element
                            // itself.
                            modifierDetail.setModifier(Modifier.copy(modifier));
                            break;
                        }
                    }
                }
            }
        }

        // 1. Populate modifierTypes with modifierDetails
        if (modifierTypeList != null && modifierDetailList != null) {
            // Every type gets a fresh list even when nothing matches, so after this step its
            // detail list is never null. Null results from ModifierDetail.copy are skipped.
            for (ModifierType modifierType : modifierTypeList) {
                ArrayList<ModifierDetail> tempModifierDetailList = new ArrayList<>();
                long modifierTypeID = modifierType.getId();
                if (modifierTypeID >= 0) {
                    for (ModifierDetail modifierDetail : modifierDetailList) {
                        if (modifierDetail.getModifierTypeID() == modifierTypeID) {
                            // Step 0 has already set the modifier on each modifierDetail before it
                            // is copied here, which is why step 0 must run first.
                            ModifierDetail tempModifierDetail = ModifierDetail.copy(modifierDetail);
                            if (tempModifierDetail != null) {
                                tempModifierDetailList.add(tempModifierDetail);
                            }
                        }
                    }
                }
                modifierType.setModifierDetailList(tempModifierDetailList);
            }
        }

        // 2. Populate modifierBuilderTemplates with modifierTypes
        if (modifierBuilderTemplateList != null && modifierTypeList != null) {
            // Same pattern one level up: each template gets a new list of copied types whose
            // getTemplateID equals its id, and an empty list when its id is negative.
            for (ModifierTemplate modifierBuilderTemplate : modifierBuilderTemplateList) {
                ArrayList<ModifierType> tempModifierTypeList = new ArrayList<>();
                long modifierBuilderTemplateID = modifierBuilderTemplate.getId();
                if (modifierBuilderTemplateID >= 0) {
                    for (ModifierType modifierType : modifierTypeList) {
                        if (modifierType.getTemplateID() == modifierBuilderTemplateID) {
                            // Step 1 has already given each modifierType its detail list before
                            // this copy is taken.
                            ModifierType tempModifierType = ModifierType.copy(modifierType);
                            if (tempModifierType != null) {
                                tempModifierTypeList.add(tempModifierType);
                            }
                        }
                    }
                }

                // The flat-list template receives the types here, so the copies taken in step 3
                // come from templates that already hold their types.
                modifierBuilderTemplate.setModifierTypeList(tempModifierTypeList);
            }
        }

        // 3. Populate menuItemSizes with modifierBuilderTemplates
        if (menuItemSizeList != null && modifierBuilderTemplateList != null) {
            // Reset, then link at most one template: the first with a matching id. A negative
            // template id leaves the size with no template.
            for (MenuItemSize menuItemSize : menuItemSizeList) {
                menuItemSize.setModifierBuilderTemplate(null);
                long modifierBuilderTemplateID = menuItemSize.getTemplateID();
                if (modifierBuilderTemplateID >= 0) {
                    for (ModifierTemplate modifierBuilderTemplate : modifierBuilderTemplateList) {
                        if (modifierBuilderTemplate.getId() == modifierBuilderTemplateID) {
                            menuItemSize.setModifierBuilderTemplate(ModifierTemplate.copy(modifierBuilderTemplate));
                            break;
                        }
                    }
                }
            }
        }

        // 4. Populate menuItems with menuItemSizes
        if (menuItemList != null && menuItemSizeList != null) {
            // Each item gets a new list of copied sizes whose getMenuItemID equals its id. Sizes
            // already carry their template from step 3.
            for (MenuItem menuItem : menuItemList) {
                ArrayList<MenuItemSize> tempMenuItemSizeList = new ArrayList<>();
                long menuItemID = menuItem.getId();
                if (menuItemID >= 0) {
                    for (MenuItemSize menuItemSize : menuItemSizeList) {
                        if (menuItemSize.getMenuItemID() == menuItemID) {
                            MenuItemSize tempMenuItemSize = MenuItemSize.copy(menuItemSize);
                            if (tempMenuItemSize != null) {
                                tempMenuItemSizeList.add(tempMenuItemSize);
                            }
                        }
                    }
                }

                // After sorting, only the size at index 0 is checked. For example, three sizes get
                // checked flags true, false, false. An item with no matching sizes gets an empty
                // list and nothing is checked.
                MenuItemSize.sortByPrice(tempMenuItemSizeList);
                if (tempMenuItemSizeList.size() > 0) {
                    for (int i = 0; i < tempMenuItemSizeList.size(); i++) {
                        tempMenuItemSizeList.get(i).setChecked(i == 0);
                    }
                }
                menuItem.setMenuItemSizeList(tempMenuItemSizeList);
                // Runs only after the size list is set, because the displayed price is computed
                // from the item's current sizes.
                menuItem.computePriceToDisplay();
            }
        }

        // 5. Populate menuItems with images from image list
        if (itemImageList != null && menuItemList != null) {
            // Reset, then attach a copy of the first image whose menu item id equals the item's
            // id. Unlike the other steps, there is no negative-id check here. This step finishes
            // before step 6 copies the items into groups.
            for (MenuItem menuItem : menuItemList) {
                menuItem.setImage(null);
                for (MenuItemImage menuItemImage : itemImageList) {
                    if (menuItemImage.getMenuItemID() == menuItem.getId()) {
                        menuItem.setImage(MenuItemImage.copy(menuItemImage));
                        break;
                    }
                }
            }
        }

        // 6. Populate menuGroups with menuItems
        if (menuGroupList != null && menuItemList != null) {
            // Uses an index loop because the group's position i in menuGroupList is stored on each
            // copied item. For example, items copied into the second group get index 1.
            for (int i = 0; i < menuGroupList.size(); i++) {
                ArrayList<MenuItem> tempMenuItemList = new ArrayList<>();
                MenuGroup menuGroup = menuGroupList.get(i);
                long menuGroupID = menuGroup.getId();
                if (menuGroupID >= 0) {
                    for (MenuItem menuItem : menuItemList) {
                        if (menuItem.getMenuGroupID() == menuGroupID) {
                            MenuItem tempMenuItem = MenuItem.copy(menuItem);
                            if (tempMenuItem != null) {
                                // Only the copies placed in the group get a group index. The flat
                                // menuItemList entries, which menuItemMap returns, are not tagged
                                // by this code.
                                tempMenuItem.setMenuGroupIndex(i);
                                tempMenuItemList.add(tempMenuItem);
                            }
                        }
                    }
                }
                menuGroup.setMenuItemList(tempMenuItemList);
            }
        }

        // 7. Populate menuCategories with menuGroups
        if (menuCategoryList != null && menuGroupList != null) {
            // Each category gets a new list of copied groups whose getMenuCategoryID equals its
            // id, and an empty list when its id is negative.
            for (MenuCategory menuCategory : menuCategoryList) {
                ArrayList<MenuGroup> tempMenuGroupList = new ArrayList<>();
                long menuCategoryID = menuCategory.getId();
                if (menuCategoryID >= 0) {
                    for (MenuGroup menuGroup : menuGroupList) {
                        if (menuGroup.getMenuCategoryID() == menuCategoryID) {
                            // MenuGroup.copy also copies the group's item list through
                            // MenuItem.copy, so categories hold copies of the copies made in step
                            // 6.
                            MenuGroup tempMenuGroup = MenuGroup.copy(menuGroup);
                            if (tempMenuGroup != null) {
                                tempMenuGroupList.add(tempMenuGroup);
                            }
                        }
                    }
                }

                menuCategory.setMenuGroupList(tempMenuGroupList);
            }
        }

        // 8. Intialize all the maps (may be empty)
        this.menuCategoryMap = new HashMap<>();
        // The maps are recreated on every run, so ids from a list a setter has replaced do not
        // remain as keys.
        this.menuGroupMap = new HashMap<>();
        this.menuItemMap = new HashMap<>();
        this.menuItemSizeMap = new HashMap<>();
        this.modifierBuilderTemplateMap = new HashMap<>();
        this.modifierTypeMap = new HashMap<>();
        this.modifierDetailMap = new HashMap<>();

        // 9. Populate all the maps with their corresponding objects
        if (menuCategoryList != null) {
            // Values are the flat-list objects. They hold the children linked in steps 1–5 but are
            // separate from the copies nested under groups and categories.
            for (MenuCategory menuCategory : menuCategoryList) {
                menuCategoryMap.put(menuCategory.getId(), menuCategory);
            }
        }
        if (menuGroupList != null) {
            for (MenuGroup menuGroup : menuGroupList) {
                menuGroupMap.put(menuGroup.getId(), menuGroup);
            }
        }
        if (menuItemList != null) {
            for (MenuItem menuItem : menuItemList) {
                // These items have their sizes and image, but no group index from step 6.
                menuItemMap.put(menuItem.getId(), menuItem);
            }
        }
        if (menuItemSizeList != null) {
            for (MenuItemSize menuItemSize : menuItemSizeList) {
                menuItemSizeMap.put(menuItemSize.getId(), menuItemSize);
            }
        }
        if (modifierBuilderTemplateList != null) {
            for (ModifierTemplate modifierBuilderTemplate : modifierBuilderTemplateList) {
                modifierBuilderTemplateMap.put(modifierBuilderTemplate.getId(), modifierBuilderTemplate);
            }
        }
        if (modifierTypeList != null) {
            for (ModifierType modifierType : modifierTypeList) {
                modifierTypeMap.put(modifierType.getId(), modifierType);
            }
        }
        if (modifierDetailList != null) {
            for (ModifierDetail modifierDetail : modifierDetailList) {
                modifierDetailMap.put(modifierDetail.getId(), modifierDetail);
            }
        }

        // 10. Map from modifier template ID to the menu items whose sizes use that template
        comboRelatedMenuItemsMap = new HashMap<>();
        // Template ids are compared here without the negative-id check used in steps 1–4.
        if (modifierBuilderTemplateList != null && menuItemSizeList != null) {
            for (ModifierTemplate modifierBuilderTemplate: modifierBuilderTemplateList) {
                // The set removes duplicates when one item has several sizes using the same
                // template. For example, if template 7 is used by two sizes of item 3 and one size
                // of item 5, the set is {3, 5} and the list holds two items.
                HashSet<Long> relatedMenuItemIdsSet = new HashSet<>();
                for (MenuItemSize menuItemSize: menuItemSizeList) {
                    if (menuItemSize.getTemplateID() == modifierBuilderTemplate.getId()) {
                        relatedMenuItemIdsSet.add(menuItemSize.getMenuItemID());
                    }
                }

                ArrayList<MenuItem> relatedMenuItemList = new ArrayList<>();
                // HashSet iteration order decides the list order, so it need not follow
                // menuItemList.
                for (Long menuItemId: relatedMenuItemIdsSet) {
                    // The lookup uses the map built in step 9, so step 10 must come after it. A
                    // size whose menu item id matches no item adds nothing.
                    MenuItem relatedMenuItem = menuItemMap.get(menuItemId);
                    if (relatedMenuItem != null) {
                        relatedMenuItemList.add(relatedMenuItem);
                    }
                }

                // If two templates share an id, the later one's list replaces the earlier one's.
                comboRelatedMenuItemsMap.put(modifierBuilderTemplate.getId(), relatedMenuItemList);
            }
        }
    }

    /**
     * Returns the flat-list item, or null for an unknown id. The same holds for the three getters
     * below.
     */
    public MenuItem getMenuItem(long menuItemID) {
        if (menuItemMap != null) {
            return menuItemMap.get(menuItemID);
        }
        return null;
    }

    public ModifierTemplate getModifierBuilderTemplate(long modifierBuilderTemplateID) {
        if (modifierBuilderTemplateMap != null) {
            return modifierBuilderTemplateMap.get(modifierBuilderTemplateID);
        }
        return null;
    }

    public ModifierType getModifierType(long modifierTypeID) {
        if (modifierTypeMap != null) {
            return modifierTypeMap.get(modifierTypeID);
        }
        return null;
    }

    public MenuItemSize getMenuItemSize(long menuItemSizeID) {
        if (menuItemSizeMap != null) {
            return menuItemSizeMap.get(menuItemSizeID);
        }
        return null;
    }

    /**
     * Returns the live field, so changes a caller makes show up in this Menu until the next relink
     * replaces the map.
     */
    public HashMap<Long, ArrayList<MenuItem>> getComboRelatedMenuItemsMap() {
        return comboRelatedMenuItemsMap;
    }

    public ArrayList<MenuCategory> getMenuCategoryList() {
        return menuCategoryList;
    }

    public HashMap<Long, MenuItem> getMenuItemMap() {
        return menuItemMap;
    }

    public ArrayList<ModifierTemplate> getModifierBuilderTemplateList() {
        return modifierBuilderTemplateList;
    }

    public ArrayList<Modifier> getModifierList() {
        return modifierList;
    }

    /**
     * Null becomes an empty list. The caller's list is then kept by reference, and linkRelations
     * rebuilds links and maps from all the lists, setting fields on the objects in them.
     */
    public void setItemImageList(ArrayList<MenuItemImage> itemImageList) {
        this.itemImageList = (itemImageList == null) ? new ArrayList<>() : itemImageList;

        linkRelations();
    }

    /**
     * Same as the image setter. An empty item list still runs step 6, which leaves every group
     * with an empty item list.
     */
    public void setMenuItemList(ArrayList<MenuItem> menuItemList) {
        this.menuItemList = (menuItemList == null) ? new ArrayList<>() : menuItemList;

        linkRelations();
    }

    public void setMenuItemSizeList(ArrayList<MenuItemSize> menuItemSizeList) {
        this.menuItemSizeList = (menuItemSizeList == null) ? new ArrayList<>() : menuItemSizeList;

        linkRelations();
    }

    /**
     * Takes both lists in one call, so linkRelations runs once with both in place.
     */
    public void setModifierDetailListAndModifierList(ArrayList<ModifierDetail> modifierDetailList, ArrayList<Modifier> modifierList) {
        this.modifierDetailList = (modifierDetailList == null) ? new ArrayList<>() : modifierDetailList;
        this.modifierList = (modifierList == null) ? new ArrayList<>() : modifierList;

        linkRelations();
    }
}

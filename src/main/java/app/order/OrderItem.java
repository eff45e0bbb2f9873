/*
 * Builds the cart of an order from two flat JSON arrays, items and modifiers, and attaches each
 * item's modifiers grouped by their type name. parseOrderItems is the entry point: it parses both
 * arrays with the per-element parsers, then for every item collects the modifiers whose
 * OrderItemID matches, orders the distinct type names by first appearance, and wraps each name and
 * its modifiers in a ModifierGroup. Items, groups and modifiers all have private constructors, so
 * these parsers are the only way to create them.
 */
package app.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.CurrencyUtils;
import app.util.JsonUtils;

public class OrderItem implements Serializable
{
    private static final String TAG = OrderItem.class.getSimpleName();

    private String m_MenuItemSizeDesc;
    private String m_OrderItemInfo;
    private String m_OrderItemNote;
    private BigDecimal m_Price;
    /**
     * Set by parseOrderItems to a list of groups, empty when no modifier points at this item.
     */
    private ArrayList<ModifierGroup> m_OrderModifierTypeList;
    private boolean m_IsFree;
    private long m_MenuItemSizeID;
    private long m_OrderItemID;
    private int m_Quantity;

    private OrderItem()
    {
    }

    public String getMenuItemSizeDesc()
    {
        return m_MenuItemSizeDesc;
    }

    public String getOrderItemInfo()
    {
        return m_OrderItemInfo;
    }

    public String getOrderItemNote()
    {
        return m_OrderItemNote;
    }

    public ArrayList<ModifierGroup> getOrderModifierTypeList() {
        return m_OrderModifierTypeList;
    }

    public BigDecimal getPrice()
    {
        return m_Price;
    }

    public int getQuantity()
    {
        return m_Quantity;
    }

    public boolean isFree()
    {
        return m_IsFree;
    }

    /**
     * Returns a list in array order, never null; a null array gives an empty list and non-object
     * entries are skipped.
     */
    private static ArrayList<OrderItem> parseItemList(JSONArray itemList)
    {
        ArrayList<OrderItem> retVal = new ArrayList<>();
        if (null != itemList)
        {
            for (int i = 0; i < itemList.length(); i++)
            {
                OrderItem item = OrderItem.parseItem(itemList.optJSONObject(i));
                if (null != item)
                {
                    retVal.add(item);
                }
            }
        }
        return retVal;
    }

    private static OrderItem parseItem(JSONObject j)
    {
        OrderItem retVal = null;
        if (null != j)
        {
            retVal = new OrderItem();

            // Missing IDs and Quantity become -1; a missing IsFree becomes false.
            retVal.m_MenuItemSizeID = j.optLong("MenuItemSizeID", -1L);
            retVal.m_MenuItemSizeDesc = JsonUtils.optString(j, "MenuItemSizeDesc");
            retVal.m_OrderItemID = j.optLong("OrderItemID", -1L);
            retVal.m_Quantity = j.optInt("Quantity", -1);
            retVal.m_OrderItemInfo = JsonUtils.optString(j, "OrderItemInfo");
            retVal.m_OrderItemNote = JsonUtils.optString(j, "OrderItemNote");
            retVal.m_IsFree = j.optBoolean("IsFree", false);
            retVal.m_Price = CurrencyUtils.parseMoney(JsonUtils.optString(j, "Price"));
        }
        return retVal;
    }

    public static ArrayList<OrderItem> parseOrderItems(JSONObject j)
    {
        // Only a null object returns null; otherwise the result is a list, possibly empty.
        if (j == null)
        {
            return null;
        }

        ArrayList<OrderItem> orderItems = parseItemList(j.optJSONArray("OrderItemList"));
        ArrayList<OrderModifier> modifiers = OrderModifier.parseModifierList(j.optJSONArray("OrderModifierList"));

        if (orderItems != null && modifiers != null)
        {
            // Each item scans the whole modifier list, so work grows with items times modifiers;
            // modifiers whose OrderItemID matches no item are never attached anywhere.
            for(OrderItem item : orderItems)
            {
                long itemID = item.m_OrderItemID;
                ArrayList<OrderModifier> modifiersForItem = new ArrayList<>();
                for (OrderModifier modifier : modifiers)
                {
                    // IDs are compared as plain longs, so an item and a modifier that both lack
                    // OrderItemID share -1 and match each other.
                    if (modifier.m_OrderItemID == itemID)
                    {
                        modifiersForItem.add(modifier);
                    }
                }

                ArrayList<String> typeList = new ArrayList<>();
                for (OrderModifier modifier : modifiersForItem)
                {
                    // Collects distinct, non-null type names in order of first appearance, with
                    // contains dropping repeats: modifiers A(Size), B(Topping), C(Size), D(no
                    // type) give [Size, Topping].
                    if ((modifier.m_ModifierBuilderTypeName != null) && (!typeList.contains(modifier.m_ModifierBuilderTypeName)))
                    {
                        typeList.add(modifier.m_ModifierBuilderTypeName);
                    }
                }

                ArrayList<ModifierGroup> groupsForItem = new ArrayList<>();

                for (String typeName : typeList)
                {
                    ModifierGroup group = new ModifierGroup();
                    group.m_ModifierBuilderTypeName = typeName;
                    group.m_OrderModifierList = new ArrayList<>();

                    // equals is case-sensitive, and modifiers with a null type name never enter a
                    // group, so in the example above D is left out: Size holds [A, C] and Topping
                    // holds [B].
                    for (OrderModifier modifier : modifiersForItem)
                    {
                        if ((modifier.m_ModifierBuilderTypeName != null) && modifier.m_ModifierBuilderTypeName.equals(typeName))
                        {
                            group.m_OrderModifierList.add(modifier);
                        }
                    }

                    groupsForItem.add(group);
                }

                item.m_OrderModifierTypeList = groupsForItem;
            }
        }

        return orderItems;
    }

    /**
     * Pairs one modifier type name with those modifiers of a single item that carry it, in their
     * original array order.
     */
    public static class ModifierGroup implements Serializable
    {
        private String m_ModifierBuilderTypeName;
        private ArrayList<OrderModifier> m_OrderModifierList;

        private ModifierGroup()
        {
        }

        public String getModifierBuilderTypeName() {
            return m_ModifierBuilderTypeName;
        }

        public ArrayList<OrderModifier> getOrderModifierList() {
            return m_OrderModifierList;
        }
    }

    /**
     * One entry from OrderModifierList; m_OrderItemID links it to its item and
     * m_ModifierBuilderTypeName picks its group.
     */
    public static class OrderModifier implements Serializable
    {
        private String m_MenuModifierName;
        private BigDecimal m_Price;
        private long m_ModifierBuilderDetailID;
        private String m_ModifierBuilderTypeName;
        private long m_OrderItemID;
        private long m_OrderModifierID;

        private OrderModifier()
        {
        }

        public String getMenuModifierName()
        {
            return m_MenuModifierName;
        }

        public BigDecimal getPrice()
        {
            return m_Price;
        }

        /**
         * Public so the modifier array can be parsed on its own; like parseItemList, it never
         * returns null and skips non-object entries.
         */
        public static ArrayList<OrderModifier> parseModifierList(JSONArray modifierList)
        {
            ArrayList<OrderModifier> retVal = new ArrayList<>();
            if (null != modifierList)
            {
                for (int i = 0; i < modifierList.length(); i++)
                {
                    OrderModifier mod = OrderModifier.parseModifier(modifierList.optJSONObject(i));
                    if (null != mod)
                    {
                        retVal.add(mod);
                    }
                }
            }
            return retVal;
        }

        private static OrderModifier parseModifier(JSONObject j)
        {
            OrderModifier retVal = null;
            if (null != j)
            {
                retVal = new OrderModifier();

                // Missing IDs become -1, which parseOrderItems matches like any other ID.
                retVal.m_OrderModifierID = j.optLong("OrderModifierID", -1L);
                retVal.m_OrderItemID = j.optLong("OrderItemID", -1L);
                retVal.m_ModifierBuilderDetailID = j.optLong("ModifierBuilderDetailID", -1L);
                retVal.m_MenuModifierName = JsonUtils.optString(j, "MenuModifierName");
                retVal.m_ModifierBuilderTypeName = JsonUtils.optString(j, "ModifierBuilderTypeName");
                retVal.m_Price = CurrencyUtils.parseMoney(JsonUtils.optString(j, "Price"));
            }
            return retVal;
        }
    }
}

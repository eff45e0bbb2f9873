/*
 * One priced choice inside a modifier type, read from JSON with its detail, type and modifier ids
 * and a price parsed from the UnitPrice string. The Modifier carrying its display name is not in
 * that JSON and is attached with setModifier. joinDescriptions renders a list of details as one
 * line of text, which ModifierType.buildTextViews puts after the type name; copy duplicates the
 * fields and passes the modifier through Modifier.copy.
 */
package app.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.CurrencyUtils;
import app.util.JsonUtils;
import org.apache.commons.lang3.StringUtils;

public class ModifierDetail implements Serializable {

    @SuppressWarnings("unused")
    private static final String className = ModifierDetail.class.getSimpleName();

    /**
     * Each detail contributes its trimmed modifier name, plus the formatted price in parentheses
     * when the price is above zero: Cheese at 0.50 and Onion at 0 give "Cheese (price), Onion". A
     * detail with no modifier or no name contributes an empty name; a null list or a caught
     * exception gives "".
     */
    public static String joinDescriptions(ArrayList<ModifierDetail> detailList) {
        if (detailList != null) {
            try {
                StringBuilder sb = new StringBuilder();
                for (ModifierDetail item : detailList) {
                    String name = (item.getModifier() != null && item.getModifier().getName() != null)
                            ? item.getModifier().getName().trim()
                            : "";
                    // Null and zero prices are left out, so free choices show only their name.
                    if (item.getPrice() != null && item.getPrice().compareTo(BigDecimal.ZERO) > 0) {
                        name += " (" + CurrencyUtils.formatCurrencyWithSymbol(item.getPrice()) + ")";
                    }
                    sb.append(name).append(", ");
                }
                return StringUtils.removeEnd(sb.toString().trim(), ",");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns null for a null source; the checked flag is copied too.
     */
    public static ModifierDetail copy(ModifierDetail source) {
        if (source != null) {
            ModifierDetail target = new ModifierDetail();
            target.id = source.id;
            target.modifierTypeID = source.modifierTypeID;
            target.modifierID = source.modifierID;
            target.price = source.price;
            target.modifier = Modifier.copy(source.getModifier());
            target.isChecked = source.isChecked;
            return target;
        }
        return null;
    }

    private static ModifierDetail fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            ModifierDetail modifierBuilderDetail = new ModifierDetail();

            // Each id falls back to -1 when its key is missing; modifierID reads MenuModifierID,
            // the same key Modifier uses for its id.
            modifierBuilderDetail.id = jsonObject.optLong("ModifierBuilderDetailID", -1L);
            modifierBuilderDetail.modifierTypeID = jsonObject.optLong("ModifierBuilderTypeID", -1L);
            modifierBuilderDetail.modifierID = jsonObject.optLong("MenuModifierID", -1L);
            modifierBuilderDetail.price = CurrencyUtils.parseMoney(JsonUtils.optString(jsonObject, "UnitPrice"));

            return modifierBuilderDetail;
        }
        return null;
    }

    /**
     * Entries that are not objects are skipped; a null array gives an empty list.
     */
    public static ArrayList<ModifierDetail> listFromJson(JSONArray jsonArray) {
        ArrayList<ModifierDetail> modifierBuilderDetailList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ModifierDetail modifierBuilderDetail = fromJson(jsonArray.optJSONObject(i));
                if (modifierBuilderDetail != null) {
                    modifierBuilderDetailList.add(modifierBuilderDetail);
                }
            }
        }
        return modifierBuilderDetailList;
    }

    private long         id;
    private boolean      isChecked;
    private long         modifierID;
    private long         modifierTypeID;
    private BigDecimal   price;
    private Modifier     modifier;

    private ModifierDetail() {}

    public long getId() {
        return id;
    }

    public Modifier getModifier() {
        return modifier;
    }

    public long getModifierID() {
        return modifierID;
    }

    public long getModifierTypeID() {
        return modifierTypeID;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setModifier(Modifier modifier) {
        this.modifier = modifier;
    }
}

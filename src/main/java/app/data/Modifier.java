/*
 * Named modifier option read from JSON by listFromJson, which skips entries that are not objects;
 * copy gives a separate instance with the same id and name.
 */
package app.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

public class Modifier implements Serializable {

    @SuppressWarnings("unused")
    private static final String className = Modifier.class.getSimpleName();

    /**
     * Returns null for a null source.
     */
    public static Modifier copy(Modifier source) {
        if (source != null) {
            Modifier target = new Modifier();
            target.id = source.id;
            target.name = source.name;
            return target;
        }
        return null;
    }

    private static Modifier fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            Modifier modifier = new Modifier();

            // The id is -1 when MenuModifierID is missing.
            modifier.id = jsonObject.optLong("MenuModifierID", -1L);
            modifier.name = JsonUtils.optString(jsonObject, "ModifierName");

            return modifier;
        }
        return null;
    }

    /**
     * A null array gives an empty list, never null.
     */
    public static ArrayList<Modifier> listFromJson(JSONArray jsonArray) {
        ArrayList<Modifier> modifiers = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Modifier modifier = fromJson(jsonArray.optJSONObject(i));
                if (modifier != null) {
                    modifiers.add(modifier);
                }
            }
        }
        return modifiers;
    }

    private long   id;
    private String name;

    /**
     * Private, so instances come only from fromJson and copy.
     */
    private Modifier() {}

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

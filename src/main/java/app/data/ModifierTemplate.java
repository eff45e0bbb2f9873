/*
 * Named template grouping modifier types for a menu size, read from JSON by listFromJson with only
 * its id and name; its types are attached later with setModifierTypeList. createDefault builds a
 * placeholder template with id -1, the localized no_combo string as name and an empty type list.
 * copy gives a separate template whose type list holds ModifierType.copy results.
 */
package app.data;

import android.content.Context;

import com.galtadex.owner.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;
import app.util.StringUtils;

public class ModifierTemplate implements Serializable {

    @SuppressWarnings("unused")
    private static final String className = ModifierTemplate.class.getSimpleName();

    /**
     * Returns null for a null source; a null type list stays null and null copies are dropped.
     */
    public static ModifierTemplate copy(ModifierTemplate source) {
        if (source != null) {
            ModifierTemplate target = new ModifierTemplate();
            target.id = source.id;
            target.name = source.name;
            if (source.modifierTypeList != null) {
                ArrayList<ModifierType> targetList = new ArrayList<>();
                for (ModifierType item : source.modifierTypeList) {
                    ModifierType modifierBuilderType = ModifierType.copy(item);
                    if (modifierBuilderType != null) {
                        targetList.add(modifierBuilderType);
                    }
                }
                target.modifierTypeList = targetList;
            }
            return target;
        }
        return null;
    }

    /**
     * The id -1 is the same value the fromJson methods store when ModifierBuilderTemplateID is
     * missing, and the empty list, unlike the null left by fromJson, lets callers iterate without
     * a null check.
     */
    public static ModifierTemplate createDefault(Context context) {
        ModifierTemplate object = new ModifierTemplate();
        object.id = -1L;
        object.name = StringUtils.getStringResource(context, R.string.no_combo);
        object.modifierTypeList = new ArrayList<>();
        return object;
    }

    private static ModifierTemplate fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            ModifierTemplate modifierTemplate = new ModifierTemplate();

            // The id is -1 when the key is missing.
            modifierTemplate.id = jsonObject.optLong("ModifierBuilderTemplateID", -1L);
            modifierTemplate.name = JsonUtils.optString(jsonObject, "ModifierBuilderTemplateName");

            return modifierTemplate;
        }
        return null;
    }

    /**
     * Entries that are not objects are skipped; a null array gives an empty list.
     */
    public static ArrayList<ModifierTemplate> listFromJson(JSONArray jsonArray) {
        ArrayList<ModifierTemplate> modifierTemplateList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ModifierTemplate modifierTemplate = fromJson(jsonArray.optJSONObject(i));
                if (modifierTemplate != null) {
                    modifierTemplateList.add(modifierTemplate);
                }
            }
        }
        return modifierTemplateList;
    }

    private long                    id;
    private String                  name;
    private ArrayList<ModifierType> modifierTypeList;

    private ModifierTemplate() {}

    public long getId() {
        return id;
    }

    public ArrayList<ModifierType> getModifierTypeList() {
        return modifierTypeList;
    }

    public String getName() {
        return name;
    }

    public void setModifierTypeList(ArrayList<ModifierType> modifierTypeList) {
        this.modifierTypeList = modifierTypeList;
    }
}

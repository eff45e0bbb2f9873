/*
 * One selectable group within a modifier template, with minimum and maximum selection counts and a
 * list of ModifierDetail choices. listFromJson reads ids, name and bounds, and the detail list is
 * attached later with setModifierDetailList. buildTextViews turns a list of types into single-line
 * TextViews reading "Name: detail, detail", with the descriptions produced by
 * ModifierDetail.joinDescriptions; createTextViews calls it with 12sp text and the theme's taupe
 * color for both parts. copy gives a separate type with copied details.
 */
package app.data;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.style2.Theme;
import app.util.JsonUtils;
import app.util.StringUtils;

public class ModifierType implements Serializable {

    @SuppressWarnings("unused")
    private static final String className = ModifierType.class.getSimpleName();

    /**
     * Returns null for a null source; a null detail list stays null and null detail copies are
     * dropped.
     */
    public static ModifierType copy(ModifierType source) {
        if (source != null) {
            ModifierType target = new ModifierType();
            target.id = source.id;
            target.templateID = source.templateID;
            target.name = source.name;
            target.minSelection = source.minSelection;
            target.maxSelection = source.maxSelection;
            if (source.modifierDetailList != null) {
                ArrayList<ModifierDetail> modifierBuilderDetailList = new ArrayList<>();
                for (ModifierDetail modifierBuilderDetail : source.modifierDetailList) {
                    ModifierDetail detail = ModifierDetail.copy(modifierBuilderDetail);
                    if (detail != null) {
                        modifierBuilderDetailList.add(detail);
                    }
                }
                target.modifierDetailList = modifierBuilderDetailList;
            }
            return target;
        }
        return null;
    }

    public static ArrayList<TextView> createTextViews(Context context, ArrayList<ModifierType> modifierBuilderTypeList) {
        return buildTextViews(context, modifierBuilderTypeList, 12, Theme.getTaupeColor(), Theme.getTaupeColor());
    }

    /**
     * Builds one view per type, in list order. A null list gives an empty list; an exception stops
     * the loop and returns the views built so far.
     */
    public static ArrayList<TextView> buildTextViews(Context context, ArrayList<ModifierType> modifierBuilderTypeList, int textSize, int nameColor, int descColor) {
        ArrayList<TextView> textViewList = new ArrayList<>();
        if (modifierBuilderTypeList != null) {
            try {
                for (ModifierType type : modifierBuilderTypeList) {
                    String name = type.getName();
                    // A type whose detail list is still null gives an empty description, leaving
                    // just the name and colon.
                    String desc = ModifierDetail.joinDescriptions(type.getModifierDetailList());

                    TextView textView = new TextView(context);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The size is in scaled pixels, so it follows the user's font scale.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    // Long text stays on one line and is cut at the end with an ellipsis.
                    textView.setSingleLine(true);
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);

                    // A null name is formatted as the text null by String.format.
                    String nameAndColon = String.format(Locale.US, "%s: ", name);
                    // The whole text gets the regular typeface and descColor first;
                    // applyTextAppearance is then called with the nameAndColon prefix, the medium
                    // typeface and nameColor, so any style it sets on the prefix lands on top of
                    // the base style.
                    SpannableString string = StringUtils.createStyledText(String.format(Locale.US, "%s%s", nameAndColon, desc),
                            Theme.getRegularTypeface(), descColor);
                    StringUtils.applyTextAppearance(string, nameAndColon, Theme.getMediumTypeface(), nameColor);
                    textView.setText(string);

                    textViewList.add(textView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return textViewList;
    }

    private static ModifierType fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            ModifierType modifierBuilderType = new ModifierType();

            modifierBuilderType.id = jsonObject.optLong("ModifierBuilderTypeID", -1L);
            modifierBuilderType.templateID = jsonObject.optLong("ModifierBuilderTemplateID", -1L);
            modifierBuilderType.name = JsonUtils.optString(jsonObject, "ModifierBuilderTypeName");
            // Both bounds are -1 when their keys are missing.
            modifierBuilderType.minSelection = jsonObject.optInt("MinSelection", -1);
            modifierBuilderType.maxSelection = jsonObject.optInt("MaxSelection", -1);

            return modifierBuilderType;
        }
        return null;
    }

    /**
     * Entries that are not objects are skipped; a null array gives an empty list.
     */
    public static ArrayList<ModifierType> listFromJson(JSONArray jsonArray) {
        ArrayList<ModifierType> modifierBuilderTypeList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ModifierType modifierBuilderType = fromJson(jsonArray.optJSONObject(i));
                if (modifierBuilderType != null) {
                    modifierBuilderTypeList.add(modifierBuilderType);
                }
            }
        }
        return modifierBuilderTypeList;
    }

    private long                    id;
    private String                  name;
    private int                     minSelection;   /* Minimum Selection */
    private int                     maxSelection;   /* Maximum Selection */
    private ArrayList<ModifierDetail> modifierDetailList;
    private long                    templateID;

    private ModifierType() {}

    public long getId() {
        return id;
    }

    public int getMaxSelection() {
        return maxSelection;
    }

    public int getMinSelection() {
        return minSelection;
    }

    public ArrayList<ModifierDetail> getModifierDetailList() {
        return modifierDetailList;
    }

    public String getName() {
        return name;
    }

    public long getTemplateID() {
        return templateID;
    }

    public void setModifierDetailList(ArrayList<ModifierDetail> modifierDetailList) {
        this.modifierDetailList = modifierDetailList;
    }
}

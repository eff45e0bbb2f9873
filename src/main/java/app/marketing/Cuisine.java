/*
 * Models a cuisine entry with an integer ID, a name and a checked flag, built from a JSON array of
 * objects and used as a selectable list. listFromJson turns each object into an entry through
 * fromJson, skips elements that are not objects, and then sorts the result by name without regard
 * to case. markChecked flags the entries whose IDs appear in a given list. copy and copyList make
 * new entry objects, so a caller can change checked flags on the copies without touching the
 * originals. The private constructor means instances only come from these static methods.
 */
package app.marketing;

import app.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cuisine implements Serializable {

    private static final String TAG = Cuisine.class.getSimpleName();


    /*===================================================================================================================================
     * STATIC
     *===================================================================================================================================*/
    /* * * * * *
     * LIST
     * * * * * */
    public static ArrayList<Cuisine> copyList(ArrayList<Cuisine> cuisines) {

        // Returns an empty list, never null, when the input is null; null elements are dropped
        // because copy returns null for them.
        ArrayList<Cuisine> cloneList = new ArrayList<Cuisine>();
        if (cuisines != null) {
            for (Cuisine oldCuisine : cuisines) {
                Cuisine newCuisine = Cuisine.copy(oldCuisine);
                if (newCuisine != null) {
                    cloneList.add(newCuisine);
                }
            }
        }

        return cloneList;
    }

    /* * * * * *
     * ENTITY
     * * * * * */
    public static Cuisine copy(Cuisine oldCuisine) {

        // Null in gives null out; the three fields are copied one by one, so any new field must be
        // added here as well.
        Cuisine newCuisine = null;
        if (oldCuisine != null) {
            newCuisine = new Cuisine();
            newCuisine.cuisineID = oldCuisine.cuisineID;
            newCuisine.cuisineName = oldCuisine.cuisineName;
            newCuisine.isChecked = oldCuisine.isChecked;
        }
        return newCuisine;
    }

    private static Cuisine fromJson(JSONObject json) {

        Cuisine item = null;
        if (json != null) {
            item = new Cuisine();

            // A missing or non-integer CuisineID becomes -1, and the checked flag starts false.
            item.cuisineID = json.optInt("CuisineID", -1);
            item.cuisineName = JsonUtils.optString(json, "CuisineName");
        }

        return item;
    }

    public static ArrayList<Cuisine> listFromJson(JSONArray container) {

        ArrayList<Cuisine> data = new ArrayList<Cuisine>();
        if (container != null) {
            for (int i = 0; i < container.length(); i++) {
                // optJSONObject yields null for an element that is not an object; fromJson then
                // returns null, so that element is skipped.
                JSONObject json = container.optJSONObject(i);
                Cuisine item = fromJson(json);
                if (item != null) {
                    data.add(item);
                }
            }
        }

        // Sorting happens after parsing, so callers get entries in alphabetical order whatever
        // order the server sent; for example "thai", "Indian", "chinese" come out as chinese,
        // Indian, thai.
        Collections.sort(data, new Comparator<Cuisine>() {
            @Override
            public int compare(Cuisine lhs, Cuisine rhs) {
                // If either name is null, compareToIgnoreCase throws; the catch logs it and the
                // pair is then reported as equal.
                try {
                    String lhsName = lhs.getCuisineName();
                    String rhsName = rhs.getCuisineName();
                    return lhsName.compareToIgnoreCase(rhsName);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return 0;
            }
        });

        return data;
    }

    /*===================================================================================================================================
     * HELPER
     *===================================================================================================================================*/
    public static void markChecked(ArrayList<Cuisine> list, ArrayList<Integer> checked) {

        // For each checked ID only the first entry with that ID is flagged, because of the break.
        // IDs with no match are ignored, and entries that are not listed keep their current flag
        // rather than being cleared. For example, list IDs 1, 2, 3 with checked [2, 9] flag only
        // entry 2.
        if (list != null && checked != null) {
            for (int id : checked) {
                for (Cuisine cuisine : list) {
                    if (cuisine.cuisineID == id) {
                        cuisine.setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    /*===================================================================================================================================
     * MEMBERS
     *===================================================================================================================================*/
    private int cuisineID;

    private String cuisineName;

    private boolean isChecked;

    private Cuisine() {
    }

    /*===================================================================================================================================
     * GETTERS
     *===================================================================================================================================*/
    public int getCuisineID() {
        return cuisineID;
    }

    public String getCuisineName() {
        return cuisineName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

}

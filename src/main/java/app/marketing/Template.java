/*
 * Read-only template record holding an ID and an HTML string, parsed from a JSON array of objects.
 * listFromJson feeds each element to fromJson and skips elements that are not objects. The private
 * constructor leaves these two methods as the only way to create one.
 */
package app.marketing;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Template implements Serializable {

    private static final String TAG = Template.class.getSimpleName();

    /*===================================================================================================================================
     * SERIALIZATION
     *===================================================================================================================================*/
    private static Template fromJson(JSONObject json) {

        Template item = null;
        if (json != null) {
            item = new Template();

            // A missing or non-numeric TemplateID becomes -1.
            item.id = json.optLong("TemplateID", -1);
            item.html = JsonUtils.optString(json, "TemplateHTML");
        }

        return item;
    }

    public static ArrayList<Template> listFromJson(JSONArray container) {

        // Always returns a list, empty for a null array, with entries in array order.
        ArrayList<Template> data = new ArrayList<Template>();
        if (container != null) {
            for (int i = 0; i < container.length(); i++) {
                JSONObject json = container.optJSONObject(i);
                Template item = fromJson(json);
                if (item != null) {
                    data.add(item);
                }
            }
        }
        return data;
    }

    /*===================================================================================================================================
     * MEMBERS
     *===================================================================================================================================*/
    private long id;

    private String html;

    private Template() {
    }

    /*===================================================================================================================================
     * GETTERS
     *===================================================================================================================================*/
    public String getHtml() {
        return html;
    }

    public long getId() {
        return id;
    }
}

// Stand-in for the JOSE library's header base (a renamed JOSE/JWT library, not served): the parameters of a header JSON object.
package jose;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class JoseHeader {

    protected final JSONObject json;

    protected JoseHeader(JSONObject json) {
        this.json = json;
    }

    /**
     * The names in "crit", or null when there is none.
     */
    public Set<String> getCriticalParams() {
        JSONArray crit = json.optJSONArray("crit");
        if (crit == null) {
            return null;
        }
        Set<String> names = new LinkedHashSet<>();
        for (int i = 0; i < crit.length(); i++) {
            names.add(crit.optString(i));
        }
        return names;
    }
}

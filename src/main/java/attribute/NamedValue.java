/*
 * Holds a name and value string pair as an Attribute, stored unchecked.
 */
package attribute;

public class NamedValue extends Attribute {

    private final String name;
    private final String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

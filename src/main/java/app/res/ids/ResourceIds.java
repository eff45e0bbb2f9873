/*
 * Holds one raw integer resource id, assigned once in a static initializer.
 */
package app.res.ids;

/**
 * Raw resource id values.
 */
public final class ResourceIds {

    public static final int view_tree_saved_state_registry_owner;

    static {
        view_tree_saved_state_registry_owner = 2131232208;
    }
}

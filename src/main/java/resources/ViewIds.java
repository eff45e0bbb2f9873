/*
 * Holds one integer view ID constant for lookup by name.
 */
package resources;

public final class ViewIds {
    public static final int view_tree_lifecycle_owner = 2131232206;
}

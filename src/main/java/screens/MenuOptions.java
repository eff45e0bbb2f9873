/*
 * Builds maps from a dimension index to its value as text, for attaching to tracked screen views.
 * Each call returns a new HashMap, so a caller may add entries of its own to the result.
 */
package screens;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom dimensions attached to tracked screen views, by dimension index.
 */
public class MenuOptions {

    public static final int DIMENSION_RESTAURANT = 1;
    public static final int DIMENSION_ORDER = 2;
    public static final int DIMENSION_ROLE = 3;

    public static Map<Integer, String> build(int restaurantId) {
        Map<Integer, String> dimensions = new HashMap<>();
        dimensions.put(DIMENSION_RESTAURANT, String.valueOf(restaurantId));
        return dimensions;
    }

    public static Map<Integer, String> build(int restaurantId, int orderId) {
        // Starts from the one-argument map, so build(7, 42) gives {1=7, 2=42}.
        Map<Integer, String> dimensions = build(restaurantId);
        dimensions.put(DIMENSION_ORDER, String.valueOf(orderId));
        return dimensions;
    }

    public static Map<Integer, String> forRole(int roleId) {
        Map<Integer, String> dimensions = new HashMap<>();
        dimensions.put(DIMENSION_ROLE, String.valueOf(roleId));
        return dimensions;
    }
}

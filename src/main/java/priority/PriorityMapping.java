/*
 * Converts between Priority constants and their integer values in both directions, using lookups
 * fixed when the class loads.
 */
package priority;

import android.util.SparseArray;

import java.util.EnumMap;

import transport.Priority;

public final class PriorityMapping {

    private static SparseArray<Priority> priorityByValue = new SparseArray<>();

    private static EnumMap<Priority, Integer> valueByPriority = new EnumMap<>(Priority.class);

    static {
        // The enum map is the single source and the loop copies each entry into the sparse array.
        // The values must stay distinct, or the reverse lookup would lose a priority.
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    /**
     * Any constant without an entry throws IllegalStateException. For example, VERY_LOW gives 1.
     */
    public static int getValue(Priority priority) {
        Integer value = valueByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        } else {
            return value;
        }
    }

    /**
     * Unmapped integers throw IllegalArgumentException. For example, 2 gives HIGHEST and 3 throws.
     */
    public static Priority getPriority(int value) {
        Priority priority = priorityByValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        } else {
            return priority;
        }
    }
}

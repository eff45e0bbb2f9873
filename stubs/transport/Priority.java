// Stand-in for the data-transport library's event priority (a renamed Firebase transport library, not served).
package transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}

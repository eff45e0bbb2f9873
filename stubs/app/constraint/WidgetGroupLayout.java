// Stand-in for the constraint-layout solver's helper contract for widgets holding others (a renamed layout solver, not served).
package app.constraint;

public interface WidgetGroupLayout {

    void add(LayoutWidget widget);

    void layout(LayoutRoot root);
}

// Stand-in for the constraint-layout solver's dependency group (a renamed layout solver, not served): the widgets found to depend on each other.
package app.constraint;

import java.util.ArrayList;

public class WidgetVisitor {

    final ArrayList<LayoutWidget> widgets = new ArrayList<>();

    /**
     * False when the widget is already in the group.
     */
    public boolean add(LayoutWidget widget) {
        if (widgets.contains(widget)) {
            return false;
        }
        widgets.add(widget);
        return true;
    }
}

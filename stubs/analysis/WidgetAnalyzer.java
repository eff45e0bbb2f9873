// Stand-in for the constraint-layout solver's dependency grouping (a renamed layout solver, not served).
package analysis;

import java.util.ArrayList;

import app.constraint.LayoutWidget;
import app.constraint.WidgetGroup;
import app.constraint.WidgetVisitor;

public class WidgetAnalyzer {

    /**
     * Puts the widget, and a group's children with it, in a group for the orientation (0
     * horizontal, 1 vertical): the one it already has, else the given one, else a new one. The
     * group's index in groups is stored on the widget.
     */
    public static void findDependents(LayoutWidget widget, int orientation, ArrayList<WidgetVisitor> groups,
                                      WidgetVisitor group) {
        int id = orientation == 0 ? widget.horizontalGroup : widget.verticalGroup;
        if (id != -1 && id < groups.size()) {
            return;
        }
        if (group == null) {
            group = new WidgetVisitor();
        }
        if (!groups.contains(group)) {
            groups.add(group);
        }
        group.add(widget);
        id = groups.indexOf(group);
        if (orientation == 0) {
            widget.horizontalGroup = id;
        } else {
            widget.verticalGroup = id;
        }
        if (widget instanceof WidgetGroup) {
            ((WidgetGroup) widget).addDependents(groups, orientation, group);
        }
    }
}

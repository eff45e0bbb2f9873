/*
 * Keeps a widget's children in an array that doubles when full, with children_count marking the
 * used slots. copy rebuilds the list from a source group through a map from source widgets to
 * their copies, and the other methods walk the used slots in order.
 */
package app.constraint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import analysis.WidgetAnalyzer;
import app.constraint.WidgetVisitor;

public class WidgetGroup extends LayoutWidget implements WidgetGroupLayout{
    public LayoutWidget[] children = new LayoutWidget[4];
    public int children_count = 0;

    public WidgetGroup() {
    }

    @Override
    public void reset() {
        children_count = 0;
        // Clears the references but keeps the current capacity.
        Arrays.fill(children, null);
    }

    @Override
    public void add(LayoutWidget widget) {
        // Self and null are ignored, so in copy a child with no map entry is dropped and the copy
        // has fewer children.
        if (widget == this || widget == null) {
            return;
        }

        // grow array if needed
        if ((children_count + 1) > children.length) {
            // E.g. adding a fifth child to the initial four slots grows the array to eight.
            children = Arrays.copyOf(children, children.length * 2);
        }
        children[children_count] = widget;
        children_count += 1;
    }

    @Override
    public void copy(LayoutWidget src, HashMap<LayoutWidget, LayoutWidget> map) {
        super.copy(src, map);

        WidgetGroup container = (WidgetGroup)src;

        children_count = 0;
        int numChildren = container.children_count;
        for (int i = 0; i < numChildren; i++) {
            add(map.get(container.children[i]));
        }
    }

    /**
     * Every child is added to the visitor before dependents are searched for any of them.
     */
    public void addDependents(ArrayList<WidgetVisitor> widgets, int orientation, WidgetVisitor measurer) {
        for (int i = 0; i < children_count; i++) {
            LayoutWidget w = children[i];
            measurer.add(w);
        }
        for (int i = 0; i < children_count; i++) {
            WidgetAnalyzer.findDependents(children[i], orientation, widgets, measurer);
        }
    }
    @Override
    public void layout(LayoutRoot root) {

    }

    /**
     * Returns the first group value that is not -1, horizontal for orientation 0 and vertical for
     * 1, or -1 when none is found or the orientation is anything else.
     */
    public int findAnchorOffset(int orientation) {
        for (int i = 0; i < children_count; i++) {
            LayoutWidget w = children[i];
            if (orientation == 0 && w.horizontalGroup != -1) {
                return w.horizontalGroup;
            }
            if (orientation == 1 && w.verticalGroup != -1) {
                return w.verticalGroup;
            }
        }
        return -1;
    }
}

// Stand-in for the constraint-layout solver's widget (a renamed layout solver, not served): size, baseline, groups and dimension behaviours.
package app.constraint;

import java.util.HashMap;

public class LayoutWidget {

    public LayoutWidget parent;
    public int horizontalGroup = -1;
    public int verticalGroup = -1;
    public int matchConstraintDefaultWidth;
    public int matchConstraintDefaultHeight;
    private int width;
    private int height;
    private int baselineDistance;
    private boolean hasBaseline;
    private boolean inContainer;
    /**
     * Both behaviours start as FIXED, and this stub has no setter, so every widget reports FIXED
     * for both orientations. The constraint-layout solver's widget, by contrast, has setters that
     * switch each orientation to wrap content or match constraint.
     */
    private final DimensionBehaviour[] dimensionBehaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};

    public LayoutWidget getParent() {
        return parent;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBaselineDistance(int baselineDistance) {
        this.baselineDistance = baselineDistance;
    }

    public void setHasBaseline(boolean hasBaseline) {
        this.hasBaseline = hasBaseline;
    }

    public void setInContainer(boolean inContainer) {
        this.inContainer = inContainer;
    }

    /**
     * Orientation 0 is horizontal, 1 vertical.
     */
    public DimensionBehaviour getDimensionBehaviour(int orientation) {
        return dimensionBehaviours[orientation];
    }

    public void reset() {
        parent = null;
        horizontalGroup = -1;
        verticalGroup = -1;
        matchConstraintDefaultWidth = 0;
        matchConstraintDefaultHeight = 0;
        width = 0;
        height = 0;
        baselineDistance = 0;
        hasBaseline = false;
        inContainer = false;
        dimensionBehaviours[0] = DimensionBehaviour.FIXED;
        dimensionBehaviours[1] = DimensionBehaviour.FIXED;
    }

    /**
     * Copies src's settings; the parent is taken from map, the copies of src's widgets.
     */
    public void copy(LayoutWidget src, HashMap<LayoutWidget, LayoutWidget> map) {
        parent = src.parent == null ? null : map.get(src.parent);
        horizontalGroup = src.horizontalGroup;
        verticalGroup = src.verticalGroup;
        matchConstraintDefaultWidth = src.matchConstraintDefaultWidth;
        matchConstraintDefaultHeight = src.matchConstraintDefaultHeight;
        width = src.width;
        height = src.height;
        baselineDistance = src.baselineDistance;
        hasBaseline = src.hasBaseline;
        inContainer = src.inContainer;
        dimensionBehaviours[0] = src.dimensionBehaviours[0];
        dimensionBehaviours[1] = src.dimensionBehaviours[1];
    }
}

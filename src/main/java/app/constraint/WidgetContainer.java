/*
 * Holds a container widget's margins and measured size, and measures child widgets through a
 * Measurer taken from the parent, which is cast to LayoutRoot. The start and right setters fill
 * resolvedLeft and resolvedRight directly, and resolveHorizontalMargins later maps start and end
 * onto them for the chosen direction. Both measuring methods fill the one shared measureState,
 * call Measurer.measure, then copy the measured values back onto the widget. layout only marks
 * each child as being in a container.
 */
package app.constraint;

import java.util.HashSet;

import analysis.Measurement.MeasureState;
import analysis.Measurement.Measurer;

/**
 * Define a container for a widget tree
 * 
 *
 */
public class WidgetContainer extends WidgetGroup {
    /**
     * Raw margins as set; start and end are not read by any getter here and take effect only
     * through resolvedLeft and resolvedRight.
     */
    private int leftMargin = 0;
    private int topMargin = 0;
    private int rightMargin = 0;
    private int bottomMargin = 0;
    private int startMargin = 0;
    private int endMargin = 0;
    private int resolvedLeft = 0;
    private int resolvedRight = 0;
    private boolean rtl = false;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Cached on first use by measureWidget; measureChildren fetches its own measurer and never
     * sets this field.
     */
    Measurer measurer = null;
    /**
     * Scratch object shared by every measure call in this container; each call overwrites it, so
     * results are copied out right after measure returns.
     */
    protected MeasureState measureState = new MeasureState();

    public WidgetContainer() {
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getResolvedLeft() {
        return resolvedLeft;
    }

    public int getResolvedRight() {
        return resolvedRight;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    /**
     * Measures one widget with the given behaviour and size per axis, then writes the measured
     * width, height, baseline flag and baseline distance onto it.
     */
    protected void measureWidget(LayoutWidget base, DimensionBehaviour horizontal, int mHorizontal, DimensionBehaviour vertical,
                                 int mVertical) {
        if (measurer == null && getParent() != null) {
            measurer = ((LayoutRoot) (getParent())).getMeasurer();
        }
        MeasureState state = measureState;
        state.horizontalBehaviour = horizontal;
        state.verticalBehaviour = vertical;
        state.horizontalDimension = mHorizontal;
        state.verticalDimension = mVertical;
        measurer.measure(base, state);
        base.setWidth(state.measuredWidth);
        base.setHeight(state.measuredHeight);
        base.setHasBaseline(state.measuredHasBaseline);
        base.setBaselineDistance(state.measuredBaseline);
    }

    /**
     * Returns false without touching any child when the parent gives no measurer, and true
     * otherwise, after measuring each non-null child that is neither a Guideline nor free
     * MATCH_CONSTRAINT on both axes.
     */
    protected boolean measureChildren() {
        Measurer measurer = null;
        if (parent != null) {
            measurer = ((LayoutRoot) (parent)).getMeasurer();
        }
        if (measurer == null) {
            return false;
        }
        for (int i = 0; i < children_count; i++) {
            LayoutWidget widget = children[i];
            if (widget == null) {
                continue;
            }
            if (widget instanceof Guideline) {
                continue;
            }
            DimensionBehaviour horizontalBehaviour = widget.getDimensionBehaviour(0);
            DimensionBehaviour verticalBehaviour = widget.getDimensionBehaviour(1);
            // An axis counts as fixed unless it is MATCH_CONSTRAINT with a default other than 1;
            // e.g. MATCH_CONSTRAINT with matchConstraintDefaultWidth 1 is fixed, but with 0 it is
            // not.
            boolean horizontalDimensionFixed =
                horizontalBehaviour != DimensionBehaviour.MATCH_CONSTRAINT
                || widget.matchConstraintDefaultWidth == 1;
            boolean verticalDimensionFixed =
                verticalBehaviour != DimensionBehaviour.MATCH_CONSTRAINT
                || widget.matchConstraintDefaultHeight == 1;
            // The child is skipped only when neither axis is fixed, so its existing width and
            // height stay as they were.
            boolean bothDimensionsMatchConstraint = !horizontalDimensionFixed && !verticalDimensionFixed;
            if (!bothDimensionsMatchConstraint) { // We can't measure widgets with MATCH_CONSTRAINT
                // in both dimensions.
                DimensionBehaviour measureHorizontal = horizontalBehaviour;
                DimensionBehaviour measureVertical = verticalBehaviour;
                // A MATCH_CONSTRAINT axis is measured as WRAP_CONTENT, e.g. a child that is
                // MATCH_CONSTRAINT horizontally and FIXED vertically goes to the measurer as
                // WRAP_CONTENT by FIXED, with its current size as the hint.
                if (horizontalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
                    measureHorizontal = DimensionBehaviour.WRAP_CONTENT;
                }
                if (verticalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
                    measureVertical = DimensionBehaviour.WRAP_CONTENT;
                }
                MeasureState state = measureState;
                state.horizontalBehaviour = measureHorizontal;
                state.verticalBehaviour = measureVertical;
                state.horizontalDimension = widget.getWidth();
                measureState.verticalDimension = widget.getHeight();
                measurer.measure(widget, measureState);
                widget.setWidth(measureState.measuredWidth);
                widget.setHeight(measureState.measuredHeight);
                widget.setBaselineDistance(measureState.measuredBaseline);
            }
        }
        return true;
    }

    public boolean isRtl() {
        return rtl;
    }

    protected void setRtl(boolean value) {
        rtl = value;
    }

    public void setBounds(int x, int y, int w, int h) {
    }

    public void setMeasuredSize(int width, int height) {
        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    public void setMargins(int value) {
        leftMargin = value;
        rightMargin = value;
        topMargin = value;
        bottomMargin = value;
        startMargin = value;
        endMargin = value;
    }

    public void setTopMargin(int value) {
        topMargin = value;
    }

    public void setEndMargin(int value) {
        endMargin = value;
    }

    /**
     * Also sets resolvedRight, so the value is used even if resolveHorizontalMargins never runs or
     * finds no positive start or end margin.
     */
    public void setRightMargin(int value) {
        rightMargin = value;
        resolvedRight = value;
    }

    public void setBottomMargin(int value) {
        bottomMargin = value;
    }

    /**
     * Seeds both resolved sides with the start value until resolveHorizontalMargins replaces them.
     */
    public void setStartMargin(int value) {
        startMargin = value;
        resolvedLeft = value;
        resolvedRight = value;
    }

    public void setLeftMargin(int value) {
        leftMargin = value;
    }

    @Override
    public void layout(LayoutRoot root) {
        invalidateChildren();
    }

    /**
     * With value true start goes right, e.g. start 8 and end 0 gives resolvedLeft 0 and
     * resolvedRight 8; with false the same margins give resolvedLeft 8 and resolvedRight 0. If
     * neither margin is positive the resolved values keep what the setters stored.
     */
    public void resolveHorizontalMargins(boolean value) {
        if (startMargin > 0 || endMargin > 0) {
            if (value) {
                resolvedLeft = endMargin;
                resolvedRight = startMargin;
            } else {
                resolvedLeft = startMargin;
                resolvedRight = endMargin;
            }
        }
    }

    public void invalidateChildren() {
        for (int i = 0; i < children_count; i++) {
            LayoutWidget widget = children[i];
            if (widget != null) {
                widget.setInContainer(true);
            }
        }
    }

    /**
     * Checks only the first children_count slots and stops at the first child found in the set; no
     * children gives false.
     */
    public boolean containsAny(HashSet<LayoutWidget> widgets) {
        for (int i = 0; i < children_count; i++) {
            if (widgets.contains(children[i])) {
                return true;
            }
        }
        return false;
    }
}

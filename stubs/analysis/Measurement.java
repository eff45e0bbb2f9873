// Stand-in for the constraint-layout solver's measure pass types (a renamed layout solver, not served).
package analysis;

import app.constraint.DimensionBehaviour;
import app.constraint.LayoutWidget;

public class Measurement {

    public interface Measurer {
        void measure(LayoutWidget widget, MeasureState state);
    }

    /**
     * The request (behaviours and dimensions) and the measurer's answer.
     */
    public static class MeasureState {
        public DimensionBehaviour horizontalBehaviour;
        public DimensionBehaviour verticalBehaviour;
        public int horizontalDimension;
        public int verticalDimension;
        public int measuredWidth;
        public int measuredHeight;
        public int measuredBaseline;
        public boolean measuredHasBaseline;
    }
}

// Stand-in for the constraint-layout solver's root container (a renamed layout solver, not served): holds the measurer its children use.
package app.constraint;

import analysis.Measurement;

public class LayoutRoot extends WidgetContainer {

    private Measurement.Measurer measurer;

    public Measurement.Measurer getMeasurer() {
        return measurer;
    }
}

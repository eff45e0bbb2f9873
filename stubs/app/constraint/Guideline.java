// Stand-in for the constraint-layout solver's guideline widget (a renamed layout solver, not served).
package app.constraint;

public class Guideline extends LayoutWidget {
}

// Stand-in for the constraint-layout solver's dimension behaviour (a renamed layout solver, not served).
package app.constraint;

public enum DimensionBehaviour {
    FIXED,
    WRAP_CONTENT,
    MATCH_CONSTRAINT
}

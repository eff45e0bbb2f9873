package app.animation;

import android.view.animation.Interpolator;

/**
 * Easing along the cubic Bezier curve from (0, 0) to (1, 1) with control points (x1, y1) and
 * (x2, y2), as CSS cubic-bezier() defines it. y values outside 0..1 overshoot.
 */
public class CubicBezierInterpolator implements Interpolator {

    private final double x1, y1, x2, y2;

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /** One coordinate of the curve at parameter t, given its two control values. */
    private static double bezier(double t, double c1, double c2) {
        double u = 1 - t;
        return 3 * u * u * t * c1 + 3 * u * t * t * c2 + t * t * t;
    }

    @Override
    public float getInterpolation(float input) {
        // x grows with t for control x values within 0..1, so t is found by bisection.
        double low = 0, high = 1, t = input;
        for (int i = 0; i < 30; i++) {
            t = (low + high) / 2;
            if (bezier(t, x1, x2) < input)
                low = t;
            else
                high = t;
        }
        return (float) bezier(t, y1, y2);
    }
}

// Stand-in for Google Maps' GoogleMap (com.google.android.gms:play-services-maps): no map tiles; it keeps the camera and the circles it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraUpdate camera;
    private OnCircleClickListener circleClickListener;
    private int nextCircleId;

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle("ci" + nextCircleId++, options, circles);
    }

    /**
     * Stored but never called, since this map takes no taps; the library calls it when a clickable
     * circle is tapped.
     */
    public void setOnCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }
}

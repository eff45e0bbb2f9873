// Stand-in for Google Maps' Circle (com.google.android.gms:play-services-maps): a circle kept by the stand-in map.
package com.google.android.gms.maps.model;

import java.util.List;

public class Circle {

    private final String id;
    private final List<Circle> shown;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private float zIndex;
    private Object tag;

    /**
     * Made by GoogleMap.addCircle, which passes the map's list of circles.
     */
    public Circle(String id, CircleOptions options, List<Circle> shown) {
        this.id = id;
        this.shown = shown;
        // Center and clickable are not kept from the options, unlike the library's circle, which
        // keeps both.
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
        shown.add(this);
    }

    public String getId() {
        return id;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        shown.remove(this);
    }
}

package com.quadelix.apps.android.gcbase.object;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route: its name, the warnings to show with it, the points of its line in order
 * (first = origin, last = destination) and one segment per driving instruction. A new route has
 * no points and no segments.
 */
public class Route {
    private String name;
    private String warning;
    private final List<GeoPoint> points = new ArrayList<GeoPoint>();
    private final List<RouteSegment> segments = new ArrayList<RouteSegment>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public void addPoint(GeoPoint point) {
        points.add(point);
    }

    public List<RouteSegment> getSegments() {
        return segments;
    }

    public void addSegment(RouteSegment segment) {
        segments.add(segment);
    }
}

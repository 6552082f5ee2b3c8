package com.quadelix.apps.android.gcbase.object;

import com.google.android.maps.GeoPoint;

/**
 * One step of a driving route: the instruction to follow and the point where it starts.
 */
public class RouteSegment {
    private final String instruction;
    private final GeoPoint startPoint;

    public RouteSegment(String instruction, GeoPoint startPoint) {
        this.instruction = instruction;
        this.startPoint = startPoint;
    }

    public String getInstruction() {
        return instruction;
    }

    public GeoPoint startPoint() {
        return startPoint;
    }
}

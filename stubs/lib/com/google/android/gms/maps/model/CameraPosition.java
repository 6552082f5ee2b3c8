// Stand-in for CameraPosition of the Google Maps Android API v2 (not served by any registry as a
// plain jar): where the stand-in map's camera points (target) and its zoom level, read by the
// app through the two fields.
package com.google.android.gms.maps.model;

public final class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	@Override
	public String toString() {
		return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
	}
}

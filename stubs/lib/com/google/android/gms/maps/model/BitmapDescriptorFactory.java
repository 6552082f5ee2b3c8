// Stand-in for BitmapDescriptorFactory of the Google Maps Android API v2 (not served by any
// registry as a plain jar): makes BitmapDescriptors that only record their hue or resource id;
// no bitmap is loaded or drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	// Marker hues in degrees on the colour wheel.
	public static final float HUE_YELLOW = 60.0f;
	public static final float HUE_ROSE = 330.0f;

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue, 0);
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(Float.NaN, resourceId);
	}
}

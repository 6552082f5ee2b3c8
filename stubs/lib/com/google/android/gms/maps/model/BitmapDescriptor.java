// Stand-in for BitmapDescriptor of the Google Maps Android API v2 (not served by any registry as
// a plain jar). Nothing is drawn: it only keeps what the icon was made from (a default-marker hue
// or a drawable resource id) so that a run can read a marker's icon back.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	private final float hue;
	private final int resourceId;

	BitmapDescriptor(float hue, int resourceId) {
		this.hue = hue;
		this.resourceId = resourceId;
	}

	/** The hue of a default marker, or NaN when the icon comes from a resource. */
	public float getHue() {
		return hue;
	}

	/** The drawable resource id, or 0 when the icon is a default marker. */
	public int getResourceId() {
		return resourceId;
	}

	@Override
	public String toString() {
		return resourceId != 0 ? "BitmapDescriptor{resource=" + resourceId + "}" : "BitmapDescriptor{hue=" + hue + "}";
	}
}

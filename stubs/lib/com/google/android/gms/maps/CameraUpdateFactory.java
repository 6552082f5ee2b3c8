// Stand-in for CameraUpdateFactory of the Google Maps Android API v2 (not served by any registry
// as a plain jar): newLatLng moves the target and keeps the zoom; zoomTo sets the zoom and keeps
// the target.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng, Float.NaN);
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}

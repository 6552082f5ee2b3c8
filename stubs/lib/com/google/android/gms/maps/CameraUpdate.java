// Stand-in for CameraUpdate of the Google Maps Android API v2 (not served by any registry as a
// plain jar): a change of camera target and/or zoom that the stand-in map applies at once on
// moveCamera/animateCamera (no animation, nothing drawn).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	// null keeps the current target
	private final LatLng target;
	// NaN keeps the current zoom
	private final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/** The camera position after this update is applied to current; used by the stand-in map. */
	public CameraPosition applyTo(CameraPosition current) {
		LatLng newTarget = target != null ? target : current.target;
		float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
		return new CameraPosition(newTarget, newZoom);
	}
}

// Stand-in for Polyline of android-maps-extensions (served only as an AAR that needs the unserved
// play-services-maps): a line on the stand-in GoogleMap, keeping its points and colour (as they
// were when it was added) so a run can read them back; draws nothing.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Polyline {
	private final List<LatLng> points;
	private final int color;

	Polyline(PolylineOptions options) {
		this.points = Collections.unmodifiableList(new ArrayList<LatLng>(options.points));
		this.color = options.color;
	}

	// Read-back for tests and runs.

	public List<LatLng> getPoints() {
		return points;
	}

	/** ARGB colour. */
	public int getColor() {
		return color;
	}
}

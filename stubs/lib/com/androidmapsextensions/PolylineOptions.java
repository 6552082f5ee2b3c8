// Stand-in for PolylineOptions of android-maps-extensions (served only as an AAR that needs the
// unserved play-services-maps): the points and colour of a line, copied into a Polyline by the
// stand-in GoogleMap on addPolyline.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	// opaque black unless color() is called
	int color = 0xff000000;

	public PolylineOptions() {
	}

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}
}

// Stand-in for Marker of android-maps-extensions (served only as an AAR that needs the unserved
// play-services-maps): a marker on the stand-in GoogleMap. It keeps what it was added with so a
// run can read it back, and whether its info window is the one shown; draws nothing. Equality
// and hashCode are identity, which the app relies on (it keys its maps by marker.hashCode()).
package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class Marker {
	private final GoogleMap map;
	private final LatLng position;
	private final String title;
	private final String snippet;
	private final boolean draggable;
	private final BitmapDescriptor icon;

	Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.title = options.title;
		this.snippet = options.snippet;
		this.draggable = options.draggable;
		this.icon = options.icon;
	}

	/** Makes this marker's info window the one shown on its map (at most one is shown). */
	public void showInfoWindow() {
		map.infoWindowMarker = this;
	}

	// Read-back for tests and runs.

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public boolean isDraggable() {
		return draggable;
	}

	/** null when the marker was added without an icon (the default marker). */
	public BitmapDescriptor getIcon() {
		return icon;
	}

	public boolean isInfoWindowShown() {
		return map.infoWindowMarker == this;
	}

	@Override
	public String toString() {
		return "Marker{title=" + title + ", snippet=" + snippet + ", position=" + position + "}";
	}
}

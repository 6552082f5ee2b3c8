// Stand-in for SupportMapFragment of android-maps-extensions (served only as an AAR that needs the
// unserved play-services-maps): a support-v4 Fragment that owns one stand-in GoogleMap, created
// on first use. Its view is an empty FrameLayout (nothing is drawn), so it can be declared with
// <fragment android:name="com.androidmapsextensions.SupportMapFragment"> in a layout.
package com.androidmapsextensions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
	private GoogleMap map;

	public SupportMapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public GoogleMap getExtendedMap() {
		if (map == null) {
			map = new GoogleMap();
		}
		return map;
	}
}

/*
 * Gson target wrapping the location object inside a place's geometry.
 */
package com.quadelix.apps.android.gcbase.object.json;

import com.google.gson.annotations.SerializedName;

public class GooglePlaceGeometry {
    @SerializedName("location")
    public GooglePlaceGeometryLocation _location;
}

/*
 * Gson target for a place's coordinates; the boxed Doubles stay null when a key is absent.
 */
package com.quadelix.apps.android.gcbase.object.json;

import com.google.gson.annotations.SerializedName;

public class GooglePlaceGeometryLocation {
    @SerializedName("lat")
    public Double _lat;

    @SerializedName("lng")
    public Double _lng;
}

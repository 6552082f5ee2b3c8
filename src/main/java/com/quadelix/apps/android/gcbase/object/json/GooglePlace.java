/*
 * Gson target for one place in a Google Places search reply; each field is filled from the JSON
 * key in its annotation, and an absent key leaves null, or 0 for the float rating.
 */
package com.quadelix.apps.android.gcbase.object.json;

import com.google.gson.annotations.SerializedName;

public class GooglePlace {
    @SerializedName("geometry")
    public GooglePlaceGeometry _geometry;

    @SerializedName("icon")
    public String _icon;

    @SerializedName("id")
    public String _id;

    @SerializedName("name")
    public String _name;

    @SerializedName("rating")
    public float _rating;

    @SerializedName("reference")
    public String _reference;

    @SerializedName("types")
    public String[] _types;

    @SerializedName("vicinity")
    public String _vicinity;
}

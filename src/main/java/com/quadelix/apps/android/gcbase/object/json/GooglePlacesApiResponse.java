/*
 * Gson target for the whole reply: the list of places under results plus the status text.
 */
package com.quadelix.apps.android.gcbase.object.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GooglePlacesApiResponse {
    @SerializedName("results")
    public ArrayList<GooglePlace> _results;

    @SerializedName("status")
    public String _status;
}

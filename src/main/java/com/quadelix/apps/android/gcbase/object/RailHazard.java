/*
 * Holds one rail site hazard entry as three strings with Gson keys: the hazard, who is affected
 * and how, and the controls required.
 */
package com.quadelix.apps.android.gcbase.object;

import com.google.gson.annotations.SerializedName;

public class RailHazard {
    @SerializedName("siteHazard")
    public String _siteHazard;

    @SerializedName("whoHowAffected")
    public String _whoHowAffected;

    @SerializedName("controlsRequired")
    public String _controlsRequired;

    /**
     * Starts all three fields as empty strings. The three-argument form stores whatever it is
     * given, null included.
     */
    public RailHazard() {
        _siteHazard = "";
        _whoHowAffected = "";
        _controlsRequired = "";
    }

    public RailHazard(String siteHazard, String whoHowAffected, String controlsRequired) {
        _siteHazard = siteHazard;
        _whoHowAffected = whoHowAffected;
        _controlsRequired = controlsRequired;
    }
}

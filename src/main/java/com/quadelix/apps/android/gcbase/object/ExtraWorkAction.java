/*
 * Bundles two IDs, a Boolean action, a reason and an ETA string, and renders them as JSON through
 * toString.
 */
package com.quadelix.apps.android.gcbase.object;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class ExtraWorkAction extends APIResult {
    @SerializedName("wipn")
    public String _wipn;
    @SerializedName("workID")
    public String _workID;
    @SerializedName("action")
    public Boolean _action;
    @SerializedName("reason")
    public String _reason;
    @SerializedName("ETA")
    public String _ETA;

    public ExtraWorkAction (String wipn, String workID, Boolean action,
                            String reason, String ETA) {
        this._wipn = wipn;
        this._workID = workID;
        this._action = action;
        this._reason = reason;
        this._ETA = ETA;
    }

    @Override
    public String toString() {
        // Returned as it is if Gson throws, after the stack trace is printed. With default Gson
        // settings, null fields are left out of the JSON and fields inherited from APIResult are
        // serialized too.
        String data = "";
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            data = gson.toJson(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}

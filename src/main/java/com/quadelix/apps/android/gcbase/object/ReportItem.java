/*
 * A named string value with a random UUID ID, rendered as JSON by toString.
 */
package com.quadelix.apps.android.gcbase.object;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class ReportItem {
    private static final String TAG = "ReportItem";

    /**
     * Each new instance gets its own random ID. When Gson parses through the default constructor,
     * an id key in the JSON overwrites it.
     */
    @SerializedName("id")
    public String _id = UUID.randomUUID().toString();
    @SerializedName("name")
    public String _name = "";
    @SerializedName("value")
    public String _value = "";

    /**
     * Returns id, name and value as JSON, or an empty string after logging a failure.
     */
    @Override
    public String toString() {
        String resultString = "";

        try {

            GsonBuilder gbuilder = new GsonBuilder();
            Gson gson = gbuilder.create();
            resultString = gson.toJson(this);
        } catch (Exception e) {
            Log.e(TAG, "ReportItem.toString() error: " + e.toString());
            e.printStackTrace();
        }
        return resultString;
    }
}

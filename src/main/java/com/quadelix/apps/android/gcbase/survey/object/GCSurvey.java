/*
 * Holds one survey as a Gson-mapped record whose public fields are written under the JSON keys
 * given by @SerializedName, nesting its sections and, through them, their questions. Each new
 * instance takes a random UUID string as its id, and toString turns the whole tree into JSON.
 */
package com.quadelix.apps.android.gcbase.survey.object;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class GCSurvey {

    @SuppressWarnings("unused")
	private static final String TAG = "GCSurvey";

	@SerializedName("id") 
	public String _id = UUID.randomUUID().toString();

	@SerializedName("type") 
	public String _type = "";

	@SerializedName("title") 
	public String _title = "";

	@SerializedName("siteId") 
	public String _siteId = "";
	
	/**
	 * Defaults to the epoch, not to the moment the object is created.
	 */
	@SerializedName("dateTime") 
	public Date _dateTime = new Date(0);

	@SerializedName("sections") 
	public ArrayList<SurveySection> _sections = new ArrayList<SurveySection>();

	@SerializedName("selected") 
	public Boolean _selected = false;

	
	@Override
	public String toString() {
		String retString = "";
		try {
	        final GsonBuilder builder = new GsonBuilder();
	        final Gson gson = builder.create();
	        // A new Gson is built on each call; if serialization throws, the error is logged and
	        // the empty string is returned.
	        retString = gson.toJson(this);
		} catch (Exception ex) {
	        Log.e (TAG, "GCSurvey.toString() error: " + ex.toString());  
	        ex.printStackTrace();
		}
		return retString;		
	}
}

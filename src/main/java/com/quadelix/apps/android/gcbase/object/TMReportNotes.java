/*
 * Holds a note attached to a visit: a random UUID id, the creation time, a title and a text.
 * toString serializes it to JSON using the keys given by the annotations.
 */
package com.quadelix.apps.android.gcbase.object;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

public class TMReportNotes {
	
	private static final String TAG = "TMReportNotes";
	
	@SerializedName("id")
	public String      	_id;

	@SerializedName("visitID")
	public String 		_visitID;

	@SerializedName("date_time")
	public Date 		_date_time;

	@SerializedName("title")
	public String 		_title;

	@SerializedName("text")
	public String 		_text;

	public TMReportNotes(String visitID) {
		_id 		= UUID.randomUUID().toString();
		_visitID 	= visitID;
		_date_time 	= new Date();
		_title 		= "";
		_text 		= "";
	}
	
	/**
	 * TAG is static, so Gson leaves it out of the output. On failure the error is logged under TAG
	 * and an empty string is returned.
	 */
	@Override
	public String toString() {
		String result = "";
		try {
			GsonBuilder ParentObjBuilder = new GsonBuilder();
			Gson gson = ParentObjBuilder.create();
			result = gson.toJson(this);
		} catch (Exception ex) {
			Log.e(TAG, TAG + ".toString() error: " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

}

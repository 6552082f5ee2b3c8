/*
 * Extends APIResult with four JSON-mapped fields, all starting empty or false, and renders itself
 * as JSON through Gson.
 */
package com.quadelix.apps.android.gcbase.object;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class ExtraWorksActionResult extends APIResult {
	@SerializedName ("wipn")
	public String _wipn = "";
	
	@SerializedName ("action")
	public Boolean _action = false;
	
	@SerializedName ("workID")
	public String _workID = "";
	
	@SerializedName ("id")
	public String _id = "";
	
	@Override
	public String toString() {
		String outStr = "";
		try {
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			outStr = gson.toJson(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outStr;
	}
}

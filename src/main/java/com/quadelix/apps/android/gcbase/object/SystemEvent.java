/*
 * Wraps a single event description and turns it into JSON through toString.
 */
package com.quadelix.apps.android.gcbase.object;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class SystemEvent {
	
	@SerializedName("EventDescription")
	public String _eventDescription;
	
	public SystemEvent(String desc) {
		_eventDescription = desc;
	}
	
	/**
	 * Gson writes the field under the key EventDescription, giving {"EventDescription":"x"}. With
	 * a null description Gson omits the field and gives {}, and any exception yields an empty
	 * string.
	 */
	@Override
	public String toString() {
		String result = "";
		try {
			GsonBuilder ParentObjBuilder = new GsonBuilder();
			Gson gson = ParentObjBuilder.create();
			result = gson.toJson(this);
		} catch(Exception ex) { ex.printStackTrace(); }
		return result;
	}
	


}

/*
 * Builds a position report from an Android Location, or a placeholder with zero coordinates, and
 * serializes it to JSON with Gson using the capitalised keys on its fields. The full constructor
 * reads coordinates, accuracy and fix time from the Location and looks up a postcode through
 * Geocoder. The shorter constructors stamp the current device time and fill fixed defaults such as
 * the event PING.
 */
package com.quadelix.apps.android.gcbase.object;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

// Each report will contain a unique _id field

public class LocationReport {
	public LocationReport() {
		_token = "";
		_provider = "";
		_latitude = 0.0;
		_longitude = 0.0;
		_nearestPostcode = "";
		_time = new Date().getTime();
		_accuracy = 0;
		_onOffSIteReport = "REPORT_OTHER";
		_systemEvent = "PING";
		_source = "Android";
	}

	// Constructor
	public LocationReport(String token, String siteEvent) {
		// Same placeholder as the no-argument constructor, but with the caller's token and event
		// in place of PING.
		_token = token;
		_provider = "";
		_latitude = 0.0;
		_longitude = 0.0;
		_nearestPostcode = "";
		_time = new Date().getTime();
		_accuracy = 0;
		_onOffSIteReport = "REPORT_OTHER";
		_systemEvent = siteEvent;
		_source = "Android";
	}
	
	// Constructor
	public LocationReport(Context context, String token, String provider, Location location, String onOffSiteReport) {
		_token = token;
		_provider = provider;
		
		// With no fix, coordinates and accuracy stay zero and the time falls back to the device
		// clock.
		if (location != null) {
			_latitude = location.getLatitude();
			_longitude = location.getLongitude();
			_accuracy = location.getAccuracy();
			try {
				_nearestPostcode = getPostCode(context, location);				
			} catch (Exception e) {
				_nearestPostcode = "";
				e.printStackTrace();
			}
		} else {
			_latitude = 0.0;
			_longitude = 0.0;
			_accuracy = 0;
			_nearestPostcode = "";
		}
		_time = location != null ? location.getTime() : new Date().getTime();
		_onOffSIteReport = onOffSiteReport;
		_systemEvent = "PING";
		_source = "Android";
	}

	/**
	 * Asks Geocoder for a single match at the fix; returns null when the list is null, empty or
	 * has no postal code, so _nearestPostcode can end up null rather than "".
	 */
	private String getPostCode(Context context, Location location) throws Exception {
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		List<Address> address = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
		if (address != null && address.size() > 0 && address.get(0).getPostalCode() != null) {
			return address.get(0).getPostalCode();
		} else
			return null;
	}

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

	@SerializedName ("Token")
	public String _token;
	
	@SerializedName ("Provider")
	public String _provider;

	@SerializedName ("Latitude")
	public Double _latitude;

	@SerializedName ("Longitude")
	public Double _longitude;

	/**
	 * Field initialisers run before each constructor body, so every instance gets a fresh random
	 * UUID that no constructor overwrites.
	 */
	@SerializedName ("Id")
	public String _id = UUID.randomUUID().toString();

	@SerializedName ("NearestPostcode")
	private String _nearestPostcode;

	@SerializedName ("EpochTime")
	public long _time;

	@SerializedName ("Accuracy")
	private float _accuracy;

	@SerializedName ("OnOffSIteReport")
	private String _onOffSIteReport;

	@SerializedName ("SystemEvent")
	public String _systemEvent;

	@SerializedName ("Source")
	public String _source;
}

/*
 * Holds the visit id, token and end time of an off-site report, plus a private skip flag that can
 * only be reached through is_skip and set_skip.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.Date;

public class TMVisitsOffSiteReport {

	public String 		_visitID;
	public String 		_token;
	public Date 		_end_system_time;
	
	private boolean _skip;
	
	/**
	 * The token becomes an empty string and the end time the epoch, but _visitID is not set here
	 * and stays null until it is assigned.
	 */
	public TMVisitsOffSiteReport() {
		_token = "";
		_end_system_time 	= new Date(0);
		
	}
	
	public boolean is_skip() {
		return _skip;
	}

	public void set_skip(boolean _skip) {
		this._skip = _skip;
	}

	public String get_visitID() {
		return _visitID;
	}

	public void set_visitID(String _visitID) {
		this._visitID = _visitID;
	}

	public String get_token() {
		return _token;
	}

	public void set_token(String _token) {
		this._token = _token;
	}

	public Date get_end_system_time() {
		return _end_system_time;
	}

	public void set_end_system_time(Date _end_system_time) {
		this._end_system_time = _end_system_time;
	}
	
	
	

}

/*
 * Carries a result code, date and time strings, separate grit and snow call-out lists, and error
 * codes. The date and time setters rewrite their input before storing it. Every list setter stores
 * the reference it is given, so later changes made by the caller show through the getters.
 */
package com.quadelix.apps.android.gcbase.object;

import java.util.ArrayList;

public class CallOutsResult {

	private int _result;
	private String _date;
	private String _time;
	private ArrayList<CallOut> _gritCallOuts;
	private ArrayList<CallOut> _snowCallOuts;
	private ArrayList<Integer> _errorCodes;
	
	public int get_result() {
		return _result;
	}
	
	public void set_result(int _result) {
		this._result = _result;
	}
	
	public String get_date() {
		return _date;
	}
	
	public void set_date(String _date) {
		
		// A null argument throws NullPointerException at the replace call below; for example
		// "12%\n" is stored as "12percentage_".
		String newDate = _date;

		// Make sure we don't have any unwanted characters in the date field.
		newDate = newDate.replace("\n", "_").replace("%", "percentage");
		
		this._date = newDate;
	}
	
	public String get_time() {
		return _time;
	}
	
	public void set_time(String _time) {
		
		String newTime = _time;

		// Make sure we don't have any unwanted characters in the time field.
		newTime = newTime.replace("\n", "_").replace("%", "percentage");
		
		this._time = newTime;
	}

	public ArrayList<CallOut> get_gritCallOuts() {
		return _gritCallOuts;
	}

	public void set_gritCallOuts(ArrayList<CallOut> _gritCallOuts) {
		this._gritCallOuts = _gritCallOuts;
	}

	public ArrayList<CallOut> get_snowCallOuts() {
		return _snowCallOuts;
	}

	public void set_snowCallOuts(ArrayList<CallOut> _snowCallOuts) {
		this._snowCallOuts = _snowCallOuts;
	}
	
	/**
	 * Replaces both list references in one call; passing null for either sets that field to null.
	 */
	public void set_callOuts(ArrayList<CallOut> _gritCallOuts, ArrayList<CallOut> _snowCallOuts) {
		this._gritCallOuts = _gritCallOuts;
		this._snowCallOuts = _snowCallOuts;
	}

	public ArrayList<Integer> get_errorCodes() {
		return _errorCodes;
	}

	public void set_errorCodes(ArrayList<Integer> _errorCodes) {
		this._errorCodes = _errorCodes;
	}
}
